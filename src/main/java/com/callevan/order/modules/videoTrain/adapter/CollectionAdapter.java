/*
 * Shows collection cards with a cover, title, type name and video count, and serves as a
 * search-result adapter whose getType reports the kind of result it holds. setCollections replaces
 * the items and redraws every row. setloadMoreData appends and notifies only the new range, and
 * updateCollectionCover patches one cover in place. Tapping a card opens CollectionDeteailActivity
 * for the collection that card shows.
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

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Iterator;

public class CollectionAdapter extends SearchResultAdapter<CollectionAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private int imageWidth;
    private int imageHeight;

    /**
     * Starts as the adapter's own empty list; the list constructor puts the caller's list here
     * instead.
     */
    private ArrayList<Collection> collections = new ArrayList<>();

    /**
     * -1 means no type was passed, and getType then reports 2.
     */
    private int type = -1;

    public CollectionAdapter(Context context) {
        this(context, -1);
    }

    public CollectionAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        // Every constructor sizes the cover here, and the ViewHolder applies it. A 1080 px screen
        // gives 360 × 270. Dividing before multiplying turns 1000 px into 333 × 249.
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }


    public CollectionAdapter(Context context, ArrayList<Collection> collections) {
        this(context, -1);
        // The caller's list is kept by reference, so setCollections, setloadMoreData and clearData
        // later change that same list object.
        this.collections = collections;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Collection collection = collections.get(position);
        // Loads the cover with 5 px rounded corners and shows default_4_3 when loading fails.
        Glide.with(context).load(collection.getCollection_img()).transform(new RoundedCorners(5)).error(R.mipmap.default_4_3).into(holder.iv);
        holder.tvCollectionTitle.setText(collection.getCollection_title());
        holder.tvCollectionType.setText(collection.getType_name());
        // The video count goes into the text, so 12 gives "共12个视频".
        holder.tvVideoCount.setText(String.format("共%s个视频", collection.getVideo_count()));
        // The click handler reads the collection from the tag, so a recycled view opens the item
        // it shows now.
        holder.itemView.setTag(collection);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionDeteailActivity.show(context, (Collection) view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public int getType() {
        // Example: new CollectionAdapter(ctx) stores -1, so this returns 2, while new
        // CollectionAdapter(ctx, 5) returns 5.
        if (type == -1) {
            return 2;
        } else {
            return type;
        }
    }

    public void updateCollectionCover(Collection collection) {
        Iterator<Collection> iterator = collections.iterator();
        while (iterator.hasNext()) {
            Collection next = iterator.next();
            // Every item with the same id gets the new cover, and notifyDataSetChanged runs once
            // for each match; with no match nothing is redrawn.
            if (next.getId() == collection.getId()) {
                next.setCollection_img(collection.getCollection_img());
                notifyDataSetChanged();
            }
        }
    }

    public void setCollections(ArrayList<Collection> collections) {
        // Copies the given items into the held list instead of keeping the argument, then redraws
        // all rows.
        this.collections.clear();
        this.collections.addAll(collections);
        notifyDataSetChanged();
    }

    public void clearData() {
        // No notify call is made here, so the view keeps its old rows until a later notify.
        this.collections.clear();
    }

    public void setloadMoreData(ArrayList<Collection> list) {
        // Index of the first new item, taken before appending. With 10 old and 5 new items,
        // positions 10 to 14 are notified as inserted.
        int i = collections.size();
        collections.addAll(list);
        notifyItemRangeInserted(i, list.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvCollectionTitle;
        TextView tvCollectionType;
        TextView tvVideoCount;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            tvCollectionTitle = itemView.findViewById(R.id.tv_collection_title);
            tvCollectionType = itemView.findViewById(R.id.tv_collection_type);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);

            // Applies the cover size computed in the constructor; this is an inner class, so it
            // reads the adapter's fields directly.
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }
    }
}
