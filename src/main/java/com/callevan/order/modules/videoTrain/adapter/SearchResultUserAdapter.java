/*
 * Shows user search results in a RecyclerView: each row has an avatar, name, description and a
 * focus button whose text and colours follow the user's focus status. The list is set whole by
 * setUsers or grown by setloadMoreData, and onBindViewHolder reads rows from it by position.
 * Binding stores the user on the row view and the author id on the focus button, so each click
 * listener reads its data back from its view's tag. A focus click sends a request, writes the
 * returned status back into the user, redraws that row and posts the status on EventBus.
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
import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.SearchResult;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SearchResultUserAdapter extends SearchResultAdapter<SearchResultUserAdapter.ViewHolder> {
    /**
     * Shared by binding and paging; setUsers swaps in the caller's list, and setloadMoreData then
     * appends into that same list.
     */
    ArrayList<SearchResult.User> users = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public SearchResultUserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SearchResultUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultUserAdapter.ViewHolder holder, final int position) {
        final SearchResult.User user = users.get(position);
        Glide.with(context).load(user.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(holder.ivHeader);
        holder.tvUserame.setText(user.getAuthor_name());
        holder.tvDes.setText(user.getDesc());
        // Hides the focus button when the row's author is the logged-in user; INVISIBLE rather
        // than GONE keeps the row layout from shifting.
        if (user.getAuthor_id() == App.getCurrentLoginUserId()) {
            holder.rlFocus.setVisibility(View.INVISIBLE);
        } else {
            holder.rlFocus.setVisibility(View.VISIBLE);
        }

        switch (user.getFocus_status()) {
            // 关注状态 0：未关注 | 1：已关注 | 2：互相关注
            case 0: // 未关注
                holder.tvFocus.setText("关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvFocus.setBackgroundResource(R.drawable.selector_bg_green_180);
                break;
            case 1: //已关注
                holder.tvFocus.setText("已关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                holder.tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
            case 2: // 互相关注
                holder.tvFocus.setText("互相关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                holder.tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
        }
        // The click listener reads this tag back and casts it to int, so it must stay the author
        // id.
        holder.tvFocus.setTag(user.getAuthor_id());
        holder.itemView.setTag(user);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchResult.User user =(SearchResult.User)view.getTag();
                // Reads the user from the row's tag rather than the captured variable, so a
                // recycled row opens whoever it was last bound to.
                UserInfoActivity.show(context, user.getId());
            }
        });
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The request body is JSON with the single key user_id mapped to the tapped author
                // id.
                HashMap<String, Integer> hashMap = new HashMap<>();
                int tag = (int) view.getTag();
                hashMap.put("user_id", tag);
                RequestManager.getInstance().request(RequestManager.getInstance().mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus focusStatus) {
                        super.onSuccess(focusStatus);
                        // The user keeps the new status, and the row that shows the user now is
                        // redrawn from it.
                        user.setFocus_status(focusStatus.getFocus_status());
                        notifyItemChanged(users.indexOf(user));
                        // Broadcasts the returned status on the default EventBus under code 20002
                        // for any subscriber.
                        EventBus.getDefault().post(new EventBusData(20002, focusStatus));
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setUsers(ArrayList<SearchResult.User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * The parameter hides the field, so users.size() below is the count added; for example, 10
     * existing plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void setloadMoreData(ArrayList<SearchResult.User> users) {
        int temp = this.users.size();
        this.users.addAll(users);
        notifyItemRangeInserted(temp,users.size());
    }

    @Override
    public int getType() {
        // The video adapter in this package reports 0.
        return 1;
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivHeader;
        TextView tvUserame;
        TextView tvDes;
        TextView tvFocus;
        View rlFocus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvUserame = itemView.findViewById(R.id.tv_username);
            tvFocus = itemView.findViewById(R.id.tv_focus);
            rlFocus = itemView.findViewById(R.id.rl_focus);
        }
    }
}
