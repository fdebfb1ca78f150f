/*
 * Base screen for clocking in on an order with a photo. takeClockInPhoto stores a callback and
 * requests camera, coarse location and storage permission if any is missing. Once all are held, it
 * waits for a location from clockInView and then opens a take-or-pick photo popup under request
 * code 10017. onActivityResult compresses and uploads the first returned image and passes the
 * uploaded URL to the stored callback. A full grant under code 6666 re-enters takeClockInPhoto
 * with the same callback.
 */
package com.callevan.order.modules.chx.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.view.ClockInView;
import com.callevan.order.utils.PopupWindowHelper;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public abstract class ClockInActivity extends BaseChxActivityImpl {
    @BindView(R.id.clock_in_view)
    public ClockInView clockInView;
    /**
     * Holds the callback from the latest takeClockInPhoto call; a later call replaces it, and only
     * this one gets the uploaded URL.
     */
    OnClockInPhotoUploadFinishListener listener;
    public OrderDetail mOrderDetail;

    public abstract boolean shouldFinishService();

    /**
     * 跳转到打卡界面 上传图片
     */
    public static <T extends ClockInActivity> void show(Context mContext, OrderDetail orderDetail, Class<T> cl) {
        Intent intent = new Intent(mContext, cl);
        intent.putExtra("orderDetail", orderDetail);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was started without the orderDetail extra that show puts in.
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clockInView.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 单张打卡
            if (requestCode == 10017) {
                List<String> list = new ArrayList<>();
                // Uses the camera result path first; if that is empty, it falls back to the album
                // list under the EasyPhotos result key.
                String result = CameraActivity.getResult(data);
                if (!TextUtils.isEmpty(result)) {
                    list.add(result);
                } else if (data != null) {
                    List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhotos != null) {
                        for (Photo resultPhoto : resultPhotos) {
                            list.add(resultPhoto.path);
                        }
                    }
                }
                if (list.size() > 0) {
                    // Only the first path is uploaded. The listener is called only on a successful
                    // upload, never for an empty list or a failed upload.
                    compressAndUploadImage(list.get(0), new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String photoUrl) {
                            Log.e("clock in", "clock photoUrl = " + photoUrl);
                            if (listener != null) {
                                listener.onFinish(photoUrl);
                            }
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied.
        boolean permissionGranted = grantResults.length > 0;
        if (requestCode == 6666) {
            for (int grantResult : grantResults) {
                permissionGranted = permissionGranted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (permissionGranted) {
                // Reruns the flow with the stored listener; now that the permissions are held, it
                // goes on to location and the popup.
                takeClockInPhoto(listener);
            }
        }
    }

    /**
     * 先申请权限 再跳转
     */
    public void takeClockInPhoto(OnClockInPhotoUploadFinishListener listener) {
        this.listener = listener;
        List<String> permissionsRequest = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] strings = new String[permissionsRequest.size()];
        permissionsRequest.toArray(strings);
        if (permissionsRequest.size() > 0) {
            ActivityCompat.requestPermissions(this, strings, 6666);
        } else {
            // The popup opens only after a location arrives. Its request code 10017 is the one
            // onActivityResult handles.
            clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                @Override
                public void onChanged(AMapLocation aMapLocation) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10017);
                }
            });
        }
    }

    /**
     * Receives the URL of the uploaded clock-in photo.
     */
    public interface OnClockInPhotoUploadFinishListener {
        void onFinish(String photoUrl);
    }
}
