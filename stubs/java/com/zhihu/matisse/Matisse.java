// Stand-in for Matisse (com.zhihu.matisse.Matisse): starts the picking screen and reads its result. The screen is the
// EasyPhotos stand-in's AlbumActivity, which picks through the system picker and returns the copies as Photos.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huantansheng.easyphotos.AlbumActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** Uris (file:) of the picked media. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        for (String path : obtainPathResult(data)) uris.add(Uri.fromFile(new File(path)));
        return uris;
    }

    /** File paths of the picked media. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Photo photo : data.<Photo>getParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT)) paths.add(photo.path);
        return paths;
    }
}
