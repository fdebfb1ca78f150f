/*
 * Shows a self-check form for an insured person in one of three modes, chosen by intent extras.
 * The first show overload opens the form read-only with the confirm button hidden. The second
 * opens it editable for a result, and confirm validates the medical card and score, writes them
 * into the form and returns it with RESULT_OK. Preview takes the form out of an OrderDetail and
 * turns confirm into a step that opens a signature screen, whose returned signatures are posted on
 * the event bus before the screen closes. The form object is read in onCreate and then reused by
 * the click handler.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.AgentInfo;
import com.callevan.order.modules.chx.bean.Attendant;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.QualityControllerForm;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;

public class CheckSelfFormActivity extends BaseChxActivityImpl {
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurance_location)
    FormInfoItem formInfoInsuranceLocation;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_insurant_address)
    FormInfoItem formInfoInsurantAddress;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_agent_location)
    FormInfoItem formInfoAgentLocation;
    @BindView(R.id.form_info_agent_address)
    FormInfoItem formInfoAgentAddress;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_attendant_location)
    FormInfoItem formInfoAttendantLocation;
    @BindView(R.id.form_info_attendant_address)
    FormInfoItem formInfoAttendantAddress;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.form_info_medical_card)
    FormInfoItem formInfoMedicalCard;
    /**
     * Loaded once in onCreate from one of two extras, then changed in place by onViewClicked
     * before being returned.
     */
    private QualityControllerForm.CheckSelfForm checkSelfForm;
    /**
     * Kept as a field because onViewClicked branches on it; the read-only flag is only needed
     * during onCreate.
     */
    private boolean preview;

    /**
     * Read-only entry: the readOnly extra hides confirm and locks the editable fields, so no
     * result is ever produced.
     */
    public static void show(Context context, QualityControllerForm.CheckSelfForm checkSelfForm) {
        Intent intent = new Intent(context, CheckSelfFormActivity.class);
        intent.putExtra("checkSelfForm", checkSelfForm);
        intent.putExtra("readOnly", true);
        context.startActivity(intent);
    }

    /**
     * Editable entry: with neither readOnly nor preview set, the fields stay writable and the
     * caller gets the edited form back under the same checkSelfForm key in onActivityResult.
     */
    public static void show(Activity activity, QualityControllerForm.CheckSelfForm checkSelfForm, int requestCode) {
        Intent intent = new Intent(activity, CheckSelfFormActivity.class);
        intent.putExtra("checkSelfForm", checkSelfForm);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Preview entry: passes the whole order, and onCreate pulls the self-check table out of it.
     */
    public static void preview(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, CheckSelfFormActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("preview", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean readOnly = intent.getBooleanExtra("readOnly", false);
        preview = intent.getBooleanExtra("preview", false);
        // Read-only and preview both lock the two text fields by removing focus and the key
        // listener, and switch the medical card item to its read-only type. Only read-only hides
        // confirm, so preview keeps a button for going on to signing.
        if (readOnly || preview) {
            etDesc.setFocusable(false);
            etDesc.setKeyListener(null);
            etScore.setFocusable(false);
            etScore.setKeyListener(null);
            formInfoMedicalCard.setType(FormInfoItem.READ_ONLY);
        }
        if (readOnly) {
            tvConfirm.setVisibility(View.GONE);
        }
        // The form comes from a different extra depending on mode: nested inside the order in
        // preview, passed directly otherwise.
        if (preview) {
            OrderDetail orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            checkSelfForm = orderDetail.getQulity_tables().getSelf_check_table();
        } else {
            checkSelfForm = (QualityControllerForm.CheckSelfForm) intent.getSerializableExtra("checkSelfForm");
        }
        // The medical card entry accepts digits only, up to 16 characters.
        formInfoMedicalCard.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        formInfoMedicalCard.setEtContentMaxLength(16);
        QualityControllerForm.CheckSelfForm.CheckSelfInsurantInfo insurant = checkSelfForm.getInsurant();
        formInfoMedicalCard.setContent(insurant.getMedical_card());
        formInfoInsurantName.setContent(insurant.getName());
        formInfoInsurantIdCardNum.setContent(insurant.getIdentity());
        formInfoInsurantAddress.setContent(insurant.getAddr());
        formInfoInsurantLocation.setContent(insurant.getLocation());
        formInfoInsuranceLocation.setContent(insurant.getLocation());
        AgentInfo agent = checkSelfForm.getAgent();
        formInfoAgentName.setContent(agent.getName());
        formInfoAgentPhone.setContent(agent.getPhone());
        formInfoAgentAddress.setContent(agent.getAddr());
        formInfoAgentLocation.setContent(agent.getLocation());
        Attendant attendant = checkSelfForm.getServer_user();
        // The name is set first and then overwritten by the username when that is non-empty, so
        // the username wins when both are present. If both are empty, the item keeps its layout
        // default.
        if (!TextUtils.isEmpty(attendant.getName()))
            formInfoAttendantName.setContent(attendant.getName());
        if (!TextUtils.isEmpty(attendant.getUsername()))
            formInfoAttendantName.setContent(attendant.getUsername());
        formInfoAttendantPhone.setContent(attendant.getPhone());
        formInfoAttendantLocation.setContent(attendant.getLocation());
        formInfoAttendantAddress.setContent(attendant.getAddr());
        etDesc.setText(checkSelfForm.getOther());
        etScore.setText(checkSelfForm.getAbility_score());
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // In preview, confirm opens the signature screen instead of validating, and the outcome
        // arrives in onActivityResult.
        if (preview) {
            ObsoleteSignatureActivity.show(getSelfActivity(), new int[]{ 0, 6, 7 });
        } else {
            String medicalCard = formInfoMedicalCard.getContent();
            String desc = etDesc.getText().toString();
            String score = etScore.getText().toString();
            // Only the medical card and the score are required; an empty description is accepted
            // and stored as an empty string. A failed check shows a toast and returns without
            // setting a result.
            if (TextUtils.isEmpty(medicalCard)) {
                Toast.makeText(mContext, "请输入医保卡号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(score)) {
                Toast.makeText(mContext, "请输入生活自理能力评分", Toast.LENGTH_SHORT).show();
                return;
            }
            // The values are written into the same form object that came in, and that object is
            // sent back.
            checkSelfForm.getInsurant().setMedical_card(medicalCard);
            checkSelfForm.setOther(desc);
            checkSelfForm.setAbility_score(score);
            Intent intent = new Intent();
            intent.putExtra("checkSelfForm", checkSelfForm);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 10021 and non-null data is handled; anything else
        // leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 10021) {
            if (data != null) {
                ArrayList signatures = (ArrayList) data.getSerializableExtra("signatures");
                // The signatures are passed on through the event bus under event code 2008 rather
                // than as an activity result, and then this screen closes.
                mEventBus.post(new EventBusData(2008, signatures));
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_self_form;
    }

    @Override
    public String getTitleStr() {
        return "业务自查表";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
