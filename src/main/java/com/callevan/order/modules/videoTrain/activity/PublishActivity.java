/*
 * Lets the user describe a recorded video, optionally put it in a collection, replace its cover,
 * and then upload it. onCreate reads the video path from the launching intent and takes the width,
 * height, rotation and duration from VideoUtils. It also shows a Glide frame of the video as the
 * default cover and loads the user's collections into the tag layout. Changing the cover runs
 * through a chain of results: Matisse picks an image, UCrop crops it to the video's aspect ratio,
 * and a finished crop sets mCoverImgPath. Publishing uploads the video and cover through
 * TXUGCPublish, then posts a VideoInfo to the backend with the returned id and URLs and the sizes
 * worked out in onCreate.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.FileUtils;
import com.callevan.gbp.VideoUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.modules.videoTrain.videoupload.TXUGCPublish;
import com.callevan.order.modules.videoTrain.videoupload.TXUGCPublishTypeDef;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.CustomPicassoEngine;
import com.callevan.order.utils.VideoPublishHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 视频发布页面
 */
public class PublishActivity extends BaseActivityImpl {

    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.cb_add_to_collection)
    CheckBox cbAddToCollection;

    String mVideoPath;
    /**
     * Display size after rotation is applied. It is used as UCrop's aspect ratio and sent as the
     * video's width and height, and it stays 0 until onCreate runs.
     */
    long scaleWidth = 0;
    long scaleHeight = 0;

    TXUGCPublish mVideoPublish;

    /**
     * Taken from element 3 of VideoUtils.getVideoInfo and sent unchanged in VideoInfo.
     */
    long duration;


    /**
     * Frame decoded by Glide. publish writes it to a JPEG when no cropped cover has been chosen.
     */
    BitmapDrawable tempCoverDrawable;
    /**
     * Path of the cover to upload. A finished crop sets it, and publish fills it from
     * tempCoverDrawable when it is still empty.
     */
    String mCoverImgPath;


    /**
     * The same list object is handed to TagAdapter, so adding to it and calling notifyDataChanged
     * shows new tags.
     */
    ArrayList<Collection> mCollections;

    /**
     * Id given to a collection just returned by CreateCollectionActivity. Only the last list entry
     * can carry it, because the previous last entry holding it is reset to -1 before a new one is
     * added.
     */
    int newCollectionId = 1000001;

    /**
     * Passes the video path under the "videoPath" extra, which onCreate reads back.
     */
    public static void show(Context context, String videoPath) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public String getTitleStr() {
        return "发布";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPath = getIntent().getStringExtra("videoPath");
        // The returned array is read as width at index 0, height at 1, rotation at 2 and duration
        // at 3.
        long[] videoInfo = VideoUtils.getVideoInfo(mVideoPath);
        duration = videoInfo[3];

        long rotation = videoInfo[2];
        // A rotation of 90 or 270 swaps the stored dimensions. For example, 1920x1080 stored with
        // rotation 90 gives scaleWidth 1080 and scaleHeight 1920, the upright size.
        if (rotation == 0 || rotation == 180) {
            scaleWidth = videoInfo[0];
            scaleHeight = videoInfo[1];
        } else {
            scaleWidth = videoInfo[1];
            scaleHeight = videoInfo[0];
        }
        Log.e("publish", "scaleWidth = " + scaleWidth + "    scaleHeight = " + scaleHeight);

        // Glide decodes a frame of the video for the initial cover. The drawable is kept so
        // publish can save it as a file if the user never crops a cover.
        Glide.with(mContext).load(mVideoPath).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivCover.setImageDrawable(resource);
                tempCoverDrawable = (BitmapDrawable) resource;
            }
        });

        // The add button and tag list are visible only while the checkbox is ticked; INVISIBLE
        // keeps their space in the layout.
        cbAddToCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ivAdd.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.INVISIBLE);
                    tagFlowLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The request is asynchronous, so the tag layout has no adapter until the response arrives
        // or a collection is created.
        getCollection();
    }


    @OnClick({R.id.iv_add, R.id.iv_edit_video_cover, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish://发布

                String des = etDes.getText().toString();
                if (TextUtils.isEmpty(des)) {
                    Toast.makeText(mContext, "请添加视频描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0 is sent when the checkbox is not ticked.
                int collectionId = 0;
                if (cbAddToCollection.isChecked()) {
                    Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                    if (selectedList.size() <= 0) {
                        Toast.makeText(mContext, "请选择合集", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first index of the selected set is used, so a single collection id
                    // is sent.
                    Integer next = selectedList.iterator().next();
                    Collection collection = (Collection) tagFlowLayout.getAdapter().getItem(next);
                    collectionId = collection.getId();
                }


                publish(des, collectionId);
                break;
            case R.id.iv_edit_video_cover://编辑视频封面
                // Opens an image-only picker. The result returns to onActivityResult under request
                // code 10005, where only the first picked image is cropped.
                Matisse.from(mContext)
                        .choose(MimeType.ofImage(), false)
                        .countable(false)
                        .imageEngine(new CustomPicassoEngine())
                        .maxSelectable(3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .originalEnable(false)
                        .showSingleMediaType(true)
                        .autoHideToolbarOnSingleTap(true)
                        .forResult(10005);
                break;

            case R.id.iv_add:
                // The created collection comes back to onActivityResult under request code 10002.
                startActivityForResult(new Intent(mContext, CreateCollectionActivity.class), 10002);
                break;
        }
    }

    /**
     * Crop destination chosen before UCrop starts. It is copied into mCoverImgPath only when the
     * crop returns OK, so a cancelled crop keeps the earlier cover.
     */
    String tempCoverImgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for every request code, including a cancelled picker.
        if (data == null) {
            return;
        }
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            Collection collection = (Collection) data.getSerializableExtra("collection");
            // When the collection request has not filled the list yet, an empty list and adapter
            // are created so the add below has somewhere to go.
            if (this.mCollections == null) {
                setCollections(new ArrayList<>());
            }
            ArrayList<Collection> collections = this.mCollections;
            if (collections != null && collections.size() > 0) {
                Collection tempCollection = collections.get(collections.size() - 1);
                // Only the last entry can hold newCollectionId, so resetting it to -1 keeps the id
                // unique before the new collection takes it.
                if (tempCollection.getId() == newCollectionId) {
                    tempCollection.setId(-1);
                }
            }
            collection.setId(newCollectionId);
            this.mCollections.add(collection);
            tagFlowLayout.getAdapter().notifyDataChanged();
            // Selects the tag just added, so publishing uses it without an extra tap.
            for (int i = 0; i < mCollections.size(); i++) {
                if (mCollections.get(i).getId() == newCollectionId) {
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{i});
                }
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK) {//选择封面
            List<String> resultPhotos = Matisse.obtainPathResult(data);
            if (resultPhotos == null) {
                return;
            }
            Log.e("Matisse.obtainResult", resultPhotos.get(0));
            // Crop output goes to a cover_img folder in app-specific external storage, named by
            // the current time in milliseconds.
            File coverImgDirFile = new File(getExternalFilesDir(null), "cover_img");
            if (!coverImgDirFile.exists()) {
                coverImgDirFile.mkdirs();
            }
            File tempCoverImgFile = new File(coverImgDirFile, System.currentTimeMillis() + ".jpg");
            tempCoverImgPath = tempCoverImgFile.getAbsolutePath();
            Uri destUri = Uri.fromFile(tempCoverImgFile);
            List<Uri> mSelectedUris = Matisse.obtainResult(data);
            UCrop uCrop = UCrop.of(mSelectedUris.get(0), destUri);

            UCrop.Options options = new UCrop.Options();
            options.setMaxBitmapSize(1024);
            options.setAllowedGestures(1, 0, 0);
            options.setHideBottomControls(true);
            // The crop frame is locked to scaleWidth:scaleHeight, for example 1080:1920 for the
            // portrait video above, so the cover matches the video's shape.
            options.setFreeStyleCropEnabled(false);
            uCrop = uCrop.withOptions(options);
            uCrop = uCrop.withAspectRatio(scaleWidth, scaleHeight);

            uCrop.start(PublishActivity.this, UCrop.REQUEST_CROP);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//封面裁剪完毕
            // UCrop writes to destUri, which points at tempCoverImgPath; Glide shows that output
            // as the new cover.
            Uri output = UCrop.getOutput(data);
            Log.e("UCrop", output.toString());
            Glide.with(mContext).load(output).into(ivCover);
            mCoverImgPath = tempCoverImgPath;

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged, and the cover stays as it was.
            final Throwable cropError = UCrop.getError(data);
            Log.e("UCrop", cropError.toString());
        }
    }


    private void getCollection() {
        // Without the logged-in user's info no request is sent and the tag layout stays empty.
        UserInfo userInfo = App.getCurrentLoginUser().getUserInfo();
        if (userInfo == null) {
            return;
        }
        requestManager.request(requestManager.mVideoRetrofitService.getCollection(userInfo.getId()), new BaseObserverImpl<ArrayList<Collection>>() {
            @Override
            public void onSuccess(ArrayList<Collection> collections) {
                super.onSuccess(collections);
                // Replaces both list and adapter, so collections added locally before the response
                // arrives are dropped.
                setCollections(collections);
            }
        });
    }

    /**
     * Makes collections the list and shows one tag per collection title.
     */
    private void setCollections(ArrayList<Collection> collections) {
        mCollections = collections;
        TagAdapter<Collection> tagAdapter = new TagAdapter<Collection>(mCollections) {
            @Override
            public View getView(FlowLayout parent, int position, Collection collection) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.layout_tag, parent, false);
                tvTag.setText(collection.getCollection_title());
                return tvTag;
            }
        };

        // A new adapter redraws all tags. Later list changes need notifyDataChanged, as
        // onActivityResult does.
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * Shows a progress dialog that is dismissed when the upload fails to start or when the backend
     * registration succeeds or fails. The upload client is created on the first call; each call
     * sets a listener of its own description, collection and dialog.
     */
    private void publish(String des, int collectionId) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        }
            mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                    // Whole-number percent sent; for example, 512 of 2048 bytes gives 25.
                    int percent = (int) (uploadBytes * 100 / totalBytes);

                    progressDialog.setMessage("正在上传 " + percent + "%");
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideo_yunid(result.videoId);
                    String videoURL = result.videoURL;
                    if (!videoURL.contains("https")) {
                        videoURL = videoURL.replace("http", "https");
                        result.videoURL = videoURL;
                    }
                    String coverURL = result.coverURL;
                    if (coverURL != null && !coverURL.contains("https")) {
                        coverURL = coverURL.replace("http", "https");
                        result.coverURL = coverURL;
                    }
                    videoInfo.setVideo_url(result.videoURL);
                    // video_img is set only when the upload returned a cover URL.
                    if (!TextUtils.isEmpty(result.coverURL)) {
                        videoInfo.setVideo_img(result.coverURL);
                    }
                    // The one description text serves as both title and description.
                    videoInfo.setTitle(des);
                    videoInfo.setDesc(des);

                    videoInfo.setWidth((int) scaleWidth);
                    videoInfo.setHeight((int) scaleHeight);
                    videoInfo.setDuration(duration);
                    // If the file size cannot be read, the error is printed and the record is sent
                    // without a size.
                    try {
                        long fileSize = FileUtils.getFileSize(mVideoPath);
                        videoInfo.setSize(fileSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoInfo.setCollection_id(collectionId);
                    // The record is posted as a JSON body. On success the user's profile page
                    // opens and this page closes; on error only the dialog is closed.
                    requestManager.request(requestManager.mVideoRetrofitService.addVideo(RequestManager.getJsonRequestBody(videoInfo)), new BaseObserverImpl<Object>() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            progressDialog.dismiss();
                            UserInfoActivity.show(mContext, App.getCurrentLoginUser().getUserInfo().getId());
                            finish();
                        }

                        @Override
                        public void onError(Throwable baseResponse) {
                            super.onError(baseResponse);
                            progressDialog.dismiss();
                        }
                    });

                }
            });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = VideoPublishHelper.getSignature();
        param.videoPath = mVideoPath;
        // With no cropped cover, the Glide frame is saved as a quality-100 JPEG so the upload
        // still has a cover. If tempCoverDrawable is also null, coverPath is sent empty.
        if (TextUtils.isEmpty(mCoverImgPath) && tempCoverDrawable != null) {
            File coverImgFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/bnyy/image/CoverImg/" + System.currentTimeMillis() + ".jpeg");
            if (!coverImgFile.exists()) {
                coverImgFile.mkdirs();
            }
            File file = new File(coverImgFile, System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = tempCoverDrawable.getBitmap();
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Set only after the write finishes, so a failed write leaves the path empty and
                // the next publish tries again.
                mCoverImgPath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        param.coverPath = mCoverImgPath;
        // Only 0 counts as a started upload. Any other code closes the dialog and is shown in a
        // toast.
        int result = mVideoPublish.publishVideo(param);
        if (result != 0) {
            progressDialog.dismiss();
            Toast.makeText(mContext, "发布失败，错误码：" + result, Toast.LENGTH_SHORT).show();
        }
    }

}
