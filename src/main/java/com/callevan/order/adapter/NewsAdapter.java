/*
 * Lists news items, each with a title, a brief and a Glide-loaded image, and opens the item's URL
 * in WebViewActivity when its row is tapped. The adapter owns its list: setNews copies the entries
 * into it and redraws everything.
 */
package com.callevan.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.bean.News;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first setNews.
     */
    private ArrayList<News> news = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        News news = this.news.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvContent.setText(news.getBrief());
        // The 4:3 default image is shown while the picture loads and stays in place if loading
        // fails.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(news.getImg_url()))
                .error(R.mipmap.default_4_3)
                .placeholder(R.mipmap.default_4_3)
                .into(holder.iv);
        // The URL rides on the view's tag, so the click handler reads the item most recently bound
        // to this recycled row.
        holder.itemView.setTag(news.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null tag into the text "null" instead of throwing.
                WebViewActivity.show(context, String.valueOf(v.getTag()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Copies the given entries instead of keeping the caller's list; a null argument throws on
     * addAll.
     */
    public void setNews(ArrayList<News> newsList) {
        this.news.clear();
        this.news.addAll(newsList);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tvTitle;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
