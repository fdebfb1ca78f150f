/*
 * Hands out one shared instance, created on the first call to getInstance and returned on every
 * later call.
 */
package com.callevan.gbp;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to EasyPhotos albums.
 */
public class EasyPhotosGlideEngine implements ImageEngine {

    private static EasyPhotosGlideEngine instance;

    public static EasyPhotosGlideEngine getInstance() {
        if (instance == null) {
            instance = new EasyPhotosGlideEngine();
        }
        return instance;
    }
}
