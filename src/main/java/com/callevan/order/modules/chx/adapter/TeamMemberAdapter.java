/*
 * Shows team members in swipe-to-delete rows built by BaseSwipeDeleteAdapter, with this class
 * supplying the item_team_member content layout. Each bind fills the name, phone and
 * circle-cropped avatar. The edit icon opens EditTeamMemberInfoActivity for that member. The
 * delete view is passed to an external click listener with the member as its tag, and the owner
 * can then remove the member through deleteTeamMemberInfo.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.base.BaseSwipeDeleteAdapter;
import com.callevan.order.modules.chx.activity.EditTeamMemberInfoActivity;
import com.callevan.order.modules.chx.bean.TeamMemberInfo;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeamMemberAdapter extends BaseSwipeDeleteAdapter {

    /**
     * Replaced wholesale by setTeamMemberInfos; empty until then, so the list starts with no rows.
     */
    private ArrayList<TeamMemberInfo> teamMemberInfos = new ArrayList<>();
    /**
     * Receives delete clicks; while it is null, delete taps do nothing.
     */
    private View.OnClickListener onClickListener;

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseSwipeDeleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class builds the swipe row, and its holder is then wrapped so the content views
        // can be looked up once.
        return new TeamMemberAdapter.ViewHolder(super.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        TeamMemberInfo teamMemberInfo = teamMemberInfos.get(position);
        viewHolder.tvName.setText(teamMemberInfo.getName());
        viewHolder.tvPhone.setText(teamMemberInfo.getPhone());
        // The member travels on the view's tag, so the click opens the editor for the row's
        // current member even after the holder is recycled.
        viewHolder.edit.setTag(teamMemberInfo);
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTeamMemberInfoActivity.show(mContext, (TeamMemberInfo) view.getTag());
            }
        });
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(teamMemberInfo.getUser_img()))
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.icon_default_header)
                .error(R.mipmap.icon_default_header)
                .into(viewHolder.ivHeader);
        // The delete view inherited from the base holder carries the member as its tag, so the
        // external listener can tell which member to delete.
        viewHolder.delete.setTag(teamMemberInfo);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null)
                    onClickListener.onClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamMemberInfos.size();
    }

    /**
     * Stores the given list by reference and re-binds all rows; a null list would fail in
     * getItemCount.
     */
    public void setTeamMemberInfos(ArrayList<TeamMemberInfo> teamMemberInfos) {
        this.teamMemberInfos = teamMemberInfos;
        notifyDataSetChanged();
    }

    public void deleteTeamMemberInfo(TeamMemberInfo teamMemberInfo) {
        // Removal uses TeamMemberInfo's equals, and the rows are refreshed only when an element
        // was actually removed.
        if (teamMemberInfos.remove(teamMemberInfo)) {
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends BaseSwipeDeleteAdapter.ViewHolder {

        ImageView ivHeader;
        TextView tvName, tvPhone;
        View edit;

        /**
         * Builds a fresh holder over the same item view and looks up the member views inside the
         * base holder's flContent.
         */
        public ViewHolder(BaseSwipeDeleteAdapter.ViewHolder holder) {
            super(holder.itemView);
            ivHeader = (ImageView) holder.flContent.findViewById(R.id.iv_header);
            tvName = (TextView) holder.flContent.findViewById(R.id.tv_name);
            tvPhone = (TextView) holder.flContent.findViewById(R.id.tv_phone);
            edit = holder.flContent.findViewById(R.id.iv_edit);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean isFullDeleteButton() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_team_member;
    }
}
