/*
 * Full-screen player screen that hands a list of videos and a start index to a single
 * TikTokFragment page. show() puts the list, the index and a source flag into Intent extras, and
 * onCreate reads them back into a pager adapter whose only page is that fragment. Playback
 * control, pausing and progress saving come from PlayerActivity, which this class extends. The
 * layout is supplied through getLayoutId().
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.modules.videoTrain.fragment.TikTokFragment;

import java.util.ArrayList;

public class PlayVideoActivity_1 extends PlayerActivity {

  @BindView(R.id.fl_container) FrameLayout flContainer;
  @BindView(R.id.viewpager) ViewPager viewpager;

  private PopupWindow popupWindow;

  public static void show(Context context, ArrayList<VideoInfo> videoInfos, int currentPosition) {
    // Callers that don't say otherwise are treated as not coming from the user info screen.
    show(context, videoInfos, currentPosition, false);
  }

  public static void show(Context context, ArrayList<VideoInfo> videoInfos, int currentPosition,
      boolean fromUserInfoActivity) {
    Intent intent = new Intent(context, PlayVideoActivity_1.class);
    // ArrayList travels as a Serializable extra, so every VideoInfo must be serializable. The
    // three keys must match the ones read in onCreate.
    intent.putExtra("videoInfos", videoInfos);
    intent.putExtra("currentPosition", currentPosition);
    intent.putExtra("fromUserInfoActivity", fromUserInfoActivity);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    final ArrayList<VideoInfo> videoInfos =
        (ArrayList<VideoInfo>) intent.getSerializableExtra("videoInfos");
    // With no index extra, 0 is used, which is the first video.
    final int currentPosition = intent.getIntExtra("currentPosition", 0);
    // viewpager is used right after super.onCreate, so it must already be bound by then. Only the
    // visible fragment is resumed. Because getCount() is 1, the pager holds exactly one fragment,
    // and that fragment receives the whole list.
    viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override public Fragment getItem(int position) {
        // The flag is read from the Intent only when the pager asks for the page, and it defaults
        // to false if the extra is absent.
        return TikTokFragment.newInstance(videoInfos, currentPosition,
            intent.getBooleanExtra("fromUserInfoActivity", false));
      }

      @Override public int getCount() {
        return 1;
      }
    });
  }

  /**
   * Bound to the back icon by the view binding class; finishing triggers PlayerActivity's pause
   * and destroy handling.
   */
  @OnClick(R.id.iv_back) public void onViewClicked() {
    finish();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_play_video_1;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @Override
  public String getTitleStr() {
    return null;
  }
}
