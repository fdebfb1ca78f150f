/*
 * Shows a nursing-record form for an order: it builds checkbox lists from the order's care plan,
 * takes an uploaded photo and submits the record with the device location and a signature.
 * onCreate reads the OrderDetail from the intent, sets up the image picker and builds one section
 * per care category with one foldable item per question, tagging each question container with its
 * FormQuestion. Confirm needs at least one uploaded image and opens the signature screen. A
 * RESULT_OK for request 10021 starts a one-shot location fix; if signatures came back, the checked
 * choices are written into the tagged questions and the care plan is posted, and success returns
 * RESULT_OK to the caller.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.NursingForm;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.videoTrain.bean.MapInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.UploadImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttendantNursingRecordActivity extends BaseChxActivityImpl {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.et_effect)
    EditText etEffect;

    @BindView(R.id.upload_image)
    UploadImageHorizontalScrollView uploadImage;

    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;

    /**
     * Read from the intent in onCreate and dereferenced without a null check while building and
     * submitting, so the screen must be started through show.
     */
    OrderDetail orderDetail;
    /**
     * One shared instance applied to every question item, giving each a 10dp top margin.
     */
    ViewGroup.MarginLayoutParams params;

    /**
     * Both overloads start the screen for a result, so the caller receives requestCode with
     * RESULT_OK once a submission succeeds.
     */
    public static void show(Activity activity, OrderDetail orderDetail,MapInfo mapInfo,int requestCode) {
        Intent intent = new Intent(activity, AttendantNursingRecordActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("mapInfo",mapInfo);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void show(Activity activity, OrderDetail orderDetail,int requestCode) {
        Intent intent = new Intent(activity, AttendantNursingRecordActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_commit_record;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
        intent.getIntExtra("orderId", 0);
        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2px converts the 10dp margin into pixels for the current screen density.
        params.topMargin = ScreenUtils.dp2px(mContext, 10);

        //注册照片上传图片选择处理
        uploadImage.init(getSelfActivity(), 11, 10008);


        // Checking or unchecking select-all walks the whole container and sets every choice
        // checkbox in every question to the same state.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                selectAll(llContainer, b);
            }
        });

        buildQuestions();
    }

    /**
     * Builds three fixed sections in order: basic care, professional care and medical care. Each
     * section root is inflated without being attached and is added to llContainer only if it ends
     * with more than one child. Otherwise it is marked GONE and never attached, for example when
     * the category is null or every question in it has no choices.
     */
    private void buildQuestions() {
        // The order must carry a care plan; a null plan throws here.
        NursingForm form = orderDetail.getServer_user_care_plan();
        for(int i=0;i<3;i++){
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_nursing_plan_root,llContainer,false);
            TextView tv_nursing_type = view.findViewById(R.id.tv_nursing_type);
            switch (i){
                case 0:
                    NursingForm.BasicNursing basic_care_info = form.getBasic_care_info();
                    if(basic_care_info!=null){
                        tv_nursing_type.setText("基础生活照料");
                        buildQuestion(basic_care_info.getBasic(),view);
                        buildQuestion(basic_care_info.getRequire(),view);
                    }
                    break;
                case 1:
                    NursingForm.ProNursing nursingForm =  form.getPro_care_info();
                    if(nursingForm!=null) {
                        tv_nursing_type.setText("专项护理服务项目");
                        buildQuestion(nursingForm.getEat_care(), view);
                        buildQuestion(nursingForm.getBody_obstruct_care(), view);
                        buildQuestion(nursingForm.getZaolou_care(), view);
                        buildQuestion(nursingForm.getKnow_obstruct_care(), view);
                    }
                    break;
                case 2:
                    // The medical questions sit two levels down, so the outer null check keeps a
                    // missing info object from throwing.
                    FormQuestion medical_care = form.getPro_medical_care_info()==null?null:form.getPro_medical_care_info().getMedical_care();
                    if(medical_care!=null){
                        tv_nursing_type.setText("专项护理服务项目");
                        buildQuestion(medical_care,view);
                    }
                    break;
            }
            if(view.getChildCount()>1){
                llContainer.addView(view);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A question with no choices adds nothing, which can leave its section hidden; getChoices must
     * not return null.
     */
    private void buildQuestion(FormQuestion question, ViewGroup parent) {
        if(question.getChoices().size()<=0)
            return;
        // Inflated with no parent, so the layout params are set explicitly on the next line.
        View view = inflater.inflate(R.layout.item_nursing_record,null);
        view.setLayoutParams(params);
        LinearLayout contentContainer = view.findViewById(R.id.ll_questions);
        TextView tvNursingProgram = view.findViewById(R.id.tv_nursing_prgram);

        CheckBox cb = view.findViewById(R.id.cb_expand_fold);
        View llContent = view.findViewById(R.id.ll_content);
        // Checked means folded: the content is hidden and the title turns grey. Unchecked shows
        // the content in the theme green.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int visible = b?View.GONE:View.VISIBLE;
                llContent.setVisibility(visible);
                int color = b?R.color.gray_text:R.color.green_theme;
                tvNursingProgram.setTextColor(getResources().getColor(color));
            }
        });

        View llType = view.findViewById(R.id.ll_type);
        // Tapping anywhere on the header row clicks the checkbox, so the fold listener runs just
        // as if the checkbox itself were tapped.
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb.performClick();
            }
        });

        // The tag lets findAnswer recover the FormQuestion; both findAnswer and selectAll find
        // this container by its ll_questions id.
        contentContainer.setTag(question);
        tvNursingProgram.setText(question.getTitle());
        // findAnswer and selectAll cast every child of this container to CheckBox, and findAnswer
        // reads a FormAnswer tag from each checked one, so the container must hold only such
        // checkboxes. The listener is empty because selections are read at submit time.
        FormQuestionUtils.BuildMultipleSelect(mContext, question, contentContainer, new FormQuestionUtils.MultipleSelectListener() {
            @Override
            public void onselect(boolean select, FormQuestion.FormAnswer formAnswer) {

            }
        });
        //切换护理计划的展开/折叠状态
        llType.performClick();
        // The click above flips the checkbox once, so an item whose checkbox starts unchecked is
        // added already folded.
        parent.addView(view);
    }

    /**
     * Walks the tree recursively and descends into every ViewGroup that is not a question
     * container. For each question it joins the titles of the checked answers with commas and
     * drops the trailing comma, so checked "A" and "C" give "A,C," and then "A,C". When nothing is
     * checked, the question's answer is left as it was.
     */
    private void findAnswer(ViewGroup parent){
        for(int i=0;i<parent.getChildCount();i++){
            View view = parent.getChildAt(i);
            if(view instanceof ViewGroup){
                if(view.getId()==R.id.ll_questions){
                    ViewGroup container = (ViewGroup) view;
                    FormQuestion question = (FormQuestion) view.getTag();
                    StringBuilder answerStr=new StringBuilder();
                    for(int j=0;j<container.getChildCount();j++){
                        CheckBox cb = (CheckBox) container.getChildAt(j);
                        if(cb.isChecked()){
                            FormQuestion.FormAnswer answer = (FormQuestion.FormAnswer) cb.getTag();
                            answerStr.append(answer.getTitle()).append(",");
                        }
                    }
                    String answer = answerStr.toString();
                    if(!TextUtils.isEmpty(answer)) {
                        answer = answer.substring(0, answer.length() - 1);
                        question.setAnswer(answer);
                        Log.e("findAnswer",answer);
                    }
                }else
                    findAnswer((ViewGroup) view);
            }
        }
    }

    /**
     * Uses the same walk as findAnswer; setChecked is called only when a box's state differs, so
     * unchanged boxes fire no change events.
     */
    private void selectAll(ViewGroup container,boolean select){
        for(int i=0;i<container.getChildCount();i++){
            View view = container.getChildAt(i);
            if(view instanceof ViewGroup){
                if(view.getId()==R.id.ll_questions){
                    ViewGroup ll = (ViewGroup) view;
                    for(int j=0;j<ll.getChildCount();j++){
                        CheckBox cb = (CheckBox) ll.getChildAt(j);
                        if(select){
                            if(!cb.isChecked())
                                cb.setChecked(true);
                        }else{
                            if(cb.isChecked())
                                cb.setChecked(false);
                        }
                    }
                }else
                    selectAll((ViewGroup) view,select);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                // 10008 is the code passed to uploadImage.init, so this is the photo picked
                // through that view. It is compressed and uploaded before being shown, and onError
                // does nothing, so a failed upload leaves the strip unchanged.
                case 10008:
                    String filePath = uploadImage.getPhotoPath();
                    compressAndUploadImage(filePath, new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            uploadImage.setSelectedImages(filePath);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                    break;
                // A new location client is created for each result and set to a single
                // high-accuracy fix, so submission waits for one location callback.
                case 10021:
                    AMapLocationClient aMapLocationClient = new AMapLocationClient(mContext);
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    option.setOnceLocation(true);
                    aMapLocationClient.setLocationOption(option); //设置定位参数
                    aMapLocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // The client is destroyed first so it is released on the failure path
                            // as well as the success path.
                            aMapLocationClient.onDestroy();
                            // A null location or any nonzero AMap error code counts as failure;
                            // the user sees a toast and nothing is submitted.
                            if(aMapLocation==null||aMapLocation.getErrorCode()!=0){
                                Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reads the signatures from the result intent captured from the outer
                            // method; if there are none, nothing is submitted and no message is
                            // shown.
                            ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
                            if(signatures!=null&&signatures.size()>0) {
                                // Must run before the care-plan objects are put into the request,
                                // because it writes the checked answers into the FormQuestion
                                // objects that were taken from this same plan.
                                findAnswer(llContainer);
                                String effct = etEffect.getText().toString();
                                NursingForm form = orderDetail.getServer_user_care_plan();
                                Map<String,Object> param = new HashMap<>();
                                param.put("order_id",orderDetail.getId());
                                param.put("lon",aMapLocation.getLongitude());
                                param.put("lat",aMapLocation.getLatitude());
                                param.put("addr",aMapLocation.getAddress());
                                param.put("img_url",uploadImage.getImages());
                                param.put("basic_care_info",form.getBasic_care_info());
                                param.put("pro_care_info",form.getPro_care_info());
                                param.put("pro_medical_care_info",form.getPro_medical_care_info());
                                // Only the first signature in the list is sent.
                                param.put("health_user_sign_img_url",signatures.get(0).getSignature());
                                param.put("evaluate_remark",effct);
                                RequestManager.getJsonRequestBody(param);
                                // On success, RESULT_OK is set before finish so the caller's
                                // onActivityResult sees a completed submission.
                                requestManager.request(requestManager.mChxRetrofitService.finishService(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<Object>() {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                    aMapLocationClient.startLocation();
                    break;
            }
        }
    }

    /**
     * One handler serves both views and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.tv_confirm,R.id.iv_back})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.iv_back){
            finish();
        }else {
            // The toast asks for a photo taken with the patient, and the signature step is blocked
            // until at least one image has been uploaded.
            ArrayList<String> images = uploadImage.getImages();
            if (images == null || images.size() <= 0) {
                Toast.makeText(mContext, "请上传与患者合照", Toast.LENGTH_SHORT).show();
                return;
            }
            // Submission continues only if a RESULT_OK with request code 10021 later reaches
            // onActivityResult.
            ObsoleteSignatureActivity.show(getSelfActivity(), new int[]{6});
        }
    }
}
