/*
 * Lets a user pick a nursing station for the order held by the base class and submit that choice.
 * Tapping the station row fetches the station list once, caches it in mNursingStations, and opens
 * a bottom popup built from that list. Picking a row writes the station name and id onto that form
 * row, and the confirm button reads the id back from its tag to post the assignment. The popup is
 * built only on first use and reused afterwards, and the screen is dimmed while it is open.
 */
package com.callevan.order.modules.chx.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.NursingStation;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分配护理站
 */
public class AllotNursingStationActivity extends BaseChxInfoActivity {
    /**
     * Icon drawn left of a station's name when its center_type is 1; it is given bounds from its
     * own minimum size when loaded, because setCompoundDrawables draws nothing without bounds.
     */
    Drawable ding;
    /**
     * Created on the first showPopWin that finds stations, with one row per station; later calls
     * only show it again, so its rows reflect the list as it was then.
     */
    PopupWindow popupWindow;
    /**
     * Null until the first fetch succeeds, and null is what triggers a request, so an empty result
     * is cached too and not fetched again.
     */
    ArrayList<NursingStation> mNursingStations;
    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.form_info_primary_assessment)
    FormInfoItem formInfoPrimaryAssessment;
    @BindView(R.id.form_info_allot_nursing_station)
    FormInfoItem formInfoAllotNursingStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first tap fetches stations for this order's id and opens the popup from the success
        // callback; later taps reuse the cached list. A failed request leaves the field null, so
        // the next tap tries again.
        formInfoAllotNursingStation.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNursingStations == null) {
                    requestManager.request(requestManager.mChxRetrofitService
                                    .getNursingStations(mOrderDetail.getId()),
                            new BaseObserverImpl<ArrayList<NursingStation>>(mContext) {
                                @Override
                                public void onSuccess(ArrayList<NursingStation> nursingStations) {
                                    super.onSuccess(nursingStations);
                                    mNursingStations = nursingStations;
                                    showPopWin();
                                }
                            });
                } else {
                    showPopWin();
                }

            }
        });
        Role receiverUser = mOrderDetail.getReceiver_user();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the creation
        // time.
        if (!TextUtils.isEmpty(mOrderDetail.getServe_datetime())) {
            formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());
        } else {
            formInfoDropInTime.setContent(mOrderDetail.getCreate_datetime());
        }
        Role firstReviewUser = mOrderDetail.getFirst_review_user();
        // Salesman name and phone both come from the order's first review user.
        formInfoSalesmanName.setContent(firstReviewUser.getUsername());
        formInfoSalesmanPhone.setContent(firstReviewUser.getPhone());

        formInfoPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(),
                        mOrderDetail.getUse_new_table() == 1);
            }
        });
    }

    private void showPopWin() {

        // Returns before dimming the background, so an empty list shows only a toast and leaves
        // the window alpha unchanged.
        if (mNursingStations.size() <= 0) {
            Toast.makeText(mContext, "暂无护理站", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dimmed on every show; the dismiss listener set below restores alpha 1.
        ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);
        if (popupWindow == null) {
            int[] screenSize = ScreenUtils.getScreenSize(mContext);
            ding = getResources().getDrawable(R.mipmap.icon_ding);
            ding.setBounds(0, 0, ding.getMinimumWidth(), ding.getMinimumHeight());
            // Full screen width and two thirds of the height, dividing first in integer math: a
            // 2000 px height gives 2000 / 3 = 666, then 666 * 2 = 1332.
            popupWindow = new PopupWindow(screenSize[0], screenSize[1] / 3 * 2);
            View inflate = inflater.inflate(R.layout.pop_win_allot_nursing_station, null);
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            LinearLayout ll = inflate.findViewById(R.id.ll_container);
            for (int i = 0; i < mNursingStations.size(); i++) {
                NursingStation nursingStation = mNursingStations.get(i);
                // Inflated against ll for its layout params but not attached; it is added once its
                // listeners are set, followed by a divider view.
                View item = inflater.inflate(R.layout.item_nursing_station_address, ll, false);
                TextView tvName = item.findViewById(R.id.tv_name);
                TextView tvAddress = item.findViewById(R.id.tv_address);
                CheckBox cbDistance = item.findViewById(R.id.cb_distance);
                tvName.setText(nursingStation.getName());
                // Location and address are joined with no separator.
                tvAddress.setText(nursingStation.getLocation() + nursingStation.getAddr());
                cbDistance.setText("距离：" + nursingStation.getDistance());
                if (nursingStation.getCenter_type() == 1) {
                    tvName.setCompoundDrawables(ding, null, null, null);
                }
                // A tap anywhere on the row is forwarded to the row's checkbox, so both paths run
                // the same selection code.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cbDistance = v.findViewById(R.id.cb_distance);
                        cbDistance.performClick();
                    }
                });
                // The tag holds the station's position in mNursingStations; the selection loop
                // compares these tags to tell the other rows apart.
                cbDistance.setTag(i);
                cbDistance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cbDistance = (CheckBox) v;
                        // performClick on a CheckBox toggles it before this listener runs, so
                        // tapping the row that is already checked would uncheck it; re-checking
                        // keeps the chosen row selected.
                        if (!cbDistance.isChecked()) {
                            cbDistance.setChecked(true);
                        }
                        int selectedIndex = (int) v.getTag();

                        // Uncheck every other station so only one stays selected
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            View childAt = ll.getChildAt(j);
                            // Only LinearLayout children are treated as station rows, and each
                            // must hold a tagged cb_distance; any other child is skipped.
                            if (!(childAt instanceof LinearLayout)) {
                                continue;
                            }
                            CheckBox checkBox = childAt.findViewById(R.id.cb_distance);
                            int index = (int) checkBox.getTag();
                            if (selectedIndex != index) {
                                if (checkBox.isChecked()) checkBox.setChecked(false);
                            }
                        }

                        formInfoAllotNursingStation.setContent(nursingStation.getName());
                        // The station id stored here is what onViewClicked submits; the name is
                        // only for display.
                        formInfoAllotNursingStation.setTag(nursingStation.getId());
                        popupWindow.dismiss();
                    }
                });
                ll.addView(item);
                ll.addView(inflater.inflate(R.layout.layout_divider, ll, false));
            }
            popupWindow.setContentView(inflate);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1f);
                }
            });
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            popupWindow.setFocusable(true);//是否具备获取焦点的能力
            popupWindow.setOutsideTouchable(true);
        }
        // Shown at the bottom of rootContainer's window with no offset.
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        // Passed to ScreenUtils.setBackgroundAlpha when dimming and restoring this screen.
        return this;
    }

    @Override
    public String getTitleStr() {
        return "分配护理站";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_nursing_station;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Null until a station is picked from the popup; a non-null tag is cast to int below, so
        // it must be an Integer.
        Object cid = formInfoAllotNursingStation.getTag();
        if (cid == null) {
            Toast.makeText(mContext, "请选择护理站", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", mOrderDetail.getId());
        int v_id = (int) cid;
        map.put("care_center_id", v_id);
        // Sent as a JSON body with order_id and care_center_id; success closes the screen, and
        // failure shows a retry toast after the base observer's own error handling.
        requestManager.request(requestManager.mChxJavaRetrofitService.allotNursingStation(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(AllotNursingStationActivity.this.mContext, "分配护理站失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
