/*
 * Shows a vertical, page-at-a-time video feed in an LRecyclerView and drives playback through the
 * hosting PlayerActivity, which it asks to init and play the video of whichever page settles. The
 * arguments pick one of two modes. One is a preset list with a start position, where refresh and
 * paging are off. The other is a network feed that refreshes and pages through either recommended
 * videos or one type's videos, with an enroll overlay shown for TYPE_NO_MAJOR. videoInfos follows
 * the videos of the wrapping adapter, whose position 0 the code treats as a non-video row, so list
 * index i is looked up at adapter position i + 1. Comment, more and delete actions run in popups
 * and post EventBus tags that this fragment's own onEvent also receives to update counts and
 * rebind on-screen holders.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.videoTrain.activity.PlayerActivity;
import com.callevan.order.modules.videoTrain.adapter.CommentAdapter;
import com.callevan.order.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.order.modules.videoTrain.bean.Comment;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.modules.videoTrain.tiktok.OnViewPagerListener;
import com.callevan.order.modules.videoTrain.tiktok.ViewPagerLayoutManager;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as VideoAdapter's click listener and first-holder callback, so the adapter reports taps and
 * newly created holders back to this fragment.
 */
public class TikTokFragment extends BaseFragmentImpl implements VideoAdapter.OnClickListener, VideoAdapter.OnFirstViewHolderCreated {


    /**
     * Passed as typeId to load the recommended feed instead of one type's feed, both on refresh
     * and on load more.
     */
    public static final int TYPE_RECOMMENDED = -1;
    /**
     * typeId for a user without a major: onViewCreated adds the enroll overlay and skips the first
     * forced refresh, so nothing loads until enRollSuccess or changeMajor sets a real type.
     */
    public static final int TYPE_NO_MAJOR = -2;
    /**
     * Set in onViewCreated by casting getActivity(), so the host must be a PlayerActivity; its
     * player is re-pointed at whichever holder is current.
     */
    PlayerActivity playerActivity;
    @BindView(R.id.rv_tiktok)
    LRecyclerView rvTiktok;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    private VideoAdapter videoAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private PopupWindow popupWindowComment;
    private View noMajorView;
    private int mCurrentPosition = -1;
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private boolean playing = false;
    private float[] num = {-30, -20, 0, 20, 30};
    private boolean stopByUser = false;
    private boolean end = false;
    private long lastCommitProgress = 0;
    /**
     * True between onResume and onPause; onViewHolderCreated starts playback only while it is set.
     */
    private boolean resume = false;
    /**
     * Wraps videoAdapter; the code treats its position 0 as the refresh row, which is why adapter
     * positions run one ahead of videoInfos indices.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page size for every request; a batch shorter than this marks the end of the feed.
     */
    private int limit = 10;
    /**
     * A type id, TYPE_RECOMMENDED or TYPE_NO_MAJOR; the refresh and load-more listeners read it
     * each time they fire, so changing it before a refresh switches feeds.
     */
    private int typeId;
    /**
     * Set by the host through setOnEnrollClickListener; the overlay's enroll button skips the call
     * when it is unset.
     */
    private OnEnrollClickListener onEnrollClickListener;

    /**
     * Builds a network-feed instance: with no videoInfos argument the list stays empty, so
     * onViewCreated wires refresh and paging.
     */
    public static TikTokFragment newInstance(int TypeId) {
        Bundle args = new Bundle();
        args.putInt("typeId", TypeId);
        TikTokFragment fragment = new TikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a preset-list instance that opens at currentPosition, an index into videoInfos; the
     * list travels through the Bundle as Serializable, and typeId is then read back as 0 because
     * none is stored.
     */
    public static TikTokFragment newInstance(ArrayList<VideoInfo> videoInfos, int currentPosition, boolean fromUserInfoActivity) {
        Bundle args = new Bundle();
        args.putSerializable("videoInfos", videoInfos);
        args.putInt("currentPosition", currentPosition);
        args.putBoolean("fromUserInfoActivity", fromUserInfoActivity);
        TikTokFragment fragment = new TikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok;
    }

    @Override
    public void onPause() {
        super.onPause();
        // resume is cleared before pausing the player, so a holder created while paused does not
        // start playback.
        resume = false;
        playerActivity.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume = true;
        // Re-binds the player to the current page's holder, one position ahead in the adapter; it
        // does not call play, and a null or non-video holder (such as the header) leaves the
        // player as it was.
        RecyclerView.ViewHolder viewHolder = rvTiktok.findViewHolderForAdapterPosition(pagePosition + 1);
        if (viewHolder != null && viewHolder instanceof VideoAdapter.ViewHolder) {
            VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
            VideoInfo videoInfo = videoInfos.get(pagePosition);
            if (videoInfo != null) {
                playerActivity.init(holder, videoInfo);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is tied to the view: onEvent reads rvTiktok and videoAdapter, which exist
        // only between here and onDestroyView, where it unregisters.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerActivity = (PlayerActivity) getActivity();
        Bundle bundle = getArguments();
        // With the network-feed factory these arguments are absent, so fromUserInfoActivity is
        // false and pagePosition starts at 0.
        boolean fromUserInfoActivity = bundle.getBoolean("fromUserInfoActivity", false);
        typeId = bundle.getInt("typeId");
        Serializable list = bundle.getSerializable("videoInfos");
        if (list != null)
            videoInfos.addAll((ArrayList<VideoInfo>) list);
        pagePosition = bundle.getInt("currentPosition", 0);
        // Lays items out vertically one full page at a time and reports each settled page to the
        // listener below.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Position 0 and positions at or past the item count are ignored. Example:
                // settling on position 3 sets pagePosition to 2, plays videoInfos.get(2) and binds
                // the holder at adapter position 3.
                if (position != 0 && position < lRecyclerViewAdapter.getItemCount()) {
                    pagePosition = position - 1; //position - 1 ； 刷新是position为0, 加载更多时0的时候需要执行
                    VideoInfo videoInfo = videoInfos.get(pagePosition);
                    VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) rvTiktok.findViewHolderForAdapterPosition(pagePosition + 1);
                    // Only a visible fragment takes over the activity's player, so a hidden
                    // instance does not start its own video.
                    if (isVisible()) {
                        playerActivity.init(holder, videoInfo);
                        playerActivity.play();
                    }

                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }


            @Override
            public void onInitComplete() {

            }
        });
        // The overlay sits in rlContainer above the list until enRollSuccess removes it.
        if (typeId == TYPE_NO_MAJOR) {
            noMajorView = inflater.inflate(R.layout.layout_no_major, rlContainer, false);
            View tvEnroll = noMajorView.findViewById(R.id.tv_enroll);
            tvEnroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEnrollClickListener != null)
                        onEnrollClickListener.OnEnrollClick();
                }
            });
            rlContainer.addView(noMajorView);
        }
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        // Adapter setup waits for the first global layout so rvTiktok.getHeight() is known for
        // setMaxHeight; the listener removes itself at the end, so this runs once.
        rvTiktok.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                     @Override
                                                                     public void onGlobalLayout() {


                                                                         // Preset mode: the given list is shown as is, the
                                                                         // view jumps to the start page's adapter position,
                                                                         // and refresh and load more are turned off.
                                                                         if (videoInfos != null && videoInfos.size() > 0) {
                                                                             videoAdapter = new VideoAdapter(mContext, videoInfos,
                                                                                     TikTokFragment.this, fromUserInfoActivity);
                                                                             videoAdapter.setMaxHeight(rvTiktok.getHeight());
                                                                             videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                                                                             lRecyclerViewAdapter = new LRecyclerViewAdapter(videoAdapter);
                                                                             rvTiktok.setAdapter(lRecyclerViewAdapter);
                                                                             rvTiktok.scrollToPosition(pagePosition + 1);
                                                                             rvTiktok.setPullRefreshEnabled(false);
                                                                             rvTiktok.setLoadMoreEnabled(false);
                                                                         } else {

                                                                             // Network mode: starts with an empty adapter that
                                                                             // the refresh and load-more listeners fill.
                                                                             videoAdapter = new VideoAdapter(mContext, TikTokFragment.this, fromUserInfoActivity);
                                                                             videoAdapter.setMaxHeight(rvTiktok.getHeight());
                                                                             lRecyclerViewAdapter = new LRecyclerViewAdapter(videoAdapter);
                                                                             videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                                                                             rvTiktok.setAdapter(lRecyclerViewAdapter);
                                                                             rvTiktok.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");
                                                                             rvTiktok.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                                                 @Override
                                                                                 public void onLoadMore() {
                                                                                     // Continues the current feed from page, which the
                                                                                     // last full batch advanced.
                                                                                     if (typeId == TYPE_RECOMMENDED) {
                                                                                         getrecommendedVideos();
                                                                                     } else {
                                                                                         loadMore(typeId);
                                                                                     }
                                                                                 }
                                                                             });
                                                                             rvTiktok.setOnRefreshListener(new OnRefreshListener() {
                                                                                 @Override
                                                                                 public void onRefresh() {
                                                                                     // Stops playback and resets page and both lists
                                                                                     // before asking for page 1 again; the first-holder
                                                                                     // callback is set again on the cleared adapter.
                                                                                     playerActivity.stop();
                                                                                     page = 1;
                                                                                     videoInfos.clear();
                                                                                     videoAdapter.clearData();
                                                                                     videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                                                                                     if (typeId == TYPE_RECOMMENDED) {
                                                                                         getrecommendedVideos();
                                                                                     } else {
                                                                                         getMajorVideos(typeId);
                                                                                     }
                                                                                 }
                                                                             });
                                                                             // TYPE_NO_MAJOR skips the first load; the list stays
                                                                             // empty behind the overlay until a real type is set
                                                                             // and refreshed.
                                                                             if (typeId != TYPE_NO_MAJOR) {
                                                                                 rvTiktok.forceToRefresh();
                                                                             }
                                                                         }
                                                                         rvTiktok.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                     }
                                                                 }
        );
    }


    /**
     * Posts one video's watch progress as a JSON body; the success handler adds nothing beyond the
     * base observer.
     */
    private void addWatchProgress(int videoId, int watchProgress) {
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("video_id", videoId);
        hashMap.put("watch_progress", watchProgress);
        requestManager.request(requestManager.mVideoRetrofitService.addWatchProgress(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });
    }

    /**
     * Next page number to request; reset to 1 on refresh and advanced only after a full batch.
     */
    private int page = 1;

    /**
     * Requests page with size limit, appends the batch to videoInfos and hands the same batch to
     * the adapter; the whole list is redrawn only for page 1.
     */
    private void getrecommendedVideos() {
        requestManager.request(requestManager.mVideoRetrofitService.getrecommendedVideos(page, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos2) {
                super.onSuccess(videoInfos2);
                videoInfos.addAll(videoInfos2);
                videoAdapter.setVideoInfos(videoInfos2);
                if (page == 1) {
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                rvTiktok.refreshComplete(limit);
                // With limit 10, a batch of 10 moves page from 1 to 2; a batch of 7, or an empty
                // one, sets no-more, so load more stops.
                if (videoInfos2.size() >= limit) ++page; else {
                    rvTiktok.setNoMore(true);
                }
            }
        });

    }

    /**
     * Stores typeId before the forced refresh because the refresh listener reads it when it fires;
     * that listener exists only in network mode.
     */
    public void changeMajor(int typeId) {
        this.typeId = typeId;
        rvTiktok.forceToRefresh();
    }

    public void getMajorVideos(int typeId) {
        // A fresh major load empties both lists before requesting page 1, so results of the old
        // type are not mixed with the new ones, starts the feed at its first video, and restarts
        // paging (page counter and no-more mark) for the new major.
        videoInfos.clear();
        pagePosition = 0;
        page = 1;
        rvTiktok.setNoMore(false);
        rvTiktok.scrollToPosition(0);
        if (videoAdapter != null)
            videoAdapter.getVideoInfos().clear();
        getMajorVideos(typeId, false);
    }

    /**
     * Requests the next page of the current type without clearing anything.
     */
    public void loadMore(int typeId) {
        getMajorVideos(typeId, true);
    }

    public void getMajorVideos(int typeId, boolean loadMore) {
        // Stored so later refresh and load-more calls use the same type.
        this.typeId = typeId;
        // loadMore picks the stored page, otherwise page 1 is requested whatever page holds.
        requestManager.request(requestManager.mVideoRetrofitService.getMajorVideos(typeId, loadMore ? page : 1, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos2) {
                super.onSuccess(videoInfos2);
                videoInfos.addAll(videoInfos2);
                videoAdapter.setVideoInfos(videoInfos2);
                // Unlike the recommended feed, every success here redraws the whole list.
                lRecyclerViewAdapter.notifyDataSetChanged();
                rvTiktok.refreshComplete(limit);
                // page advances only on a full batch: with limit 10, 10 results move page 1 to 2,
                // while 4 set no-more.
                if (videoInfos2.size() >= limit) {
                    ++page;
                } else {
                    rvTiktok.setNoMore(true);
                }
            }
        });
    }

    /**
     * This drops the enroll overlay and loads the feed of the enrolled major.
     */
    public void enRollSuccess(int typeId) {
        this.typeId = typeId;
        // The overlay exists only when the fragment started as TYPE_NO_MAJOR, hence the null
        // check.
        if (noMajorView != null) {
            rlContainer.removeView(noMajorView);
        }
        rvTiktok.forceToRefresh();
    }

    public void setOnEnrollClickListener(OnEnrollClickListener onEnrollClickListener) {
        this.onEnrollClickListener = onEnrollClickListener;
    }

    /**
     * Index in videoInfos of the page on screen; its adapter position is pagePosition + 1.
     * onViewCreated overwrites it from the arguments, with 0 as default.
     */
    private int pagePosition = -1;

    @Override
    public void onViewHolderCreated(VideoInfo pagePosition, VideoAdapter.ViewHolder holder) {
        // resume is false between onPause and onResume. A holder created while the fragment is
        // paused is left alone: the player stays with the page shown, and onResume binds this one.
        if (resume) {
            playerActivity.init(holder, pagePosition);
            playerActivity.play();
        }
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public void onFullScreen(VideoInfo videoInfo) {

    }

    @Override
    public void onCommentView(VideoInfo videoInfo) {
        // Fetches the video's comments, and only in the success handler dims the screen and opens
        // the comment sheet.
        requestManager.request(requestManager.mVideoRetrofitService.getComments(videoInfo.getId()), new BaseObserverImpl<ArrayList<Comment>>() {
            @Override
            public void onSuccess(ArrayList<Comment> commentInfos) {
                super.onSuccess();
                // Dims the window behind to half alpha; the sheet's dismiss listener sets it back
                // to 1.
                ScreenUtils.setBackgroundAlpha(mContext, 0.5f);
                View view = inflater.inflate(R.layout.pop_win_comment, null);
                // The fetched list is kept as the view's tag so the send handler can read it back
                // from popupWindowComment and insert the new comment into it.
                view.setTag(commentInfos);
                view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The input popup is a second window above the comment sheet, built anew
                        // on each tap.
                        View view = inflater.inflate(R.layout.pop_win_edit_comment, null);
                        EditText etComment = view.findViewById(R.id.et_comment);
                        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);                    //设置输入法可用
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //界面自动适配输入法
                        popupWindow.setOutsideTouchable(false);   //点击外部popupwindow不消失
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        popupWindow.setAnimationStyle(R.style.pop_win_anim);
                        popupWindow.setFocusable(true);
                        // This later call overrides the false set above, so the input popup ends
                        // up outside-touchable.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input only shows a toast; no request is sent.
                                if (TextUtils.isEmpty(etComment.getText())) {
                                    Toast.makeText(mContext, "请先编辑评论内容", Toast.LENGTH_SHORT).show();
                                } else {
                                    HashMap hashMap = new HashMap<String, Object>();
                                    String content = etComment.getText().toString();
                                    // video_id is sent as a string, and target_user_id is fixed at
                                    // "0" here.
                                    hashMap.put("video_id", String.valueOf(videoInfo.getId()));
                                    hashMap.put("content", content);
                                    hashMap.put("target_user_id", "0");
                                    requestManager.request(requestManager.mVideoRetrofitService.addComment(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<LinkedTreeMap<String, Integer>>() {
                                        @Override
                                        public void onSuccess(LinkedTreeMap<String, Integer> data) {
                                            super.onSuccess(data);
                                            // Reads the sheet through popupWindowComment, so it
                                            // updates whichever comment sheet was opened last.
                                            View contentView = popupWindowComment.getContentView();
                                            ArrayList<Comment> comments = (ArrayList<Comment>) contentView.getTag();
                                            TextView tvCommentCount = contentView.findViewById(R.id.tv_comment_count);
                                            RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler_view);
                                            contentView.findViewById(R.id.tv_no_comment).setVisibility(View.GONE);
                                            UserInfo userInfo = App.getCurrentLoginUser().getUserInfo();
                                            // The new comment is built locally from the logged-in
                                            // user and put first, so it shows at the top without a
                                            // refetch.
                                            Comment comment = new Comment();
                                            comment.setUser_name(userInfo.getUsername());
                                            comment.setUserimg(userInfo.getUserimg());
                                            comment.setContent(content);
                                            comments.add(0, comment);
                                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);    //强制隐藏键盘
                                            mRecyclerView.getAdapter().notifyDataSetChanged();
                                            mRecyclerView.scrollToPosition(0);
                                            Integer id = data.get("id");
                                            // The shown count comes from the server's
                                            // comment_count, not from the local list size.
                                            Integer commentCount = data.get("comment_count");
                                            tvCommentCount.setText(commentCount + "条评论");
                                            if (popupWindow.isShowing()) {
                                                popupWindow.dismiss();
                                            }
                                            // Tag 20001 carries the video id; this fragment's own
                                            // onEvent receives it and adds one to that video's
                                            // comment_count.
                                            EventBus.getDefault().post(new EventBusData(20001, videoInfo.getId()));
                                            Toast.makeText(mContext, "评论发表成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        });
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        etComment.requestFocus();                                        //设置获取焦点
                        // Posted with no delay, the keyboard request runs after the current
                        // main-thread work, once the popup is shown and the field has focus.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(etComment, 0);
                            }
                        }, 0);
                    }
                });
                TextView commentCount = view.findViewById(R.id.tv_comment_count);
                RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
                // The initial count is the size of the fetched list.
                commentCount.setText(commentInfos.size() + "条评论");
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindowComment.isShowing()) {
                            popupWindowComment.dismiss();
                        }
                    }
                });
                view.findViewById(R.id.tv_no_comment).setVisibility(commentInfos.size() > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setAdapter(new CommentAdapter(mContext, commentInfos));
                // Height is the second value from ScreenUtils.getScreenSize, divided by 10 before
                // multiplying by 7, so the remainder is dropped first: 1925 gives 192 * 7 = 1344.
                popupWindowComment = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenSize(mContext)[1] / 10 * 7);
                popupWindowComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ScreenUtils.setBackgroundAlpha(mContext, 1f);
                    }
                });
                popupWindowComment.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);                    //设置输入法可用
                popupWindowComment.setOutsideTouchable(false);   //点击外部popupwindow不消失
                popupWindowComment.setBackgroundDrawable(new ColorDrawable());
                popupWindowComment.setAnimationStyle(R.style.pop_win_anim);
                popupWindowComment.setFocusable(true);
                popupWindowComment.setOutsideTouchable(true);
                popupWindowComment.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void onShare(VideoInfo videoInfo, int position) {
        // Sharing opens the same more popup as the more action.
        showMorePopupWindow(videoInfo, position);

    }

    @Override
    public void onMore(VideoInfo videoInfo, int position) {
        showMorePopupWindow(videoInfo, position);
    }

    /**
     * Builds a bottom popup; the delete entry is shown and wired only when the video's author id
     * equals the logged-in user's id.
     */
    private void showMorePopupWindow(VideoInfo videoInfo, int position) {
        View view = inflater.inflate(R.layout.pop_win_more, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (videoInfo.getAuthor_id() == App.getCurrentLoginUserId()) {
            View tv_delete = view.findViewById(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the confirm dialog opens.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null);
                    builder.setView(dialogLayout);
                    AlertDialog alertDialog = builder.create();
                    // A transparent window background lets dialog_normal's own background show as
                    // the dialog's shape.
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView tv_title = dialogLayout.findViewById(R.id.tv_title);
                    TextView tv_content = dialogLayout.findViewById(R.id.tv_content);
                    TextView tv_left = dialogLayout.findViewById(R.id.tv_left);
                    TextView tv_right = dialogLayout.findViewById(R.id.tv_right);
                    tv_title.setText("提示");
                    tv_content.setText("是否删除该视频");
                    tv_left.setText("否");
                    tv_right.setText("是");
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // is_off is set on the VideoInfo object itself before the request, and
                            // the whole object is sent as the JSON body to editVideoInfo.
                            videoInfo.setIs_off(true);
                            requestManager.request(requestManager.mVideoRetrofitService.editVideoInfo(RequestManager.getJsonRequestBody(videoInfo)), new BaseObserverImpl<Object>() {

                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "视频删除成功", Toast.LENGTH_SHORT).show();
                                    // Tag 20005 with the id is also received by this fragment's
                                    // onEvent, which removes the video from the adapter and from
                                    // videoInfos.
                                    EventBus.getDefault().post(new EventBusData(20005, videoInfo.getId()));
                                }
                            });
                        }
                    });
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha once the popup closes.
                ScreenUtils.setBackgroundAlpha(mContext, 1f);
            }
        });
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);                    //设置输入法可用
        popupWindow.setOutsideTouchable(false);   //点击外部popupwindow不消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs on the main thread because every case may touch view holders; each loop keeps going
     * after a hit, so every matching entry is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        switch (eventBusData.getTag()) {
            // Tag 20000 carries a video id and flips its like state, moving love_count by one:
            // liked with 5 becomes unliked with 4, unliked with 5 becomes liked with 6.
            case 20000:
                int videoId = (int) eventBusData.getData();
                for (int i = 0; i < videoInfos.size(); i++) {
                    VideoInfo videoInfo = videoAdapter.getVideoInfos().get(i);
                    if (videoInfo.getId() == videoId) {
                        boolean is_my_like = videoInfo.getIs_my_like();
                        videoInfo.setIs_my_like(!is_my_like);
                        videoInfo.setLove_count(videoInfo.getLove_count() + (is_my_like ? -1 : 1));
                        // findViewHolderForAdapterPosition returns null for items not laid out;
                        // those only get the updated VideoInfo.
                        VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null) {
                            videoAdapter.set(videoInfo, viewHolder);
                        }
                    }
                }
                break;
            // Tag 20001 is posted by the send handler in onCommentView and adds one comment to the
            // matching video.
            case 20001:
                int videoId1 = (int) eventBusData.getData();
                for (int i = 0; i < videoAdapter.getVideoInfos().size(); i++) {
                    VideoInfo videoInfo = videoInfos.get(i);
                    if (videoInfo.getId() == videoId1) {
                        videoInfo.setComment_count(videoInfo.getComment_count() + 1);
                        VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null) {
                            videoAdapter.set(videoInfo, viewHolder);
                        }
                    }
                }
                break;
            // Tag 20002 carries a FocusStatus; every video by that author gets the new focus
            // status, since one author may have several videos in the feed.
            case 20002:
                FocusStatus focusStatus = (FocusStatus) eventBusData.getData();
                int author_id = focusStatus.getAuthor_id();
                for (int i = 0; i < videoInfos.size(); i++) {
                    VideoInfo videoInfo = videoInfos.get(i);
                    if (videoInfo.getAuthor_id() == author_id) {
                        videoInfo.setFocus_status(focusStatus.getFocus_status());
                        VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null) {
                            videoAdapter.set(videoInfo, viewHolder);
                        }
                    }
                }
                break;
            case 20005:
                // Tag 20005 is posted after a video is taken down. With no id, nothing is removed.
                // In paged mode this fragment's list is not the adapter's, so it follows it.
                if (eventBusData.getData() != null) {
                    videoAdapter.deleteVideo((int) eventBusData.getData());
                    // retainAll keeps only the entries still in the adapter's list, compared with
                    // VideoInfo's equals.
                    videoInfos.retainAll(videoAdapter.getVideoInfos());
                }
                break;
        }
    }

    /**
     * Builds, without starting, a linear float animator on the named property, such as scaleX,
     * from a to b over duration milliseconds after an offset-millisecond delay.
     */
    public static ObjectAnimator scale(View view, String fuction, float a, float b, long duration, long offset) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, fuction, a, b);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(offset);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Same linear, unstarted builder with the property fixed to translationX.
     */
    public static ObjectAnimator translationX(View view, float a, float b, long duration, long offset) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", a, b);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(offset);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Same linear, unstarted builder with the property fixed to translationY.
     */
    public static ObjectAnimator translationY(View view, float a, float b, long duration, long offset) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", a, b);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(offset);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Same linear, unstarted builder with the property fixed to alpha, from a to b.
     */
    public static ObjectAnimator alpha(View view, float a, float b, long duration, long offset) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", a, b);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(offset);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * f gives the rotation keyframes in degrees, spread evenly over duration; the interpolator
     * returns its input, so progress is linear like the other builders.
     */
    public static ObjectAnimator rotation(View view, long duration, long offset, float... f) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", f);
        anim.setDuration(duration);
        anim.setStartDelay(offset);
        anim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return anim;
    }

    /**
     * Single callback fired by the enroll button on the TYPE_NO_MAJOR overlay.
     */
    public interface OnEnrollClickListener extends Serializable {
        void OnEnrollClick();
    }

}
