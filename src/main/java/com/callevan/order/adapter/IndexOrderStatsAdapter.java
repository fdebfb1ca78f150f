/*
 * Shows order statistics as colored tiles, one TextView per OrderStats.StatsSubject.
 * onCreateViewHolder builds a padded, centered TextView that has its own rounded GradientDrawable.
 * onBindViewHolder writes two lines of styled text into it and recolors that drawable from the
 * subject's color strings.
 */
package com.callevan.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.modules.chx.bean.OrderStats;

public class IndexOrderStatsAdapter extends BaseNormalListAdapter<OrderStats.StatsSubject, IndexOrderStatsAdapter.ViewHolder> {

    /**
     * 12dp converted to pixels once per adapter and used as the padding on all four sides of each
     * tile.
     */
    private int dp12 = SizeUtils.dp2px(12);

    private int itemWidth = ScreenUtils.getScreenWidth() - dp12 * 4 / 3;

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the TextView, so this cast holds for every view built by
            // onCreateViewHolder.
            tv = (TextView) itemView;
        }
    }

    public IndexOrderStatsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(dp12, dp12, dp12, dp12);
        // Each view gets its own drawable, so recoloring one tile leaves the others alone; the
        // cast in onBindViewHolder depends on this background being a GradientDrawable.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10.0F);
        textView.setBackground(gradientDrawable);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderStats.StatsSubject stats = getData(position);
        // Puts the value in 18sp bold above the content in 14sp; every color string must be in a
        // form Color.parseColor accepts, such as "#RRGGBB", or binding throws
        // IllegalArgumentException.
        SpanUtils.with(holder.tv)
                .append(stats.getValue())
                .setFontSize(18, true)
                .setBold()
                .setForegroundColor(Color.parseColor(stats.getValue_color()))
                .appendLine()
                .append(stats.getContent())
                .setFontSize(14, true)
                .setForegroundColor(Color.parseColor(stats.getFont_color()))
                .create();
        ((GradientDrawable) holder.tv.getBackground()).setColor(Color.parseColor(stats.getBackground_color()));
    }

}
