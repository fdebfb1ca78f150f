/*
 * Shows a user's videos in a grid of cells a third of the screen wide, each with a cover, like
 * count and an optional "watch right now" marker. setVideoInfos copies entries into the adapter's
 * own list. updateLike, updateComment and updateFoucs change the matching entries in place and
 * redraw them. deleteVideo and clearData remove entries, and a tap on a cell opens the player with
 * the whole list. The type code given to a constructor is what getType returns.
 */
package com.callevan.order.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class UserInfoVideosAdapter extends SearchResultAdapter<UserInfoVideosAdapter.ViewHolder> {
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private int type;
    private int screenWidth;
    private Drawable likeCount;
    private Drawable playCount;
    private LayoutInflater inflater;
    Context context;
    private int viewHeight;
    private int watchRightNowId;

    /**
     * Leaves watchRightNowId at 0, so the marker shows only on a video whose id is 0.
     */
    public UserInfoVideosAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        likeCount = context.getResources().getDrawable(R.mipmap.icon_like_small);
        likeCount.setBounds(0,0,likeCount.getMinimumWidth(),likeCount.getMinimumHeight());
        screenWidth = ScreenUtils.getScreenSize(context)[0];
        // For width 1080: 1080 / 3 = 360, 360 * 4 = 1440, 1440 / 3 = 480, giving a cell 480 tall.
        viewHeight = screenWidth / 3 * 4 / 3;
    }

    /**
     * The marker is shown on the video whose id equals watchRightNowId.
     */
    public UserInfoVideosAdapter(Context context, int type, int watchRightNowId) {
        this.context = context;
        this.type = type;
        this.watchRightNowId = watchRightNowId;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenSize(context)[0] / 2;
        likeCount = context.getResources().getDrawable(R.mipmap.icon_like_small);
        likeCount.setBounds(0,0,likeCount.getMinimumWidth(),likeCount.getMinimumHeight());
        screenWidth = ScreenUtils.getScreenSize(context)[0];
        viewHeight = screenWidth / 3 * 4 / 3;
    }

    @NonNull
    @Override
    public UserInfoVideosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_info_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoVideosAdapter.ViewHolder viewHolder, final int position) {
        VideoInfo videoInfo = videoInfos.get(position);

        Glide.with(context).load(videoInfo.getVideo_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).error(R.mipmap.default_4_3).into(viewHolder.iv);

        viewHolder.tvLikeCount.setText(videoInfo.getLove_count()+"");

        viewHolder.itemView.setTag(videoInfo);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the live list, the bound position and true to the player.
                PlayVideoActivity_1.show(context, videoInfos, position, true);
            }
        });
        // Both branches set visibility, since a recycled cell may still show the marker from its
        // last binding.
        if (videoInfo.getId() == watchRightNowId){
            viewHolder.flWatchRightNow.setVisibility(View.VISIBLE);
        }else{
            viewHolder.flWatchRightNow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is never changed later.
     */
    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.clear();
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView iv;
        TextView tvLikeCount;
        View flWatchRightNow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = viewHeight;
            // For width 1080 this is 1080 / 3 - 1 = 359.
            layoutParams.width = screenWidth / 3 -1;
            this.itemView.setLayoutParams(layoutParams);
            iv = itemView.findViewById(R.id.iv);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            flWatchRightNow = itemView.findViewById(R.id.fl_watch_right_now);
        }
    }

    public void clearData() {
        this.videoInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * 更新视频点赞数
     */
    public void updateLike(int operateVideoId) {
        // Updates every entry with the id, not just the first.
        for (int i = 0;i < videoInfos.size();i ++){
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getId() == operateVideoId){
                boolean isLikeState = videoInfo.getIs_my_like();
                videoInfo.setIs_my_like(!isLikeState);
                // The count moves opposite to the old state: a liked video with 7 likes becomes
                // unliked with 6, and an unliked one with 7 becomes liked with 8.
                videoInfo.setLove_count(videoInfo.getLove_count() + (isLikeState ? -1 : 1));
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新视频评论数
     */
    public void updateComment(int operateVideoId) {
        for (int i = 0;i < videoInfos.size();i ++){
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getId() == operateVideoId){
                // Adds exactly one per call, with no matching decrement.
                videoInfo.setComment_count(videoInfo.getComment_count() + 1);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新关注状态
     */
    public void updateFoucs(FocusStatus focusStatus) {
        // Each video by this author gets the new status, since one author can appear in many
        // cells.
        int author_id = focusStatus.getAuthor_id();
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getAuthor_id() == author_id) {
                videoInfo.setFocus_status(focusStatus.getFocus_status());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Keeps the last matching index, removes one entry and then redraws every cell.
     */
    public void deleteVideo(int videoId) {
        int position = -1;
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoInfos.get(i).getId() == videoId) {
                position = i;
            }
        }
        if (position == -1) {
            return;
        }
        videoInfos.remove(position);
        notifyDataSetChanged();
    }

}
