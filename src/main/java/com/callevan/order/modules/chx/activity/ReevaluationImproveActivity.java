/*
 * Screen where the reviewer fills in a reevaluation and submits it. onCreate prepares
 * mReevaluationForm, either the saved table in read-only mode or a fresh copy of the global blank
 * table seeded with the first review's base info. The form editor returns through request 10019,
 * which marks the form as filled. commit checks the inputs in a fixed order and opens the
 * signature screen when no signature is stored. The signature result calls commit again, which
 * posts everything to commitReevaluation and finishes.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.chx.bean.ReevaluationForm;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 专员复评页面，
 * 填写复评表
 */
public class ReevaluationImproveActivity extends BaseChxInfoActivity {

    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;//查看初评表
    @BindView(R.id.form_info_reevaluation_form)
    FormInfoItem formInfoReevaluationForm;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.form_info_is_pass)
    FormInfoItem formInfoIsPass;
    /**
     * Its tag holds the chosen care-level id and is set only by the popup; commit requires it when
     * the pass button is checked and sends it as care_level.
     */
    @BindView(R.id.form_treatment_level)
    FormInfoItem formInfoLevel;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;
    @BindView(R.id.et_reevaluation_desc)
    EditText etReevaluationDesc;

    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationImproveActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Form handed to the editor and later submitted; it is replaced by the edited copy each time
     * the editor returns.
     */
    ReevaluationForm mReevaluationForm;

    /**
     * Signature returned for role 0, sent as second_review_agent_sign_img_url.
     */
    String insurantAgentSignImage;
    /**
     * Signature returned for role 5, sent as second_review_sign_img_url.
     */
    String reviewerSignImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();

        // Defaults to false when the extra is absent. Read-only shows the stored pass result and
        // the saved table instead of the radio group.
        boolean readOnly = getIntent().getBooleanExtra("readOnly", false);

        PrimaryAssessmentInfo reviewInfo = mOrderDetail.getReview_info();
        if (readOnly) {
            rg.setVisibility(View.GONE);
            formInfoIsPass.setVisibility(View.VISIBLE);
            mReevaluationForm = reviewInfo.getSecond_review_table();
        } else {
            rg.setVisibility(View.VISIBLE);
            formInfoIsPass.setVisibility(View.GONE);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the pass button reveals the care-level row.
                    llCareLevel.setVisibility(checkedId == R.id.rb_pass ? View.VISIBLE : View.GONE);
                }
            });

            formInfoLevel.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Names are listed in the same order as the global care-level list, so the
                    // selected position indexes straight back into that list.
                    final ArrayList<String> items = new ArrayList<>();
                    for (ChxTypes.CareLevel level : App.getGlobalParams().getChanghuxian_types().getCare_level()) {
                        items.add(level.getName());
                    }
                    PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(items, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                        @Override
                        public void onSelect(int position) {
                            ChxTypes.CareLevel careLevel = App.getGlobalParams().getChanghuxian_types().getCare_level().get(position);
                            formInfoLevel.setContent(careLevel.getName());
                            formInfoLevel.setTag(careLevel.getId());
                        }
                    });
                }
            });

            // The Gson round trip makes new copies of the global blank table and of the first
            // review's base info, so filling them in never changes the originals. The remark
            // copied from the first review is then cleared.
            mReevaluationForm = gson.fromJson(gson.toJson(App.getGlobalParams().getSecond_review_table()), ReevaluationForm.class);
            InsurantInfo insurantInfo = gson.fromJson(gson.toJson(reviewInfo.getFirst_review_table().getBase_info()), InsurantInfo.class);
            insurantInfo.setRemark("");
            mReevaluationForm.setBase_info(insurantInfo);
        }

        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is true only when use_new_table equals 1.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1);
            }
        });

        formInfoReevaluationForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReevaluationFormActivity.class);
                intent.putExtra("assessmentForm", mReevaluationForm);
                // The edited form comes back under the same assessmentForm key, handled as request
                // 10019.
                startActivityForResult(intent, 10019);
            }
        });

        // Clicking the first radio child checks it, so a status is preselected and, in edit mode,
        // the listener sets the care-level row's visibility to match. In read-only mode the group
        // is hidden and no listener is attached.
        rg.getChildAt(0).performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10019) {
                // 返回复评表
                if (data != null) {
                    // Setting the tag lets commit pass its first check, and the label changes to
                    // 查看.
                    mReevaluationForm = (ReevaluationForm) data.getSerializableExtra("assessmentForm");
                    formInfoReevaluationForm.setContent("查看");
                    formInfoReevaluationForm.setTag(mReevaluationForm);
                }
            } else if (requestCode == 10021) {
                // 返回签名信息
                ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
                for (ObsoleteSignatureActivity.Signature signature : signatures) {
                    String sign = signature.getSignature();
                    if (signature.getRoleId() == 0) {
                        insurantAgentSignImage = sign;
                    } else if (signature.getRoleId() == 5) {
                        reviewerSignImage = sign;
                    }
                    Log.e("signature", sign);
                }
                commit();
            }
        }
    }


    @OnClick({2131296601, 2131296567, 2131296663, 2131297494})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                commit();
                break;
        }
    }

    /**
     * Checks, in order, that the form came back from the editor, a status is chosen, a care level
     * is picked if passed, and the remark is not empty, whose hint becomes the message. It stops
     * at the first failure with a toast.
     */
    private void commit() {
        if (formInfoReevaluationForm.getTag() == null) {
            Toast.makeText(mContext, "请填写复评表", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rg.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择复核状态", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rg.getCheckedRadioButtonId() == R.id.rb_pass && formInfoLevel.getTag() == null) {
            Toast.makeText(mContext, "请选择照护等级", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etReevaluationDesc.getText())) {
            Toast.makeText(mContext, etReevaluationDesc.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The signature screen for roles 0 and 5 opens only while both images are empty; once it
        // returns either one, commit goes on to submit.
        if (TextUtils.isEmpty(insurantAgentSignImage) && TextUtils.isEmpty(reviewerSignImage)) {
            Intent intent = new Intent(mContext, ObsoleteSignatureActivity.class);
            intent.putExtra("roleIds", new int[]{0, 5});
            startActivityForResult(intent, 10021);
            return;
        }
        HashMap map = new HashMap();
        map.put("order_id", mOrderDetail.getId());
        map.put("second_review_user_id", App.getCurrentLoginUser().getUserInfo().getId());
        map.put("second_review_table", mReevaluationForm);
        map.put("second_review_sign_img_url", reviewerSignImage);
        map.put("second_review_agent_sign_img_url", insurantAgentSignImage);
        map.put("status", 4);
        // Locally 1 means the pass button, which decides whether care_level is sent. The server
        // field uses 2 for pass and 1 for fail, the same codes ReevaluationActivity shows as 通过
        // and 不通过.
        int status = rg.getCheckedRadioButtonId() == R.id.rb_pass ? 1 : 2;
        map.put("second_review_status", rg.getCheckedRadioButtonId() == R.id.rb_pass ? 2 : 1);
        if (status == 1) {
            map.put("care_level", formInfoLevel.getTag());
        }
        String remark = etReevaluationDesc.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            map.put("second_review_remark", remark);
        }
        RequestBody requestBody = RequestManager.getJsonRequestBody(map);
        // On success the screen just finishes and returns nothing to its caller.
        requestManager.request(requestManager.mChxRetrofitService.commitReevaluation(requestBody), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_reevaluation;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return ReevaluationImproveActivity.this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }
}
