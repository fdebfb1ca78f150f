// Stand-in for Tencent LiteAV (com.tencent.rtmp.TXVodPlayer): renders nothing; a clock plays the media's duration
// (read with MediaMetadataRetriever) and reports begin, progress and end to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only onPlayEvent is ever called on this listener in this stub. The SDK also reports network
     * status through onNetStatus at intervals.
     */
    private ITXVodPlayListener listener;
    private float startTime;
    private int session;
    private int duration = -1;
    private long position;
    private long resumedAt;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = position();
            if (now >= duration) {
                position = duration;
                playing = false;
                progress();
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            } else {
                progress();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** Seconds from which the next startPlay begins. */
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void startPlay(final String url) {
        stopPlay(true);
        final int current = session;
        event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int ms = readDuration(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed duration read sends no error event here, unlike the SDK, which
                        // reports playback failures as negative event codes.
                        if (current != session || ms < 0) return;
                        duration = ms;
                        position = Math.min((long) (startTime * 1000), ms);
                        resumedAt = SystemClock.uptimeMillis();
                        playing = true;
                        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                        tick.run();
                    }
                });
            }
        }).start();
    }

    public void stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacks(tick);
        playing = false;
        duration = -1;
        position = 0;
    }

    public void pause() {
        if (!playing) return;
        position = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing || duration < 0 || position >= duration) return;
        resumedAt = SystemClock.uptimeMillis();
        playing = true;
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    public boolean isPlaying() {
        return playing;
    }

    private long position() {
        return playing ? position + SystemClock.uptimeMillis() - resumedAt : position;
    }

    private void progress() {
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) Math.min(position(), duration));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, duration);
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void event(int event, Bundle bundle) {
        if (listener != null) listener.onPlayEvent(this, event, bundle);
    }

    /** Duration in ms, or -1 when the media cannot be read (the player then stays loading). */
    private static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
