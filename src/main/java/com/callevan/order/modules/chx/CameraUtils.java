package com.callevan.order.modules.chx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the system camera with an output file in the external cache. The returned path is where
 * the file will be once the caller's onActivityResult reports RESULT_OK for requestCode.
 */
public class CameraUtils {

    private static CameraUtils instance;

    public static CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    public String takePhoto(Activity activity, int requestCode) {
        return capture(activity, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", requestCode);
    }

    public String takeVideo(Activity activity, int requestCode) {
        return capture(activity, MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", requestCode);
    }

    private String capture(Activity activity, String action, String suffix, int requestCode) {
        try {
            return startCapture(activity, action, suffix, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Starts action (the system camera's ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE) writing to a
     * new file, named by the time and suffix, in the external cache's camera folder, shared through
     * the app's file provider. Returns the file's path; throws when no app handles action.
     */
    public static String startCapture(Activity activity, String action, String suffix, int requestCode) throws ActivityNotFoundException {
        File dir = new File(activity.getExternalCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + suffix);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }
}
