/*
 * Lays out a row of service categories, each a fixed-width cell with a square icon loaded by Glide
 * and a name. Sizes are worked out from the screen width once, in the constructor. The cell width
 * fits five cells across the screen minus padding_small on both sides, and the icon side is a
 * tenth of the screen width. Each ViewHolder applies both sizes when it is created, so binding
 * only sets the image and the text.
 */
package com.callevan.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.bean.ServiceClassify;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IndexServiceClassifyAdapter extends RecyclerView.Adapter<IndexServiceClassifyAdapter.ViewHolder> {

    LayoutInflater inflater;
    ArrayList<ServiceClassify> serviceClassifies;
    Context context;
    int rootTargetWidth;
    int imageSize;

    public IndexServiceClassifyAdapter(Context context, ArrayList<ServiceClassify> serviceClassifies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.serviceClassifies = serviceClassifies;
        // Element 0 of the returned array is used as the screen width.
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        imageSize = screenWidth / 10;
        // Example: a width of 1080 pixels with padding_small of 16 pixels gives (1080 - 32) / 5 =
        // 209 pixels per cell, and an icon of 1080 / 10 = 108 pixels.
        rootTargetWidth = (int) ((screenWidth - context.getResources().getDimension(R.dimen.padding_small) * 2) / 5);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_service_classify, parent, false), rootTargetWidth, imageSize);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceClassify classify = serviceClassifies.get(position);
        // A failed or missing icon falls back to the launcher icon.
        Glide.with(context).load(classify.getIcon_url()).error(R.mipmap.ic_launcher).into(holder.iv);
        holder.tv.setText(classify.getName());
    }

    @Override
    public int getItemCount() {
        return serviceClassifies.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setServiceClassifies(ArrayList<ServiceClassify> serviceClassifies) {
        this.serviceClassifies = serviceClassifies;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv;
        ImageView iv;

        public ViewHolder(View itemView, int targetWidth, int imageSize) {
            super(itemView);
            this.itemView = itemView;
            tv = (TextView) itemView.findViewById(R.id.tv_desc);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            // Inflating with the parent but without attaching gives the root layout params, which
            // are resized here.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = targetWidth;
            itemView.setLayoutParams(params);
            // The cast requires the icon's parent in item_service_classify to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            iv.setLayoutParams(lp);
        }
    }
}
