/*
 * Binds quality-control order rows, drawing a coloured corner tag from each item's superscript and
 * wiring three click targets. The operate button opens a record-table screen chosen by
 * App.getRoleId(), and the check button opens the order editor. The tips area forwards its click
 * to the operate button. Listeners are set anew on every bind, so a recycled holder acts on the
 * item it currently shows.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.NurseDirectorQualityControlRecordTablesActivity;
import com.callevan.order.modules.chx.activity.NurseQualityControlRecordTablesActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.bean.ChxOrderItem;

public class NurseQualityControlAdapter extends BaseChxAdapter<NurseQualityControlAdapter.ViewHolder> {


    public NurseQualityControlAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nurse_quality_control, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs first; tvTagRightTop, tvTime and llTipsRoot are holder fields
        // inherited from BaseChxAdapter.ViewHolder.
        super.onBindViewHolder(holder, position);
        ChxOrderItem orderItem = getData(position);
        ChxOrderItem.Tag tag = orderItem.getSuperscript();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radii come in (x, y) pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top-right and bottom-left corners get a 10dp curve.
        gradientDrawable.setCornerRadii(new float[]{0f, 0f, SizeUtils.dp2px(10), SizeUtils.dp2px(10)
                , 0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10)});
        // Color.parseColor throws IllegalArgumentException if the tag's colour string is not in a
        // recognised colour format; the same holds for the font colour below.
        gradientDrawable.setColor(Color.parseColor(tag.getBackground_color()));
        holder.tvTagRightTop.setBackground(gradientDrawable);
        holder.tvTagRightTop.setTextColor(Color.parseColor(tag.getFont_color()));
        holder.tvTagRightTop.setText(tag.getTag_name());
        holder.tvTime.setText("派单时间：" + orderItem.getCreate_datetime());
        holder.tvOperate.setText(orderItem.getUrgency_desc());
        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only role IDs 10 and 11 open a screen; for any other role the click does
                // nothing.
                switch (App.getRoleId()) {
                    case 10:
                        NurseQualityControlRecordTablesActivity.show(mContext, orderItem.getId());
                        break;
                    case 11:
                        NurseDirectorQualityControlRecordTablesActivity.show(mContext, orderItem.getId());
                        break;
                }

            }
        });
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEditActivty.show(mContext, orderItem);
            }
        });
        holder.llTipsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the operate button so both targets follow the same role routing.
                holder.tvOperate.performClick();
            }
        });
    }

    static class ViewHolder extends BaseChxAdapter.ViewHolder {
        TextView tvOperate, tvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOperate = itemView.findViewById(R.id.tv_operate);
            tvCheck = itemView.findViewById(R.id.tv_check);
        }
    }
}
