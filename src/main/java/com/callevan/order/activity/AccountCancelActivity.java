/*
 * Confirms and carries out account cancellation from a single confirm button. The click opens a
 * confirmation dialog, and its right button sends two independent requests through the base
 * class's requestManager. One deletes the push alias built from the logged-in user's id, and the
 * other calls logout. Only the logout's success ends the session, through App.loginInvalid().
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class AccountCancelActivity extends BaseActivityImpl
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public String getTitleStr() {
        return "注销账号";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        Log.e("a","");
        DialogHelper.showNormalDialog(mContext, "请再次确认是否要注销该账号", "确认注销", new DialogHelper.Callback()
        {
            @Override
            public void onRightClick(AlertDialog dialog) {
                super.onRightClick(dialog);
                Map<String, String> params = new HashMap<>();
                // The alias is the user id put into "bnyy_server_%s", so id 42 gives
                // "bnyy_server_42". This needs a logged-in user, because getCurrentLoginUser() is
                // dereferenced without a check.
                params.put("alias", String.format("bnyy_server_%s", App.getCurrentLoginUser().getUserInfo().getId()));
                //删除别名
                requestManager.request(requestManager.mJavaRetrofitService.deleteAlias(RequestManager.getJsonRequestBody(params)),
                        new BaseObserverImpl<Object>() {});
                // Sent right after the alias request without waiting for it, so the session is
                // invalidated on logout success whatever the alias request returns.
                requestManager.request(requestManager.mJavaRetrofitService.logout(), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        App.loginInvalid();
                    }
                });
            }
        });
    }
}
