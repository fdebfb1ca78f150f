/*
 * Binds served-user rows: each row shows an avatar, name, phone, address and a tap-to-expand
 * health panel. The constructor loads icons and colours once. onBindViewHolder fills each row and
 * stores the abnormal flag as the toggle's tag. The ViewHolder's click listener reads that tag to
 * pick the toggle label while it shows or hides the panel.
 */
package com.callevan.order.modules.butler.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevan.common.BaseRefreshAndLoadMoreAdapter;
import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.modules.butler.bean.ServeCustomerInfo;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ServeCustomerAdapter extends BaseRefreshAndLoadMoreAdapter<ServeCustomerInfo.Customer, ServeCustomerAdapter.ViewHolder> {


    /**
     * Loaded once here, not on each bind. They are shared by every row, so the same icon is used
     * on each row.
     */
    private Drawable warning,vip;
    private int orange,green;

    public ServeCustomerAdapter(Context context) {
        super(context);
        warning = context.getResources().getDrawable(R.mipmap.icon_warning);
        // The bounds must be set because setCompoundDrawables draws with the drawable's own
        // bounds. Without them the icon would take no space.
        warning.setBounds(0, 0, warning.getMinimumWidth(), warning.getMinimumHeight());
        vip = context.getResources().getDrawable(R.mipmap.icon_vip_logo);
        vip.setBounds(0, 0, vip.getMinimumWidth(), vip.getMinimumHeight());
        orange = context.getResources().getColor(R.color.orange);
        green = context.getResources().getColor(R.color.green_theme);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_serve_customer_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServeCustomerInfo.Customer item = getData(position);
        // Holders are reused, so each bind collapses the panel. This keeps a recycled row from
        // showing another user's expanded panel with a collapsed-arrow label.
        holder.llHealthDataRoot.setVisibility(View.GONE);
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(item.getUserImg()))
                .apply(new RequestOptions().transform(new CircleTransform(0)))
                .placeholder(R.mipmap.icon_default_header)
                .error(R.mipmap.icon_default_header)
                .into(holder.ivHeader);
        // Only isMember == 1 counts as a member. It adds the icon on the left of the name with 10
        // px padding, and other values clear both.
        boolean hasVip = item.getIsMember() == 1;
        holder.tvUsername.setText(item.getUsername());
        holder.tvUsername.setCompoundDrawablePadding(hasVip ? 10 : 0);
        holder.tvUsername.setCompoundDrawables(hasVip ? vip : null, null, null, null);
        holder.tvPhone.setText(item.getPhone());
        // The address is the four parts joined with no separator.
        holder.tvAddress.setText(item.getProvinceName() + item.getCityName() + item.getCountyName() + item.getStreetName());
        boolean hasAbnormal = item.getIsException() == 1;
        // The tag carries the abnormal flag to the click listener, which has no item to read it
        // from.
        holder.tvCheck.setTag(hasAbnormal);
        holder.tvCheck.setText(hasAbnormal ? "数据异常 ▼" : "查看用户信息 ▼");
        holder.tvCheck.setTextColor(hasAbnormal ? orange : green);
        holder.tvCheck.setCompoundDrawablePadding(hasAbnormal ? 10 : 0);
        holder.tvCheck.setCompoundDrawables(hasAbnormal ? warning : null, null, null, null);
        // Each health cell has three lines: a grey label, the value in big bold coloured text
        // followed by an em space, and a grey unit. A value of 0 is shown as "--", so a heart rate
        // of 72 shows "72" and 0 shows "--".
        holder.tvBloodPressure.setText(Html.fromHtml(String.format("<font color='#999999'>%s</font><br><font color='#6D6AFF'><big><b>%s&emsp;</b></big></font></br><font color='#999999'>%s</font>",
                "血压", item.getBlood_press() == 0 ? "--" : item.getBlood_press(), "mmhg")));
        holder.tvBloodOxygen.setText(Html.fromHtml(String.format("<font color='#999999'>%s</font><br><font color='#AB56FF'><big><b>%s&emsp;</b></big></font></br><font color='#999999'>%s</font>",
                "血氧", item.getBlood_oxygen() == 0 ? "--" : item.getBlood_oxygen(), "Hbo2")));
        holder.tvHeartRate.setText(Html.fromHtml(String.format("<font color='#999999'>%s</font><br><font color='#EF5772'><big><b>%s&emsp;</b></big></font></br><font color='#999999'>%s</font>",
                "心率", item.getHeart_rate() == 0 ? "--" : item.getHeart_rate(), "bpm")));
        // Temperature is compared with 0f, so it is a float: a value of 36.5 shows "36.5" and 0
        // shows "--".
        holder.tvTemperatur.setText(Html.fromHtml(String.format("<font color='#999999'>%s</font><br><font color='#FB7E50'><big><b>%s&emsp;</b></big></font></br><font color='#999999'>%s</font>",
                "体温", item.getTemp() == 0f ? "--" : item.getTemp(), "℃")));
    }

    /**
     * Finds the views once for each holder, and sets a click listener that stays with the holder
     * across rebinds.
     */
    public static class ViewHolder extends BaseRefreshAndLoadMoreAdapter.ViewHolder{

        ScaleImageView ivHeader;
        TextView tvUsername;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvCheck;
        TextView tvBloodPressure;
        TextView tvBloodOxygen;
        TextView tvTemperatur;
        TextView tvHeartRate;
        View llHealthDataRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvUsername = itemView.findViewById(R.id.tv_user_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvCheck = itemView.findViewById(R.id.tv_check);
            tvBloodPressure = itemView.findViewById(R.id.tv_blood_pressure);
            tvBloodOxygen = itemView.findViewById(R.id.tv_blood_oxygen);
            tvTemperatur = itemView.findViewById(R.id.tv_temperatur);
            tvHeartRate = itemView.findViewById(R.id.tv_heart_rate);
            llHealthDataRoot = itemView.findViewById(R.id.ll_health_data_root);
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the flag stored by the latest bind, so the label follows the item
                    // now shown, not the one the holder was made for.
                    boolean hasAbnormal = (Boolean)v.getTag();
                    // The panel's current visibility decides the toggle: a visible panel is hidden
                    // with a ▼ label, and a hidden one is shown with a ▲ label.
                    if (llHealthDataRoot.getVisibility() == View.VISIBLE){
                        llHealthDataRoot.setVisibility(View.GONE);
                        tvCheck.setText(hasAbnormal ? "数据异常 ▼" : "查看用户信息 ▼");
                    } else {
                        llHealthDataRoot.setVisibility(View.VISIBLE);
                        tvCheck.setText(hasAbnormal ? "数据异常 ▲" : "查看用户信息 ▲");
                    }
                }
            });
        }
    }
}
