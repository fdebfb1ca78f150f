/*
 * Keeps two collections: an ordered, duplicate-free list of image URLs and a map from cover URL to
 * video URL. refresh rebuilds the whole row of tiles from them after every change. The init
 * overloads store the activity, photo type and request code and turn on editing. pick hands these
 * to the popup helper or the camera utility. Removing a tile updates the collections, refreshes
 * the row, then tells the CallBack. The getters return copies, and with check they can flag a
 * required strip that is still empty on the add tile.
 */
package com.callevan.order.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.CameraUtils;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of uploaded images (or one video) with an add tile at the end. Tapping the add tile opens
 * the picker for the request code given to init; the activity uploads what comes back in
 * onActivityResult and hands the URL to setSelectedImages / setSelectedVideo. Each tile has a
 * remove mark while editable; tapping a tile previews the image or plays the video. Read-only
 * strips only show. Layout attributes: upload_must_input, and upload_video for a strip whose add
 * tile picks a video.
 */
public class UploadImageHorizontalScrollView extends HorizontalScrollView {

    /**
     * Photo type that takes a picture with the camera only; its file is read back with
     * getPhotoPath().
     */
    private static final int PHOTO_TYPE_TAKE_ONLY = 11;

    /**
     * Carries the request code so init(activity, callBack) can take it from here. onRemoved gets
     * the image URL, or for a video the video URL rather than the cover.
     */
    public static abstract class CallBack {
        int requestCode;

        public CallBack(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * The user removed this url from the strip.
         */
        public abstract void onRemoved(String url);
    }

    private final LinearLayout row;
    private final TextView addTile;
    private final int tileSize, gap;
    /**
     * Read once from layout attributes, so they cannot change after construction.
     */
    private final boolean mustInput, video;
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Insertion order keeps video tiles in the order they were added. The key is the cover URL, so
     * a second video with the same cover replaces the first.
     */
    private final LinkedHashMap<String, String> videos = new LinkedHashMap<>();
    private AppCompatActivity activity;
    private CallBack callBack;
    private int requestCode;
    private int photoType;
    /**
     * Images and videos together count against this limit when deciding whether the add tile is
     * shown.
     */
    private int max = 9;
    private boolean editable;
    /**
     * Set only by the camera-only branch of pick.
     */
    private String photoPath;

    public UploadImageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public UploadImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UploadImageHorizontalScrollView);
        mustInput = ta.getBoolean(R.styleable.UploadImageHorizontalScrollView_upload_must_input, false);
        video = ta.getBoolean(R.styleable.UploadImageHorizontalScrollView_upload_video, false);
        ta.recycle();
        // A video strip holds one item; a later setMax call still replaces this value.
        if (video) {
            max = 1;
        }
        setHorizontalScrollBarEnabled(false);
        tileSize = ScreenUtils.dp2px(context, 80);
        gap = ScreenUtils.dp2px(context, 10);
        row = new LinearLayout(context);
        // No right padding, because each tile's right margin already leaves the trailing gap.
        row.setPadding(gap, gap, 0, gap);
        addView(row);
        addTile = new TextView(context);
        addTile.setGravity(Gravity.CENTER);
        addTile.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
        addTile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        // Starts with the plain grey "+" rather than the red prompt.
        showEmptyTips(false);
        refresh();
    }

    /**
     * This overload stores no activity and no request code; it only leaves the strip read-only.
     */
    public void init(AppCompatActivity activity) {
        initReadOnly(activity);
    }

    public void initReadOnly(Context context) {
        // The context is not kept; with editable false, refresh leaves out the add tile and every
        // remove mark.
        editable = false;
        refresh();
    }

    public void init(AppCompatActivity activity, int requestCode) {
        // Photo type 0 is passed on as the default.
        init(activity, 0, requestCode);
    }

    /**
     * @param photoType handed to the camera screen; 11 takes a photo with the camera only
     */
    public void init(AppCompatActivity activity, int photoType, int requestCode) {
        this.activity = activity;
        this.photoType = photoType;
        this.requestCode = requestCode;
        editable = true;
        refresh();
    }

    public void init(AppCompatActivity activity, CallBack callBack) {
        init(activity, 0, callBack);
    }

    public void init(AppCompatActivity activity, int photoType, CallBack callBack) {
        this.callBack = callBack;
        // callBack must not be null, because its request code is read here.
        init(activity, photoType, callBack.requestCode);
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * A max below the current count only hides the add tile; items already shown stay.
     */
    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void setReadOnly() {
        editable = false;
        refresh();
    }

    public boolean isMustInput() {
        return mustInput;
    }

    /**
     * Appends the urls; null, empty and already shown ones are skipped.
     */
    public void setSelectedImages(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                addImage(url);
            }
        }
        // The row is rebuilt once after the loop, not once per URL.
        refresh();
    }

    public void setSelectedImages(String... urls) {
        for (String url : urls) {
            addImage(url);
        }
        refresh();
    }

    public void setSelectedVideo(String coverUrl, String videoUrl) {
        // Goes straight into the map without checking max or skipping empty values.
        videos.put(coverUrl, videoUrl);
        refresh();
    }

    public void clearImages() {
        images.clear();
        videos.clear();
        refresh();
    }

    public ArrayList<String> getImages() {
        // A copy, so callers cannot change the strip's list through it.
        return new ArrayList<>(images);
    }

    /**
     * @param check with upload_must_input, shows the red hint when there is no image
     */
    public ArrayList<String> getImages(boolean check) {
        // This only shows the hint; the list is still returned, so the caller must test for
        // emptiness itself.
        if (check && mustInput && images.isEmpty()) {
            showEmptyTips(true);
        }
        return getImages();
    }

    /**
     * Cover url to video url.
     */
    public HashMap<String, String> getVideoMap() {
        return new HashMap<>(videos);
    }

    public HashMap<String, String> getVideoMap(boolean check) {
        if (check && mustInput && videos.isEmpty()) {
            showEmptyTips(true);
        }
        return getVideoMap();
    }

    /**
     * Where the last camera-only photo is written (photo type 11).
     */
    public String getPhotoPath() {
        return photoPath;
    }

    private void addImage(String url) {
        if (!TextUtils.isEmpty(url) && !images.contains(url)) {
            images.add(url);
        }
    }

    private void pick() {
        if (video) {
            PopupWindowHelper.getInstance(activity).showSelectVideoPopupWindow(requestCode);
        } else if (photoType == PHOTO_TYPE_TAKE_ONLY) {
            // Remembers where the camera writes the photo, so the activity can read it back
            // through getPhotoPath after the result arrives.
            photoPath = CameraUtils.getInstance().takePhoto(activity, requestCode);
        } else {
            // Asks for no more than the free slots: max 9 with 3 images requests up to 6.
            PopupWindowHelper.getInstance(activity).showSelectOrTakePhotoPopupWindow(max - images.size(), photoType, requestCode);
        }
    }

    private void showEmptyTips(boolean show) {
        // true turns the add tile into the red prompt; false restores the grey "+".
        addTile.setText(show ? (video ? "+\n请上传视频" : "+\n请上传图片") : "+");
        addTile.setTextSize(show ? 13 : 30);
        addTile.setTextColor(getResources().getColor(show ? R.color.red : R.color.gray_light));
    }

    private void refresh() {
        // Removing every view also detaches the single addTile instance, so it can be added again
        // below without already having a parent.
        row.removeAllViews();
        for (final String url : images) {
            row.addView(tile(url, false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list and row are updated before the callback runs, so onRemoved sees a
                    // strip that no longer shows the URL.
                    images.remove(url);
                    refresh();
                    if (callBack != null) {
                        callBack.onRemoved(url);
                    }
                }
            }, null));
        }
        for (final Map.Entry<String, String> entry : videos.entrySet()) {
            row.addView(tile(entry.getKey(), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videos.remove(entry.getKey());
                    refresh();
                    if (callBack != null) {
                        // Reports the video URL, while the tile and the map key use the cover.
                        callBack.onRemoved(entry.getValue());
                    }
                }
            }, entry.getValue()));
        }
        int count = images.size() + videos.size();
        // The red prompt clears once anything is shown; an empty strip keeps whichever state it
        // had.
        if (count > 0) {
            showEmptyTips(false);
        }
        // Example: max 9 with 9 images shows no add tile; read-only strips never show one.
        if (editable && count < max) {
            row.addView(addTile, tileParams());
        }
    }

    private LinearLayout.LayoutParams tileParams() {
        // Every tile, including the add tile, is a tileSize square with gap as its right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tileSize, tileSize);
        lp.rightMargin = gap;
        return lp;
    }

    private View tile(final String imageUrl, boolean isVideo, OnClickListener onRemove, final String videoUrl) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(tileParams());
        final ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getGlideUrl returns null for an empty URL, so both empty and failed loads show the
        // default image.
        Glide.with(context).load(GlideHelper.getGlideUrl(imageUrl)).error(R.mipmap.default_1_1).into(iv);
        frame.addView(iv, new FrameLayout.LayoutParams(-1, -1));
        if (isVideo) {
            ImageView play = new ImageView(context);
            play.setImageResource(R.drawable.ic_play_easy_photos);
            int playSize = tileSize / 3;
            frame.addView(play, new FrameLayout.LayoutParams(playSize, playSize, Gravity.CENTER));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Hands the video URL to any installed player; if none can open it, the
                    // exception is caught and the tap does nothing.
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    try {
                        v.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens from the tapped ImageView and loads the same URL with the
                    // session cookie.
                    new XPopup.Builder(v.getContext())
                            .asImageViewer(iv, GlideHelper.getGlideUrl(imageUrl), new SmartGlideImageLoader())
                            .show();
                }
            });
        }
        // Checked when the tile is built, and refresh rebuilds every tile, so changing editable
        // then calling refresh adds or drops the marks.
        if (editable) {
            TextView remove = new TextView(context);
            remove.setText("×");
            remove.setTextColor(Color.WHITE);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            // A semi-transparent black circle behind the white cross.
            bg.setColor(0x99000000);
            remove.setBackground(bg);
            int size = tileSize / 4;
            // Pinned to the top-end corner at a quarter of the tile size.
            frame.addView(remove, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            remove.setOnClickListener(onRemove);
        }
        return frame;
    }
}
