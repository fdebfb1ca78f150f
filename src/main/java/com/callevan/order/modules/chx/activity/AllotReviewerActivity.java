/*
 * Assigns a reviewer for the second review of an order, or in read-only mode only shows who was
 * assigned. show passes the order and the read-only flag as extras, and onCreate reads the flag to
 * adjust the layout. Picking from the reviewer list, fetched once and cached, stores the chosen
 * user's id in the tag of formInfoAllotReviewer. onViewClicked posts that id with the order id and
 * closes the screen on success.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 分配复评人员
 */
public class AllotReviewerActivity extends BaseChxInfoActivity {
    /**
     * Null until the first fetch succeeds; an empty result is cached as well, so later taps show
     * the empty toast without fetching again.
     */
    ArrayList<UserInfo> reviewers;

    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;
    @BindView(R.id.form_info_reviewer_name)
    FormInfoItem formInfoReviewerName;
    @BindView(R.id.form_info_reviewer_phone)
    FormInfoItem formInfoReviewerPhone;
    @BindView(R.id.ll_reviewer_info)
    LinearLayout llReviewerInfo;
    @BindView(R.id.form_info_allot_reviewer)
    FormInfoItem formInfoAllotReviewer;
    @BindView(R.id.tv_title_reviewer)
    TextView tvTitleReviewer;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * putExtra only accepts orderDetail as a Serializable or Parcelable, so OrderDetail must be
     * one of these.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean readOnly) {
        Intent intent = new Intent(context, AllotReviewerActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("readOnly", readOnly);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is missing, which gives the editable assignment view.
        boolean booleanExtra = getIntent().getBooleanExtra("readOnly", false);
        // Read-only mode shows the already assigned second reviewer and hides the picker row and
        // the confirm button, so nothing can be submitted.
        if (booleanExtra) {
            tvTitleReviewer.setText("复评人员");
            llReviewerInfo.setVisibility(View.VISIBLE);
            Role secondReviewUser = mOrderDetail.getSecond_review_user();
            formInfoAllotReviewer.setVisibility(View.GONE);
            formInfoReviewerName.setContent(secondReviewUser.getUsername());
            formInfoReviewerPhone.setContent(secondReviewUser.getPhone());
            tvConfirm.setVisibility(View.GONE);
        }
        formInfoAllotReviewer.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWin();
            }
        });
        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(),
                        mOrderDetail.getUse_new_table() == 1);
            }
        });
    }

    private void showPopWin() {
        // On first use the list is requested and this method runs again from the success callback;
        // by then the field is non-null, so that call takes the else branch and does not recurse
        // further. A failed request leaves the field null, so the next tap retries.
        if (reviewers == null) {
            requestManager.request(requestManager.mChxRetrofitService.getReviewers(),
                    new BaseObserverImpl<ArrayList<UserInfo>>() {
                        @Override
                        public void onSuccess(ArrayList<UserInfo> reviewers) {
                            super.onSuccess(reviewers);
                            AllotReviewerActivity.this.reviewers = reviewers;
                            showPopWin();
                        }
                    });
        } else {
            if (reviewers.size() <= 0) {
                Toast.makeText(mContext, "暂无复评人员", Toast.LENGTH_SHORT).show();
                return;
            }
            PopupWindowHelper instance = PopupWindowHelper.getInstance(getSelfActivity());
            instance.showSelectWorkerPopupWindow("复评人员", reviewers,
                    new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                        @Override
                        public void onSelected(UserInfo user) {
                            // In editable mode the info block stays hidden until the first pick.
                            if (llReviewerInfo.getVisibility() != View.VISIBLE) {
                                llReviewerInfo.setVisibility(View.VISIBLE);
                            }
                            formInfoReviewerName.setContent(user.getUsername());
                            formInfoReviewerName.setContent(user.getUsername());
                            formInfoReviewerPhone.setContent(user.getPhone());
                            // The picked name becomes the row's title and the id is kept in its
                            // tag for onViewClicked.
                            formInfoAllotReviewer.setTitle(user.getUsername());
                            formInfoAllotReviewer.setTag(user.getId());
                        }
                    });
        }
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "分配复评人员";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_reviewer;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Null until a reviewer is picked; in read-only mode the picker row is gone and the button
        // hidden, so this runs only in editable mode.
        Object tag = formInfoAllotReviewer.getTag();
        if (tag == null) {
            Toast.makeText(mContext, "请选择复评人员", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        // The cast needs the tag to be an Integer, as set from user.getId().
        int userId = (int) tag;
        params.put("user_id", userId);
        // Sent as a JSON body with order_id and user_id; success closes the screen, and failure
        // gets only the base observer's handling.
        requestManager.request(requestManager.mChxRetrofitService.allotReviewer(RequestManager
                        .getJsonRequestBody(params)),
                new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        finish();
                    }
                });
    }
}
