/*
 * Lists the videos of one collection, each with a cover, a title and a second line. That line
 * shows the play count when the viewer is the author, and watch progress for anyone else. Data
 * comes from the constructor list or from setData, which only appends. Neither setData nor
 * clearData notifies, so redrawing is left to the caller. Tapping a row opens PlayVideoActivity_1
 * with the whole list and that row's position.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CollectionDetailAdapter extends RecyclerView.Adapter<CollectionDetailAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Chooses between play count and watch progress for the second text line in onBindViewHolder.
     */
    private boolean isAuthor;

    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;

    public CollectionDetailAdapter(Context context, ArrayList<VideoInfo> videoInfos, boolean isAuthor) {
        this.context = context;
        // Keeps the caller's list by reference, so setData and clearData change that list.
        this.videoInfos = videoInfos;
        this.isAuthor = isAuthor;
        inflater = LayoutInflater.from(context);
        // The cover is a third of the screen width with a 4:3 height; a 720 px screen gives 240 ×
        // 180.
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    public CollectionDetailAdapter(Context context, boolean isAuthor) {
        this.context = context;
        // This constructor keeps the adapter's own empty list from the field initializer.
        this.isAuthor = isAuthor;
        inflater = LayoutInflater.from(context);
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_collection_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoInfo videoInfo = videoInfos.get(position);
        holder.tvTitle.setText(videoInfo.getTitle());

        // The value is cast to int before both the zero test and the percent text, so both use the
        // same whole number.
        int progress = (int) videoInfo.getWatch_progress();

        if (isAuthor) {
            holder.tvProgressOrPalyCount.setText("播放次数：" + videoInfo.getPlay_count());
        } else {
            // Example: 0 shows "未观看" and 60 shows "观看至 60%".
            holder.tvProgressOrPalyCount.setText(progress == 0 ? "未观看" : "观看至 " + progress + "%");
        }

        Glide.with(context).load(videoInfo.getVideo_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).error(R.mipmap.default_4_3).into(holder.iv);

        holder.itemView.setTag(videoInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole list and the bound position, so playback starts from this video
                // within the collection.
                PlayVideoActivity_1.show(context, videoInfos, position);
            }
        });
        // Only the last row hides its divider; after appending, the former last row shows its
        // divider again only once it is rebound.
        if (position == videoInfos.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setData(ArrayList<VideoInfo> list) {
        // Appends without a notify call.
        videoInfos.addAll(list);
    }

    public int getDataCount() {
        return videoInfos.size();
    }

    public void clearData() {
        videoInfos.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvTitle;
        TextView tvProgressOrPalyCount;
        View itemView;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.divider);
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tv_collection_title);
            tvProgressOrPalyCount = itemView.findViewById(R.id.tv_progress_or_paly_count);

            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }
    }
}
