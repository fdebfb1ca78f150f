/*
 * Binds each ChxOrderItem into an item_abnormal_order row showing the served person's initial,
 * name and sex, the nurse name, the date part of the abnormal time, the remark and a strip of
 * colored tags. The ViewHolder finds its views once per inflated row, and onBindViewHolder refills
 * them on each bind so that reused rows show only the current item. The check button opens
 * AbnormalOrderActivity for that item.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.modules.chx.activity.AbnormalOrderActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class AbnormalOrderAdapter extends BaseNormalListAdapter<ChxOrderItem, AbnormalOrderAdapter.ViewHolder> {

    public AbnormalOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; inflater comes
        // from BaseNormalListAdapter.
        return new ViewHolder(inflater.inflate(R.layout.item_abnormal_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChxOrderItem chxOrderItem = getData(position);
        // These are placeholders for a missing name: the name line shows "--" and the initial
        // shows 无, and both are replaced together only when a served name is present.
        String servedName = "--";
        String firstName = "无";
        if(!TextUtils.isEmpty(chxOrderItem.getServed_name())) {
            servedName = chxOrderItem.getServed_name();
            // This takes the first UTF-16 char, so "AB" puts "A" in the avatar; the emptiness
            // check above keeps substring from failing on an empty name.
            firstName = servedName.substring(0, 1);
        }
        holder.tvFirstName.setText(firstName);

        String sex = "--";
        if(!TextUtils.isEmpty(chxOrderItem.getServed_sex_name())) {
            sex = chxOrderItem.getServed_sex_name();
        }

        // Builds one styled line with the name at 16sp in bold, a gap of 20, then the sex in
        // gray_light; create() puts the result on tvUserInfo.
        SpanUtils.with(holder.tvUserInfo)
                .append(servedName)
                .setFontSize(16, true)
                .setBold()
                .appendSpace(20)
                .append(sex)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_light))
                .create();
        holder.tvAttendant.setText(chxOrderItem.getNurse_name());
        // Keeps only the text before the first space, so "D T" shows "D" and a value with no space
        // shows whole; a null time here would throw.
        holder.tvAbnormalTime.setText(chxOrderItem.getAbnormal_datetime().split(" ")[0]);
        if(TextUtils.isEmpty(chxOrderItem.getRemark())) holder.tvRemark.setText("--");
        else holder.tvRemark.setText(chxOrderItem.getRemark());

        ArrayList<ChxOrderItem.Tag> tags = chxOrderItem.getTags();
        // Visibility is set in both branches because holders are reused, and a row that earlier
        // showed tags would otherwise stay visible for an item without any.
        if(tags != null && tags.size() > 0) {
            holder.tagFlowLayout.setVisibility(View.VISIBLE);
            holder.tagFlowLayout.setAdapter(new TagAdapter<ChxOrderItem.Tag>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, ChxOrderItem.Tag tag) {
                    TextView textView = new TextView(mContext);
                    textView.setTextAppearance(R.style.NormalText);
                    textView.setText(tag.getTag_name());
                    // Each tag falls back to fixed default colors when its own color string is
                    // empty; a non-empty string goes straight to Color.parseColor.
                    if(TextUtils.isEmpty(tag.getFont_color())) {
                        textView.setTextColor(Color.parseColor("#DB722D"));
                    } else {
                        textView.setTextColor(Color.parseColor(tag.getFont_color()));
                    }
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(5f);
                    background.setShape(GradientDrawable.RECTANGLE);

                    if(TextUtils.isEmpty(tag.getBackground_color())) {
                        background.setColor(Color.parseColor("#FFF3E4"));
                    } else {
                        background.setColor(Color.parseColor(tag.getBackground_color()));
                    }
                    // The padding and the 5f corner radius are raw pixels and are not scaled for
                    // screen density.
                    textView.setPadding(10, 5, 10, 5);
                    textView.setBackground(background);
                    return textView;
                }
            });
        } else {
            holder.tagFlowLayout.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this bind's item, so a recycled row
        // opens the item it now shows.
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbnormalOrderActivity.show(mContext, chxOrderItem);

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvFirstName;
        TagFlowLayout tagFlowLayout;
        TextView tvAttendant;
        TextView tvAbnormalTime;
        TextView tvRemark;
        TextView tvUserInfo;
        TextView tvCheck;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tvTime = itemView.findViewById(R.id.tv_time);
            tvFirstName = itemView.findViewById(R.id.tv_first_name);
            tagFlowLayout = itemView.findViewById(R.id.tag_flow_layout);
            tvAttendant = itemView.findViewById(R.id.tv_attendant);
            tvAbnormalTime = itemView.findViewById(R.id.tv_abnormal_time);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvUserInfo = itemView.findViewById(R.id.tv_user_info);
            tvCheck = itemView.findViewById(R.id.tv_check);
        }
    }
}
