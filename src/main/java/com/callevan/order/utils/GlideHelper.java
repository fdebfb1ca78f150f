package com.callevan.order.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.callevan.order.network.RequestManager;

/**
 * Image URLs from the server are loaded with the session cookie, like the API requests.
 */
public class GlideHelper {

    /**
     * Null for an empty url, so Glide shows the request's error image.
     */
    public static GlideUrl getGlideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cookie = RequestManager.tokenCookie();
        if (cookie == null) {
            return new GlideUrl(url);
        }
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getGlideUrl(url)).into(imageView);
    }
}
