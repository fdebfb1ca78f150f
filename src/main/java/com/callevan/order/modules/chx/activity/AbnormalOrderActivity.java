/*
 * Screen for abnormal orders that runs in one of two modes, chosen by whether a ChxOrderItem extra
 * arrived. With no item, it wires pickers, a remark counter and photo strips, and a confirm
 * handler that validates the form, builds an OrderDetail_ and commits it. With an item, it fills
 * the form read-only, fetches the order detail from the server, and only then installs a confirm
 * handler that uploads the extra images gathered in improveInfo. Each photo strip is initialised
 * with its own request code, which onActivityResult uses to route uploaded image results back to
 * that strip.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail_;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AbnormalOrderActivity extends BaseActivityImpl {

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_attendant)
    FormInfoItem formInfoAttendant;
    @BindView(R.id.form_info_abnormal_time)
    FormInfoItem formInfoAbnormalTime;
    @BindView(R.id.ll_insurant_base_info)
    LinearLayout llInsurantBaseInfo;
    @BindView(R.id.abnormal_photo)
    UploadImageHorizontalScrollView abnormalPhoto;
    @BindView(R.id.group_photo)
    UploadImageHorizontalScrollView groupPhoto;
    @BindView(R.id.location_photo)
    UploadImageHorizontalScrollView locationPhoto;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.supplement_info)
    UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.ll_supplement_info)
    LinearLayout llSupplementInfo;
    @BindView(R.id.improve_info)
    UploadImageHorizontalScrollView improveInfo;
    @BindView(R.id.ll_improve_info)
    LinearLayout llImproveInfo;

    /**
     * Request codes are handed to the photo strips and matched again in onActivityResult, so they
     * must stay distinct. SUPPLEMENT_INFO routes to the improveInfo strip; supplementInfo itself
     * is only filled from server data.
     */
    public static final int ABNORMAL_PHOTO = 1000;
    public static final int GROUP_PHOTO = 1001;
    public static final int LOCATION_PHOTO = 1002;
    public static final int SUPPLEMENT_INFO = 1003;

    /**
     * The extra key must match the one read in onCreate. Passing a null item opens the screen in
     * new-order mode.
     */
    public static void show(Context context, ChxOrderItem item) {
        Intent intent = new Intent(context, AbnormalOrderActivity.class);
        intent.putExtra("chxOrderItem", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChxOrderItem chxOrderItem = (ChxOrderItem) getIntent().getSerializableExtra("chxOrderItem");
        // A missing item means a new order is being created; otherwise the existing order is shown
        // read-only.
        if (chxOrderItem == null) {
            setTitleStr("新增异常订单");
            formInfoInsurantSex.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> sexList = new ArrayList<>();
                    sexList.add("男");
                    sexList.add("女");
                    PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(sexList, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                        @Override
                        public void onSelect(String content, int pos) {
                            super.onSelect(content, pos);
                            formInfoInsurantSex.setContent(content);
                            // The tag stores the option index plus one, so the first option gives
                            // 1 and the second gives 2. The submit handler later casts this tag to
                            // Integer, so the tag must only ever be set here.
                            formInfoInsurantSex.setTag(pos + 1);
                        }
                    });
                }
            });
            formInfoAbnormalTime.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar instance = Calendar.getInstance();
                    // Calendar months are zero-based. This sets the earliest day the picker
                    // allows, and the current time is passed as the latest.
                    instance.set(2020, 0, 1);
                    PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "异常时间", instance.getTimeInMillis(), System.currentTimeMillis(), true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                        @Override
                        public void onSelected(String data, long timestamp, int year, int month, int day, int hour, int min) {
                            // Only the day is kept: the timestamp is formatted as yyyy-MM-dd and
                            // the hour and minute arguments are ignored. This string is sent as
                            // the abnormal datetime on submit.
                            formInfoAbnormalTime.setContent(new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp)));
                        }
                    });
                }
            });
            // Each strip receives a different request code, so uploads from the camera or picker
            // land back in the strip that started them.
            abnormalPhoto.init(this, 0, ABNORMAL_PHOTO);
            groupPhoto.init(this, 3, GROUP_PHOTO);
            locationPhoto.init(this, 0, LOCATION_PHOTO);
            etRemark.setMaxLines(5);
            etRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This only displays the count. For example, 12 typed characters show
                    // "12/150".
                    tvCountDown.setText(s.length() + "/150");
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every order created from this screen carries these fixed order and add type
                    // codes.
                    OrderDetail_ orderDetail = new OrderDetail_();
                    orderDetail.setOrder_type(3);
                    orderDetail.setAdd_type(2);

                    OrderDetail_.InsurantInfo insurantInfo = new OrderDetail_.InsurantInfo();
                    // Any missing required field clears this flag. The required fields are name,
                    // sex, attendant, abnormal time and at least one abnormal photo; the remark is
                    // optional.
                    boolean isFillFull = true;
                    if (!formInfoInsurantName.isEmpty()) {
                        insurantInfo.setInsurant_name(formInfoInsurantName.getContent());
                    } else {
                        isFillFull = false;
                    }
                    if (!formInfoInsurantSex.isEmpty()) {
                        // The tag set by the sex picker holds 1 or 2, so this cast depends on that
                        // listener having run.
                        insurantInfo.setInsurant_sex((Integer) formInfoInsurantSex.getTag());
                    } else {
                        isFillFull = false;
                    }
                    orderDetail.setInsurant_info(insurantInfo);

                    OrderDetail_.AttendantInfo attendantInfo = new OrderDetail_.AttendantInfo();
                    if (!formInfoAttendant.isEmpty()) {
                        attendantInfo.setNurse_name(formInfoAttendant.getContent());
                    } else {
                        isFillFull = false;
                    }
                    orderDetail.setNurse_info(attendantInfo);

                    OrderDetail_.AbnormalInfo abnormalInfo = new OrderDetail_.AbnormalInfo();
                    if (!TextUtils.isEmpty(etRemark.getText())) {
                        abnormalInfo.setRemark(etRemark.getText().toString());
                    }
                    if (!formInfoAbnormalTime.isEmpty()) {
                        abnormalInfo.setAbnormal_datetime(formInfoAbnormalTime.getContent());
                    } else {
                        isFillFull = false;
                    }
                    // Group and location images are attached only when at least one abnormal photo
                    // exists, and they may be empty lists.
                    if (abnormalPhoto.getImages().size() > 0) {
                        abnormalInfo.setAbnormal_imgs(abnormalPhoto.getImages());
                        abnormalInfo.setInsurant_nurse_group_imgs(groupPhoto.getImages());
                        abnormalInfo.setLocation_imgs(locationPhoto.getImages());
                    } else {
                        isFillFull = false;
                    }
                    orderDetail.setAbnormal_info(abnormalInfo);
                    // If any required field is missing, no request is sent and nothing else
                    // happens on this tap.
                    if (isFillFull) {
                        // The order is serialised to a JSON body. On success, a toast is shown and
                        // the screen closes.
                        requestManager.request(requestManager.mChxJavaRetrofitService.commitOrder(RequestManager.getJsonRequestBody(orderDetail)), new BaseObserverImpl<Map<String, Object>>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                Toast.makeText(AbnormalOrderActivity.this.mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                AbnormalOrderActivity.this.finish();
                            }
                        });
                    }
                }
            });
        } else {
            // In read-only mode, every form field is locked and filled from the passed item.
            setTitleStr("异常订单");
            formInfoInsurantName.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantName.setContent(chxOrderItem.getServed_name());
            formInfoInsurantSex.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantSex.setContent(chxOrderItem.getServed_sex_name());
            formInfoAttendant.setType(FormInfoItem.READ_ONLY);
            formInfoAttendant.setContent(chxOrderItem.getNurse_name());
            formInfoAbnormalTime.setType(FormInfoItem.READ_ONLY);
            // Keeps the text before the first space. A "date time" string therefore shows only its
            // date part.
            formInfoAbnormalTime.setContent(chxOrderItem.getAbnormal_datetime().split(" ")[0]);
            // These strips start empty here and are filled once the detail request returns.
            abnormalPhoto.initReadOnly(mContext);
            groupPhoto.initReadOnly(mContext);
            locationPhoto.initReadOnly(mContext);
            // With no remark, the whole remark block is hidden instead of showing an empty box.
            if (TextUtils.isEmpty(chxOrderItem.getRemark())) {
                llRemark.setVisibility(View.GONE);
            } else {
                // The remark is shown but cannot be edited: the counter is hidden, focus is
                // disabled, and the touch listener below swallows every event.
                tvCountDown.setVisibility(View.GONE);
                etRemark.setText(chxOrderItem.getRemark());
                etRemark.setFocusable(false);
                // Consume all touches so the remark stays read-only
                etRemark.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            // The improve-info strip is shown only in this mode and uses the SUPPLEMENT_INFO
            // request code.
            llImproveInfo.setVisibility(View.VISIBLE);
            improveInfo.init(this, 0, SUPPLEMENT_INFO);
            // The detail is looked up by order id together with its current status.
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", chxOrderItem.getId());
            params.put("status", chxOrderItem.getOrder_status());
            requestManager.request(requestManager.mChxJavaRetrofitService._getChxOrderDetail(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<OrderDetail_>() {
                @Override
                public void onSuccess(OrderDetail_ orderDetail) {
                    super.onSuccess(orderDetail);
                    OrderDetail_.AbnormalInfo abnormal_info = orderDetail.getAbnormal_info();
                    // Abnormal images are set unconditionally, while the group and location strips
                    // are hidden when their list is null or empty.
                    abnormalPhoto.setSelectedImages(abnormal_info.getAbnormal_imgs());
                    ArrayList<String> insurant_group_imgs = abnormal_info.getInsurant_nurse_group_imgs();
                    if (insurant_group_imgs != null && insurant_group_imgs.size() > 0)
                        groupPhoto.setSelectedImages(insurant_group_imgs);
                    else
                        groupPhoto.setVisibility(View.GONE);
                    ArrayList<String> location_imgs = abnormal_info.getLocation_imgs();
                    if (location_imgs != null && location_imgs.size() > 0)
                        locationPhoto.setSelectedImages(location_imgs);
                    else
                        locationPhoto.setVisibility(View.GONE);
                    // Supplementary images come from the order level, not from abnormal_info.
                    // Their section is made visible only when there is at least one image.
                    ArrayList<String> support_imgs = orderDetail.getSupport_imgs();
                    if (support_imgs != null && support_imgs.size() > 0) {
                        llSupplementInfo.setVisibility(View.VISIBLE);
                        supplementInfo.setSelectedImages(support_imgs);
                    }

                    // In this mode, the confirm button gets its handler only after the detail has
                    // loaded. Until then, tapping it runs no code from this class.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no newly added images, confirming just closes the screen
                            // without a request.
                            if (improveInfo.getImages().size() > 0) {
                                HashMap<String, Object> params = new HashMap<>();
                                // Uses the id from the fetched detail, which is captured by this
                                // closure.
                                params.put("order_id", orderDetail.getId());
                                params.put("extend_support_files_img_urls", improveInfo.getImages());
                                requestManager.request(requestManager.mChxJavaRetrofitService.improveInfo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(AbnormalOrderActivity.this.mContext) {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        Toast.makeText(AbnormalOrderActivity.this.mContext, "补充资料提交成功", Toast.LENGTH_SHORT).show();
                                        AbnormalOrderActivity.this.finish();
                                    }
                                });
                            } else {
                                AbnormalOrderActivity.this.finish();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result comes either from the camera (single path) or from the photo picker (list)
        ArrayList<String> srcPathList = new ArrayList<>();
        String singleImg = CameraActivity.getResult(data);
        // An empty camera result falls back to the picker's photo list. A null data intent or a
        // missing list leaves srcPathList empty.
        if (TextUtils.isEmpty(singleImg)) {
            if (data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photos != null) {
                    for (Photo photo : photos) {
                        srcPathList.add(photo.path);
                    }
                }
            }
        } else {
            srcPathList.add(singleImg);
        }
        // Nothing is compressed or uploaded when no path was returned, for example when selection
        // was cancelled.
        if (srcPathList.size() > 0) {
            compressAndUploadImage(srcPathList, new OnUploadFinishListener() {
                @Override
                public void onSuccess(String picStr) {
                    // The request code captured from onActivityResult chooses the target strip.
                    // Codes not listed here are ignored, so the uploaded result is dropped.
                    switch (requestCode) {
                        case ABNORMAL_PHOTO:
                            abnormalPhoto.setSelectedImages(picStr);
                            break;
                        case GROUP_PHOTO:
                            groupPhoto.setSelectedImages(picStr);
                            break;
                        case LOCATION_PHOTO:
                            locationPhoto.setSelectedImages(picStr);
                            break;
                        case SUPPLEMENT_INFO:
                            improveInfo.setSelectedImages(picStr);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_abnormal_order;
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public boolean isChx() {
        return true;
    }
}
