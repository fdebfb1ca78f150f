/*
 * Lets a user assign a home-visit salesman to an order, or view the one already assigned. show()
 * starts the screen with the order and an isAlloted flag. In view mode onCreate fills the salesman
 * fields from the order and hides the confirm button; otherwise pressing the salesman field calls
 * showPopWin. showPopWin fetches the salesman list once and caches it in mUserInfos, and the
 * picker stores the chosen salesman's id as the field's view tag. onViewClicked reads that tag,
 * posts it with the order id, and closes the screen on success.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.bean.Role;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分配上门业务员
 */
public class AllotSalesmanActivity extends BaseChxInfoActivity {

    @BindView(R.id.form_info_allot_salesman)
    FormInfoItem formInfoAllotSalesman;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.ll_salesman_info)
    LinearLayout llSalesmanInfo;

    /**
     * Cache of assignable salesmen: null until the first successful fetch, then reused. An empty
     * list also stays cached, so later presses only repeat the toast and never refetch.
     */
    ArrayList<UserInfo> mUserInfos;

    /**
     * The "isAlloted" extra decides the mode in onCreate; the "orderDetail" extra carries the
     * order to display.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean isAllot) {
        Intent intent = new Intent(context, AllotSalesmanActivity.class);
        intent.putExtra("isAlloted", isAllot);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_salesman;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }


    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to false, which means allot mode.
        boolean isAlloted = getIntent().getBooleanExtra("isAlloted", false);
        setTitleStr(isAlloted ? "订单详情" : "分配业务员");
        if (isAlloted) {//已经分配过业务员
            // In view mode the assigned salesman is the order's first-review user. The name goes
            // into both the picker field and the info block, and the phone field becomes a
            // phone-type item.
            Role role = mOrderDetail.getFirst_review_user();
            formInfoSalesmanName.setContent(role.getUsername());
            formInfoSalesmanPhone.setContent(role.getPhone());
            formInfoAllotSalesman.setContent(role.getUsername());
            formInfoSalesmanPhone.setType(FormInfoItem.PHONE);
            llSalesmanInfo.setVisibility(View.VISIBLE);
            // Hiding confirm keeps onViewClicked from being reached in view mode.
            tvConfirm.setVisibility(View.GONE);
        } else {
            formInfoAllotSalesman.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWin();
                }
            });

        }
        // The visit time falls back to the creation time when the serve datetime is null or empty,
        // since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(mOrderDetail.getServe_datetime())) {
            formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());
        } else {
            formInfoDropInTime.setContent(mOrderDetail.getCreate_datetime());
        }
        // The agent info block is not used on this screen.
        llAgentInfo.setVisibility(View.GONE);
    }

    private void showPopWin() {
        // On the first call the list is fetched and onSuccess calls showPopWin again. The list is
        // no longer null by then, so the second call takes the else branch and shows the picker.
        // If the request fails, onSuccess never runs, the cache stays null, and the next press
        // retries.
        if (mUserInfos == null) {
            requestManager.request(requestManager.mChxRetrofitService.getSalesmen(), new BaseObserverImpl<ArrayList<UserInfo>>() {
                @Override
                public void onSuccess(ArrayList<UserInfo> userInfos) {
                    super.onSuccess(userInfos);
                    mUserInfos = userInfos;
                    if (mUserInfos.size() == 0) {
                        Toast.makeText(mContext, "暂无可分配的业务员", Toast.LENGTH_SHORT).show();
                    } else {
                        showPopWin();
                    }

                }
            });

        } else {
            if (mUserInfos.size() == 0) {
                Toast.makeText(mContext, "暂无可分配的业务员", Toast.LENGTH_SHORT).show();
            } else {
                // The popup title reads "home-visit salesman" and lists the cached salesmen.
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectWorkerPopupWindow("上门业务员", mUserInfos, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                    @Override
                    public void onSelected(UserInfo worker) {
                        // The info block starts hidden in allot mode and is revealed on the first
                        // pick.
                        if (llSalesmanInfo.getVisibility() != View.VISIBLE) {
                            llSalesmanInfo.setVisibility(View.VISIBLE);
                        }
                        formInfoSalesmanName.setContent(worker.getUsername());
                        formInfoSalesmanPhone.setContent(worker.getPhone());
                        formInfoAllotSalesman.setContent(worker.getUsername());
                        // The tag carries the chosen id to onViewClicked, and picking again
                        // overwrites it.
                        formInfoAllotSalesman.setTag(worker.getId());
                    }
                });
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // A null tag means no salesman has been picked yet.
        Object object = formInfoAllotSalesman.getTag();
        if (object == null) {
            Toast.makeText(mContext, "请选择上门业务员", Toast.LENGTH_SHORT).show();
            return;
        }
        // This unboxing cast relies on the tag holding the Integer stored by the picker callback.
        int userId = (int) object;
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        params.put("user_id", userId);
        // Sends order_id and user_id as a JSON body. The screen finishes only on success, so after
        // a failure the user stays here and can retry.
        requestManager.request(requestManager.mChxRetrofitService.allotSalesman(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                finish();
            }
        });

    }

    /**
     * Returns null; the visible title is set through setTitleStr in onCreate instead.
     */
    @Override
    public String getTitleStr() {
        return null;
    }
}
