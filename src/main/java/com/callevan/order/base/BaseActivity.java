/*
 * Gives every screen a shared shell: a title bar with a back button and an option area, and a
 * container into which the subclass layout is inflated, optionally wrapped in a
 * SmartRefreshLayout. Subclasses answer abstract hooks for the layout id, title, refresh and
 * load-more listeners, EventBus use and self reference, and onCreate calls these hooks before a
 * subclass's own code after super.onCreate runs, so they must not depend on state set there. A
 * static field remembers the last created instance for the class-less show overload, and onDestroy
 * undoes the EventBus registration and that field. The setOptions methods fill the option area
 * with one button, or with a main button that opens a dropdown of the rest.
 */
package com.callevan.order.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private LocationPermissionIsGrantListener permissionListener;

    public interface LocationPermissionIsGrantListener {
        void isGrant(boolean isGrant);
    }

    public AppCompatActivity mContext;
    public SmartRefreshLayout mRefreshLayout;
    public LinearLayout rootContainer, optionsContainer;
    /**
     * Last BaseActivity created; onDestroy clears it only when it still points at the one being
     * destroyed, so an older screen closing leaves a newer one in place.
     */
    private static AppCompatActivity activity;

    public EventBus mEventBus;

    public LayoutInflater inflater;

    public static <T extends BaseActivity> void show(Context context, Class<T> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Starts the class of the last created BaseActivity, not the caller's class. It throws if no
     * BaseActivity has been created yet, or if that last one has been destroyed.
     */
    public static <T extends BaseActivity> void show(Context context) {
        Intent intent = new Intent(context, activity.getClass());
        context.startActivity(intent);
    }

    public abstract boolean unuseRefreshLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //基类中如果需要使用EvnetBus的 子类则不需要写了
        mEventBus = EventBus.getDefault();
        // registerEventBus must give the same answer in onDestroy, where it decides whether to
        // unregister.
        if (registerEventBus()) {
            mEventBus.register(this);
        }

        setContentView(R.layout.layout_base);

        activity = getSelfActivity();

        mContext = getSelfActivity();

        rootContainer = (LinearLayout) findViewById(R.id.container);
        titleBar = findViewById(R.id.title_bar);
        optionsContainer = (LinearLayout) findViewById(R.id.options_container);

        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());

        // TextUtils.isEmpty is true for null as well as empty text; in that case title stays null
        // until setTitleStr is called.
        if (TextUtils.isEmpty(getTitleStr()))
            titleBar.setVisibility(View.GONE);
        else {
            title = (TextView) findViewById(R.id.tv_title);
            title.setText(getTitleStr());
        }

        inflater = LayoutInflater.from(this);

        View view = inflater.inflate(getLayoutId(), rootContainer, false);
        // Binds the subclass's annotated fields against the inflated view before it is attached,
        // so they are usable whichever parent it ends up in.
        ButterKnife.bind(getSelfActivity(), view);

        if (unuseRefreshLayout())
            rootContainer.addView(view); //子类可选择不使用SmartFreshlayout
        else {
            mRefreshLayout = new SmartRefreshLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            mRefreshLayout.setLayoutParams(lp);
            // Refresh and load-more are each enabled only when the hook returns a listener; each
            // hook is called twice, so it should return the same listener each time.
            mRefreshLayout.setEnableRefresh(registerOnRefreshListener() != null);
            mRefreshLayout.setEnableLoadMore(registerOnLoadMoreListener() != null);
            mRefreshLayout.setOnRefreshListener(registerOnRefreshListener());
            mRefreshLayout.setOnLoadMoreListener(registerOnLoadMoreListener());
            mRefreshLayout.setEnableOverScrollDrag(true);
            // The content follows a quarter of the finger's drag distance.
            mRefreshLayout.setDragRate(0.25f);
            mRefreshLayout.addView(view);

            rootContainer.addView(mRefreshLayout);
        }

    }

    public abstract OnLoadMoreListener registerOnLoadMoreListener();

    public abstract OnRefreshListener registerOnRefreshListener();

    public abstract AppCompatActivity getSelfActivity();

    public abstract boolean registerEventBus();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (registerEventBus() && mEventBus != null)
            mEventBus.unregister(this);

        if (activity == this)
            activity = null;

    }

    public abstract LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener();

    public abstract AMapLocationListener registerAMapLocationListener();

    public interface OnOptionClickListener {
        void onClick(TextView button);
    }

    View back;

    /**
     * Replaces the default back action, which calls onBackPressed.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /**
     * Shows a single view in the option area with no click wiring of its own, replacing whatever
     * was there.
     */
    public void setOptions(TextView tv) {

        if (optionsContainer.getChildCount() > 0)
            optionsContainer.removeAllViews();

        optionsContainer.addView(tv);
    }

    PopupWindow optionsPopupWindow;

    public void setOptions(OnOptionClickListener listener, TextView... textViews) {
        if (textViews.length <= 0)
            return;

        if (optionsContainer.getChildCount() > 0)
            optionsContainer.removeAllViews();

        // The old popup's content is emptied so its buttons have no parent and can be added to a
        // new popup, since a view that already has a parent cannot be added elsewhere.
        if (optionsPopupWindow != null) {
            optionsPopupWindow.dismiss();
            ((ViewGroup) optionsPopupWindow.getContentView()).removeAllViews();
            optionsPopupWindow = null;
        }

        TextView mainButton = textViews[0];

        // With more than one view, the first becomes a toggle marked with an arrow, and the rest
        // go in a popup built lazily on the first tap.
        if (textViews.length > 1) {
            mainButton.append(" ▼");
            mainButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The window is dimmed to half opacity while the popup is open; both the
                    // dismiss listener and each item click restore full opacity.
                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);

                    if (optionsPopupWindow == null) {

                        LinearLayout ll = new LinearLayout(mContext);
                        ll.setPadding(10, 10, 10, 10);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ll.setBackgroundResource(R.drawable.shape_bg_options);

                        for (int i = 1; i < textViews.length; i++) {

                            TextView button = textViews[i];
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1);
                                    optionsPopupWindow.dismiss();
                                    listener.onClick((TextView) v);
                                }
                            });

                            ll.addView(button);

                            // A one-pixel divider goes between items but not after the last: for
                            // views 0 to 3, items 1, 2 and 3 are listed with dividers after 1 and
                            // 2.
                            if (i != textViews.length - 1) {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                View line = new View(mContext);
                                line.setLayoutParams(lp);
                                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                                ll.addView(line);
                            }

                        }

                        // The popup is half the screen width and as tall as its items.
                        optionsPopupWindow = new PopupWindow(ScreenUtils.getScreenSize(mContext)[0] / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                        optionsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1);
                            }
                        });
                        optionsPopupWindow.setOutsideTouchable(false);
                        // A background drawable, together with focusable and outside-touchable,
                        // lets a tap outside or the back key dismiss the popup, which triggers the
                        // onDismiss listener above.
                        optionsPopupWindow.setBackgroundDrawable(new ColorDrawable());
                        optionsPopupWindow.setFocusable(true);
                        optionsPopupWindow.setOutsideTouchable(true);
                        optionsPopupWindow.setContentView(ll);

                    }

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(
                                getWindow().getDecorView().getWindowToken(), 0);
                    }

                    // Shown below the option area with no offset; the popup built on the first tap
                    // is reused on later taps.
                    optionsPopupWindow.showAsDropDown(optionsContainer, 0, 0);

                }

            });

        } else {
            // A lone button is styled as one line of 14 sp text, cut with an ellipsis, and its
            // click goes straight to the listener.
            mainButton.setTextSize(14);
            mainButton.setTextColor(Color.parseColor("#333333"));
            mainButton.setEllipsize(TextUtils.TruncateAt.END);
            mainButton.setMaxLines(1);
            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick((TextView) v);
                }
            });
        }

        optionsContainer.addView(mainButton);

    }

    public abstract boolean isChx();

    View titleBar;
    TextView title;

    /**
     * Makes the title bar visible even when onCreate hid it, and looks the title view up again
     * because onCreate sets title only for a non-empty title.
     */
    public void setTitleStr(String titleStr) {
        titleBar.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(titleStr);
    }

    public abstract String getTitleStr();

    public abstract int getLayoutId();

}
