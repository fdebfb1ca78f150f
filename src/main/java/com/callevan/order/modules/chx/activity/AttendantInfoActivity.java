/*
 * Collects or displays one caregiver's details for an order: ID card and bank card photos, name,
 * ID number, phone, relationship, bank details and nursing certificate images. It opens in one of
 * three modes: read-only viewing, editing that hands the result back to the caller, or editing
 * tied to an order item that writes straight to the server. Photo picks come back through
 * onActivityResult tagged with a request code, get compressed and uploaded, and the returned URL
 * is stored in the shared attendantInfo object. onViewClicked checks the form through
 * checkNoEmpty, copies the field text into attendantInfo and then either returns it or commits it
 * inside the fetched order detail.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.IdCardInfo;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail_;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendantInfoActivity extends BaseActivityImpl {

    /**
     * Passed by show(Activity, AttendantInfo) to startActivityForResult; the calling activity
     * should match this code to read the "attendantInfo" extra that onViewClicked puts in the
     * RESULT_OK intent.
     */
    public static final int REQUESTCODE = 10006;//操作请求code
    /**
     * Codes 1001 to 1005 are handed to the photo popup, or to the certificate strip's callback,
     * and come back as requestCode in onActivityResult, where the switch routes the uploaded URL
     * to the matching field; they must stay distinct from each other.
     */
    private static final int ATTENDANT_ID_CARD_FORGROUND = 1001;//护理师身份证正面
    private static final int ATTENDANT_ID_CARD_BACKGROUND = 1002;//护理师身份证反面
    private static final int ATTENDANT_BANK_CARD_FORGROUND = 1003;//护理师银行卡正面
    private static final int ATTENDANT_BANK_CARD_BACKGROUND = 1004;//护理师银行卡反面
    private static final int NURSING_CERT = 1005;//护理证


    /**
     * Top of this block is where checkNoEmpty scrolls when a required base field is missing.
     */
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.form_info_attendant_id_card_name)
    FormInfoItem formInfoAttendantIdCardName;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_bank)
    FormInfoItem formInfoBank;
    @BindView(R.id.form_info_bank_card_name)
    FormInfoItem formInfoBankCardName;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_attendant_is_agent)
    TextView tvAttendantIsAgent;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_attendant_id_card)
    TextView tvAttendantIdCard;
    @BindView(R.id.iv_id_card_forground)
    ScaleImageView ivIdCardForground;
    @BindView(R.id.iv_id_card_background)
    ScaleImageView ivIdCardBackground;
    /**
     * Made visible by checkAttendantBaseInfo when either ID side is missing, and hidden by an
     * upload only once both sides have a URL.
     */
    @BindView(R.id.tv_attendant_id_card_empty_tips)
    TextView tvAttendantIdCardEmptyTips;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.iv_bank_card_forground)
    ScaleImageView ivBankCardForground;
    @BindView(R.id.iv_bank_card_background)
    ScaleImageView ivBankCardBackground;
    /**
     * Hidden by a bank card upload only when the opposite side already has a URL.
     */
    @BindView(R.id.tv_bank_card_empty_tips)
    TextView tvBankCardEmptyTips;
    @BindView(R.id.ll_attendant_base_info)
    LinearLayout llAttendantBaseInfo;
    /**
     * Certificate image strip; onCreate sets it up as read-only or editable depending on the mode.
     */
    @BindView(R.id.nursing_cert)
    UploadImageHorizontalScrollView nursingCert;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Scroll target used by checkNoEmpty when only the certificate images are missing.
     */
    @BindView(R.id.ll_attendant_other_info)
    LinearLayout llAttendantOtherInfo;
    @BindView(R.id.tv_insurant_id_card_info)
    TextView tvInsurantIdCardInfo;

    /**
     * Shared state of the screen: it is read from the intent, replaced with a new instance if
     * absent, filled by upload callbacks and onViewClicked, and finally returned as the result or
     * committed.
     */
    private OrderDetail_.AttendantInfo attendantInfo;

    /**
     * When true, the image clicks open a photo viewer and confirm simply closes the screen.
     */
    private boolean readOnly;

    /**
     * Starts without asking for a result and sets "readOnly", so nothing entered here flows back
     * to the caller.
     */
    public static void showReadOnly(Context context, OrderDetail_.AttendantInfo attendantInfo) {
        Intent starter = new Intent(context, AttendantInfoActivity.class);
        starter.putExtra("attendantInfo", attendantInfo);
        starter.putExtra("readOnly", true);
        context.startActivity(starter);
    }


    /**
     * Opens a blank form by passing a new, empty info object; the edited object comes back through
     * onActivityResult of the caller.
     */
    public static void show(Activity activity) {
        show(activity, new OrderDetail_.AttendantInfo());
    }

    /**
     * The caller receives RESULT_OK with the "attendantInfo" extra only after validation passes in
     * onViewClicked.
     */
    public static void show(Activity activity, OrderDetail_.AttendantInfo attendantInfo) {
        Intent starter = new Intent(activity, AttendantInfoActivity.class);
        starter.putExtra("attendantInfo", attendantInfo);
        activity.startActivityForResult(starter, REQUESTCODE);
    }

    /**
     * Sends no "attendantInfo" extra, so onCreate builds a fresh object and checks "no"; on
     * confirm the data is committed to the order on the server instead of being returned.
     */
    public static void show(Context context, ChxOrderItem chxOrderItem) {
        Intent intent = new Intent(context, AttendantInfoActivity.class);
        intent.putExtra("chxOrderItem", chxOrderItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null when launched via show(Context, ChxOrderItem); the object is replaced further down,
        // and the click handlers only read it after onCreate has finished.
        attendantInfo = (OrderDetail_.AttendantInfo) intent.getSerializableExtra("attendantInfo");
        // Caps the phone input at 11 characters and the ID number at 18.
        formInfoAttendantPhone.setEtContentMaxLength(11);
        formInfoAttendantIdCardNum.setEtContentMaxLength(18);
        // The relationship list comes from global params, so if they are not loaded yet they are
        // fetched first and the picker opens only in the success callback.
        formInfoRelation.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getGlobalParams() == null) {
                    requestGlobalParams(new BaseObserverImpl<GlobalParams>() {
                        @Override
                        public void onSuccess(GlobalParams globalParams) {
                            super.onSuccess(globalParams);
                            showRelationPopupWindow();
                        }
                    });
                } else {
                    showRelationPopupWindow();
                }
            }
        });
        // Checking "no" shows the base info block and "yes" hides it; checkAttendantBaseInfo
        // likewise validates that block only when "no" is checked, so hidden fields are never
        // demanded.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                llAttendantBaseInfo.setVisibility(checkedId == R.id.rb_no ? View.VISIBLE : View.GONE);
            }
        });

        readOnly = intent.getBooleanExtra("readOnly", false);
        // Read-only mode disables the radios, makes every form item read-only and not required,
        // and strips the compound drawables from the section labels.
        if (readOnly) {
            rbYes.setEnabled(false);
            rbNo.setEnabled(false);
            nursingCert.initReadOnly(this);
            formInfoAttendantIdCardName.setType(FormInfoItem.READ_ONLY);
            formInfoAttendantIdCardNum.setType(FormInfoItem.READ_ONLY);
            formInfoAttendantPhone.setType(FormInfoItem.READ_ONLY);
            formInfoRelation.setType(FormInfoItem.READ_ONLY);
            formInfoBank.setType(FormInfoItem.READ_ONLY);
            formInfoBankCardName.setType(FormInfoItem.READ_ONLY);
            formInfoAttendantIdCardName.setMustInput(false);
            formInfoAttendantIdCardNum.setMustInput(false);
            formInfoAttendantPhone.setMustInput(false);
            formInfoRelation.setMustInput(false);
            formInfoBank.setMustInput(false);

            // The bank row is hidden entirely when no opening bank was stored.
            if (TextUtils.isEmpty(attendantInfo.getNurse_opening_bank())) {
                llBank.setVisibility(View.GONE);
            }
            tvAttendantIsAgent.setCompoundDrawables(null, null, null, null);
            tvAttendantIdCard.setCompoundDrawables(null, null, null, null);
            tvBankCard.setCompoundDrawables(null, null, null, null);
        } else {
            // Removing an image from the strip also removes its URL from the certificate list, so
            // validation and submission see the current set.
            nursingCert.init(this, new UploadImageHorizontalScrollView.CallBack(NURSING_CERT) {
                @Override
                public void onRemoved(String url) {
                    attendantInfo.getNurse_certificate_imgs().remove(url);
                }
            });
        }
        // Each card image click has three branches: in read-only mode it opens the stored URL in a
        // full-screen viewer; with no image yet it opens the select-or-take-photo popup tagged
        // with this image's request code; with an image it shows a preview whose take-photo action
        // reopens the same popup with the same code.
        ivIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    PhotoBrowse.with(getSelfActivity())
                            .showType(ShowType.SINGLE_URL)
                            .url(attendantInfo.getNurse_identity_positive())
                            .show();
                } else if (TextUtils.isEmpty(attendantInfo.getNurse_identity_positive())) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, ATTENDANT_ID_CARD_FORGROUND);
                } else {
                    PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(attendantInfo.getNurse_identity_positive(), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, ATTENDANT_ID_CARD_FORGROUND);
                        }
                    });
                }
            }
        });
        // Same three-way handling as the front image, for the back of the ID card.
        ivIdCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    PhotoBrowse.with(getSelfActivity())
                            .showType(ShowType.SINGLE_URL)
                            .url(attendantInfo.getNurse_identity_other())
                            .show();
                } else if (TextUtils.isEmpty(attendantInfo.getNurse_identity_other())) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, ATTENDANT_ID_CARD_BACKGROUND);
                } else {
                    PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(attendantInfo.getNurse_identity_other(), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, ATTENDANT_ID_CARD_BACKGROUND);
                        }
                    });
                }
            }
        });
        // Same handling for the bank card front; the bank card images share popup arguments and
        // differ only by request code.
        ivBankCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    PhotoBrowse.with(getSelfActivity())
                            .showType(ShowType.SINGLE_URL)
                            .url(attendantInfo.getNurse_bank_card_positive())
                            .show();
                } else if (TextUtils.isEmpty(attendantInfo.getNurse_bank_card_positive())) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 7, ATTENDANT_BANK_CARD_FORGROUND);
                } else {
                    PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(attendantInfo.getNurse_bank_card_positive(), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 7, ATTENDANT_BANK_CARD_FORGROUND);
                        }
                    });
                }
            }
        });
        // Same handling for the bank card back.
        ivBankCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    PhotoBrowse.with(getSelfActivity())
                            .showType(ShowType.SINGLE_URL)
                            .url(attendantInfo.getNurse_bank_card_other())
                            .show();
                } else if (TextUtils.isEmpty(attendantInfo.getNurse_bank_card_other())) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 7, ATTENDANT_BANK_CARD_BACKGROUND);
                } else {
                    PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(attendantInfo.getNurse_bank_card_other(), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 7, ATTENDANT_BANK_CARD_BACKGROUND);
                        }
                    });
                }
            }
        });

        // With no info passed in, the form starts empty and "no" is checked, which makes the base
        // info block visible and required.
        if (attendantInfo == null) {
            attendantInfo = new OrderDetail_.AttendantInfo();
            rbNo.setChecked(true);
        } else {
            // Only non-empty URLs are loaded, so an image view without a stored photo keeps its
            // layout default.
            if (!TextUtils.isEmpty(attendantInfo.getNurse_identity_positive())) {
                GlideHelper.loadUrl(mContext, attendantInfo.getNurse_identity_positive(), ivIdCardForground);
            }
            if (!TextUtils.isEmpty(attendantInfo.getNurse_identity_other())) {
                GlideHelper.loadUrl(mContext, attendantInfo.getNurse_identity_other(), ivIdCardBackground);
            }
            if (!TextUtils.isEmpty(attendantInfo.getNurse_bank_card_positive())) {
                GlideHelper.loadUrl(mContext, attendantInfo.getNurse_bank_card_positive(), ivBankCardForground);
            }
            if (!TextUtils.isEmpty(attendantInfo.getNurse_bank_card_other())) {
                GlideHelper.loadUrl(mContext, attendantInfo.getNurse_bank_card_other(), ivBankCardBackground);
            }
            if (attendantInfo.getNurse_certificate_imgs().size() > 0) {
                nursingCert.setSelectedImages(attendantInfo.getNurse_certificate_imgs());
            }

            // Agent flag 0 checks "no" and 1 checks "yes". Any other value leaves neither checked;
            // getCheckedRadioButtonId then returns -1, so confirm records 0 and
            // checkAttendantBaseInfo skips the base fields.
            if (attendantInfo.getNurse_is_agent() == 0) {
                rbNo.setChecked(true);
            }
            if (attendantInfo.getNurse_is_agent() == 1) {
                rbYes.setChecked(true);
            }

            // Text fields are filled last, after the images and radio state.
            formInfoAttendantIdCardName.setContent(attendantInfo.getNurse_name());
            formInfoAttendantIdCardNum.setContent(attendantInfo.getNurse_identity());
            formInfoAttendantPhone.setContent(attendantInfo.getNurse_phone());
            formInfoRelation.setContent(attendantInfo.getNurse_relation());
            formInfoBankCardName.setContent(attendantInfo.getNurse_bank_cardholder());
            formInfoBank.setContent(attendantInfo.getNurse_opening_bank());
        }
    }


    /**
     * Builds the display names from the serve-relationship params and writes the chosen name back
     * into the relation field; the index returned by the popup maps into this same list. It needs
     * App.getGlobalParams() to be non-null, which the relation click handler ensures before
     * calling it.
     */
    private void showRelationPopupWindow() {
        ArrayList<String> list = new ArrayList<>();
        for (GlobalParams.ServeRelationship.Relationship relationship : App.getGlobalParams().getServe_relationship().getParams()) {
            list.add(relationship.getName());
        }

        PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
            @Override
            public void onSelect(int position) {
                formInfoRelation.setContent(list.get(position));
            }
        });
    }

    /**
     * Handles results only when the result is RESULT_OK and carries data. The camera result is
     * tried first; if it is empty, the EasyPhotos list under "keyOfEasyPhotosResult" is read and
     * each path collected. A non-empty list is compressed and uploaded, and the URL passed to
     * onSuccess is stored according to the original requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = new ArrayList<>();
            String img = CameraActivity.getResult(data);
            if (TextUtils.isEmpty(img)) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos != null) {
                    for (Photo p : resultPhotos) {
                        list.add(p.path);
                    }
                }
            } else {
                list.add(img);
            }
            if (list.size() > 0) {
                compressAndUploadImage(list, new OnUploadFinishListener() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        // requestCode is the parameter of the enclosing call, so each upload
                        // callback keeps the code of the pick that started it.
                        switch (requestCode) {
                            case ATTENDANT_ID_CARD_FORGROUND:
                                attendantInfo.setNurse_identity_positive(imgUrl);
                                GlideHelper.loadUrl(mContext, imgUrl, ivIdCardForground);
                                // The missing-photo tip goes away only when both sides exist; for
                                // example, if the front is uploaded while the back is still empty,
                                // the tip stays visible.
                                if (!TextUtils.isEmpty(attendantInfo.getNurse_identity_other())) {
                                    tvAttendantIdCardEmptyTips.setVisibility(View.GONE);
                                }
                                // Sends the new front image URL as "img_url" for recognition; a
                                // returned name or ID number overwrites the field only when it is
                                // non-empty, so a blank result keeps what the user typed.
                                Map<String, Object> map = new HashMap<>();
                                map.put("img_url", imgUrl);
                                requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<IdCardInfo>() {
                                    @Override
                                    public void onSuccess(IdCardInfo idCardInfo) {
                                        super.onSuccess(idCardInfo);
                                        if (!TextUtils.isEmpty(idCardInfo.getName())) {
                                            formInfoAttendantIdCardName.setContent(idCardInfo.getName());
                                        }
                                        if (!TextUtils.isEmpty(idCardInfo.getIdentity())) {
                                            formInfoAttendantIdCardNum.setContent(idCardInfo.getIdentity());
                                        }
                                    }
                                });
                                break;
                            case ATTENDANT_ID_CARD_BACKGROUND:
                                attendantInfo.setNurse_identity_other(imgUrl);
                                GlideHelper.loadUrl(mContext, imgUrl, ivIdCardBackground);
                                if (!TextUtils.isEmpty(attendantInfo.getNurse_identity_positive())) {
                                    tvAttendantIdCardEmptyTips.setVisibility(View.GONE);
                                }
                                break;
                            case ATTENDANT_BANK_CARD_FORGROUND:
                                attendantInfo.setNurse_bank_card_positive(imgUrl);
                                GlideHelper.loadUrl(mContext, imgUrl, ivBankCardForground);
                                if (!TextUtils.isEmpty(attendantInfo.getNurse_bank_card_other())) {
                                    tvBankCardEmptyTips.setVisibility(View.GONE);
                                }
                                break;
                            case ATTENDANT_BANK_CARD_BACKGROUND:
                                attendantInfo.setNurse_bank_card_other(imgUrl);
                                GlideHelper.loadUrl(mContext, imgUrl, ivBankCardBackground);
                                if (!TextUtils.isEmpty(attendantInfo.getNurse_bank_card_positive())) {
                                    tvBankCardEmptyTips.setVisibility(View.GONE);
                                }
                                break;
                            // A certificate upload is stored through setNursingCert and shown in
                            // the strip.
                            case NURSING_CERT:
                                attendantInfo.setNursingCert(imgUrl);
                                nursingCert.setSelectedImages(imgUrl);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * In read-only mode confirm just closes the screen. Otherwise the agent flag is recorded first
     * ("yes" gives 1; "no" or nothing checked gives 0), then the form is validated, and only then
     * is the field text copied into attendantInfo.
     */
    @OnClick({R.id.tv_confirm})
    public void onViewClicked() {
        if (readOnly) {
            finish();
        } else {
            attendantInfo.setNurse_is_agent(radioGroup.getCheckedRadioButtonId() == R.id.rb_yes ? 1 : 0);
            if (checkNoEmpty()) {
                attendantInfo.setNurse_name(formInfoAttendantIdCardName.getContent());
                attendantInfo.setNurse_identity(formInfoAttendantIdCardNum.getContent());
                attendantInfo.setNurse_phone(formInfoAttendantPhone.getContent());
                attendantInfo.setNurse_relation(formInfoRelation.getContent());
                attendantInfo.setNurse_opening_bank(formInfoBank.getContent());
                attendantInfo.setNurse_bank_cardholder(formInfoBankCardName.getContent());
                // The "chxOrderItem" extra exists only when the screen was opened through
                // show(Context, ChxOrderItem). Its id and status fetch the current order detail,
                // the edited info replaces the detail's nurse info, and the whole detail is
                // committed; only the commit's success callback shows the toast and closes the
                // screen.
                final ChxOrderItem chxOrderItem = (ChxOrderItem) getIntent().getSerializableExtra("chxOrderItem");
                if (chxOrderItem != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", chxOrderItem.getId());
                    map.put("status", chxOrderItem.getOrder_status());
                    requestManager.request(requestManager.mChxJavaRetrofitService._getChxOrderDetail(RequestManager.getJsonRequestBody(map)),
                            new BaseObserverImpl<OrderDetail_>(mContext) {
                                @Override
                                public void onSuccess(OrderDetail_ orderDetail) {
                                    super.onSuccess(orderDetail);
                                    orderDetail.setNurse_info(attendantInfo);
                                    requestManager.request(requestManager.mChxJavaRetrofitService.commitOrder(RequestManager.getJsonRequestBody(orderDetail)),
                                            new BaseObserverImpl<Map<String, Object>>(mContext, "正在提交数据，请稍后") {
                                                @Override
                                                public void onSuccess(Map<String, Object> result) {
                                                    super.onSuccess(result);
                                                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            }
                                    );
                                }
                            });
                } else {
                    // Without an order item the edited object goes back to the caller, which
                    // matches it with REQUESTCODE.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("attendantInfo", attendantInfo);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Returns true when nothing required is missing, while both helpers return true when something
     * is empty. Both run before branching, so the ID tip can appear even when the certificate
     * check also fails. The base info takes precedence for scrolling; for example, if the base
     * info is complete but no certificate is present, the view scrolls to the other-info block and
     * the method returns false.
     */
    private boolean checkNoEmpty() {
        boolean checkAttendantBaseInfo = checkAttendantBaseInfo();
        boolean checkAttendantOtherInfo = checkAttendantOtherInfo();

        if (checkAttendantBaseInfo) {
            scrollView.smoothScrollTo(0, llAttendantInfo.getTop());
        } else if (checkAttendantOtherInfo) {
            scrollView.smoothScrollTo(0, llAttendantOtherInfo.getTop());
        } else {
            return true;
        }
        return false;
    }

    /**
     * True when the certificate list is empty; this applies whichever radio is checked.
     */
    private boolean checkAttendantOtherInfo() {
        List<Boolean> emptys = new ArrayList<>();
        emptys.add(attendantInfo.getNurse_certificate_imgs().size() == 0);
        for (Boolean b : emptys) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only when "no" is checked. A missing front or back ID photo counts as empty and shows
     * the tip, and the name, ID number, phone and relationship fields must each be non-empty; the
     * first empty entry returns true.
     */
    private boolean checkAttendantBaseInfo() {

        List<Boolean> emptys = new ArrayList<>();
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_no) {
            if (TextUtils.isEmpty(attendantInfo.getNurse_identity_positive()) || TextUtils.isEmpty(attendantInfo.getNurse_identity_other())) {
                emptys.add(true);
                tvAttendantIdCardEmptyTips.setVisibility(View.VISIBLE);
            }
            emptys.add(formInfoAttendantIdCardName.isEmpty());
            emptys.add(formInfoAttendantIdCardNum.isEmpty());
            emptys.add(formInfoAttendantPhone.isEmpty());
            emptys.add(formInfoRelation.isEmpty());
            for (Boolean b : emptys) {
                if (b) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Literal shown as this screen's title.
     */
    @Override
    public String getTitleStr() {
        return "完善护理证";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    /**
     * Returned to the popup helper and the photo browser as their host activity.
     */
    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Layout that supplies every view bound by the BindView fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_attendant_info;
    }

    @Override
    public boolean isChx() {
        return true;
    }
}
