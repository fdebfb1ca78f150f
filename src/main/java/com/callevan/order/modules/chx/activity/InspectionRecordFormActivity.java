/*
 * Shows one quality-control patrol record for an insured person and, in the editable mode, writes
 * its health readings and question answers back into that same form. onCreate gets the form from
 * readForm(), fills the insurant and health fields, and builds three question lists: live, quality
 * and skill. readOnly() decides whether those lists are drawn as plain title and answer text or as
 * editable questions held by three FormQuestionUtils. onViewClicked checks the inputs, writes them
 * into the form by list position and returns it with RESULT_OK under "inspectionRecordForm".
 * Subclasses change the source, the mode and the confirm action by overriding readForm(),
 * readOnly() and onViewClicked().
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.QualityControllerForm;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Patrol record table of a quality-control visit. The edited form is returned under
 * "inspectionRecordForm"; readOnly() subclasses only show it.
 */
public class InspectionRecordFormActivity extends BaseChxActivityImpl {
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_birth)
    FormInfoItem formInfoInsurantBirth;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_blood_pressure)
    FormInfoItem formInfoBloodPressure;
    @BindView(R.id.form_info_breathing)
    FormInfoItem formInfoBreathing;
    @BindView(R.id.form_info_pulse)
    FormInfoItem formInfoPulse;
    @BindView(R.id.form_info_temperature)
    FormInfoItem formInfoTemperature;
    @BindView(R.id.ll_live_info)
    LinearLayout llLiveInfo;
    @BindView(R.id.ll_quality_info)
    LinearLayout llQualityInfo;
    @BindView(R.id.ll_skill_info)
    LinearLayout llSkillInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Form read in onCreate; onViewClicked changes this same object and returns it, so the caller
     * gets its sub-objects updated in place.
     */
    QualityControllerForm.InspectionRecordForm inspectionRecordForm;
    /**
     * Set only in the editable branch of onCreate and null when readOnly() is true; onViewClicked
     * reads all three.
     */
    private FormQuestionUtils liveQuestions;
    private FormQuestionUtils qualityQuestions;
    private FormQuestionUtils skillQuestions;

    /**
     * The caller gets the edited form back in onActivityResult with this requestCode, under the
     * same "inspectionRecordForm" key.
     */
    public static void show(Activity activity, QualityControllerForm.InspectionRecordForm inspectionRecordForm, int requestCode) {
        Intent intent = new Intent(activity, InspectionRecordFormActivity.class);
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readForm() runs before any view is filled, so subclasses can swap the source. The form
        // it returns, and its base, health, live and skill parts, must be non-null because they
        // are used directly.
        inspectionRecordForm = readForm();
        InsurantInfo baseInfo = inspectionRecordForm.getBase_info();
        formInfoInsurantName.setContent(baseInfo.getInsurant_name());
        formInfoInsurantBirth.setContent(baseInfo.getInsurant_birth());
        // Sex code 1 shows male and 2 shows female; any other value leaves the item blank.
        formInfoInsurantSex.setContent(NursingAssessmentFormPreviewActivity.sexText(baseInfo.getSex()));
        QualityControllerForm.InspectionRecordForm.HealthInfo healthInfo = inspectionRecordForm.getHealth_info();
        formInfoBloodPressure.setContent(healthInfo.getBlood_pressure());
        formInfoBreathing.setContent(healthInfo.getBreathing());
        formInfoPulse.setContent(healthInfo.getPulse());
        formInfoTemperature.setContent(healthInfo.getTemperature());

        QualityControllerForm.InspectionRecordForm.LiveInfo liveInfo = inspectionRecordForm.getLive_info();
        // Positions matter: 0 unwell, 1 evaluate, 2 problem, 3 nursing. onViewClicked writes
        // live.get(0..3) back in this order, so any change here must be made there as well.
        ArrayList<FormQuestion> live = new ArrayList<>(Arrays.asList(liveInfo.getUnwell(), liveInfo.getEvaluate(), liveInfo.getProblem(), liveInfo.getNursing()));
        QualityControllerForm.InspectionRecordForm.SkillInfo skillInfo = inspectionRecordForm.getSkill_info();
        // Same positional contract for skill: 0 training content, 1 method, 2 effect.
        ArrayList<FormQuestion> skill = new ArrayList<>(Arrays.asList(skillInfo.getTraining_content(), skillInfo.getTraining_method(), skillInfo.getTraining_effect()));
        // Read-only mode locks the four health items and draws every question as a title plus
        // answer text, with no input widgets.
        if (readOnly()) {
            for (FormInfoItem item : new FormInfoItem[]{formInfoBloodPressure, formInfoBreathing, formInfoPulse, formInfoTemperature}) {
                item.setType(FormInfoItem.READ_ONLY);
            }
            for (FormQuestion question : live) {
                NursingAssessmentFormPreviewActivity.addAnswerView(llLiveInfo, question);
            }
            for (FormQuestion question : inspectionRecordForm.getQuality_info()) {
                NursingAssessmentFormPreviewActivity.addAnswerView(llQualityInfo, question);
            }
            for (FormQuestion question : skill) {
                NursingAssessmentFormPreviewActivity.addAnswerView(llSkillInfo, question);
            }
        } else {
            // Editable mode renders each list into its container and keeps each FormQuestionUtils,
            // so confirm can read the answers back from it.
            liveQuestions = new FormQuestionUtils(mContext, live, llLiveInfo);
            liveQuestions.bulidQuestions();
            qualityQuestions = new FormQuestionUtils(mContext, inspectionRecordForm.getQuality_info(), llQualityInfo);
            qualityQuestions.bulidQuestions();
            skillQuestions = new FormQuestionUtils(mContext, skill, llSkillInfo);
            skillQuestions.bulidQuestions();
        }
    }

    /**
     * Default source is the "inspectionRecordForm" serializable extra put by show().
     */
    QualityControllerForm.InspectionRecordForm readForm() {
        return (QualityControllerForm.InspectionRecordForm) getIntent().getSerializableExtra("inspectionRecordForm");
    }

    /**
     * False here, so this class edits the form; the read-only subclass returns true.
     */
    boolean readOnly() {
        return false;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // If FormInfoItem.checkFormInfoItem rejects the four health items, confirm stops before
        // any answer is read.
        if (!FormInfoItem.checkFormInfoItem(mContext, formInfoBloodPressure, formInfoBreathing, formInfoPulse, formInfoTemperature)) {
            return;
        }
        // get() gives null while a question is unanswered.
        ArrayList<FormQuestion> live = liveQuestions.get();
        ArrayList<FormQuestion> quality = qualityQuestions.get();
        ArrayList<FormQuestion> skill = skillQuestions.get();
        // One unanswered question in any section blocks confirm. Nothing has been written to the
        // form at this point, so a failed attempt leaves it unchanged.
        if (live == null || quality == null || skill == null) {
            Toast.makeText(mContext, "请完成巡查记录表的所有问题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Health values are set on the existing HealthInfo object rather than a new one.
        QualityControllerForm.InspectionRecordForm.HealthInfo healthInfo = inspectionRecordForm.getHealth_info();
        healthInfo.setBlood_pressure(formInfoBloodPressure.getContent());
        healthInfo.setBreathing(formInfoBreathing.getContent());
        healthInfo.setPulse(formInfoPulse.getContent());
        healthInfo.setTemperature(formInfoTemperature.getContent());
        QualityControllerForm.InspectionRecordForm.LiveInfo liveInfo = inspectionRecordForm.getLive_info();
        // These indices mirror the order of the live list built in onCreate.
        liveInfo.setUnwell(live.get(0));
        liveInfo.setEvaluate(live.get(1));
        liveInfo.setProblem(live.get(2));
        liveInfo.setNursing(live.get(3));
        // The quality list replaces the form's list as a whole, while live and skill are split
        // back into named fields.
        inspectionRecordForm.setQuality_info(quality);
        QualityControllerForm.InspectionRecordForm.SkillInfo skillInfo = inspectionRecordForm.getSkill_info();
        skillInfo.setTraining_content(skill.get(0));
        skillInfo.setTraining_method(skill.get(1));
        skillInfo.setTraining_effect(skill.get(2));
        // The result uses the same key that show() used, so the caller reads input and output the
        // same way.
        Intent intent = new Intent();
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound by the fields above.
        return R.layout.activity_inspection_record_form;
    }

    @Override
    public String getTitleStr() {
        return "巡查记录表";
    }
}
