/*
 * Shows a list of comments, each with the author's circle-cropped avatar, name and text. The
 * caller's list is held by reference, and every row except the last has a divider under it.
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

import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.bean.Comment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Held by reference, so items the caller adds appear only after the caller notifies this
     * adapter.
     */
    ArrayList<Comment> comments;
    LayoutInflater inflater;
    Context context;


    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.tvUsername.setText(comment.getUser_name());
        holder.tvComment.setText(comment.getContent());
        // Crops the avatar to a circle and shows icon_nurse when loading fails.
        Glide.with(context).load(comment.getUserimg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.icon_nurse).into(holder.ivHeader);

        // With 3 comments only position 2 hides its divider; after appending, the former last row
        // keeps its hidden divider until it is rebound.
        if (position == comments.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView ivHeader;
        TextView tvUsername;
        TextView tvComment;

        ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
