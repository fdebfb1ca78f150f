/*
 * Shows the collections passed to setCollections as a vertical list of cards, or a no-data label
 * when the list is empty. setCollections stores the list, sizes the cover images from the screen
 * width and installs a new adapter over that same list object. Tapping a card opens
 * CollectionDeteailActivity for that collection. onEvent removes an entry from the shared list in
 * place and refreshes the adapter, so the list and the screen stay in step.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows collection search results as a vertical list. An item is removed from it when a 2006 event
 * with its id arrives on the main thread.
 */
public class CollectionFragment extends BaseFragmentImpl {

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private int imageWidth;

    private int imageHeight;

    //搜索关键词
    private String keyword;
    private int searchType;
    private int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set once here; setCollections only swaps adapters, so it must run
        // after the view exists.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * On an empty list this only shows the no-data label and returns. The previous list and
     * adapter are kept but hidden.
     */
    public void setCollections(ArrayList<Collection> collections) {
        if (collections.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Empties the earlier list before the field is pointed at the new one.
        if (this.collections != null) {
            this.collections.clear();
        }
        this.collections = collections;

        // Thumbnails take a third of the screen width at a 4:3 ratio. With 1080 px: width 360,
        // height 360/4*3 = 270. Integer division drops remainders, so 361 also gives height 270.
        int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
        imageWidth = screenWidth / 3;
        imageHeight = (imageWidth / 4 * 3);

        // A fresh adapter is built on every non-empty call. It reads the captured parameter, which
        // is the same object as the field set above, so removals made in onEvent show up in it.
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.item_search_result_collection, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                Collection collection = collections.get(position);
                // Covers get 5 px rounded corners, and the default 4:3 image is shown if loading
                // fails.
                Glide.with(mContext).load(collection.getCollection_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).error(R.mipmap.default_4_3).into(holder.iv);
                holder.tvCollectionTitle.setText(collection.getCollection_title());
                holder.tvCollectionType.setText(collection.getType_name());
                holder.tvVideoCount.setText("共" + collection.getVideo_count() + "个视频");
                // The bound Collection is stored on the row so the click handler reads the item
                // currently shown there, even after the row has been recycled.
                holder.itemView.setTag(collection);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Collection collection = (Collection) v.getTag();
                        CollectionDeteailActivity.show(mContext, collection);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return collections.size();
            }
        });
    }

    /**
     * Shared by the adapter and onEvent; it stays null until the first non-empty setCollections
     * call.
     */
    private ArrayList<Collection> collections;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        if (data.getTag() == 2006) {
            //取消收藏，删除该收藏集合
            if (collections != null && collections.size() > 0) {
                // The payload is cast straight to int, so a 2006 event must carry an Integer. The
                // loop removes only the first entry with that id, and an unknown id changes
                // nothing.
                int collectionId = (int) data.getData();
                int selectedIndex = -1;
                for (int i = 0; i < collections.size(); i++) {
                    if (collections.get(i).getId() == collectionId) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (selectedIndex != -1) {
                    collections.remove(selectedIndex);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }


    }

    @Override
    public boolean registerEventBus() {
        return true;
    }


    /**
     * Inner class so it can read imageWidth and imageHeight. These are already set because holders
     * are only created by the adapter installed after they are computed. Every holder forces its
     * image view to that size.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvCollectionTitle;
        TextView tvCollectionType;
        TextView tvVideoCount;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.findViewById(R.id.tv_video_count);
            iv = itemView.findViewById(R.id.iv);
            tvCollectionTitle = itemView.findViewById(R.id.tv_collection_title);
            tvCollectionType = itemView.findViewById(R.id.tv_collection_type);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }
    }
}
