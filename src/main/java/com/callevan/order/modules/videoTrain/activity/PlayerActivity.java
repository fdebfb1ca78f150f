/*
 * Base activity that drives one shared TXVodPlayer for a list of videos. A page calls init() with
 * its view holder and VideoInfo, and play() then starts that video at its saved watch percentage.
 * Taps on the holder's container go through a GestureDetector. A single tap pauses, resumes,
 * restarts a finished video or loads a new one. A double tap shows a floating heart and likes the
 * video once. The player listener moves the holder's progress bar and sends watch progress through
 * commitProgress(): at most once per three seconds of playback, and once at the end. All of these
 * read the shared mVideoInfo, mHolder, end and init.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.HashMap;
import java.util.Random;

public abstract class PlayerActivity extends BaseActivityImpl {
    /**
     * Tilt angles in degrees; onDoubleTap picks one at random for the heart.
     */
    private float[] num = {-30, -20, 0, 20, 30};
    /**
     * Records whether the player was playing when the last single tap arrived.
     */
    private boolean stopByUser = false;
    /**
     * True when the current video counts as finished: saved progress at least 99, a progress tick
     * at the duration, or PLAY_EVT_PLAY_END. While set, a single tap on the same video restarts
     * from 0 instead of resuming.
     */
    private boolean end = false;
    /**
     * Playback position in ms at the last periodic commit of the video play() started.
     */
    private long lastCommitProgress = 0;

    private VideoInfo mVideoInfo;
    /**
     * Set by init(); the tap and player callbacks assume both this and mVideoInfo are non-null.
     */
    private VideoAdapter.ViewHolder mHolder;
    private TXVodPlayer mPlayer;
    /**
     * True after init() receives a different video URL, or the first video. It makes the next
     * single tap call play() rather than resume(); play() clears it.
     */
    private boolean init = false;

    private Drawable more, like, liked;

    @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // With long press off, a held finger is not turned into a long-press gesture, so only the
      // tap callbacks below act.
      mGestureDetector.setIsLongpressEnabled(false);
      // One player for the whole activity, reused for every video and stopped with its last frame
      // cleared in onDestroy.
      mPlayer = new TXVodPlayer(mContext);
      mPlayer.setVodListener(mITXVodPlayListener);
      ScreenUtils.getScreenSize(mContext);
      like = getResources().getDrawable(R.mipmap.icon_like);
      like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
      liked = getResources().getDrawable(R.mipmap.icon_liked);
      liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());
      more = getResources().getDrawable(R.mipmap.icon_more_1);
      more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
    }

    @Override protected void onResume() {
      super.onResume();
      // pause() detaches this listener, so it is attached again whenever the screen returns.
      if (null != mPlayer){
        mPlayer.setVodListener(mITXVodPlayListener);
      }
    }

    @Override protected void onPause() {
      super.onPause();
      // The paused icon is shown even if pause() below does nothing because the player was idle.
      if (mHolder!=null){
        mHolder.ivPlay.setVisibility(View.VISIBLE);
        mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
      }
      pause();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      if (null != mPlayer){
        mPlayer.stopPlay(true);
        mPlayer = null;
      }
    }

    /**
     * Records the holder and video but does not start playback. Comparing URLs lets a rebind of
     * the same video keep init false, so a tap resumes instead of reloading. Saved progress of 99
     * or more shows the replay icon, and lower values show the paused icon.
     */
    public void init(VideoAdapter.ViewHolder holder,VideoInfo videoInfo){
      Log.e("init","getTitle = "+videoInfo.getTitle());
      if (null==mVideoInfo){
        init = true;
      }else if (!mVideoInfo.getVideo_url().equals(videoInfo.getVideo_url())){
        init = true;
      }
      this.mHolder = holder;
      this.mVideoInfo = videoInfo;
      mHolder.ivPlay.setVisibility(View.VISIBLE);
      if (mVideoInfo.getWatch_progress()>=99){
        mHolder.ivPlay.setImageResource(R.drawable.ic_play_easy_photos);
      }else {
        mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
      }
      // Every touch on the container goes to the shared detector, whose callbacks act on whichever
      // holder init() stored last.
      mHolder.rlContainer.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          return mGestureDetector.onTouchEvent(event);
        }
      });
      // Re-attached because an earlier pause() may have cleared it.
      if (null != mPlayer){
        mPlayer.setVodListener(mITXVodPlayListener);
      }
    }

    public void play(){
      // Does nothing until init() has supplied a holder and video.
      if (null==mVideoInfo||null==mHolder) return;
      init = false;
      // Resets the commit throttle. For a video resumed at 50 s, the first progress tick (50000 -
      // 0 > 3000) may commit at once.
      lastCommitProgress = 0;
      // Stops the previous stream without clearing its frame, then renders into the new holder's
      // view.
      mPlayer.stopPlay(false);
      mPlayer.setPlayerView(mHolder.txCloudVideoView);
      float progress = mVideoInfo.getWatch_progress();
      // A video at 99% or more is not started here; the replay icon waits for a tap.
      end = progress>=99;
      if (!end){
        // Duration in ms is truncated to whole seconds. For example, 125500 ms at 40% gives 125 *
        // 0.4 = 50.0 s as the start time.
        int duration = (int)(mVideoInfo.getDuration()/1000);
        float startTime;
        if (progress==100){
          startTime = duration-0.1f;
        }else {
          startTime = duration * (progress/100);
        }
        mPlayer.setStartTime(startTime);
        Log.e("playvideo",mVideoInfo.getVideo_url()+"  progress = "+
            mVideoInfo.getWatch_progress()+"  startTime = "+startTime );
        mPlayer.startPlay(mVideoInfo.getVideo_url());
      }
    }

    public void pause(){
      // Acts only while playing. The listener is removed first so no progress events commit while
      // paused.
      if (null!=mPlayer&&mPlayer.isPlaying()) {
        if (null!=mHolder) {
          mHolder.ivPlay.setVisibility(View.VISIBLE);
          mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
        }
        mPlayer.setVodListener(null);
        mPlayer.pause();
      }
    }

    public void stop(){
      if (null!=mPlayer) {
        // Also clears the last frame; mVideoInfo and mHolder stay set.
        mPlayer.stopPlay(true);
      }
    }
    // 各种监听设置
    GestureDetector mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        final ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams likeViewLayoutParam = new RelativeLayout.LayoutParams(150, 150);
        // A 150x150 px heart with its horizontal centre at the touch x and its bottom edge at the
        // touch y. A tap at (400, 900) gives margins of 325 and 750.
        likeViewLayoutParam.leftMargin = (int) e.getX() - 75;
        likeViewLayoutParam.topMargin = (int) e.getY() - 150;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.sp_dianzanhou_da));
        imageView.setLayoutParams(likeViewLayoutParam);
        final RelativeLayout container = mHolder.rlContainer;
        container.addView(imageView);

        AnimatorSet animatorSet = new AnimatorSet();
        // All animators start together and are offset by their own delays. In the first 100 ms the
        // heart fades in, shrinks from 2x to 0.9x and tilts at once to a random angle. From 150 to
        // 200 ms it settles to 1x. From 400 ms it rises 600 px over 800 ms, fades out over 300 ms
        // and grows to 3x over 700 ms, about 1.2 s in total.
        animatorSet.play(PlayerActivity.scale(imageView, "scaleX", 2, 0.9f, 100, 0))
            .with(PlayerActivity.scale(imageView, "scaleY", 2, 0.9f, 100, 0))
            .with(PlayerActivity.rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
            .with(PlayerActivity.alpha(imageView, 0, 1, 100, 0))

            .with(PlayerActivity.scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
            .with(PlayerActivity.scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
            .with(PlayerActivity.translationY(imageView, 0, -600, 800, 400))
            .with(PlayerActivity.alpha(imageView, 1, 0, 300, 400))
            .with(PlayerActivity.scale(imageView, "scaleX", 1, 3, 700, 400))
            .with(PlayerActivity.scale(imageView, "scaleY", 1, 3, 700, 400));
        animatorSet.start();
        // Still receives the end event although it is added after start(), because the set runs
        // over later frames.
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            container.removeViewInLayout(imageView);

          }
        });
        // The like is made by clicking the holder's like counter so that view's own handler runs.
        // The local flag stops later double taps from clicking again, so a double tap never
        // unlikes.
        if (!mVideoInfo.getIs_my_like()){
          mHolder.tvLikeCount.performClick();
          mVideoInfo.setIs_my_like(true);
        }
        return true;
      }

      // Returning true on down keeps the rest of the gesture's events coming to this detector.
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // Restart from 0 only when the finished video is still the one loaded.
        if (end && !init) {
          end = false;
          mHolder.ivPlay.setVisibility(View.GONE);
          mPlayer.setStartTime(0);
          mPlayer.startPlay(mVideoInfo.getVideo_url());
        }else {
          stopByUser = mPlayer.isPlaying();
          if (mPlayer.isPlaying()) {
            mHolder.ivPlay.setVisibility(View.VISIBLE);
            mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
            mPlayer.pause();
            // On a user pause, the percentage is taken from the progress bar and committed only if
            // it beats the stored value. For example, 45000 of 120000 ms gives 37.5, sent as 37,
            // so saved progress never goes backwards.
            float progress = mVideoInfo.getWatch_progress();
            if (progress != 100) {
              float now = ((float) mHolder.pbh.getProgress() / mHolder.pbh.getMax()) * 100;
              if (now > progress) {
                mVideoInfo.setWatch_progress(now);
                commitProgress(mVideoInfo.getId(), (int) now);
              }
            }
          } else {
            mHolder.ivPlay.setVisibility(View.GONE);
            // A video newly set by init() must be loaded with play(); otherwise the paused stream
            // continues.
            if (init) {
              play();
            }else {
              mPlayer.resume();
            }
          }
        }
        return true;
      }
    });

  ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
    @Override public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
      switch (i) {
        case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
          Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN");
          end = false;
          mHolder.ivPlay.setVisibility(View.GONE);
          break;
        case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
          // Both values are in ms.
          int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
          int total = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
          // A tick exactly at the known duration is treated as the end. Duration 0 is excluded, so
          // a video of unknown length never ends here.
          if (progress == mVideoInfo.getDuration() && mVideoInfo.getDuration() > 0) {
            end = true;
            mHolder.ivPlay.setVisibility(View.VISIBLE);
            mHolder.ivPlay.setImageResource(R.drawable.ic_play_easy_photos);
            if (mVideoInfo.getWatch_progress() != 100) {
              mVideoInfo.setWatch_progress(100);
              commitProgress(mVideoInfo.getId(), 100);
            }
          } else {
            if (mHolder.pbh.getMax() != total) {
              mHolder.pbh.setMax(total);
            }
            mHolder.pbh.setProgress(progress);
            // Commits at most once per more than 3000 ms of playback. With the last commit at
            // 10000, ticks at 12500 and 13000 are skipped and 13001 commits.
            if (progress - lastCommitProgress > 3000) {
              lastCommitProgress = progress;
              float precent = mVideoInfo.getWatch_progress();
              // 100 is final and never overwritten; lower values only grow.
              if (precent != 100) {
                float now = ((float) mHolder.pbh.getProgress() / mHolder.pbh.getMax()) * 100;
                if (now > precent) {
                  mVideoInfo.setWatch_progress(now);
                  commitProgress(mVideoInfo.getId(), (int) now);
                }
              }
            }
          }
          break;
        case TXLiveConstants.PLAY_EVT_PLAY_END:
          Log.e("onPlayEvent", "PLAY_EVT_PLAY_END");
          end = true;
          mHolder.ivPlay.setVisibility(View.VISIBLE);
          mHolder.ivPlay.setImageResource(R.drawable.ic_play_easy_photos);
          // The end commits 100 once; later end events find 100 and skip the request.
          if (mVideoInfo.getWatch_progress() != 100) {
            mVideoInfo.setWatch_progress(100);
            commitProgress(mVideoInfo.getId(), 100);
          }
          break;
        case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
          Log.e("onPlayEvent", "PLAY_EVT_PLAY_LOADING");
          break;
      }
    }

    @Override public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
  };

    public interface PlayerListener{
      void play(VideoAdapter.ViewHolder holder, VideoInfo videoInfo);
      void pause();
      void stop();
    }

    /**
     * Sends an integer percentage. On success the committed video's local value becomes that
     * truncated integer, replacing the float set before the request.
     */
    public void commitProgress(int video_id, final int progress) {
      // Captures the video current at call time, so a late success still updates that object even
      // if init() has switched videos meanwhile.
      final VideoInfo videoInfo = mVideoInfo;
      HashMap<String, Object> params = new HashMap<>();
      params.put("video_id", video_id);
      params.put("watch_progress", progress);
      // Sent as a JSON body. Unless onSuccess runs, the local value stays the float the caller
      // set.
      requestManager.request(requestManager.mVideoRetrofitService.addWatchProgress(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
        @Override public void onSuccess() {
          super.onSuccess();
          videoInfo.setWatch_progress(progress);
        }
      });
    }
  /**
   * The animator helpers use linear timing, and each delay counts from when the owning AnimatorSet
   * starts.
   */
  public static ObjectAnimator scale(View view, String propertyName, float from, float to, long duration, long delay) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to);
    objectAnimator.setInterpolator(new LinearInterpolator());
    objectAnimator.setStartDelay(delay);
    objectAnimator.setDuration(duration);
    return objectAnimator;
  }

  public static ObjectAnimator translationX(View view, float from, float to, long duration, long delay) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
    objectAnimator.setInterpolator(new LinearInterpolator());
    objectAnimator.setStartDelay(delay);
    objectAnimator.setDuration(duration);
    return objectAnimator;
  }

  public static ObjectAnimator translationY(View view, float from, float to, long duration, long delay) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to);
    objectAnimator.setInterpolator(new LinearInterpolator());
    objectAnimator.setStartDelay(delay);
    objectAnimator.setDuration(duration);
    return objectAnimator;
  }

  public static ObjectAnimator alpha(View view, float from, float to, long duration, long delay) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
    objectAnimator.setInterpolator(new LinearInterpolator());
    objectAnimator.setStartDelay(delay);
    objectAnimator.setDuration(duration);
    return objectAnimator;
  }

  /**
   * With a single value, the animator runs from the view's current rotation to it. The anonymous
   * interpolator returns its input, which is linear like the other helpers.
   */
  public static ObjectAnimator rotation(View view, long duration, long delay, float... values) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", values);
    objectAnimator.setDuration(duration);
    objectAnimator.setStartDelay(delay);
    objectAnimator.setInterpolator(new TimeInterpolator() {
      @Override
      public float getInterpolation(float input) {
        return input;
      }
    });
    return objectAnimator;
  }
}
