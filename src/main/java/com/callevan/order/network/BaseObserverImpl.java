/*
 * Ties a network request to its UI feedback: an optional loading popup and an optional
 * pull-to-refresh layout, chosen by the constructor used. onResponse and onError both call
 * finish() to close them. Success callbacks only log, showMessage toasts non-empty text, and
 * onError turns HTTP failures into a login-invalid call or a toast.
 */
package com.callevan.order.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.order.base.App;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public abstract class BaseObserverImpl<T> extends BaseObserver<T> {
    private static final String TAG = "BaseObserverImpl";

    /**
     * Loading popup, set only by the Context constructors with a non-null context; null means
     * there is nothing to dismiss.
     */
    private BasePopupView basePopupView;

    /**
     * Set only by the RefreshLayout constructor; its refresh and load-more states are ended when a
     * request finishes.
     */
    private RefreshLayout refreshLayout;

    private Gson gson = new Gson();

    public BaseObserverImpl() {

    }

    public BaseObserverImpl(Context context) {
        if (context != null) {
            basePopupView = new XPopup.Builder(context).asLoading().show();
        }
    }

    public BaseObserverImpl(Context context, String string) {
        if (context != null) {
            basePopupView = new XPopup.Builder(context).asLoading().setTitle(string).show();
        }
    }

    public BaseObserverImpl(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess() {

        Log.e(TAG, "onSuccess with no data");
    }

    @Override
    public void onOtherCode(int Code) {
        Log.e(TAG, "onOrderCode");
    }

    @Override
    public void onSuccess(T responseData) {
        // Lists are logged one element per line as JSON, and anything else is logged whole, so
        // responseData must be non-null because getClass() is called on it.
        if (responseData instanceof ArrayList) {

            for (Object model : (ArrayList) responseData) {
                Log.e(TAG, "onSuccess " + model.getClass().getSimpleName() + " = " + gson.toJson(model));
            }
        } else {
            Log.e(TAG, "onSuccess " + responseData.getClass().getSimpleName() + " = " + gson.toJson(responseData));
        }
    }

    @Override
    public void relogin() {
        Log.e(TAG, "relogin = ");
    }


    @Override
    public void onNext(T t) {

    }

    @Override
    public void showMessage(String s) {
        Log.e(TAG, "showMessage msg = " + s);
        // Null or empty messages are logged but not toasted.
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(App.getInstance(), s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(ResponseData<T> responseData) {
        // Closes the popup and ends any refresh or load-more, whatever the response contents.
        finish();
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();

            }
        }
    }

    @Override
    public void onCompleted() {
        Log.e(TAG, "onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        finish();
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();

            }
        }
        Log.e(TAG, "onError = " + e.getLocalizedMessage());
        // Only HTTP failures reach the user; other throwables are just logged.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            Log.e(TAG, "code = " + code + " message = " + ((HttpException) e).toString());
            Log.e(TAG, e.toString());
            // Status 420 is treated as an expired login and handed to App.loginInvalid() instead
            // of a toast.
            if (code == 420) {
                App.loginInvalid();
            } else {
                Toast.makeText(App.getInstance(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        }


    }

    private void finish() {
        if (basePopupView != null) {
            if (basePopupView.isShow()) {
                // Dismisses after 200 ms rather than at once; a popup that is not showing is left
                // alone.
                basePopupView.delayDismiss(200);
            }
        }

        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();

            }
        }
    }
}
