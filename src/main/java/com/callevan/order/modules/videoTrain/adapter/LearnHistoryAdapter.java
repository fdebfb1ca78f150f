/*
 * Shows watch history rows with a cover, video title, watch progress and watch time, and opens
 * PlayVideoActivity_1 at the tapped row. setVideoInfos and loadMore both append and then redraw
 * every row. refresh swaps in the caller's list, and clearData empties the list without notifying.
 */
package com.callevan.order.modules.videoTrain.adapter;

import android.content.Context;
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
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class LearnHistoryAdapter extends RecyclerView.Adapter<LearnHistoryAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;

    public LearnHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The cover is a third of the screen width with a 4:3 height, applied in the ViewHolder.
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_learn_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        VideoInfo videoInfo = videoInfos.get(position);
        holder.tvVideoName.setText(videoInfo.getTitle());
        // Progress is printed as returned, with no cast, so 35 gives "观看至35%".
        holder.tvProgress.setText("观看至" + videoInfo.getWatch_progress() + "%");
        holder.tvDate.setText(videoInfo.getWatch_datetime());

        // Loads the cover with 5 px rounded corners and shows default_3_4 when loading fails.
        Glide.with(context).load(videoInfo.getVideo_img()).transform(new RoundedCorners(5)).error(R.mipmap.default_3_4).into(holder.iv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole history list and the bound position, so playback starts at this
                // video.
                PlayVideoActivity_1.show(context, videoInfos, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<VideoInfo> videoInfos) {
        // Keeps the caller's list by reference, so later loadMore and clearData calls change that
        // list.
        this.videoInfos = videoInfos;
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    public void clearData() {
        // No notify call is made here, so the old rows stay visible until the next notify.
        videoInfos.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvVideoName;
        TextView tvProgress;
        TextView tvDate;

        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            iv = itemView.findViewById(R.id.iv);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvDate = itemView.findViewById(R.id.tv_date);

            // Applies the size computed in the constructor; this is an inner class, so it reads
            // the adapter's fields.
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }
    }
}
