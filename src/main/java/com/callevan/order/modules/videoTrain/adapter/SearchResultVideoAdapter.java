/*
 * Shows video search results in a RecyclerView, each row with a cover, author avatar, title and
 * author name, and a fixed height worked out once from the screen width. The list is replaced by
 * setVideoInfos, grown by setloadMoreData, emptied by clearData, and trimmed by deleteVideo or
 * deleteCollection. A tap on a row opens the player with the whole list and the tapped position.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SearchResultVideoAdapter extends SearchResultAdapter<SearchResultVideoAdapter.ViewHolder> {
    ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Set once in the constructor and applied to every row when its ViewHolder is created.
     */
    int viewHeight;

    public SearchResultVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Integer maths on element 0 of the screen size: 1080 / 2 = 540, 540 * 13 = 7020, 7020 /
        // 10 = 702.
        viewHeight = ScreenUtils.getScreenSize(context)[0] / 2 * 13 / 10;
    }

    @NonNull
    @Override
    public SearchResultVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultVideoAdapter.ViewHolder viewHolder, final int i) {
        VideoInfo videoInfo = videoInfos.get(i);
        Glide.with(context).load(videoInfo.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(viewHolder.ivAuthorHeader);
        Glide.with(context).load(videoInfo.getVideo_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).error(R.mipmap.default_3_4).into(viewHolder.iv);
        viewHolder.tvTitle.setText(videoInfo.getTitle());
        viewHolder.tvAuthorName.setText(videoInfo.getAuthor_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the player the live list and the position captured at bind time.
                PlayVideoActivity_1.show(context, videoInfos, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    /**
     * Keeps the caller's list, so later clearData, setloadMoreData and deleteVideo calls change
     * that list too.
     */
    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
        notifyDataSetChanged();
    }

    public void setloadMoreData(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.videoInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getType() {
        return 0;
    }

    //删除视频合辑时，删除此合辑内所有视频
    public void deleteCollection(int collection_id) {
        // Loops over a copy because deleteVideo removes from videoInfos, and removing from a list
        // while looping over it with for-each throws ConcurrentModificationException.
        for (VideoInfo videoInfo : new ArrayList<>(videoInfos)) {
            if (videoInfo.getCollection_id() == collection_id) {
                deleteVideo(videoInfo.getId());
            }
        }
    }

    public void deleteVideo(int videoId) {
        int position = -1;
        // The loop does not stop at the first hit, so with duplicate ids the last match is
        // removed, and only one entry goes per call.
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoInfos.get(i).getId() == videoId) {
                position = i;
            }
        }
        if (position == -1) {
            return;
        }
        videoInfos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * An inner class, not static, so its constructor can read the adapter's viewHeight.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        ImageView ivAuthorHeader;
        TextView tvTitle;
        TextView tvAuthorName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            ivAuthorHeader = itemView.findViewById(R.id.iv_author_header);
            tvTitle = itemView.findViewById(R.id.tv_video_title);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            // Inflating with the parent and attachToRoot false gives the item view layout params,
            // which are resized here.
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            layoutParams.height = viewHeight;
            this.itemView.setLayoutParams(layoutParams);
        }
    }
}
