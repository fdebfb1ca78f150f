// Stand-in for EasyPhotos' album screen (com.huantansheng.easyphotos): lets the user pick through the system picker
// (ACTION_GET_CONTENT), copies the picked files into the cache dir and returns them as Photos under
// "keyOfEasyPhotosResult". Has no UI of its own.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    public static final String EXTRA_TYPES = "types";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_VIDEO_MAX_SECOND = "videoMaxSecond";
    public static final String EXTRA_RESULT = "keyOfEasyPhotosResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String[] types = getIntent().getStringArrayExtra(EXTRA_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.length == 1 ? types[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> photos = copy(picked(data));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photos.isEmpty()) {
                            setResult(RESULT_CANCELED);
                        } else {
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, photos));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        // Picks beyond the count are dropped here without notice; the EasyPhotos album stops the
        // user from selecting more than the count.
        return uris.size() > count ? uris.subList(0, count) : uris;
    }

    /** Copies each pick into the cache dir; videos longer than the max seconds and unreadable picks are left out. */
    private ArrayList<Photo> copy(List<Uri> uris) {
        ArrayList<Photo> photos = new ArrayList<>();
        int maxSecond = getIntent().getIntExtra(EXTRA_VIDEO_MAX_SECOND, 0);
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        for (Uri uri : uris) {
            String type = getContentResolver().getType(uri);
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            try {
                File file = File.createTempFile("pick", extension == null ? null : "." + extension, dir);
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        file.delete();
                        continue;
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                if (maxSecond > 0 && type != null && type.startsWith("video/") && seconds(file) > maxSecond) {
                    file.delete();
                    continue;
                }
                photos.add(new Photo(file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photos;
    }

    private static long seconds(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
