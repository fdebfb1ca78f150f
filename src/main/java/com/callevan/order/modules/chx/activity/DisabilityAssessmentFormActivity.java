/*
 * Shows a disability assessment application form prefilled from a
 * PrimaryAssessment.DisabilityAssessmentForm passed in the launching intent, lets the user edit
 * insurant, agent, attendant and certificate details plus a generated list of questions, and hands
 * the edited form back as the activity result. onCreate first registers radio-group listeners that
 * show or hide sections, then prefills fields and simulates clicks so those same listeners set the
 * starting visibility. FormQuestionUtils builds the questions into llQuestions. On confirm,
 * onViewClicked validates through check(), which walks the view tree and records failure in the
 * shared pass field, then either writes the answers into the same form object and finishes with
 * RESULT_OK, or scrolls to the first unanswered question.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.AgentInfo;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen-level controller: all state lives in the bound views plus the form object, which is read
 * once in onCreate and mutated in place on confirm.
 */
public class DisabilityAssessmentFormActivity extends BaseChxActivityImpl {

    /**
     * Root container that check(ViewGroup) walks recursively to find empty required FormInfoItem
     * fields.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_address_detail)
    FormInfoItem formInfoAddressDetail;
    @BindView(R.id.form_info_agent_id_num)
    FormInfoItem formInfoAgentIdNum;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;

    @BindView(R.id.rb_agent)
    RadioButton rbAgent;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.rg_family_type)
    RadioGroup rgFamilyType;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.rg_attendant_sex)
    RadioGroup rgAttendantSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.form_info_attendant_age)
    FormInfoItem formInfoAttendantAge;
    @BindView(R.id.form_info_attendant_relation)
    FormInfoItem formInfoAttendantRelation;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.ll_attendant_base_info)
    LinearLayout llAttendantBaseInfo;
    @BindView(R.id.rg_become_attendant)
    RadioGroup rgBecomeAttendant;
    @BindView(R.id.ll_attendant_cert_info)
    LinearLayout llAttendantCertInfo;
    @BindView(R.id.rg_if_have_attendant_cert)
    RadioGroup rgIfHaveAttendantCert;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    /**
     * Commitment checkbox; onViewClicked refuses to do anything else until it is ticked.
     */
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rb_become_attendant_yes)
    RadioButton rbBecomeAttendantYes;
    @BindView(R.id.rb_become_attendant_no)
    RadioButton rbBecomeAttendantNo;
    @BindView(R.id.rb_if_have_attendant_cert_yes)
    RadioButton rbIfHaveAttendantCertYes;
    @BindView(R.id.rb_if_have_attendant_cert_no)
    RadioButton rbIfHaveAttendantCertNo;
    @BindView(R.id.ll_attendant_cert_container)
    LinearLayout llAttendantCertContainer;
    @BindView(R.id.form_info_cert_name)
    FormInfoItem formInfoCertName;
    @BindView(R.id.form_info_cert_num)
    FormInfoItem formInfoCertNum;
    @BindView(R.id.form_info_time)
    FormInfoItem formInfoTime;
    @BindView(R.id.form_info_phone)
    FormInfoItem formInfoPhone;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Error hint under the attendant sex choice; check() shows it and the rgAttendantSex listener
     * hides it again.
     */
    @BindView(R.id.ll_attendant_sex_empty_tips)
    LinearLayout llAttendantSexEmptyTips;
    @BindView(R.id.ll_if_join_train)
    LinearLayout llIfJoinTrain;
    @BindView(R.id.rg_if_join_train)
    RadioGroup rgIfJoinTrain;
    @BindView(R.id.rb_if_join_train_yes)
    RadioButton rbIfJoinTrainYes;
    @BindView(R.id.rb_if_join_train_no)
    RadioButton rbIfJoinTrainNo;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_cert_company)
    FormInfoItem formInfoCertCompany;
    /**
     * Validation result shared between the two check methods: check() resets it to true, and the
     * recursive overload only ever sets it to false.
     */
    private boolean pass;
    /**
     * Builds the question views into llQuestions and collects the answers; get() returning null
     * sends onViewClicked into its scroll-to-question branch.
     */
    private FormQuestionUtils formQuestionUtils;
    /**
     * Form object received under the extra key "disabilityAssessmentForm" and returned under the
     * same key, so caller and result use one key.
     */
    private PrimaryAssessment.DisabilityAssessmentForm disabilityAssessmentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the bound views are used right after it, so they have to be inflated and
        // bound by then.
        super.onCreate(savedInstanceState);

        // No null check follows, so the caller must always supply this extra; the prefill below
        // dereferences it and its nested infos directly.
        disabilityAssessmentForm = (PrimaryAssessment.DisabilityAssessmentForm) getIntent().getSerializableExtra("disabilityAssessmentForm");

        // Numeric keyboards for the age and phone inputs, which onViewClicked later reads back as
        // strings.
        formInfoAttendantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoInsurantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoAttendantPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // These calls only cap how many characters can be typed; they do no format checking.
        formInfoAttendantPhone.setEtContentMaxLength(11);
        formInfoAttendantIdCardNum.setEtContentMaxLength(18);
        formInfoAddressDetail.setEtContentMaxLength(50);
        formInfoAgentPhone.setEtContentMaxLength(11);
        formInfoPhone.setEtContentMaxLength(11);
        // These listeners are registered before the prefill below, so the performClick calls there
        // fire them and set section visibility exactly as a user tap would.
        rgFamilyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing the agent as attendant hides the separate attendant details; any other
                // choice, including rb_other, shows them.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_agent) {
                    llAttendantBaseInfo.setVisibility(View.GONE);
                } else {
                    llAttendantBaseInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        rgAttendantSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Clears the sex error hint as soon as any sex is picked after a failed confirm.
                if (llAttendantSexEmptyTips.getVisibility() == View.VISIBLE) {
                    llAttendantSexEmptyTips.setVisibility(View.GONE);
                }
            }
        });
        rgBecomeAttendant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The attendant section appears only when the yes button is the checked one; no
                // choice and no both leave it hidden.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes) {
                    llAttendantInfo.setVisibility(View.VISIBLE);
                } else {
                    llAttendantInfo.setVisibility(View.GONE);
                }
            }
        });
        rgIfHaveAttendantCert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Certificate details and the training question are mutually exclusive: yes shows
                // the certificate block and hides training, anything else does the reverse.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes) {
                    llAttendantCertInfo.setVisibility(View.VISIBLE);
                    llIfJoinTrain.setVisibility(View.GONE);
                } else {
                    llAttendantCertInfo.setVisibility(View.GONE);
                    llIfJoinTrain.setVisibility(View.VISIBLE);
                }
            }
        });
        rgIfJoinTrain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });
        formInfoTime.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker ranges from 1 January 1971 (Calendar months are zero-based, so 0
                // is January) up to now. set(y, m, d) leaves the current time of day on the lower
                // bound.
                Calendar calendar = Calendar.getInstance();
                calendar.set(1971, 0, 1);
                PopupWindowHelper.getInstance(getSelfActivity())
                        .showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "",
                                calendar.getTimeInMillis(),
                                System.currentTimeMillis(),
                                true,
                                new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                                    @Override
                                    public void onSelected(String date, long millis, int year, int month, int day, int hour, int minute) {
                                        // Only the formatted date string is kept; millis and the
                                        // split fields are ignored.
                                        formInfoTime.setContent(date);
                                    }
                                });
            }
        });
        formInfoRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem item, TextView tvInpuTips, EditText etContent) {
                // Names are copied in list order, so the index the picker reports maps straight
                // back to the same Relationship via relationships.get(position).
                ArrayList<GlobalParams.ServeRelationship.Relationship> relationships = App.getGlobalParams().getServe_relationship().getParams();
                ArrayList<String> relationstrs = new ArrayList<>();
                for (GlobalParams.ServeRelationship.Relationship relation : relationships) {
                    relationstrs.add(relation.getName());
                }
                PopupWindowHelper.getInstance(getSelfActivity())
                        .showSingleSelectPopupWindow(relationstrs, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                            @Override
                            public void onSelect(int position) {
                                super.onSelect(position);
                                GlobalParams.ServeRelationship.Relationship relationship = relationships.get(position);
                                formInfoRelation.setContent(relationship.getName());
                            }
                        });
            }
        });
        // Same relationship picker as formInfoRelation, but it writes into the attendant's
        // relation field instead.
        formInfoAttendantRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem item, TextView tvInpuTips, EditText etContent) {
                ArrayList<GlobalParams.ServeRelationship.Relationship> relationships = App.getGlobalParams().getServe_relationship().getParams();
                ArrayList<String> relationstrs = new ArrayList<>();
                for (GlobalParams.ServeRelationship.Relationship relation : relationships) {
                    relationstrs.add(relation.getName());
                }
                PopupWindowHelper.getInstance(getSelfActivity())
                        .showSingleSelectPopupWindow(relationstrs, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                            @Override
                            public void onSelect(int position) {
                                super.onSelect(position);
                                GlobalParams.ServeRelationship.Relationship relationship = relationships.get(position);
                                formInfoAttendantRelation.setContent(relationship.getName());
                            }
                        });
            }
        });
        // Prefill from the received form: insurant fields first, then agent fields, then the
        // nested yes/no answers that drive the radio groups.
        InsurantInfo insurant_info = disabilityAssessmentForm.getInsurant_info();
        formInfoInsurantName.setContent(insurant_info.getName());
        // Sex code 1 shows 男 and 2 shows 女; any other code leaves the field as the layout set it.
        if (insurant_info.getSex() == 1) {
            formInfoInsurantSex.setContent("男");
        } else if (insurant_info.getSex() == 2) {
            formInfoInsurantSex.setContent("女");
        }
        formInfoInsurantAge.setContent(String.valueOf(insurant_info.getAge()));
        formInfoInsurantIdCardNum.setContent(insurant_info.getIdentity());
        formInfoInsuranceType.setContent(insurant_info.getInsurant_type_name());
        formInfoAddress.setContent(insurant_info.getLocation());
        // The address detail is only overwritten when the stored value is non-empty, so an empty
        // value keeps whatever the layout shows.
        if (!TextUtils.isEmpty(insurant_info.getAddr()))
            formInfoAddressDetail.setContent(insurant_info.getAddr());
        formInfoPhone.setContent(insurant_info.getPhone());
        AgentInfo agent_info = disabilityAssessmentForm.getAgent_info();
        formInfoAgentIdNum.setContent(agent_info.getIdentity());
        formInfoAgentName.setContent(agent_info.getName());
        formInfoRelation.setContent(agent_info.getRelation());
        formInfoAgentPhone.setContent(agent_info.getPhone());
        // Answers are stored as "A" for yes and "B" for no (see onViewClicked). An empty answer
        // skips this whole block and leaves every radio group unchecked; any non-empty value other
        // than "B" is treated as yes.
        String is_health_user_answer = agent_info.getIs_health_user().getAnswer();
        if (!TextUtils.isEmpty(is_health_user_answer)) {
            if (is_health_user_answer.equals("B")) {
                // Clicks the group's second child to select no; the listener then hides the
                // attendant section. This relies on the layout order of the buttons inside the
                // group.
                rgBecomeAttendant.getChildAt(1).performClick();
            } else {
                rgBecomeAttendant.getChildAt(0).performClick();
                // Only reached when the agent was recorded as becoming the attendant, so the
                // certificate and attendant-type answers are read only on that path.
                if (agent_info.getHas_cert().getAnswer().equals("B")) {
                    rgIfHaveAttendantCert.getChildAt(1).performClick();
                } else {
                    rgIfHaveAttendantCert.getChildAt(0).performClick();
                    AgentInfo.Cert cert = agent_info.getCert_info();
                    formInfoCertName.setContent(cert.getCert_name());
                    formInfoCertNum.setContent(cert.getCert_no());
                    formInfoCertCompany.setContent(cert.getCert_organ());
                    // Certificate fields are filled even though the section is only visible
                    // because the click above just fired its listener.
                    formInfoTime.setContent(cert.getCert_datetime());
                }
                String health_user_type_answer = agent_info.getHealth_user_type().getAnswer();
                // "B" means someone other than the agent is the attendant: rb_other is clicked,
                // which reveals the attendant details, and those details are filled from
                // server_user_info. Any other answer leaves rgFamilyType at its layout default.
                if (health_user_type_answer.equals("B")) {
                    rbOther.performClick();
                    PrimaryAssessment.NursingAssessmentForm.AttendantInfo server_user_info = disabilityAssessmentForm.getServer_user_info();
                    formInfoAttendantName.setContent(server_user_info.getName());
                    formInfoAttendantAge.setContent(server_user_info.getAge() + "");
                    formInfoAttendantRelation.setContent(server_user_info.getRelation());
                    formInfoAttendantIdCardNum.setContent(server_user_info.getIdentity());
                    formInfoAttendantPhone.setContent(server_user_info.getPhone());
                    // Both buttons are set explicitly, so a sex code other than 1 or 2 leaves both
                    // unchecked, and confirm then shows the sex hint.
                    rbMan.setChecked(server_user_info.getSex() == 1);
                    rbWoman.setChecked(server_user_info.getSex() == 2);
                }
            }
        }

        // Questions are built last, from the form's children, into llQuestions; onViewClicked's
        // scroll logic depends on the child views this produces.
        formQuestionUtils = new FormQuestionUtils(mContext, disabilityAssessmentForm.getChildren(), llQuestions);
        formQuestionUtils.bulidQuestions();
    }

    @Override
    public int getLayoutId() {
        // Layout whose views the @BindView fields refer to.
        return R.layout.activity_disability_assessment_form;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        // Used as the context for the PopupWindowHelper date and relationship pickers.
        return this;
    }

    /**
     * Confirm handler. It returns early when the commitment box is unticked. Otherwise it
     * validates the fields, and if questions are complete it writes the edits back and finishes;
     * if they are incomplete it scrolls to the first unanswered question.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        if (!cb.isChecked()) {
            Toast.makeText(mContext, "请仔细阅读并勾选承诺", Toast.LENGTH_SHORT).show();
            return;
        }
        // Validation runs before the question check, so error hints such as the sex hint appear
        // even when the questions are incomplete.
        boolean checkInsurant = check();
        ArrayList<FormQuestion> questions = formQuestionUtils.get();
        if (questions != null) {
            // With complete questions but failed field validation, this returns silently; the user
            // sees only the hints check() made visible.
            if (!checkInsurant) return;
            disabilityAssessmentForm.setChildren(questions);
            InsurantInfo insurant_info = disabilityAssessmentForm.getInsurant_info();
            // Only the phone and address detail of the insurant are editable, so only those are
            // written back; the other insurant fields keep their received values.
            insurant_info.setPhone(formInfoPhone.getContent());
            insurant_info.setAddr(formInfoAddressDetail.getContent());
            AgentInfo agent_info = disabilityAssessmentForm.getAgent_info();
            agent_info.setRelation(formInfoRelation.getContent());

            // Yes maps to "A"; no, or no selection, maps to "B". For example, leaving the group
            // untouched stores "B" and skips the whole attendant block below.
            agent_info.getIs_health_user().setAnswer(rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes ? "A" : "B");
            if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes) {
                // Certificate and training answers are written only when the agent becomes the
                // attendant; otherwise their previous values stay in the form untouched.
                agent_info.getHas_cert().setAnswer(rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes ? "A" : "B");
                if (rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes) {
                    AgentInfo.Cert cert_info = agent_info.getCert_info();
                    cert_info.setCert_no(formInfoCertNum.getContent());
                    cert_info.setCert_name(formInfoCertName.getContent());
                    cert_info.setCert_datetime(formInfoTime.getContent());
                    cert_info.setCert_organ(formInfoCertCompany.getContent());
                } else {
                    // The training answer is stored only on the no-certificate path, matching the
                    // visibility rule that shows llIfJoinTrain only then.
                    agent_info.getIs_join_train().setAnswer(rgIfJoinTrain.getCheckedRadioButtonId() == R.id.rb_if_join_train_yes ? "A" : "B");
                }
                //确定家属和助理的信息
                if (rgFamilyType.getCheckedRadioButtonId() == R.id.rb_other) {
                    PrimaryAssessment.NursingAssessmentForm.AttendantInfo server_user_info = disabilityAssessmentForm.getServer_user_info();
                    server_user_info.setName(formInfoAttendantName.getContent());
                    // The age is parsed from the numeric-input field; check() has already required
                    // visible mandatory fields to be non-empty by this point.
                    server_user_info.setAge(Integer.parseInt(formInfoAttendantAge.getContent()));
                    server_user_info.setRelation(formInfoAttendantRelation.getContent());
                    server_user_info.setIdentity(formInfoAttendantIdCardNum.getContent());
                    server_user_info.setPhone(formInfoAttendantPhone.getContent());
                    if (rgAttendantSex.getCheckedRadioButtonId() != -1)
                        server_user_info.setSex(rgAttendantSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
                    // Family type is encoded the same way as in prefill: rb_other becomes "B", and
                    // anything else becomes "A".
                    agent_info.getHealth_user_type().setAnswer("B");
                } else {
                    agent_info.getHealth_user_type().setAnswer("A");
                }

            }
            // The mutated form travels back in the result intent under the same key it arrived
            // with.
            Intent intent = new Intent();
            intent.putExtra("disabilityAssessmentForm", disabilityAssessmentForm);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Finds the first unanswered question in display order. A RadioGroup child counts as
            // unanswered when nothing is checked. Any other child is treated as a container that
            // counts as answered if any of its direct CheckBox children is checked.
            for (int i = 0; i < llQuestions.getChildCount(); i++) {
                View childAt = llQuestions.getChildAt(i);
                if (childAt instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup) childAt;
                    if (radioGroup.getCheckedRadioButtonId() == -1) {
                        // Question tops are relative to llQuestions, so llQuestions' own top is
                        // added. For example, a group at 300 inside llQuestions at 1200 scrolls to
                        // y=1500.
                        scrollView.smoothScrollTo(0, radioGroup.getTop() + llQuestions.getTop());
                        return;
                    }
                } else {
                    // This cast assumes every non-RadioGroup question child is a ViewGroup; a
                    // plain View here would throw ClassCastException.
                    ViewGroup viewGroup = (ViewGroup) childAt;
                    boolean isCheck = false;
                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                        View item = viewGroup.getChildAt(j);
                        if (item instanceof CheckBox) {
                            if (((CheckBox) item).isChecked()) {
                                isCheck = true;
                            }
                        }
                    }
                    if (!isCheck) {
                        scrollView.smoothScrollTo(0, viewGroup.getTop() + llQuestions.getTop());
                        return;
                    }
                }
            }
        }

    }

    /**
     * Runs the field walk, then adds the one rule the walk cannot express: the attendant sex must
     * be chosen when the agent becomes the attendant and the attendant is someone else.
     */
    private boolean check() {

        // Reset before every pass, because the recursive overload can only clear it.
        pass = true;
        check(llContent);

        if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes) {
            if (rgFamilyType.getCheckedRadioButtonId() == R.id.rb_other) {
                if (rgAttendantSex.getCheckedRadioButtonId() == -1) {
                    llAttendantSexEmptyTips.setVisibility(View.VISIBLE);
                    pass = false;
                }
            }
        }

        return pass;
    }

    /**
     * Depth-first walk over the container. A FormInfoItem fails when it is required, empty and
     * visible, and its immediate parent is visible; other ViewGroups are descended into. Hidden
     * sections pass because their items' parent containers are GONE.
     */
    private void check(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof FormInfoItem) {
                FormInfoItem item = ((FormInfoItem) view);
                if (((View) item.getParent()).getVisibility() == View.VISIBLE) {
                    if (item.isMustInput() && item.isEmpty() && item.getVisibility() == View.VISIBLE) {
                        pass = false;
                    }
                }
            } else if (view instanceof ViewGroup) {
                check(((ViewGroup) view));
            }
        }
    }

    @Override
    public String getTitleStr() {
        // Screen title shown by the base activity.
        return "失能评估申请表";
    }
}
