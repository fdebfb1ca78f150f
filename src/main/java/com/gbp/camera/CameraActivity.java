package com.gbp.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.callevan.order.modules.chx.CameraUtils;

import java.io.File;

/**
 * Takes one picture through the system camera app and returns the file path to the caller's
 * onActivityResult; read it with getResult. Cancelling returns RESULT_CANCELED and no path.
 */
public class CameraActivity extends Activity {

    private static final String EXTRA_RESULT = "cameraResultPath";
    private static final int REQUEST_CAPTURE = 1;

    private String path;

    /**
     * @param type the kind of picture (0 normal, 1 identity card); unused: the system camera takes both
     *             the same way
     */
    public static void show(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picture's path, or null when data is null or did not come from this screen.
     */
    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(EXTRA_RESULT);
            return;
        }
        try {
            path = CameraUtils.startCapture(this, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_RESULT, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && new File(path).length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
