/*
 * Shows a list of VideoInfo records as full-screen video feed items. Each item gets a video view
 * sized to the clip's aspect ratio, with the cover image as its background, plus the author's
 * round avatar, name and description, and share, comment, like and follow controls. Taps go out
 * through OnClickListener, except follow and like, which call the server through RequestManager
 * and post an EventBus event so each feed can update its own copy. setMaxHeight should run before
 * the first bind, because the fitting step divides by maxHeight. The list is shared with callers
 * through getVideoInfos, and setVideoInfos, clearData and deleteVideo change it in place without
 * notifying.
 */
package com.callevan.order.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Used for inflating, loading resources, Glide requests and starting UserInfoActivity.
     */
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Starts as an empty list, but the second constructor adopts the caller's list object, so
     * later changes made through the adapter show up in that list too.
     */
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * One-shot callback: onBindViewHolder calls it for the first bound item and then sets it to
     * null.
     */
    private OnFirstViewHolderCreated onFirstViewHolderCreated;
    /**
     * Height of the box the video view is fitted into; it stays 0 until setMaxHeight is called.
     */
    private int maxHeight = 0;
    /**
     * The three drawables are loaded once in init with their bounds set, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable like;
    private Drawable liked;
    private Drawable more;
    /**
     * Read once in init and compared with each video's author id to switch own-video behaviour.
     */
    private int currentLoginUserId;
    private boolean fromUserInfoActivity;//是否从用户信息页进入

    public VideoAdapter(Context context, OnClickListener onClickListener, boolean fromUserInfoActivity) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.fromUserInfoActivity = fromUserInfoActivity;
        init();
    }

    public VideoAdapter(Context context, ArrayList<VideoInfo> videoInfos, OnClickListener onClickListener, boolean fromUserInfoActivity) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.videoInfos = videoInfos;
        this.fromUserInfoActivity = fromUserInfoActivity;
        init();
    }

    /**
     * Width of the fitting box, taken as the first element returned by getScreenSize.
     */
    int screenWidth;

    /**
     * Both constructors call this, and it dereferences the current login user's info, so a
     * logged-in user must exist when the adapter is built.
     */
    private void init() {
        screenWidth = ScreenUtils.getScreenSize(context)[0];
        currentLoginUserId = App.getCurrentLoginUser().getUserInfo().getId();
        like = context.getResources().getDrawable(R.mipmap.icon_like);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
        liked = context.getResources().getDrawable(R.mipmap.icon_liked);
        liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());
        more = context.getResources().getDrawable(R.mipmap.icon_more_1);
        more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The click listeners set up in set() read this field at click time, so they report the
        // position from the latest bind.
        holder.position = position;
        holder.maxHeight = maxHeight;
        final VideoInfo videoInfo = videoInfos.get(position);
        Log.e("onBindViewHolder", "videoInfo = " + new Gson().toJson(videoInfo));

        // r1 is the video's aspect ratio and r2 is the box's. Example: a 720x1280 clip gives
        // 0.5625; a 1080-wide screen with maxHeight 1600 gives 0.675. Since r1 < r2 the view
        // becomes 1600 high and 1600*720/1280 = 900 wide.
        int width = videoInfo.getWidth();
        int height = videoInfo.getHeight();
        float r1 = (float) width / height;
        float r2 = (float) screenWidth / maxHeight;

        // Sizing and cover loading only happen when a cover URL exists; otherwise a recycled
        // holder keeps the layout size and background from its earlier bind.
        if (!TextUtils.isEmpty(videoInfo.getVideo_img())) {
            //按视频宽高比校正TXCloudVideoView的宽高,防止黑边
            ViewGroup.LayoutParams layoutParams = holder.txCloudVideoView.getLayoutParams();
            // Example for the else branch: a 1920x1080 clip (1.78) on the box above fills the
            // width, 1080, with height 1080*1080/1920 = 607 after integer division. If maxHeight
            // is still 0, r2 is infinite, so this branch sets both sides to 0.
            if (r1 < r2) {
                layoutParams.height = maxHeight;
                layoutParams.width = maxHeight * width / height;
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth * height / width;
            }
            holder.txCloudVideoView.setLayoutParams(layoutParams);
            holder.txCloudVideoView.setBackgroundResource(0);//先清除背景,封面图加载完成后设为背景

            // Clearing the holder's earlier target cancels a cover load started for a previous
            // item, so it cannot finish later and overwrite this item's background.
            if (holder.coverTarget != null) {
                Glide.with(context).clear(holder.coverTarget);
            }
            // A CustomTarget is used because the cover becomes the video view's background rather
            // than the content of an ImageView.
            holder.coverTarget = Glide.with(context).load(videoInfo.getVideo_img()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.txCloudVideoView.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }


        // The avatar is cropped to a circle with a white border of 2 and falls back to the nurse
        // icon if loading fails.
        Glide.with(context).load(videoInfo.getAuthor_img())
                .apply(new RequestOptions().transform(new CircleTransform(context, 2, Color.WHITE)))
                .error(R.mipmap.icon_nurse)
                .into(holder.ivAuthorHeader);
        //如果为UserInfoActivity进入的adapter则禁止点击时跳转到UserInfoActivity
        if (!fromUserInfoActivity) {
            // The video travels in the view tag and the listener reads it back at click time;
            // tvAuthorName gets its tag further down on every bind.
            holder.rlHeader.setTag(videoInfo);
            holder.rlHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfo tag = (VideoInfo) v.getTag();
                    UserInfoActivity.show(context, tag.getAuthor_id(), tag.getId());
                }
            });

            holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfo tag = (VideoInfo) v.getTag();
                    UserInfoActivity.show(context, tag.getAuthor_id(), tag.getId());
                }
            });
        }

        holder.tvAuthorName.setText("@ " + videoInfo.getAuthor_name());
        holder.tvAuthorName.setTag(videoInfo);
        holder.tvDes.setText(videoInfo.getDesc());
        set(videoInfo, holder);

        //首个绑定的ViewHolder执行回调,之后不再回调
        if (onFirstViewHolderCreated != null) {
            onFirstViewHolderCreated.onViewHolderCreated(videoInfo, holder);
            onFirstViewHolderCreated = null;
        }

    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    //设置滑动Item也需要单独设置的属性
    public void set(final VideoInfo videoInfo, final ViewHolder holder) {
        // Own-video status decides the share button's icon and action and whether the follow
        // button shows.
        final boolean isCurrentLoginUser = currentLoginUserId == videoInfo.getAuthor_id();
        if (isCurrentLoginUser) {
            // On the user's own video the share button becomes a "more" button. The count text is
            // cleared in this branch.
            holder.tvShareCount.setCompoundDrawables(null, more, null, null);
            holder.tvShareCount.setText("");
        } else {
            // shareDrawables were captured in the ViewHolder constructor from the layout, so this
            // restores the original share icon on a holder that last showed the "more" icon.
            Drawable[] d = holder.shareDrawables;
            holder.tvShareCount.setCompoundDrawables(d[0], d[1], d[2], d[3]);
            int shared_count = videoInfo.getShared_count();
            // Counts above 999 are capped in the text: 1000 shows "999+", 999 shows "999". The
            // comment and like counts below follow the same rule.
            String shareCount = shared_count > 999 ? "999+" : String.valueOf(shared_count);
            holder.tvShareCount.setText(shareCount);
        }
        holder.tvShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onClickListener != null) {
                    // isCurrentLoginUser is captured from the last bind and picks onMore for one's
                    // own video or onShare for anyone else's.
                    if (isCurrentLoginUser)
                        onClickListener.onMore(videoInfo, holder.position);
                    else
                        onClickListener.onShare(videoInfo, holder.position);
                }
            }
        });

        // The follow button appears only when focus_status is 0 and the video is not the user's
        // own.
        if (videoInfo.getFocus_status() == 0 && !isCurrentLoginUser) {
            holder.ivFocus.setVisibility(View.VISIBLE);
        } else {
            holder.ivFocus.setVisibility(View.GONE);
        }

        // The author id is stored as a boxed Integer, and the click handler casts it back to send
        // as user_id.
        holder.ivFocus.setTag(videoInfo.getAuthor_id());
        holder.ivFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button fades out and is set to GONE at once, before the server answers.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                v.startAnimation(alphaAnimation);
                v.setVisibility(View.GONE);
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", (Integer) v.getTag());
                RequestManager.getInstance().request(RequestManager.getInstance().mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus focusStatus) {
                        super.onSuccess(focusStatus);
                        // Every feed then updates this author's videos, as the other follow buttons do.
                        EventBus.getDefault().post(new EventBusData(20002, focusStatus));
                    }
                });
            }
        });


        // The tag carries the whole video so onCommentView receives it from the view itself.
        int comment_count = videoInfo.getComment_count();
        String commentCount = comment_count > 999 ? "999+" : String.valueOf(comment_count);
        holder.tvCommentCount.setText(commentCount);
        holder.tvCommentCount.setTag(videoInfo);
        holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onCommentView((VideoInfo) v.getTag());
            }
        });

        int love_count = videoInfo.getLove_count();
        String likeCount = love_count > 999 ? "999+" : String.valueOf(love_count);
        holder.tvLikeCount.setText(likeCount);
        // The icon reflects is_my_like at bind time; liked and like already have their bounds from
        // init.
        holder.tvLikeCount.setCompoundDrawables(null, videoInfo.getIs_my_like() ? liked : like, null, null);
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Liking is optimistic: the change is posted with the video id before the request
                // is sent, and each subscriber (this feed's fragment too) toggles its own copy of
                // the video, its icon and its count.
                EventBus.getDefault().post(new EventBusData(20000, videoInfo.getId()));


                // The observer overrides nothing, so the server's answer is not used here.
                RequestManager requestManager = RequestManager.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("video_id", videoInfo.getId());
                requestManager.request(requestManager.mVideoRetrofitService.likeVideo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                });
            }
        });
    }

    /**
     * Takes effect at the next bind, when it is copied onto each holder and used in the fitting
     * step.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Looks up each item view once, when the holder is created, so binds only update contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlContainer;
        public ProgressBar pb;
        public ProgressBar pbh;
        public View rlHeader; //用户头像区域，点击进入用户信息页
        public TXCloudVideoView txCloudVideoView;
        public ImageView ivAuthorHeader; //用户头像
        public TextView tvCommentCount; //评论数量
        public TextView tvShareCount; //分享数（当前用户自己的视频时显示更多图标）
        public TextView tvAuthorName; //用户名字
        public TextView tvDes; //用户描述
        public TextView tvLikeCount; //点赞数
        public ImageView ivCover; //封面图
        public ImageView ivPlay;  //播放的小图标
        public ImageView ivFocus; //关注按钮
        public View fullScreen; //全屏按钮
        public int position; //当前item位置
        public int maxHeight = 0; //由adapter中传进,用来校正TXCloudVideoView的宽高
        /**
         * The pending cover load for this holder, kept so the next bind can cancel it first.
         */
        public CustomTarget<Drawable> coverTarget;
        public Drawable[] shareDrawables;

        ViewHolder(View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            pbh = itemView.findViewById(R.id.progress_bar_h);
            pb = itemView.findViewById(R.id.progress_bar);

            rlHeader = itemView.findViewById(R.id.rl_header);
            ivFocus = itemView.findViewById(R.id.iv_focus);
            fullScreen = itemView.findViewById(R.id.iv_full_screen);
            txCloudVideoView = itemView.findViewById(R.id.tx_cloud_video_view);
            ivAuthorHeader = itemView.findViewById(R.id.iv_author_header);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvShareCount = itemView.findViewById(R.id.tv_share_count);
            // Read before any bind changes the share icon, so it keeps the layout's original
            // drawables.
            shareDrawables = tvShareCount.getCompoundDrawables();
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }

    public interface OnCreatedViewHolder {
        void onCreated(VideoAdapter.ViewHolder viewHolder);
    }

    /**
     * Appends to the current list instead of replacing it, and does not notify, so the caller has
     * to trigger a refresh.
     */
    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    /**
     * Empties the list without notifying the RecyclerView.
     */
    public void clearData() {
        videoInfos.clear();
    }

    public void setOnFirstViewHolderCreated(OnFirstViewHolderCreated onFirstViewHolderCreated) {
        this.onFirstViewHolderCreated = onFirstViewHolderCreated;
    }

    //获得第一个itemViewHolder执行回调
    public interface OnFirstViewHolderCreated {
        void onViewHolderCreated(VideoInfo videoInfo, VideoAdapter.ViewHolder viewHolder);
    }

    long lastRequestLoveTime = 0;

    public interface OnClickListener {
        void onCommentView(VideoInfo videoInfo);

        void onShare(VideoInfo videoInfo, int position);

        void onMore(VideoInfo videoInfo, int position); //更多

        void onFullScreen(VideoInfo videoInfo);
    }

    /**
     * Removes the video with the given id and returns the video that now takes its place in the
     * feed, or null if nothing was removed or no item remains. The scan checks every item, so if
     * ids repeat, the last match is the one removed.
     */
    public VideoInfo deleteVideo(int videoId) {
        int position = -1;
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getId() == videoId) {
                position = i;
            }
        }
        if (position == -1)
            return null;
        int p;
        // The neighbour index is chosen before removal: the previous index if the last item is
        // being deleted, otherwise the same index, which the next item moves into. Deleting the
        // only item gives -1 and returns null.
        if (position == videoInfos.size() - 1) {
            // Example: with three items, deleting index 2 gives p = 1 and returns the item before
            // it; deleting index 0 gives p = 0, which after removal holds the item that was at
            // index 1.
            p = position - 1;
        } else {
            p = position;
        }

        videoInfos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
        // The range check turns p = -1, from deleting the only item, into a null result.
        return p >= 0 && p <= videoInfos.size() - 1 ? videoInfos.get(p) : null;
    }
}
