/*
 * Shows suggested orders as rows in a RecyclerView, reading every row from the list held by the
 * SuggestService passed in. The constructor works out one image size from the screen width and
 * hands it to each ViewHolder, which applies it to the row's image once at creation. Binding fills
 * a row from one BaseOrderDetail, and the row's grab button opens OrderDetailActivity for that
 * order's id.
 */
package com.callevan.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.activity.OrderDetailActivity;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.SuggestService;
import com.bumptech.glide.Glide;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    int imageWidth, imageHeight;
    SuggestService suggestService;

    public ServiceListAdapter(Context context, SuggestService suggestService) {
        this.context = context;
        this.suggestService = suggestService;
        inflater = LayoutInflater.from(context);
        // Integer arithmetic: a 1080-pixel-wide screen gives 360 by 288 (360 / 5 = 72, times 4),
        // and a 1000-pixel screen gives 333 by 264, since the division by 5 drops the remainder
        // before multiplying.
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = ScreenUtils.getScreenSize(context)[0] / 3 / 5 * 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_service_detail, parent, false), imageWidth, imageHeight);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BaseOrderDetail baseOrderDetail = suggestService.getData().get(position);

        // Only the first goods entry of an order is shown; an order whose goods list is empty
        // makes get(0) throw.
        BaseOrderDetail.Service service = baseOrderDetail.getGoods_lis().get(0);

        Glide.with(context)
                .load(service.getGoods_img())
                .error(R.mipmap.ic_launcher)
                .into(holder.iv);

        holder.tvServiceName.setText(service.getGoods_name());

        holder.tvTime.setText(baseOrderDetail.getServe_datetime());

        BaseOrderDetail.OrderCreater orderCreater = baseOrderDetail.getReceiver_user();

        // Province, city, county and street are joined with no separator, and Java string
        // concatenation writes any null part as the text null.
        holder.tvAddress.setText(orderCreater.getReceiver_provname() + orderCreater.getReceiver_cityname() +
                orderCreater.getReceiver_countyname() + orderCreater.getReceiver_addr());

        holder.tvIncome.setText(String.format("%s元", baseOrderDetail.getExpect_price()));

        // The order is stored on the button at each bind, so a recycled holder's click reads the
        // order now shown rather than one captured earlier.
        holder.tvGrabbing.setTag(baseOrderDetail);
        holder.tvGrabbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOrderDetail baseOrderDetail = (BaseOrderDetail) v.getTag();
                OrderDetailActivity.show(context, baseOrderDetail.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return suggestService.getData().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView iv;
        TextView tvServiceName,
                tvAddress,
                tvTime,
                tvIncome,
                tvGrabbing;

        ViewHolder(View itemView, int imageWidth, int imageHeight) {
            super(itemView);

            this.itemView = itemView;

            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIncome = itemView.findViewById(R.id.tv_income);
            tvGrabbing = itemView.findViewById(R.id.tv_grabbing);

            // The cast needs the image's parent in item_service_detail to be a RelativeLayout; the
            // size is set here once, not on each bind, since it is the same for every row.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            rlp.width = imageWidth;
            rlp.height = imageHeight;

            iv.setLayoutParams(rlp);
        }

    }


}
