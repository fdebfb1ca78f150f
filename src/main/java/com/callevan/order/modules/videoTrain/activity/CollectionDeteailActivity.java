/*
 * Lists the videos of one collection. show() puts the Collection into the "collection" extra, and
 * onCreate reads it back, uses its title as the screen title and requests that collection's
 * videos. When the reply arrives, the video count is written first. An empty list then shows only
 * the no-data text, while a non-empty list goes to CollectionDetailAdapter together with a flag
 * saying whether the logged-in user wrote these videos.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.adapter.CollectionDetailAdapter;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.CollectionDetail;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;

import java.util.ArrayList;

/**
 * The videos of one collection; a row opens the player on the whole list.
 */
public class CollectionDeteailActivity extends BaseActivityImpl {

    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * One request at offset 0 with this limit, and no further page is requested, so at most 1000
     * videos are shown.
     */
    private int limit = 1000;

    /**
     * Collection travels as a Serializable extra.
     */
    public static void show(Context context, Collection collection) {
        Intent intent = new Intent(context, CollectionDeteailActivity.class);
        intent.putExtra("collection", collection);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires launch through show(). Without the "collection" extra this returns null, and
        // the next line throws.
        Collection collection = (Collection) getIntent().getSerializableExtra("collection");
        setTitleStr(collection.getCollection_title());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        requestManager.request(requestManager.mVideoRetrofitService.getCollectionDetail(collection.getId(), 0, limit), new BaseObserverImpl<CollectionDetail>(mContext) {
            @Override
            public void onSuccess(CollectionDetail collectionDetail) {
                super.onSuccess(collectionDetail);
                ArrayList<VideoInfo> videoInfos = collectionDetail.getVideo_list();
                // The count is set before the empty check, so an empty collection still shows a
                // count of 0.
                tvVideoCount.setText("共" + videoInfos.size() + "个视频");
                // In the empty case no adapter is ever attached, so the list stays blank and only
                // tvNoData is made visible.
                if (videoInfos.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                // All videos of a collection are by its author.
                boolean isAuthor = videoInfos.get(0).getAuthor_id() == App.getCurrentLoginUserId();
                recyclerView.setAdapter(new CollectionDetailAdapter(mContext, videoInfos, isAuthor));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // Returns null because the real title is set in onCreate from the collection passed in.
        return null;
    }
}
