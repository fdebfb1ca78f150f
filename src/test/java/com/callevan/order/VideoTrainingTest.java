/*
 * Robolectric tests drive the video-training screens end to end, from the main screen's training
 * tab through exams, search, collections, publishing and profiles. Each test starts a backend with
 * Host.backend() and stops it with Host.end(), enters through trainTab, taps views, picks up each
 * newly started screen with Host.follow, and polls with Host.waitFor wherever a screen loads
 * asynchronously. Assertions check what is drawn and also the records read back from Host.server.
 * The private helpers find fragments by their arguments, answer the picker and cropping screens,
 * register video metadata before the publish screen starts, and download uploaded files to compare
 * their bytes.
 */
package com.callevan.order;

import static com.callevan.order.VideoTest.covered;
import static com.callevan.order.VideoTest.feed;
import static com.callevan.order.VideoTest.holder;
import static com.callevan.order.VideoTest.list;
import static com.callevan.order.VideoTest.popup;
import static com.callevan.order.VideoTest.returnResult;
import static com.callevan.order.Chx.text;
import static com.callevan.order.VideoTest.trainTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.order.modules.videoTrain.activity.CreateCollectionActivity;
import com.callevan.order.modules.videoTrain.activity.ExamActivity;
import com.callevan.order.modules.videoTrain.activity.ExamFinishActivity;
import com.callevan.order.modules.videoTrain.activity.FansAndFocusActivity;
import com.callevan.order.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.order.modules.videoTrain.activity.PublishActivity;
import com.callevan.order.modules.videoTrain.activity.SearchActivity;
import com.callevan.order.modules.videoTrain.activity.TrainCenterActivity;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.modules.videoTrain.fragment.ExamFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import com.huantansheng.easyphotos.AlbumActivity;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The screens the training tab leads to: exams, search, collections, publishing, profiles with fans and follows. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrainingTest {

    /**
     * Runs before every test, so each test starts against a freshly started backend rather than
     * state left by an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * Runs after every test, including failed ones, so a backend left running cannot leak into the
     * next test.
     */
    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** An exam: the guide, a wrong answer with its explanation (kept when the page comes back), the unfinished-submit tip, the answer sheet, submit and finish. */
    @Test
    public void takeAnExam() throws Exception {
        // The exam has three questions; question 1's right answer is not A, and question 2's is A.
        ExamActivity exam = exam();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_guide).getVisibility());
        Host.tap(exam, R.id.tv_known);
        assertEquals(View.GONE, exam.findViewById(R.id.ll_guide).getVisibility());
        assertEquals("1/3", text(exam, R.id.tv_all_questions));
        // A wrong choice shows the explanation block at once and raises the wrong count to 1.
        answer(exam, "A");
        assertEquals(View.VISIBLE, question(exam).findViewById(R.id.ll_answer_key).getVisibility());
        assertEquals("1", text(exam, R.id.tv_error));
        Host.tap(exam, R.id.tv_next);
        answer(exam, "A");
        assertEquals("1", text(exam, R.id.tv_right));
        Host.tap(exam, R.id.tv_next);
        // On the last question the next button turns into the submit button, and tapping it with
        // question 3 unanswered is refused with a dialog.
        assertEquals("提交", text(exam, R.id.tv_next));
        Host.tap(exam, R.id.tv_next);
        assertEquals("很抱歉，您有未完成测试题，暂无法进行提交。可点击下方答题卡 进行查看", dialogMessage());
        // Back on the first question, rebuilt: the wrong choice and the explanation are shown again.
        Host.tap(exam, R.id.tv_previous);
        // Two taps back return from question 3 to question 1, whose page the pager rebuilds, so
        // its explanation must be restored from the kept answer.
        Host.tap(exam, R.id.tv_previous);
        assertEquals(View.VISIBLE, question(exam).findViewById(R.id.ll_answer_key).getVisibility());
        // The answer sheet's header shows 2/3, the number of answered questions; adapter position
        // 4 of its grid leads to question 3, as the next check shows.
        Host.tap(exam, R.id.ll_bottom);
        assertEquals("2/3", ((TextView) popup().findViewById(R.id.tv_all_questions)).getText().toString());
        ((RecyclerView) popup().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_desc).performClick();
        assertEquals("3/3", text(exam, R.id.tv_all_questions));
        answer(exam, "A");
        // With all three answered, the same tap submits and opens the finish screen instead of
        // showing the dialog.
        Host.tap(exam, R.id.tv_next);
        ExamFinishActivity finish = Host.follow(ExamFinishActivity.class);
        JsonObject record = Host.server.list("exam_records").get(0).getAsJsonObject();
        // Traced totals: 3 questions, 2 correct (questions 2 and 3) and 1 wrong (question 1
        // answered A).
        assertEquals("3 2 1", record.get("total") + " " + record.get("correct_total") + " " + record.get("wrong_total"));
        assertEquals("A", Host.server.find("exam_answers", "question_id", 1).get("user_answer").getAsString());
        Host.tap(finish, R.id.tv_confirm);
        assertTrue(finish.isFinishing());
    }

    /** Restarting from the answer sheet clears the answers and reloads the exam. */
    @Test
    public void restartAnExam() throws Exception {
        // Answering B records one answer, so clearing has something to remove.
        ExamActivity exam = exam();
        answer(exam, "B");
        Host.tap(exam, R.id.ll_bottom);
        popup().findViewById(R.id.tv_answer_questions_again).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否清除答题记录，重新开始答题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A restart that fails keeps the exam going.
        int port = Host.serverDown();
        dialog.findViewById(R.id.tv_right).performClick();
        Host.settle();
        // The failed restart leaves the three loaded questions in the pager instead of emptying
        // it.
        assertEquals(3, ((ViewPager) exam.findViewById(R.id.view_pager)).getAdapter().getCount());
        Host.server.start(port);
        Host.tap(exam, R.id.ll_bottom);
        popup().findViewById(R.id.tv_answer_questions_again).performClick();
        dialog.findViewById(R.id.tv_right).performClick();
        // Both conditions are polled together: the backend must have dropped every saved answer
        // and the screen must show a right count of 0.
        assertTrue(Host.waitFor(() -> Host.server.list("exam_answers").size() == 0 && "0".equals(text(exam, R.id.tv_right))));
        JsonObject record = Host.server.list("exam_records").get(0).getAsJsonObject();
        assertEquals("3 0 0", record.get("total") + " " + record.get("correct_total") + " " + record.get("wrong_total"));
        assertEquals("1/3", text(exam, R.id.tv_all_questions));
        // The counts return to 3/0/0, the position returns to question 1, and question 1 no longer
        // shows an explanation.
        assertEquals(View.GONE, question(exam).findViewById(R.id.ll_answer_key).getVisibility());
    }

    /**
     * Search by a suggested keyword and by typing: videos, users (with follow) and collections; results open the
     * player and profiles; a word with no results shows 暂无数据 until the next search finds some.
     */
    @Test
    public void search() throws Exception {
        // Each test signs in with this phone number; the user records below expect it to be user
        // 5.
        MainActivity main = trainTab("13800000006");
        Host.tap(main, R.id.iv_search);
        SearchActivity search = Host.follow(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.tag_flow_layout_hot);
        ViewGroup guess = search.findViewById(R.id.tag_flow_layout_like);
        // The hot and guess-you-like tag rows load asynchronously, with 2 and 1 tags.
        assertTrue(Host.waitFor(() -> hot.getChildCount() == 2 && guess.getChildCount() == 1));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("糖尿病");
        // Pressing the keyboard's search action starts the search; there is no separate button
        // tap.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-data view is a sibling of the video results list, so it is found through that
        // list's parent.
        View noData = ((View) results(search, 0).getParent()).findViewById(R.id.tv_no_data);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE && results(search, 0).getVisibility() == View.GONE));
        // Tapping a suggested tag fills the search box with its word (护理) and searches it, giving
        // 3 videos, 1 user and 1 collection.
        guess.getChildAt(0).performClick();
        assertEquals("护理", text(search, R.id.et_search));
        assertTrue(Host.waitFor(() -> results(search, 0).getAdapter().getItemCount() == 3 && results(search, 1).getAdapter().getItemCount() == 1
                && results(search, 2).getAdapter().getItemCount() == 1));
        // The no-data view from the empty search is hidden again and the list shown.
        assertTrue(noData.getVisibility() == View.GONE && results(search, 0).getVisibility() == View.VISIBLE);
        keyword.setText("护");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = results(search, 1);
        // The single-character search finds 4 users; the wait also requires row 1 to be laid out
        // before its views are read.
        assertTrue(Host.waitFor(() -> users.getAdapter().getItemCount() == 4 && users.findViewHolderForAdapterPosition(1) != null));
        View first = users.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("护士站 王芳", ((TextView) first.findViewById(R.id.tv_username)).getText().toString());
        // Row 1 hides its follow control entirely, while row 0 keeps its follow button.
        assertEquals(View.INVISIBLE, users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_focus).getVisibility());
        first.findViewById(R.id.tv_focus).performClick();
        assertTrue(Host.waitFor(() -> "互相关注".equals(focus(users))));
        // The row keeps the new status when it is drawn again.
        users.getAdapter().notifyItemChanged(0);
        assertTrue(Host.waitFor(() -> "互相关注".equals(focus(users))));
        first.performClick();
        // Tapping the user row itself, not its button, opens that user's profile with userId 1.
        assertEquals(1, Host.follow(UserInfoActivity.class).getIntent().getIntExtra("userId", 0));
        results(search, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayVideoActivity_1 player = Host.follow(PlayVideoActivity_1.class);
        // The player's feed begins with the tapped video.
        assertEquals("口腔清洁护理", holder(list(feed(player, 0)), 0).tvDes.getText().toString());
    }

    /** A collection lists its videos with the viewer's progress, or with play counts for its author; a row plays the list. */
    @Test
    public void collections() throws Exception {
        MainActivity main = trainTab("13800000006");
        Host.tap(main, R.id.iv_search);
        SearchActivity search = Host.follow(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("压疮");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 2 holds collection results; this word matches exactly one collection.
        RecyclerView found = results(search, 2);
        assertTrue(Host.waitFor(() -> found.getAdapter().getItemCount() == 1));
        assertEquals("共2个视频", ((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_count)).getText().toString());
        // A positive width shows the cover thumbnail was sized in code rather than left at a wrap
        // or match constant.
        assertTrue(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).getLayoutParams().width > 0);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        CollectionDeteailActivity detail = Host.follow(CollectionDeteailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The detail screen sets its adapter only after loading, so the wait checks for a null
        // adapter first.
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        assertEquals("压疮护理", text(detail, R.id.tv_title));
        assertEquals("共2个视频", text(detail, R.id.tv_video_count));
        // The viewer has watched half of the first video and none of the second.
        assertEquals("观看至 50%", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_progress_or_paly_count)).getText().toString());
        assertEquals("未观看", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_progress_or_paly_count)).getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        PlayVideoActivity_1 player = Host.follow(PlayVideoActivity_1.class);
        // Tapping row 1 opens the player on the whole collection, with the tapped video at
        // position 1 of its feed.
        assertEquals("压疮的预防与护理", holder(list(feed(player, 0)), 1).tvDes.getText().toString());
        // One's own collection, from one's profile: play counts instead of progress.
        UserInfoActivity profile = ownProfile(main);
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting tab 2 on one's profile shows one's own collections in the profile's list.
        RecyclerView own = profile.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> own.getAdapter().getItemCount() == 1 && own.findViewHolderForAdapterPosition(0) != null));
        own.findViewHolderForAdapterPosition(0).itemView.performClick();
        CollectionDeteailActivity mine = Host.follow(CollectionDeteailActivity.class);
        RecyclerView mineRows = mine.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> mineRows.getAdapter() != null && mineRows.findViewHolderForAdapterPosition(0) != null));
        // As author, each row shows a play count instead of watch progress.
        assertEquals("播放次数：0", ((TextView) mineRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_progress_or_paly_count)).getText().toString());
    }

    /** Publishing: the picked video, a description, a new collection; the cloud keeps the file and the backend the video, shown on one's profile. */
    @Test
    public void publishAVideo() throws Exception {
        MainActivity main = trainTab("13800000006");
        // These bytes become the picked video's content; after upload they are downloaded and
        // compared.
        byte[] clip = "a short clip".getBytes(StandardCharsets.UTF_8);
        PublishActivity publish = publishScreen(main, clip);
        ViewGroup tags = publish.findViewById(R.id.tag_flow_layout);
        // One collection tag is loaded before the new collection is added.
        assertTrue(Host.waitFor(() -> tags.getChildCount() == 1));
        Host.tap(publish, R.id.tv_publish);
        // Checks run in order: a missing description is reported first, then a missing collection
        // once joining a collection is ticked.
        assertEquals("请添加视频描述", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_des)).setText("床上擦浴");
        ((CheckBox) publish.findViewById(R.id.cb_add_to_collection)).setChecked(true);
        Host.tap(publish, R.id.tv_publish);
        assertEquals("请选择合集", ShadowToast.getTextOfLatestToast());
        Host.tap(publish, R.id.iv_add);
        CreateCollectionActivity create = Host.follow(CreateCollectionActivity.class);
        // As throughout these tests, covered is called on the screen that the newly followed one
        // now sits on.
        covered(publish);
        Host.tap(create, R.id.tv_confirm);
        // Creating a collection checks the title first, then the type.
        assertEquals("请输入合集名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("清洁护理");
        Host.tap(create, R.id.tv_confirm);
        assertEquals("请选择合集类型", ShadowToast.getTextOfLatestToast());
        ViewGroup types = create.findViewById(R.id.tag_flow_layout);
        // The two collection types load asynchronously and must be present before one is picked.
        assertTrue(Host.waitFor(() -> types.getChildCount() == 2));
        types.getChildAt(0).performClick();
        Host.tap(create, R.id.tv_confirm);
        // Confirming creates the collection on the backend; the screen finishes only after that
        // call returns.
        assertTrue(Host.waitFor(create::isFinishing));
        // Delivering the create screen's result adds the new collection, making 2 tags.
        returnResult(publish, create);
        assertEquals(2, tags.getChildCount());
        Host.tap(publish, R.id.tv_publish);
        UserInfoActivity profile = Host.follow(UserInfoActivity.class);
        JsonObject video = Host.server.find("videos", "desc", "床上擦浴");
        JsonObject collection = Host.server.find("video_collections", "collection_title", "清洁护理");
        // The video is linked to the collection just created, and its author is the signed-in user
        // 5.
        assertEquals(collection.get("id"), video.get("collection_id"));
        assertEquals(5, video.get("author_id").getAsInt());
        // The 8000 ms duration is the value registered for the picked file in publishScreen.
        assertEquals(8000, video.get("duration").getAsInt());
        assertTrue(video.get("video_url").getAsString().startsWith("https://"));
        assertArrayEquals(clip, download(video.get("video_url").getAsString()));
        RecyclerView grid = profile.findViewById(R.id.recycler_view);
        // After publishing, the profile's video grid shows 2 videos.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 2));
    }

    /** A cover picked and cropped instead of the video's frame goes to the cloud with the video. */
    @Test
    public void publishWithOwnCover() throws Exception {
        MainActivity main = trainTab("13800000006");
        PublishActivity publish = publishScreen(main, "clip".getBytes(StandardCharsets.UTF_8));
        Host.tap(publish, R.id.iv_edit_video_cover);
        AlbumActivity picker = Host.follow(AlbumActivity.class);
        covered(publish);
        // A JPEG picked from the album starts the cropping step instead of being used as is.
        pick(picker, "image/jpeg", "photo".getBytes(StandardCharsets.UTF_8));
        assertTrue(Host.waitFor(picker::isFinishing));
        returnResult(publish, picker);
        // The cropping screen (uCrop, native code) writes the crop where it was asked to and answers.
        Intent crop = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The crop request is taken from publish's queue of screens started for a result and
        // checked by class name only.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] cropped = "cropped cover".getBytes(StandardCharsets.UTF_8);
        // The crop result is written to the output path in the request, where the app looks for
        // it.
        Files.write(new File(output.getPath()).toPath(), cropped);
        covered(publish);
        // The crop result is delivered with RESULT_OK and the same output Uri.
        VideoTest.resultFor(publish, crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        ((EditText) publish.findViewById(R.id.et_des)).setText("自选封面");
        Host.tap(publish, R.id.tv_publish);
        Host.follow(UserInfoActivity.class);
        // The stored cover address serves exactly the cropped bytes, not a frame of the video.
        assertArrayEquals(cropped, download(Host.server.find("videos", "desc", "自选封面").get("video_img").getAsString()));
    }

    /** A publish that could not start (no network for the signature) shows its code; the next one is registered with its own description. */
    @Test
    public void publishAgainAfterAFailure() throws Exception {
        MainActivity main = trainTab("13800000006");
        PublishActivity publish = publishScreen(main, "clip".getBytes(StandardCharsets.UTF_8));
        ((EditText) publish.findViewById(R.id.et_des)).setText("第一次");
        // With the backend down, the upload signature cannot be fetched, so publishing fails
        // before anything is uploaded.
        int port = Host.serverDown();
        Host.tap(publish, R.id.tv_publish);
        // The toast carries the failure's code, 1 here.
        assertEquals("发布失败，错误码：1", ShadowToast.getTextOfLatestToast());
        Host.server.start(port);
        ((EditText) publish.findViewById(R.id.et_des)).setText("第二次");
        // The same screen is reused for the retry; only the second description reaches the
        // backend.
        Host.tap(publish, R.id.tv_publish);
        Host.follow(UserInfoActivity.class);
        // The test expects the new video at index 12 of the backend's video list, titled with the
        // second description.
        assertEquals("第二次", Host.server.list("videos").get(12).getAsJsonObject().get("title").getAsString());
    }

    /** One's profile leads to whom one follows and one's fans; following a fan back makes it mutual; a fan's row opens their profile. */
    @Test
    public void fansAndFollows() throws Exception {
        MainActivity main = trainTab("13800000006");
        UserInfoActivity profile = ownProfile(main);
        // The profile name loads asynchronously and also confirms the profile is user 5's.
        assertTrue(Host.waitFor(() -> "护理员 刘洋".equals(text(profile, R.id.tv_username))));
        Host.tap(profile, R.id.tv_fans_and_focus);
        FansAndFocusActivity lists = Host.follow(FansAndFocusActivity.class);
        assertEquals("护理员 刘洋", text(lists, R.id.tv_title));
        // Type 0 is the follows list and type 1 the fans list; user 5 follows no one and has one
        // fan.
        RecyclerView follows = fansList(lists, 0);
        RecyclerView fans = fansList(lists, 1);
        assertTrue(Host.waitFor(() -> fans.findViewHolderForAdapterPosition(0) != null));
        assertEquals(0, follows.getAdapter().getItemCount());
        View fan = fans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("护士站 王芳", ((TextView) fan.findViewById(R.id.tv_username)).getText().toString());
        // A fan not yet followed back shows a plain follow button.
        assertEquals("关注", ((TextView) fan.findViewById(R.id.tv_focus)).getText().toString());
        fan.findViewById(R.id.tv_focus).performClick();
        assertTrue(Host.waitFor(() -> "互相关注".equals(focus(fans))));
        // As in the search test, rebinding shows the mutual status was kept in the row's data.
        fans.getAdapter().notifyItemChanged(0);
        assertTrue(Host.waitFor(() -> "互相关注".equals(focus(fans))));
        // The follow record ties user 5 to user 1, the fan followed back.
        assertEquals(1, Host.server.find("follows", "user_id", 5).get("follow_id").getAsInt());
        fan.performClick();
        assertEquals(1, Host.follow(UserInfoActivity.class).getIntent().getIntExtra("userId", 0));
    }

    /** The follow button of a list's first row as it is drawn now. */
    private static String focus(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Returns null while row 0 is not laid out, so a Host.waitFor predicate keeps polling
        // instead of throwing.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_focus)).getText().toString();
    }

    /** The training centre's exam button opens the exam of the shown major, loaded. */
    private static ExamActivity exam() throws Exception {
        MainActivity main = trainTab("13800000006");
        Host.tap(main, R.id.iv_more);
        // The exam is reached through the more menu's popup, then the training centre screen.
        popup().findViewById(R.id.tv_train_center).performClick();
        TrainCenterActivity centre = Host.follow(TrainCenterActivity.class);
        covered(main);
        Host.tap(centre, R.id.tv_exam);
        ExamActivity exam = Host.follow(ExamActivity.class);
        // The wait lasts until the current question's fragment has a view, which needs the exam to
        // have loaded.
        assertTrue(Host.waitFor(() -> question(exam) != null));
        assertEquals("养老护理员模拟考试", text(exam, R.id.tv_title));
        return exam;
    }

    /** The view of the question shown. */
    private static View question(ExamActivity exam) {
        // Fragments are matched to the pager's current item through their position argument.
        int current = ((ViewPager) exam.findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // A fragment the pager keeps without a view does not count, so null is returned until
            // the current page is built.
            if (f instanceof ExamFragment && f.getArguments().getInt("position") == current && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Taps the option of the shown question with this letter. */
    private static void answer(ExamActivity exam, String option) throws Exception {
        // Options are identified by their tag, the option letter, not by their order in the
        // container.
        ViewGroup options = question(exam).findViewById(R.id.options_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (option.equals(options.getChildAt(i).getTag())) options.getChildAt(i).performClick();
        }
        // Host.idle is called after the click, before the caller reads the counts or the
        // explanation.
        Host.idle();
    }

    /**
     * Reads the message of the latest dialog through the platform message id, which dialogs built
     * with a plain message use.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The result list of a search tab (0 videos, 1 users, 2 collections). */
    private static RecyclerView results(SearchActivity search, int tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Each search fragment must have arguments; the first one whose searchType matches
            // gives its list, and null means none matched.
            if (f.getArguments().getInt("searchType") == tab) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /**
     * Returns the list of the fragment whose type argument matches: 0 for follows, 1 for fans, as
     * the test above uses them; null if none.
     */
    private static RecyclerView fansList(FansAndFocusActivity lists, int type) {
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /**
     * One's own profile is opened from the mine tab's video-account entry; the profile then loads
     * user 5's data.
     */
    private static UserInfoActivity ownProfile(MainActivity main) throws Exception {
        Host.tap(main, R.id.rb_mine);
        main.findViewById(R.id.form_video_account).performClick();
        return Host.follow(UserInfoActivity.class);
    }

    /** Upload a video from the training tab's menu: the picker, then the publish screen it leads to. */
    private static PublishActivity publishScreen(MainActivity main, byte[] clip) throws Exception {
        Host.tap(main, R.id.iv_more);
        popup().findViewById(R.id.tv_upload_video).performClick();
        AlbumActivity picker = Host.follow(AlbumActivity.class);
        // The main screen is marked covered by the picker, which then answers with the clip as an
        // MP4 video.
        covered(main);
        pick(picker, "video/mp4", clip);
        assertTrue(Host.waitFor(picker::isFinishing));
        // The picker's result reaches the main screen, which starts the publish screen with the
        // file's path.
        returnResult(main, picker);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Screens started before it are skipped, so the loop stops at the first publish-screen
        // intent.
        while (intent != null && !intent.getComponent().getClassName().equals(PublishActivity.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The picked file is a video of 720 x 1280, 8 s.
        String path = intent.getStringExtra("videoPath");
        // Metadata is registered before launch, so when the publish screen reads the path it gets
        // these values: 8000 ms duration, rotation 0.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // The intent has already been taken from the queue, so the screen is launched from it
        // rather than through Host.follow.
        PublishActivity publish = Host.launch(intent);
        covered(main);
        return publish;
    }

    /** Picks a file in the system picker the picking screen opened. */
    private static void pick(AlbumActivity picker, String type, byte[] content) throws Exception {
        // The picking screen's request is taken from its queue of screens started for a result and
        // answered directly.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The file lives in the app's cache directory, so the app can read it back through a file
        // Uri.
        File file = File.createTempFile("picked", null, RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), content);
        // The result carries both the Uri and the MIME type, which sets whether the pick counts as
        // a video or an image.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(file), type));
    }

    /** What a URL the stand-ins answered serves (the app turns their http into https). */
    private static byte[] download(String url) throws Exception {
        // The address is rewritten to http before opening, and the whole body is read into memory.
        try (InputStream in = new URL(url.replace("https://", "http://")).openStream()) {
            return in.readAllBytes();
        }
    }
}
