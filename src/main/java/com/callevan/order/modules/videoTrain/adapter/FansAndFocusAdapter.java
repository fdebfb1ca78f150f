/*
 * Lists users, each row with an avatar, name, description and a follow button styled by the row's
 * focus status. setData appends a page and notifies only the new range. Tapping the row opens
 * UserInfoActivity for the author id. Tapping the button sends a focus request, and on success the
 * new status is stored in the item, the row is redrawn and the status is posted on EventBus.
 * getType reports 1 to the SearchResultAdapter base.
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
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.modules.videoTrain.bean.FansAndFocus;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FansAndFocusAdapter extends SearchResultAdapter<FansAndFocusAdapter.ViewHolder> {

    private Context context;

    /**
     * The adapter's own list, filled only by setData.
     */
    private ArrayList<FansAndFocus> mFansAndFocusArrayList = new ArrayList<>();
    private LayoutInflater inflater;

    public FansAndFocusAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FansAndFocus fansAndFocus = mFansAndFocusArrayList.get(position);
        // Crops the avatar to a circle and shows icon_nurse when loading fails.
        Glide.with(context).load(fansAndFocus.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(holder.ivHeader);
        holder.tvUserame.setText(fansAndFocus.getAuthor_name());
        holder.tvDes.setText(fansAndFocus.getDesc());
        // The tag holds the author id as an Integer, and the click handler casts it back to open
        // that user.
        holder.itemView.setTag(fansAndFocus.getAuthor_id());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoActivity.show(context, (Integer) view.getTag());
            }
        });
        // setFocus sets the button's text, color and background from the row's current status.
        setFocus(holder.tvFocus, fansAndFocus.getFocus_status());
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries only the row's user_id; RequestManager.getJsonRequestBody
                // builds the body from this map.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", fansAndFocus.getAuthor_id());
                RequestManager requestManager = RequestManager.getInstance();
                // Only onSuccess is overridden here, so after a failed request the row keeps its
                // old status. The status shown comes from the response and is not computed here.
                requestManager.request(requestManager.mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus obj) {
                        super.onSuccess(obj);
                        // Keeps the new status in the row's item and redraws the row that shows
                        // it now, then posts event 20002 with the returned FocusStatus to
                        // EventBus subscribers.
                        fansAndFocus.setFocus_status(obj.getFocus_status());
                        // indexOf finds the item again, because its bound position can move while
                        // the request is running.
                        notifyItemChanged(mFansAndFocusArrayList.indexOf(fansAndFocus));
                        EventBus.getDefault().post(new EventBusData(20002, obj));
                    }
                });
            }
        });

        // Only the last row hides its divider; rows appended later leave the former last row
        // unchanged until it is rebound.
        if (position == mFansAndFocusArrayList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mFansAndFocusArrayList.size();
    }

    public void setData(ArrayList<FansAndFocus> fansArrayList) {
        // Index of the first new item, taken before appending. With 20 old and 10 new items,
        // positions 20 to 29 are notified as inserted.
        int i = mFansAndFocusArrayList.size();
        mFansAndFocusArrayList.addAll(fansArrayList);
        notifyItemRangeInserted(i, fansArrayList.size());
    }


    //0未关注，1已关注，2互相关注
    private void setFocus(TextView tvFocus, int focus_status) {
        // Example: 0 shows "关注" in white on the green selector, 1 shows "已关注" and 2 shows "互相关注",
        // both in green on the green stroke. Other values match no case and leave the button as it
        // was.
        switch (focus_status) {
            case 1://已关注
                tvFocus.setText("已关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
            case 2://互相关注
                tvFocus.setText("互相关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
            case 0://未关注
                tvFocus.setText("关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                tvFocus.setBackgroundResource(R.drawable.selector_bg_green_180);
                break;
        }
    }

    /**
     * A static holder; it keeps the row view in its own field for binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        TextView tvDes, tvUserame, tvFocus;
        View itemView, divider;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvUserame = itemView.findViewById(R.id.tv_username);
            tvFocus = itemView.findViewById(R.id.tv_focus);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    @Override
    public int getType() {
        // Returns the fixed type 1 for user results, where CollectionAdapter defaults to 2.
        return 1;
    }
}
