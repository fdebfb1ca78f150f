/*
 * Base activity that, on creation, fetches and caches shared app data (global parameters and an
 * area list sorted by first letter), restarts the app on resume when no user is logged in, and
 * offers image compress-then-upload and location helpers. Global params and area data go through
 * RequestManager and are cached in SharedPreferences, so later checks can compare an update time
 * or a uuid instead of downloading again. Images flow from compress to upload to
 * OnUploadFinishListener. Location flows from checkPermissions to the permission result to
 * startLocation, linked by request code 30002.
 */
package com.callevan.order.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationListener;
import com.callevan.order.bean.AreaSortByFirstLetter;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.modules.location.LocationHelper;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BaseActivityImpl extends BaseActivity {
    /**
     * Singleton from RequestManager.getInstance(), set at the start of onCreate; every request
     * method here uses it, so none may run before onCreate.
     */
    public RequestManager requestManager;
    /**
     * Preferences file "com.callevan.order", opened by requestGlobalParams just before each
     * request and read later inside its success callback.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the fetches below, which all go through it.
        requestManager = RequestManager.getInstance();
        if (!(getSelfActivity() instanceof UnnecessaryLogin)) {
            App.getCurrentLoginUser();
        }
        // Global params are fetched only when App holds none and the context does not opt out with
        // UnnecessaryRequestGlobalParams.
        if (App.getGlobalParams() == null) {
            if (!(mContext instanceof UnnecessaryRequestGlobalParams)) {
                requestGlobalParams();
            }
        }
        SharedPreferences sp = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
        // The same opt-out also skips the area list: a cached list is only checked by uuid, while
        // a missing one is downloaded in full behind a progress dialog.
        if (!(mContext instanceof UnnecessaryRequestGlobalParams)) {
            if (sp.contains("AREA_SORT_BY_FIRST_LETTER")) {
                checkAreaSortByFirstLetters();
            } else {
                getAreaSortByFirstLetters();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activities that implement UnnecessaryLogin skip the check; any other activity restarts
        // the app when no logged-in user is found on resume.
        if (getSelfActivity() instanceof UnnecessaryLogin) {
        } else {
            if (App.getCurrentLoginUser() == null) {
                //当前需要没有登录  重启跳转
                App.restart();
            }
        }
    }

    /**
     * Marker interface: activities implementing it skip the login lookup in onCreate and the
     * restart check in onResume.
     */
    public interface UnnecessaryLogin {

    }

    /**
     * Stores the result in App on every success. It also caches it as JSON in "com.callevan.order"
     * preferences, then forwards it to callback if that is non-null. Failures are handled only by
     * BaseObserverImpl.
     */
    public void requestGlobalParams(BaseObserverImpl<GlobalParams> callback) {
        sharedPreferences = getSharedPreferences("com.callevan.order", MODE_PRIVATE);
        requestManager.request(requestManager.mJavaRetrofitService.getGlobalParams(
                RequestManager.getJsonRequestBody(new GlobalParams.EmptyClass())),
                new BaseObserverImpl<GlobalParams>(mContext) {
                    @Override
                    public void onSuccess(GlobalParams globalParams) {
                        super.onSuccess(globalParams);
                        App.setGlobalParams(globalParams);
                        // Cache rule: write when nothing is cached yet, or when the stored update
                        // time differs from the reply's; stored "X" with reply "X" leaves both
                        // keys untouched, while "X" against "Y" rewrites them. A missing stored
                        // time reads as "", so it counts as different.
                        if (sharedPreferences.contains("GLOBAL_PARAMS")) {
                            if (!sharedPreferences.getString("GLOBAL_PARAMS_UPDATE_TIME", "").equals(globalParams.getUpdate_datetime())) {
                                sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(globalParams)).apply();
                                sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", globalParams.getUpdate_datetime()).apply();
                            }
                        } else {
                            sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(globalParams)).apply();
                            sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", globalParams.getUpdate_datetime()).apply();
                        }
                        if (callback != null) {
                            callback.onSuccess(globalParams);
                        }
                    }
                });
    }

    /**
     * Form without a callback: the result still reaches App and the cache.
     */
    public void requestGlobalParams() {
        requestGlobalParams(null);
    }

    /**
     * Asks the server whether the cached area list is current by sending the stored uuid; without
     * a stored, non-empty uuid it falls back to a full download.
     */
    public void checkAreaSortByFirstLetters() {
        SharedPreferences sp = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
        if (sp.contains("AREA_SORT_BY_FIRST_LETTER_UUID")) {
            String uuid = sp.getString("AREA_SORT_BY_FIRST_LETTER_UUID", "");
            if (!TextUtils.isEmpty(uuid)) {
                requestManager.request(requestManager.mJavaRetrofitService.checkAreaSortByFirstLetters(uuid), new BaseObserverImpl<AreaSortByFirstLetter>() {
                    @Override
                    public void onSuccess(AreaSortByFirstLetter areaSortByFirstLetter) {
                        super.onSuccess(areaSortByFirstLetter);
                        if (areaSortByFirstLetter != null) {
                            // An empty uuid in the reply keeps the cached list as it is.
                            if (TextUtils.isEmpty(areaSortByFirstLetter.getUuid())) {

                            } else {
                                // A different uuid means the list changed, so uuid and JSON are
                                // replaced together in one edit.
                                if (!areaSortByFirstLetter.getUuid().equals(uuid)) {
                                    SharedPreferences.Editor edit = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE).edit();
                                    edit.putString("AREA_SORT_BY_FIRST_LETTER_UUID", areaSortByFirstLetter.getUuid());
                                    edit.putString("AREA_SORT_BY_FIRST_LETTER", new Gson().toJson(areaSortByFirstLetter));
                                    edit.apply();
                                }
                            }
                        }
                    }
                });
            } else {
                getAreaSortByFirstLetters();
            }
        } else {
            getAreaSortByFirstLetters();
        }
    }

    /**
     * Downloads the whole area list behind a progress dialog and stores its uuid and JSON in one
     * edit, giving checkAreaSortByFirstLetters a uuid to compare next time.
     */
    public void getAreaSortByFirstLetters() {
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在加载数据...");
        requestManager.request(requestManager.mJavaRetrofitService.getAreaSortByFirstLetters(), new BaseObserverImpl<AreaSortByFirstLetter>() {
            @Override
            public void onSuccess(AreaSortByFirstLetter areaSortByFirstLetter) {
                super.onSuccess(areaSortByFirstLetter);
                SharedPreferences.Editor edit = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE).edit();
                edit.putString("AREA_SORT_BY_FIRST_LETTER_UUID", areaSortByFirstLetter.getUuid());
                edit.putString("AREA_SORT_BY_FIRST_LETTER", new Gson().toJson(areaSortByFirstLetter));
                edit.apply();
                // The dialog is dismissed on both success and error, so it does not stay on screen
                // after the request ends.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Defaults for the BaseActivity hooks: no EventBus, no refresh or load-more listeners, and
     * unuseRefreshLayout false; subclasses override what they need.
     */
    @Override
    public boolean registerEventBus() {
        return false;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return null;
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 30002 is the code checkPermissions uses for coarse location.
        switch (requestCode) {
            case 30000: {
                // Only the first result is checked; when it is granted, global params are fetched
                // again and the area list is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestGlobalParams();
                    checkAreaSortByFirstLetters();
                }
                break;
            }
            case 30002: {
                // An empty result array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    // isGrant stays true only if every entry is granted; {GRANTED, DENIED} gives
                    // false.
                    boolean isGrant = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isGrant = false;
                            break;
                        }
                    }
                    if (registerLocationPermissionIsGrantListener() != null) {
                        registerLocationPermissionIsGrantListener().isGrant(isGrant);
                    }
                    // startLocation runs checkPermissions again, which now passes, so location
                    // starts.
                    if (isGrant) {
                        startLocation();
                    }
                }
                break;
            }
        }
    }

    /**
     * Non-static inner class, so instances need an enclosing activity; onError does nothing unless
     * overridden.
     */
    public abstract class OnUploadFinishListener {
        public abstract void onSuccess(String url);

        public void onError(Throwable e) {

        }
    }

    /**
     * Receives the compressed file or the compression error from compress.
     */
    public interface OnCompressFinishListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * 多张图片压缩并上传
     */
    public void compressAndUploadImage(ArrayList<String> uriList, OnUploadFinishListener listener) {
        // Each path is compressed and uploaded on its own with the same listener, so onSuccess
        // fires once per uploaded image, each time with one URL.
        for (String path : uriList) {
            compressAndUploadImage(path, listener);
        }
    }

    /**
     * 压缩并上传图片
     */
    public void compressAndUploadImage(Uri uri, OnUploadFinishListener listener) {
        // A compression failure goes straight to the listener; upload runs only with the
        // compressed file.
        compress(uri, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File imageFile) {
                upload(imageFile, listener);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * 压缩并上传图片
     */
    public void compressAndUploadImage(String path, OnUploadFinishListener listener) {
        // Same chain as the Uri overload, taking a file path.
        compress(path, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File imageFile) {
                upload(imageFile, listener);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * 压缩
     */
    public void compress(Uri uri, OnCompressFinishListener listener) {
        // The dialog is shown before compression starts and closed in both outcomes; on success
        // the listener runs before the dialog closes, on error the toast and dismiss come before
        // the listener.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(this)
                .load(uri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate returns false for empty paths and for names ending in .gif
                        // in any letter case, so Luban does not compress those.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        listener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        listener.onError(e);
                    }
                }).launch();
    }

    /**
     * 压缩
     */
    public void compress(String path, OnCompressFinishListener listener) {
        // Path-based twin of compress(Uri, ...) with the same dialog, size threshold and GIF
        // filter.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        listener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        listener.onError(e);
                    }
                }).launch();
    }

    /**
     * 上传
     */
    public void upload(File file, OnUploadFinishListener listener) {
        // Builds a multipart form with the file under the part name "files", its name URL-encoded
        // as UTF-8, and sends only the list of parts.
        MultipartBody.Builder mulBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        try {
            mulBuilder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody build = mulBuilder.build();
        List<MultipartBody.Part> parts = build.parts();

        // isChx picks the backend: the Chx service when true, the server service otherwise; this
        // class returns false.
        requestManager.request(isChx() ? requestManager.mChxRetrofitService.uploadFiles(parts)
                        : requestManager.mRetrofitServiceServer.uploadFiles(parts),
                new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                    @Override
                    public void onSuccess(LinkedTreeMap<String, String[]> stringListLinkedTreeMap) {
                        super.onSuccess(stringListLinkedTreeMap);
                        // The reply maps "fiels" to an array of URLs; only the first is passed on,
                        // and a missing or empty array becomes an error with no toast.
                        String[] fiels = stringListLinkedTreeMap.get("fiels");
                        if (fiels != null && fiels.length > 0) {
                            listener.onSuccess(fiels[0]);
                        } else {
                            listener.onError(new Exception());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request errors show a toast and then reach the listener.
                        super.onError(throwable);
                        Toast.makeText(mContext, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                        listener.onError(throwable);
                    }
                });
    }

    /**
     * 注册定位权限授权回调
     */
    @Override
    public LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() {
        // Null by default, so permission results are reported only when a subclass overrides this.
        return null;
    }

    @Override
    public AMapLocationListener registerAMapLocationListener() {
        // Null by default; startLocation passes this value to LocationHelper as it is.
        return null;
    }

    /***
     * 开始定位
     */
    public void startLocation() {
        // If permission is missing, checkPermissions asks for it and nothing starts now;
        // onRequestPermissionsResult calls back here once it is granted.
        if (checkPermissions()) {
            // The activity's class name is the tag, so stopLocation removes the same registration;
            // two instances of one activity class share that tag.
            LocationHelper.getInstance().getLocation(getSelfActivity().getClass().getName(), registerAMapLocationListener());
        }
    }

    public void stopLocation() {
        LocationHelper.getInstance().removeTag(getSelfActivity().getClass().getName());
    }

    /**
     * Returns true only when coarse location is already granted; otherwise it starts the request
     * with code 30002 and returns false.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 30002);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isChx() {
        return false;
    }

    /**
     * Marker interface: implementing activities skip fetching global params and area data in
     * onCreate.
     */
    public interface UnnecessaryRequestGlobalParams {
    }
}
