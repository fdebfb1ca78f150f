package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.order.modules.videoTrain.fragment.TikTokFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.backend();
        // The media the player reads its duration from: the seeded videos.
        for (JsonElement v : Host.server.list("videos")) {
            JsonObject video = v.getAsJsonObject();
            ShadowMediaMetadataRetriever.addMetadata(video.get("video_url").getAsString(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, video.get("duration").getAsString());
        }
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The training tab opens on the recommended feed; its first video plays and its progress is saved. */
    @Test
    public void recommendedFeedPlaysAndSavesProgress() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        VideoAdapter.ViewHolder first = holder(list, 0);
        assertTrue(Host.waitFor(() -> first.ivPlay.getVisibility() == View.GONE));
        assertEquals("冬季保暖小知识", first.tvDes.getText().toString());
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        play(4);
        assertTrue(Host.waitFor(() -> progress(5, 12) > 0));
        System.out.println(Host.describe(main) + " " + progress(5, 12) + " " + progress(5, 4));
    }

    /** Swiping plays the video shown; the end of the list loads the next page; a pull reloads the feed. */
    @Test
    public void swipeLoadMoreAndRefresh() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        swipe(list, 1);
        assertTrue(Host.waitFor(() -> holder(list, 1).ivPlay.getVisibility() == View.GONE));
        swipe(list, 10);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 12 + 2));
        System.out.println(Host.describe(main));
        // Another user publishes meanwhile; a pull at the top reloads the feed with it first.
        JsonObject video = Host.server.list("videos").get(0).getAsJsonObject().deepCopy();
        video.addProperty("id", 13);
        video.addProperty("video_url", "https://vod.example/13.mp4");
        Host.server.list("videos").add(video);
        list.scrollToPosition(0);
        Host.idle();
        System.out.println("before pull offset " + list.computeVerticalScrollOffset() + " canUp " + list.canScrollVertically(-1) + " h " + list.getHeight() + " child0 " + list.getChildAt(0).getHeight() + " density " + list.getResources().getDisplayMetrics().density);
        pull(list);
        System.out.println("header " + list.getChildAt(0).getHeight() + " " + list.getChildAt(0).getLayoutParams().height + " state " + list.getScrollState());
        Host.waitFor(() -> false);
        System.out.println("after pull " + list.getAdapter().getItemCount() + " " + Host.describe(main));
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10 + 2 && holder(list, 0) != null && holder(list, 0).tvDes.getText().toString().equals(video.get("desc").getAsString())));
        swipe(list, 1);
        play(4);
        assertTrue(Host.waitFor(() -> progress(5, 12) > 0));
        assertEquals(-1, progress(5, 11));
    }

    static MainActivity trainTab(String phone) throws Exception {
        Host.session(phone);
        Host.launch(SplashActivity.class);
        MainActivity main = Host.follow(MainActivity.class);
        Host.tap(main, R.id.rb_train);
        return main;
    }

    /** The feed page of a type (TikTokFragment.TYPE_RECOMMENDED, a major id, TYPE_NO_MAJOR) once its list has loaded. */
    static TikTokFragment feed(FragmentActivity activity, int typeId) throws Exception {
        TikTokFragment[] found = new TikTokFragment[1];
        Host.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), typeId)) != null
                && list(found[0]).getAdapter() != null && list(found[0]).getAdapter().getItemCount() > 2);
        return found[0];
    }

    private static TikTokFragment find(java.util.List<Fragment> fragments, int typeId) {
        for (Fragment f : fragments) {
            if (f instanceof TikTokFragment && ((TikTokFragment) f).getTypeId() == typeId) return (TikTokFragment) f;
            TikTokFragment child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), typeId) : null;
            if (child != null) return child;
        }
        return null;
    }

    static RecyclerView list(Fragment feed) {
        return feed.getView().findViewById(R.id.rv_tiktok);
    }

    /** The holder of the video at a data index (the list's position 0 is the refresh header). */
    static VideoAdapter.ViewHolder holder(RecyclerView list, int index) {
        return (VideoAdapter.ViewHolder) list.findViewHolderForAdapterPosition(index + 1);
    }

    /** Swipes the feed to a data index, as a finger would, and waits for it to settle. */
    static void swipe(RecyclerView list, int index) {
        list.smoothScrollToPosition(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(RecyclerView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
        Host.idle();
    }

    /** Lets the player run for some seconds. */
    static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The watch progress the backend keeps for a user and a video, -1 when none. */
    static int progress(int userId, int videoId) {
        for (JsonElement e : Host.server.list("watch_progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("user_id").getAsInt() == userId && p.get("video_id").getAsInt() == videoId) return p.get("watch_progress").getAsInt();
        }
        return -1;
    }
}
