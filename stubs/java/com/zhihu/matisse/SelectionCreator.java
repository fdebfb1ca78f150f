// Stand-in for Matisse (com.zhihu.matisse.SelectionCreator): options of one selection. The picking screen is the system
// picker, so only the media types and the max count have an effect; the look-and-feel options are accepted and unused.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.AlbumActivity;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Any count is stored here, zero or negative included, whereas Matisse throws
     * IllegalArgumentException for a count below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) types[i++] = mimeType.type;
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
                .putExtra(AlbumActivity.EXTRA_TYPES, types)
                .putExtra(AlbumActivity.EXTRA_COUNT, maxSelectable), requestCode);
    }
}
