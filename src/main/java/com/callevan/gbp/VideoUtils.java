/*
 * Reads a video's width, height, rotation and duration in one pass with MediaMetadataRetriever.
 * The retriever is always released afterwards, even when reading fails.
 */
package com.callevan.gbp;

import android.media.MediaMetadataRetriever;

public class VideoUtils {

    /**
     * {width, height, rotation in degrees, duration in ms}; a value the file does not carry is 0.
     */
    public static long[] getVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path that cannot be opened throws here; the exception passes to the caller after
            // the finally block has run.
            retriever.setDataSource(path);
            return new long[]{
                    read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
                    read(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)};
        } finally {
            // An error on release is only logged, so that it cannot replace the result or the
            // original exception.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static long read(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // The retriever returns metadata as strings; a value that is present but not a whole
        // number makes parseLong throw NumberFormatException.
        return value == null ? 0 : Long.parseLong(value);
    }
}
