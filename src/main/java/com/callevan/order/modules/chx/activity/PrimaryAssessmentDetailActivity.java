/*
 * Shows one primary assessment record that the launching Intent passes in, and lets users with
 * role id 4 attach extra supporting images and submit them. The static show methods put the
 * record, an order id and a table-choice flag into extras. onCreate reads them back, fills the
 * text rows, loads the ID and insurance card images with tap-to-enlarge handlers, and hides each
 * section whose URLs or lists are empty. Images picked for the improveInfo strip return through
 * onActivityResult under request code 207. There each one is compressed and uploaded on its own,
 * and each returned path is added to the strip. onViewClicked then posts the strip's images
 * together with orderId.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.bumptech.glide.Glide;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimaryAssessmentDetailActivity extends BaseChxActivityImpl {
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_id_card_num)
    FormInfoItem formInfoAgentIdCardNum;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_primary_assessment_form)
    FormInfoItem formInfoPrimaryAssessmentForm;
    @BindView(R.id.form_info_nursing_assessment_form)
    FormInfoItem formInfoNursingAssessmentForm;
    @BindView(R.id.insurant_photo)
    UploadImageHorizontalScrollView insurantPhoto;
    @BindView(R.id.insurant_household_register)
    UploadImageHorizontalScrollView insurantHouseholdRegister;
    @BindView(R.id.assist)
    UploadImageHorizontalScrollView assist;
    @BindView(R.id.supplement_info)
    UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.service_agreement)
    UploadImageHorizontalScrollView serviceAgreement;
    @BindView(R.id.ll_insurant_id_card_info)
    LinearLayout llInsurantIdCardInfo;
    @BindView(R.id.ll_agent_id_card_info)
    LinearLayout llAgentIdCardInfo;
    @BindView(R.id.ll_supplement_info)
    LinearLayout llSupplementInfo;
    @BindView(R.id.ll_service_agreement)
    LinearLayout llServiceAgreement;
    @BindView(R.id.improve_info)
    UploadImageHorizontalScrollView improveInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_improve_info)
    LinearLayout llImproveInfo;
    @BindView(R.id.iv_insurance_card_forground)
    ScaleImageView ivInsuranceCardForground;
    @BindView(R.id.iv_insurance_card_background)
    ScaleImageView ivInsuranceCardBackground;
    @BindView(R.id.insurant_video_auth)
    UploadImageHorizontalScrollView insurantVideoAuth;
    @BindView(R.id.ll_insurant_video_auth)
    LinearLayout llInsurantVideoAuth;
    @BindView(R.id.tv_nursing_assessment_form_title)
    TextView tvNursingAssessmentFormTitle;
    @BindView(R.id.ll_insurance_card_info)
    LinearLayout llInsuranceCardInfo;
    /**
     * Order id sent as order_id on submit. It is 0 when the screen was opened through the
     * three-argument show, or when the extra is absent.
     */
    private int orderId;
    /**
     * Chooses both the title of the second form row and which preview screen and table it opens,
     * so the two branches below must stay in step.
     */
    private boolean useNewTable;

    /**
     * Launches with order id 0, which is the same value onCreate falls back to. A submit from this
     * screen therefore sends order_id 0.
     */
    public static void show(Context context, PrimaryAssessmentInfo assessmentInfo, boolean useNewTable) {
        show(context, 0, assessmentInfo, useNewTable);
    }

    /**
     * The extra keys used here must match the ones onCreate reads. The record travels as a
     * Serializable extra and comes back as a separate copy, so changes made to it on the new
     * screen do not reach the caller's object.
     */
    public static void show(Context context, int orderId, PrimaryAssessmentInfo assessmentInfo, boolean useNewTable) {
        Intent intent = new Intent(context, PrimaryAssessmentDetailActivity.class);
        intent.putExtra("assessmentInfo", assessmentInfo);
        intent.putExtra("orderId", orderId);
        intent.putExtra("useNewTable", useNewTable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Every section below dereferences this record right away, so the screen must be launched
        // through show() with a non-null record.
        PrimaryAssessmentInfo assessmentInfo = (PrimaryAssessmentInfo) intent.getSerializableExtra("assessmentInfo");
        orderId = intent.getIntExtra("orderId", 0);
        useNewTable = intent.getBooleanExtra("useNewTable", false);

        formInfoInsurantName.setContent(assessmentInfo.getInsurant_name());
        formInfoInsurantIdCardNum.setContent(assessmentInfo.getInsurant_identity());
        formInfoAgentName.setContent(assessmentInfo.getAgent_name());
        formInfoAgentIdCardNum.setContent(assessmentInfo.getAgent_identity());
        formInfoAgentPhone.setContent(assessmentInfo.getAgent_phone());

        // The video strip is initialised whether or not the video section is hidden later. This
        // keeps init ahead of setSelectedVideo on the path that shows the video.
        insurantVideoAuth.init(this);

        // Both ID-card containers hold children with the same ids, so each lookup is scoped to its
        // own container rather than the whole activity. An activity-wide findViewById would return
        // the insurant's view both times.
        ScaleImageView ivInsurantFid = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_forground);
        // Tapping opens the raw URL string in a single-image viewer, while the thumbnail below is
        // loaded through GlideHelper.getGlideUrl. The two paths therefore do not share how the URL
        // is requested.
        ivInsurantFid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getInsurant_identity_img_positive())
                        .show();
            }
        });
        ScaleImageView ivInsurantSid = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_background);
        ivInsurantSid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getInsurant_identity_img_other())
                        .show();
            }
        });
        ScaleImageView ivAgentFid = llAgentIdCardInfo.findViewById(R.id.iv_id_card_forground);
        ivAgentFid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getAgent_identity_img_positive())
                        .show();
            }
        });
        ScaleImageView ivAgentSid = llAgentIdCardInfo.findViewById(R.id.iv_id_card_background);
        ivAgentSid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getAgent_identity_img_other())
                        .show();
            }
        });
        // When a load fails, each view falls back to the matching front or back card artwork.
        Glide.with(mContext).load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_identity_img_positive())).error(R.mipmap.img_id_card_forground).into(ivInsurantFid);
        Glide.with(mContext).load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_identity_img_other())).error(R.mipmap.img_id_card_background).into(ivInsurantSid);
        Glide.with(mContext).load(GlideHelper.getGlideUrl(assessmentInfo.getAgent_identity_img_positive())).error(R.mipmap.img_id_card_forground).into(ivAgentFid);
        Glide.with(mContext).load(GlideHelper.getGlideUrl(assessmentInfo.getAgent_identity_img_other())).error(R.mipmap.img_id_card_background).into(ivAgentSid);

        // The face-photo list must be non-null here, because only the later lists are
        // null-checked. When it is empty, the strip itself is hidden, not an enclosing container.
        if (assessmentInfo.getInsurant_face_urls().size() > 0) {
            insurantPhoto.init(getSelfActivity());
            insurantPhoto.setSelectedImages(assessmentInfo.getInsurant_face_urls());
        } else {
            insurantPhoto.setVisibility(View.GONE);
        }

        String videoImg = assessmentInfo.getFirst_review_team_video_img();
        String videoUrl = assessmentInfo.getFirst_review_team_video_url();
        // Both the thumbnail and the video URL are needed. If only one of the two is present, the
        // whole video container is hidden.
        if (TextUtils.isEmpty(videoImg) || TextUtils.isEmpty(videoUrl)) {
            llInsurantVideoAuth.setVisibility(View.GONE);
        } else {
            insurantVideoAuth.setSelectedVideo(videoImg, videoUrl);
        }

        // The card container is hidden only when both sides are empty. If just the front is
        // present, the back view keeps its layout image and gets no click handler, and the reverse
        // holds too.
        if (TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_positive()) && TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_other())) {
            llInsuranceCardInfo.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_positive())) {
                Glide.with(mContext)
                        .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_social_insurance_img_urls_positive()))
                        .error(R.mipmap.img_sbk_forground)
                        .into(ivInsuranceCardForground);
                ivInsuranceCardForground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(assessmentInfo.getInsurant_social_insurance_img_urls_positive())
                                .show();
                    }
                });
            }
            if (!TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_other())) {
                Glide.with(mContext)
                        .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_social_insurance_img_urls_other()))
                        .error(R.mipmap.img_sbk_background)
                        .into(ivInsuranceCardBackground);
                ivInsuranceCardBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(assessmentInfo.getInsurant_social_insurance_img_urls_other())
                                .show();
                    }
                });
            }
        }

        // A null or empty household list hides only the strip, and its enclosing layout stays.
        if (assessmentInfo.getInsurant_household_book_img_urls() != null && assessmentInfo.getInsurant_household_book_img_urls().size() > 0) {
            insurantHouseholdRegister.init(getSelfActivity());
            insurantHouseholdRegister.setSelectedImages(assessmentInfo.getInsurant_household_book_img_urls());
        } else {
            insurantHouseholdRegister.setVisibility(View.GONE);
        }
        // Unlike the sections around it, the assist strip is always initialised and filled,
        // whatever list the record returns.
        assist.init(getSelfActivity());
        assist.setSelectedImages(assessmentInfo.getAssist_files_img_urls());
        // A null or empty list hides the whole supplement container rather than just the strip.
        if (assessmentInfo.getSupport_files_img_urls() != null && assessmentInfo.getSupport_files_img_urls().size() > 0) {
            supplementInfo.init(getSelfActivity());
            supplementInfo.setSelectedImages(assessmentInfo.getSupport_files_img_urls());
        } else {
            llSupplementInfo.setVisibility(View.GONE);
        }

        if (assessmentInfo.getContract_img_urls() != null && assessmentInfo.getContract_img_urls().size() > 0) {
            serviceAgreement.init(getSelfActivity());
            serviceAgreement.setSelectedImages(assessmentInfo.getContract_img_urls());
        } else {
            llServiceAgreement.setVisibility(View.GONE);
        }

        // Opens a preview of the first-review table carried in the record.
        formInfoPrimaryAssessmentForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getFirst_review_table());
            }
        });
        if (useNewTable) {
            formInfoNursingAssessmentForm.setTitle("失能评估申请表");
        } else {
            formInfoNursingAssessmentForm.setTitle("需求评估申请表");
        }
        formInfoNursingAssessmentForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, but it is only set in onCreate, so it matches the
                // title chosen above.
                if (useNewTable) {
                    DisabilityAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getDisability_review_table());
                } else {
                    NursingAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getNeeds_table());
                }
            }
        });

        // 207 is the request code delivered back to onActivityResult when images are picked
        improveInfo.init(getSelfActivity(), 207);
        // Existing extended images are loaded into the strip before the role check decides whether
        // the strip stays editable.
        List<String> improveInfoList = assessmentInfo.getExtend_support_files_img_urls();
        if (improveInfoList != null && improveInfoList.size() > 0) {
            improveInfo.setSelectedImages(assessmentInfo.getExtend_support_files_img_urls());
        }
        assessmentInfo.getStatus();
        int roleId = App.getRoleId();
        // Role id 4 keeps the confirm button and an editable strip. Every other role gets the
        // button hidden and the strip read-only. For them the whole section disappears when the
        // record had no extended images, for example a null list or a list of size 0.
        if (roleId == 4) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
            improveInfo.setReadOnly();

            if (improveInfoList == null || improveInfoList.size() <= 0) {
                llImproveInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks, and results for any other request code, add nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 207) {
            List<String> paths = new ArrayList<>();
            // A camera path takes precedence. The album result list is read only when the camera
            // path is empty, so one camera shot adds one path, and an album pick of three photos
            // adds three.
            String cameraResultPath = CameraActivity.getResult(data);
            if (!TextUtils.isEmpty(cameraResultPath)) {
                paths.add(cameraResultPath);
            } else if (data != null) {
                ArrayList<Photo> photoArrayList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photoArrayList != null) {
                    for (Photo photo : photoArrayList) {
                        paths.add(photo.path);
                    }
                }
            }
            if (paths.size() > 0) {
                for (String path : paths) {
                    // Each image is compressed and uploaded on its own. A path reaches the strip
                    // only through onSuccess, so an upload that fails leaves no image in the strip
                    // and so is not part of a later submit.
                    compressAndUploadImage(path, new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String path) {
                            // The path added is the one handed to onSuccess by the upload, not the
                            // local file path from the picker.
                            improveInfo.setSelectedImages(path);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every id the @BindView fields refer to. A missing id makes the
        // binding fail.
        return R.layout.activity_primary_assessment;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        // Used as the host for the image strips and the PhotoBrowse viewer, which need an
        // AppCompatActivity.
        return this;
    }

    @Override
    public String getTitleStr() {
        return "初评信息";
    }

    /**
     * Wired through the generated binding, which debounces clicks. An empty strip shows a toast
     * and sends no request.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ArrayList<String> list = improveInfo.getImages();
        if (list.size() == 0) {
            Toast.makeText(mContext, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The map becomes the JSON request body. Its keys order_id and
        // extend_support_files_img_urls are the field names the request carries, and the list is
        // sent as whatever getImages returned at this moment.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("extend_support_files_img_urls", list);
        requestManager.request(requestManager.mChxJavaRetrofitService.improveInfo(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                // The base observer's onSuccess runs first, and the success toast follows it.
                super.onSuccess();
                Toast.makeText(mContext, "完善初评资料提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
