/*
 * Shows one order's detail screen, taking the data either from a detail object passed in the
 * launching intent or from a server request by order id. onCreate picks the source, and both paths
 * end in setOrderDetailInfo. That method sizes three images from the screen width and loads the
 * first goods item's picture into all of them. It then adds label/value rows, with dividers, to
 * two containers. Rows are appended to whatever the containers already hold.
 */
package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.network.BaseObserverImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

public class OrderDetailActivity extends BaseActivityImpl {
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.iv_service_img)
    ImageView ivServiceImg;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_service_des)
    TextView tvServiceDes;
    @BindView(R.id.ll_container_1)
    LinearLayout llContainer1;
    @BindView(R.id.ll_container_2)
    LinearLayout llContainer2;
    @BindView(R.id.iv_prescription_img)
    ImageView ivPrescriptionImg;
    @BindView(R.id.iv_medicine_img)
    ImageView ivMedicineImg;

    /**
     * Starts the screen with only an order id, so onCreate will fetch the detail; an id of 0 is
     * read as "no id".
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", id);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with an already loaded detail; onCreate reads it back with
     * getSerializableExtra, so the object must survive Serializable transport.
     */
    public static void show(Context context, BaseOrderDetail value) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderDetail", value);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.order_manage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        BaseOrderDetail orderDetail = (BaseOrderDetail) intent.getSerializableExtra("orderDetail");
        // 0 is the default when the extra is absent; if neither extra is usable, nothing is filled
        // in.
        int orderId = intent.getIntExtra("orderId", 0);
        // An order id takes precedence: fetch the detail from the server
        if (orderId != 0) {
            getOrderDetail(orderId);
        } else if (orderDetail != null) {
            setOrderDetailInfo(orderDetail);
        }
    }

    private void getOrderDetail(int orderId) {
        // The reply arrives asynchronously through the observer, whose onSuccess hands the fetched
        // detail to setOrderDetailInfo.
        requestManager.request(requestManager.mRetrofitServiceServer.getOrderDetail(orderId), new BaseObserverImpl<BaseOrderDetail>() {
            @Override
            public void onSuccess(BaseOrderDetail value) {
                super.onSuccess(value);
                setOrderDetailInfo(value);
            }
        });
    }

    private void setOrderDetailInfo(BaseOrderDetail orderDetail) {
        // Both row loops read from this receiver object, so a detail without one fails once the
        // loops reach its fields.
        BaseOrderDetail.OrderCreater receiverUser = orderDetail.getReceiver_user();

        Log.d("orderDetail", new Gson().toJson(orderDetail));
        int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
        int querterWidth = screenWidth / 4;
        ViewGroup.LayoutParams params = ivServiceImg.getLayoutParams();
        params.width = querterWidth;
        // Integer division runs before the multiply: for a 1080 px width, quarter = 270, and the
        // height is 270 / 5 * 4 = 216, about a 5:4 box.
        params.height = querterWidth / 5 * 4;
        ivServiceImg.setLayoutParams(params);
        // Only the first goods entry is shown; an empty list makes get(0) throw.
        BaseOrderDetail.Service service = orderDetail.getGoods_lis().get(0);
        tvServiceName.setText(service.getGoods_name());
        tvServiceDes.setText(service.getGoods_remark());
        Glide.with(mContext).load(service.getGoods_img())
                .centerCrop()
                .into(ivServiceImg);

        ViewGroup.LayoutParams params1 = ivPrescriptionImg.getLayoutParams();
        // Width is twice the height: for a 1080 px screen, min = 216 and max = 432.
        int min = screenWidth / 5;
        int max = min *2;
        params1.width = max;
        params1.height = min;
        ivPrescriptionImg.setLayoutParams(params1);
        // The prescription and medicine images both load the same goods image as the service
        // image, each with 10 px rounded corners.
        Glide.with(mContext).load(service.getGoods_img())
                .transform(new RoundedCorners(10))
                .into(ivPrescriptionImg);

        ViewGroup.LayoutParams params2 = ivMedicineImg.getLayoutParams();
        params2.width = max;
        params2.height = min;
        ivMedicineImg.setLayoutParams(params2);
        Glide.with(mContext).load(service.getGoods_img())
                .transform(new RoundedCorners(10))
                .into(ivMedicineImg);

        // Each of the three rows is preceded by a divider, so the container starts with a divider
        // and holds six added views in all.
        for (int i = 0; i < 3; i++) {
            View dividerView = inflater.inflate(R.layout.layout_divider, llContainer1, false);
            llContainer1.addView(dividerView);

            View itemView = inflater.inflate(R.layout.item_order_detail, llContainer1, false);
            TextView tvType = itemView.findViewById(R.id.tv_type);
            TextView tvContent = itemView.findViewById(R.id.tv_content);
            int typeId = 0;
            String content = "";
            // Loop index selects the row: 0 service time, 1 address, 2 phone.
            switch (i) {
                case 0:
                    typeId = R.string.service_time;
                    content = orderDetail.getServe_datetime();
                    break;
                case 1:
                    typeId = R.string.service_address;
                    content = receiverUser.getReceiver_addr();
                    break;
                case 2:
                    typeId = R.string.service_phone_number;
                    content = receiverUser.getReceiver_phone();
                    break;
            }
            tvType.setText(typeId);
            tvContent.setText(content);
            llContainer1.addView(itemView);
        }
        // Here dividers come after each row except the last (i == 4), so five rows get four
        // dividers between them.
        for (int i = 0; i < 5; i++) {
            View itemView = inflater.inflate(R.layout.item_order_detail, llContainer2, false);
            TextView tvType = itemView.findViewById(R.id.tv_type);
            TextView tvContent = itemView.findViewById(R.id.tv_content);
            int typeId = 0;
            String content = "";
            switch (i) {
                case 0:
                    typeId = R.string.patient_name;
                    content = receiverUser.getServed_name();
                    break;
                case 1:
                    typeId = R.string.patient_sex;
                    int sex = receiverUser.getServed_sex();
                    // Only codes 1 and 2 map to text; any other value leaves the content empty.
                    if (sex == 1) {
                        content = getString(R.string.sex_men);
                    } else if (sex == 2) {
                        content = getString(R.string.sex_women);
                    }
                    break;
                case 2:
                    typeId = R.string.patient_age;
                    // The age number is turned into text and a fixed suffix is appended, so a
                    // missing age still produces a value.
                    content = receiverUser.getServed_age() + "岁";
                    break;
                case 3:
                    typeId = R.string.patient_phone_number;
                    content = receiverUser.getServed_phone();
                    break;
                case 4:
                    typeId = R.string.patient_situation;
                    content = orderDetail.getOrder_remark();
                    break;
            }
            tvType.setText(typeId);
            tvContent.setText(content);
            llContainer2.addView(itemView);

            if (i != 4) {
                View dividerView = inflater.inflate(R.layout.layout_divider, llContainer2, false);
                llContainer2.addView(dividerView);
            }
        }
    }

}
