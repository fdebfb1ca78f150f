// Stand-in for EasyPhotos (com.huantansheng.easyphotos.Builder.AlbumBuilder): options of the album and its start.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.AlbumActivity;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumBuilder {
    private final FragmentActivity activity;
    private boolean video;
    private String filter = "image";
    private int count = 1;
    private int videoMaxSecond;

    public AlbumBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    /** "video" shows videos only; otherwise images, plus videos when setVideo(true). */
    public AlbumBuilder filter(String type) {
        filter = type;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int second) {
        videoMaxSecond = second;
        return this;
    }

    /** The album has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    public void start(SelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        fragment.intent = intent();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
    }

    private Intent intent() {
        String[] types = "video".equals(filter) ? new String[]{"video/*"}
                : video ? new String[]{"image/*", "video/*"} : new String[]{"image/*"};
        return new Intent(activity, AlbumActivity.class)
                .putExtra(AlbumActivity.EXTRA_TYPES, types)
                .putExtra(AlbumActivity.EXTRA_COUNT, count)
                .putExtra(AlbumActivity.EXTRA_VIDEO_MAX_SECOND, videoMaxSecond);
    }

    /** Starts the album for a SelectCallback and hands it the result. */
    public static class ResultFragment extends Fragment {
        SelectCallback callback;
        Intent intent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<Photo> photos = data == null ? null : data.<Photo>getParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT);
            if (resultCode == Activity.RESULT_OK && photos != null) {
                // isOriginal is always false in this stub; EasyPhotos passes whether the user
                // ticked the original-image option.
                callback.onResult(photos, false);
            } else {
                callback.onCancel();
            }
        }
    }
}
