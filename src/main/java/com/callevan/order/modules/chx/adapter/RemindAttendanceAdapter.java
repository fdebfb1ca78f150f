/*
 * Shows a list of ReminAttendance records as cards and offers a call action for each person's
 * phone number. Rows reuse BaseOrderAdapter's ViewHolder and the item_chx_my_order layout. Each
 * bind fills the name, area and insurance-type texts and a role line. It then loads a rounded
 * image with Glide and turns the row's button into a check-in reminder. Tapping that button opens
 * PopupWindowHelper's call popup with the phone number stored on the button.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.bean.ReminAttendance;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RemindAttendanceAdapter extends RecyclerView.Adapter<BaseOrderAdapter.ViewHolder> {

    private ArrayList<ReminAttendance> reminAttendances = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up after the next notify call. getItemCount reads its size, so the list must not be
     * null.
     */
    public RemindAttendanceAdapter(Context context, ArrayList<ReminAttendance> reminAttendances) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reminAttendances = reminAttendances;
    }

    @Override
    public BaseOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseOrderAdapter.ViewHolder(inflater.inflate(R.layout.item_chx_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseOrderAdapter.ViewHolder holder, final int position) {
        final ReminAttendance reminAttendance = reminAttendances.get(position);
        // Each text is written only when its value is non-null and non-empty; otherwise the view
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(reminAttendance.getServed_name())) {
            holder.tvName.setText("参保人姓名：" + reminAttendance.getServed_name());
        }
        if (!TextUtils.isEmpty(reminAttendance.getReceiver_addr())) {
            holder.tvArea.setText("地区：" + reminAttendance.getReceiver_addr());
        }
        if (!TextUtils.isEmpty(reminAttendance.getInsurant_type_name())) {
            holder.tvInsuranceType.setText("社保类型：" + reminAttendance.getInsurant_type_name());
        }
        // Reminder rows never show the order creation time, so that view is always hidden.
        holder.tvOrderCreateTime.setVisibility(View.GONE);

        int role_id = reminAttendance.getRole_id();
        holder.tvRoleUserName.setVisibility(View.VISIBLE);
        String roleUserName = null;
        // Only role_id 7 and 6 get a role line, each with its own label before the health user's
        // name. The label is gray (#999999) and the name blue (#0071BD), rendered through
        // Html.fromHtml. Any other role hides the line.
        if (role_id == 7) {
            roleUserName = String.format("<font color='#999999'>%s：</font><font color='#0071BD'>%s</font>", "质控专员", reminAttendance.getHealth_user_name());
            holder.tvRoleUserName.setText(Html.fromHtml(roleUserName));
        } else if (role_id == 6) {
            roleUserName = String.format("<font color='#999999'>%s：</font><font color='#0071BD'>%s</font>", "护理专员", reminAttendance.getHealth_user_name());
            holder.tvRoleUserName.setText(Html.fromHtml(roleUserName));
        } else {
            holder.tvRoleUserName.setVisibility(View.GONE);
        }

        // The 5 dp corner radius is converted to pixels for the current screen density.
        // default_4_3 is shown both while loading and when the load fails.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(reminAttendance.getImg()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 5.0f))))
                .placeholder(R.mipmap.default_4_3)
                .error(R.mipmap.default_4_3)
                .into(holder.iv);

        holder.tvButton.setVisibility(View.VISIBLE);
        holder.tvButton.setText("打卡提醒");
        holder.tvButton.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvButton.setBackgroundResource(R.drawable.selector_bg_green_180);
        // The phone is stored as the button's tag and read back in onClick, so the listener does
        // not hold the bound item. A null phone reaches the popup as the string "null".
        holder.tvButton.setTag(reminAttendance.getPhone());
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the adapter's Context to be an AppCompatActivity; any other
                // Context throws ClassCastException on click.
                PopupWindowHelper.getInstance((AppCompatActivity) context).showCallPopupWindow(String.valueOf(view.getTag()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return reminAttendances.size();
    }
}
