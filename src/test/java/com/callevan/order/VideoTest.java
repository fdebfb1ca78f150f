package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.order.modules.videoTrain.activity.TrainCenterActivity;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.order.modules.videoTrain.fragment.TikTokFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/** The training tab: its feeds, the player, likes, comments, follows, majors, enrolment and the training centre. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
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

    /**
     * The tab opens on the recommended feed; its first video plays, a tap pauses it, progress is saved up to the
     * end, and a tap replays it; the next video's progress is saved from its start.
     */
    @Test
    public void recommendedFeedPlaysAndSavesProgress() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        VideoAdapter.ViewHolder first = holder(list, 0);
        assertEquals("冬季保暖小知识", first.tvDes.getText().toString());
        assertEquals("@ 主管 李强", first.tvAuthorName.getText().toString());
        assertTrue(Host.waitFor(() -> first.ivPlay.getVisibility() == View.GONE));
        play(4);
        assertTrue(Host.waitFor(() -> progress(5, 12) > 0));
        tap(first.rlContainer, 1);
        assertEquals(View.VISIBLE, first.ivPlay.getVisibility());
        int paused = first.pbh.getProgress() * 100 / first.pbh.getMax();
        assertTrue(Host.waitFor(() -> progress(5, 12) == paused));
        tap(first.rlContainer, 1);
        play(15);
        assertTrue(Host.waitFor(() -> progress(5, 12) == 100));
        assertEquals(View.VISIBLE, first.ivPlay.getVisibility());
        tap(first.rlContainer, 1);
        assertTrue(Host.waitFor(() -> first.ivPlay.getVisibility() == View.GONE && first.pbh.getProgress() < 1000));
        // The next video keeps its own progress from its start.
        swipe(list, 1);
        play(5);
        assertTrue(Host.waitFor(() -> progress(5, 11) > 0));
        assertTrue("saved in its first seconds", holder(list, 1).pbh.getProgress() < 10000);
    }

    /** A pull at the top of the opened feed reloads it; swiping plays the video shown; the end of the list loads the next page. */
    @Test
    public void swipeLoadMoreAndRefresh() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        // Another user publishes meanwhile; a pull at the top of the opened feed reloads it with that video first.
        JsonObject video = Host.server.list("videos").get(0).getAsJsonObject().deepCopy();
        video.addProperty("id", 13);
        video.addProperty("video_url", "https://vod.example/13.mp4");
        onServer(() -> {
            Host.server.list("videos").add(video);
            return null;
        });
        pull(list);
        assertTrue(Host.waitFor(() -> videos(list) == 10 && holder(list, 0) != null
                && holder(list, 0).tvDes.getText().toString().equals("压疮的预防与护理")));
        swipe(list, 1);
        assertTrue(Host.waitFor(() -> holder(list, 1).ivPlay.getVisibility() == View.GONE));
        play(4);
        assertTrue(Host.waitFor(() -> progress(5, 12) > 0));
        assertEquals(-1, progress(5, 11));
        swipe(list, 10);
        assertTrue(Host.waitFor(() -> videos(list) == 13));
    }

    /** Tapping the major tab again lists the user's majors; picking another loads its feed and retitles the tab. */
    @Test
    public void switchMajor() throws Exception {
        MainActivity main = trainTab("13800000006");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).view.performClick();
        assertEquals("轮椅转移的安全要点", holder(list(feed(main, 1)), 0).tvDes.getText().toString());
        tabs.getTabAt(0).view.performClick();
        TextView other = (TextView) ((android.view.ViewGroup) popup().findViewById(R.id.ll_container)).getChildAt(2);
        assertEquals("康复护理", other.getText().toString());
        other.performClick();
        RecyclerView list = list(feed(main, 2));
        assertEquals(2, videos(list));
        assertEquals("关节活动度训练", holder(list, 0).tvDes.getText().toString());
        assertEquals("康复护理", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
    }

    /** Without a major: the enrol prompt opens the sign-up page; once enrolled, the major's feed loads. */
    @Test
    public void enrolInAMajor() throws Exception {
        MainActivity main = trainTab("13800000004");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("考证报名", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        Host.tap(main, R.id.iv_more);
        popup().findViewById(R.id.tv_train_center).performClick();
        assertEquals("你暂无报读任何专业", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(0).view.performClick();
        Host.tap(main, R.id.tv_enroll);
        WebViewActivity signUp = Host.follow(WebViewActivity.class);
        assertEquals("https://www.app.example/html/h5/#/signup", signUp.getUrl());
        // The sign-up page enrols the user on the backend and reports back to the app (tag 20004).
        userOnServer(3).getAsJsonArray("profession_list").add(JsonParser.parseString("{\"id\":1,\"title\":\"养老护理员\",\"total_progress\":0}"));
        EventBus.getDefault().post(new EventBusData(20004, null));
        RecyclerView list = list(feed(main, 1));
        assertEquals(4, videos(list));
        assertEquals(1, App.getCurrentLoginUser().getProfession_list().size());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("养老护理员", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
    }

    /**
     * The training centre shows the major's progress and history; a history row replays the video from where it
     * was left; study returns the major to the tab; back there, a tap resumes the recommended video, and the
     * major's page plays its first video and pages through all its videos.
     */
    @Test
    public void trainingCentre() throws Exception {
        // Both majors have more than a page of videos: 养老护理员 16, 康复护理 14.
        addVideos(1, 12);
        addVideos(2, 12);
        MainActivity main = trainTab("13800000006");
        // 养老护理员's feed is swiped to its end; the recommended video plays when the centre opens.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        RecyclerView old = list(feed(main, 1));
        swipe(old, 10);
        assertTrue(Host.waitFor(() -> videos(old) == 16));
        swipe(old, 15);
        tabs.getTabAt(1).select();
        tap(holder(list(feed(main, TikTokFragment.TYPE_RECOMMENDED)), 0).rlContainer, 1);
        Host.tap(main, R.id.iv_more);
        popup().findViewById(R.id.tv_train_center).performClick();
        TrainCenterActivity centre = Host.follow(TrainCenterActivity.class);
        covered(main);
        assertTrue(Host.waitFor(() -> centre.findViewById(R.id.tv_video_name) != null));
        assertEquals("养老护理员 12%", centre.findViewById(R.id.circular_progress_view).getContentDescription().toString());
        assertEquals("观看至50.0%", ((TextView) centre.findViewById(R.id.tv_progress)).getText().toString());
        ((View) centre.findViewById(R.id.tv_video_name).getParent()).performClick();
        PlayVideoActivity_1 player = Host.follow(PlayVideoActivity_1.class);
        RecyclerView list = list(feed(player, 0));
        VideoAdapter.ViewHolder holder = holder(list, 0);
        assertEquals("协助卧床老人翻身", holder.tvDes.getText().toString());
        assertTrue(Host.waitFor(() -> holder.pbh.getProgress() >= 45000));
        Host.tap(player, R.id.iv_back);
        assertTrue(player.isFinishing());
        // The second major: no history yet; study returns it to the tab, which loads its feed.
        ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(Host.waitFor(() -> centre.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        RecyclerView history = centre.findViewById(R.id.recycler_view);
        assertEquals("refresh header closed", 0, history.findViewHolderForAdapterPosition(0).itemView.getLayoutParams().height);
        Host.tap(centre, R.id.tv_study);
        returnResult(main, centre);
        assertEquals("康复护理", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        VideoAdapter.ViewHolder recommended = holder(list(feed(main, TikTokFragment.TYPE_RECOMMENDED)), 0);
        tap(recommended.rlContainer, 1);
        play(5);
        assertTrue(Host.waitFor(() -> progress(5, 12) > 0));
        tabs.getTabAt(0).select();
        RecyclerView studyList = list(feed(main, 2));
        assertTrue(Host.waitFor(() -> holder(studyList, 0) != null));
        VideoAdapter.ViewHolder study = holder(studyList, 0);
        assertEquals("关节活动度训练", study.tvDes.getText().toString());
        tap(study.rlContainer, 1);
        play(5);
        assertTrue(Host.waitFor(() -> progress(5, 6) > 0));
        swipe(studyList, 10);
        assertTrue(Host.waitFor(() -> videos(studyList) == 14));
        swipe(studyList, 13);
        assertEquals("偏瘫肢体功能训练 12", holder(studyList, 13).tvDes.getText().toString());
    }

    /** A tap on the heart likes and unlikes; a double tap on the video likes; the backend keeps the like. */
    @Test
    public void likeAVideo() throws Exception {
        MainActivity main = trainTab("13800000006");
        VideoAdapter.ViewHolder first = holder(list(feed(main, TikTokFragment.TYPE_RECOMMENDED)), 0);
        assertTrue(Host.waitFor(() -> first.ivPlay.getVisibility() == View.GONE));
        first.tvLikeCount.performClick();
        assertEquals("1", first.tvLikeCount.getText().toString());
        assertTrue(Host.waitFor(() -> liked(5, 12)));
        first.tvLikeCount.performClick();
        assertEquals("0", first.tvLikeCount.getText().toString());
        assertTrue(Host.waitFor(() -> !liked(5, 12)));
        tap(first.rlContainer, 2);
        assertEquals("1", first.tvLikeCount.getText().toString());
        assertTrue(Host.waitFor(() -> liked(5, 12)));
    }

    /** The comment sheet lists a video's comments; an empty comment is refused, a written one is kept and counted. */
    @Test
    public void readAndWriteComments() throws Exception {
        MainActivity main = trainTab("13800000006");
        VideoAdapter.ViewHolder first = holder(list(feed(main, TikTokFragment.TYPE_RECOMMENDED)), 0);
        first.tvCommentCount.performClick();
        assertTrue(Host.waitFor(() -> popup() != null && popup().findViewById(R.id.tv_no_comment) != null));
        View sheet = popup();
        assertEquals("0条评论", ((TextView) sheet.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_no_comment).getVisibility());
        sheet.findViewById(R.id.tv_comment).performClick();
        View editor = popup();
        editor.findViewById(R.id.tv_send).performClick();
        assertEquals("请先编辑评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_comment)).setText("很实用");
        editor.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1条评论", ((TextView) sheet.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("1", first.tvCommentCount.getText().toString());
        JsonObject kept = Host.server.find("video_comments", "content", "很实用");
        assertEquals(12, kept.get("video_id").getAsInt());
        assertEquals(5, kept.get("user_id").getAsInt());
    }

    /** Following an author hides the follow button on all their videos; the backend keeps the follow. */
    @Test
    public void followAnAuthor() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        assertEquals(View.VISIBLE, holder(list, 0).ivFocus.getVisibility());
        holder(list, 0).ivFocus.performClick();
        assertEquals(View.GONE, holder(list, 0).ivFocus.getVisibility());
        assertTrue(Host.waitFor(() -> onServer(() -> Host.server.find("follows", "follow_id", 2)) != null));
        Host.settle();
        swipe(list, 2);
        assertEquals("老年人防跌倒", holder(list, 2).tvDes.getText().toString());
        assertEquals(View.GONE, holder(list, 2).ivFocus.getVisibility());
    }

    /** The author's name opens their profile with their videos, the one watched marked; its videos play without the profile link. */
    @Test
    public void authorProfile() throws Exception {
        MainActivity main = trainTab("13800000006");
        holder(list(feed(main, TikTokFragment.TYPE_RECOMMENDED)), 0).tvAuthorName.performClick();
        UserInfoActivity profile = Host.follow(UserInfoActivity.class);
        RecyclerView grid = profile.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> "主管 李强".equals(Chx.text(profile, R.id.tv_username)) && grid.getAdapter().getItemCount() == 6));
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_watch_right_now).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_watch_right_now).getVisibility());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PlayVideoActivity_1 player = Host.follow(PlayVideoActivity_1.class);
        VideoAdapter.ViewHolder holder = holder(list(feed(player, 0)), 1);
        assertEquals("老年人防跌倒", holder.tvDes.getText().toString());
        holder.tvAuthorName.performClick();
        assertFalse(started(UserInfoActivity.class));
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 1));
    }

    /** On one's own video the more sheet deletes it (after a confirmation), and the feed plays the next in its place; on another's it has no delete. */
    @Test
    public void deleteOwnVideo() throws Exception {
        MainActivity main = trainTab("13800000006");
        RecyclerView list = list(feed(main, TikTokFragment.TYPE_RECOMMENDED));
        holder(list, 0).tvShareCount.performClick();
        assertEquals(View.GONE, popup().findViewById(R.id.tv_delete).getVisibility());
        swipe(list, 3);
        assertEquals("我的护理日常", holder(list, 3).tvDes.getText().toString());
        holder(list, 3).tvShareCount.performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该视频", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(() -> "视频删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(onServer(() -> Host.server.find("videos", "id", 9)).get("is_off").getAsBoolean());
        assertEquals(9, videos(list));
        swipe(list, 2);
        swipe(list, 3);
        assertEquals("测量血压的正确方法", holder(list, 3).tvDes.getText().toString());
        play(4);
        assertTrue(Host.waitFor(() -> progress(5, 8) > 0));
    }

    static MainActivity trainTab(String phone) throws Exception {
        MainActivity main = Chx.loggedIn(phone);
        Host.tap(main, R.id.rb_train);
        return main;
    }

    /** The feed page of a type (TikTokFragment.TYPE_RECOMMENDED, a major id; 0 for a given list) once its list has loaded. */
    static TikTokFragment feed(FragmentActivity activity, int typeId) throws InterruptedException {
        TikTokFragment[] found = new TikTokFragment[1];
        assertTrue("no feed of type " + typeId, Host.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), typeId)) != null
                && list(found[0]).getAdapter() != null && videos(list(found[0])) > 0));
        return found[0];
    }

    private static TikTokFragment find(List<Fragment> fragments, int typeId) {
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

    /** The number of videos in a feed's list (without its refresh header and load-more footer). */
    static int videos(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int n = adapter.getItemCount() - 1;
        return n > 0 && adapter.getItemViewType(n) == Integer.MIN_VALUE + 1 ? n - 1 : n;
    }

    /** The holder of the video at a data index (the list's position 0 is the refresh header). */
    static VideoAdapter.ViewHolder holder(RecyclerView list, int index) {
        return (VideoAdapter.ViewHolder) list.findViewHolderForAdapterPosition(index + 1);
    }

    /** The content of the popup shown last. */
    static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }

    /** A finger's tap (or quick double tap) on a view, then the wait that tells a tap from a double tap. */
    static void tap(View view, int times) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < times; i++, t += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Swipes the feed to a data index, as a finger would, and waits for it to settle. */
    static void swipe(RecyclerView list, int index) {
        list.smoothScrollToPosition(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        Host.idle();
    }

    /**
     * Lets the player run for some seconds, a second at a time with a pause between, so that the
     * progress it saves every few seconds reaches the backend in order, as on a device.
     */
    static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(150);
        }
    }

    /** Pauses and stops a screen another one has covered, as Android does. */
    static void covered(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }

    /** Brings a covered screen back when the one it opened finishes, with that one's result, as Android does. */
    static void returnResult(Activity opener, Activity opened) {
        assertTrue(opened.isFinishing());
        resultFor(opener, opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    static void resultFor(Activity opener, Intent request, int resultCode, Intent result) {
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(opener);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(opener);
        shadowOf(opener).receiveResult(request, resultCode, result);
        Host.controller(opener).resume();
        Host.idle();
    }

    /** Whether the app has asked for an activity of the class (the requests are used up). */
    static boolean started(Class<? extends Activity> cls) {
        Intent intent;
        boolean found = false;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName());
        }
        return found;
    }

    static JsonObject userOnServer(int id) {
        for (JsonElement u : Host.server.list("users")) {
            if (u.getAsJsonObject().getAsJsonObject("userInfo").get("id").getAsInt() == id) return u.getAsJsonObject();
        }
        return null;
    }

    /** Reads or changes the backend's state between its requests. */
    static <T> T onServer(Supplier<T> action) {
        synchronized (Host.server.db) {
            return action.get();
        }
    }

    /** Adds videos to a major on the backend, listed after its own, each with its duration. */
    static void addVideos(int major, int count) {
        onServer(() -> {
            JsonArray videos = new JsonArray();
            for (int i = count; i > 0; i--) {
                JsonObject video = Host.server.find("videos", "profession_id", major).deepCopy();
                video.addProperty("id", major * 100 + i);
                video.addProperty("desc", video.get("desc").getAsString() + " " + i);
                video.addProperty("video_url", "https://vod.example/" + (major * 100 + i) + ".mp4");
                ShadowMediaMetadataRetriever.addMetadata(video.get("video_url").getAsString(),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, video.get("duration").getAsString());
                videos.add(video);
            }
            videos.addAll(Host.server.list("videos"));
            Host.server.db.add("videos", videos);
            return null;
        });
    }

    /** The watch progress the backend keeps for a user and a video, -1 when none. */
    static int progress(int userId, int videoId) {
        return onServer(() -> {
            for (JsonElement e : Host.server.list("watch_progress")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("user_id").getAsInt() == userId && p.get("video_id").getAsInt() == videoId) return p.get("watch_progress").getAsInt();
            }
            return -1;
        });
    }

    static boolean liked(int userId, int videoId) {
        return onServer(() -> {
            for (JsonElement e : Host.server.list("video_likes")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("user_id").getAsInt() == userId && l.get("video_id").getAsInt() == videoId) return true;
            }
            return false;
        });
    }
}
