/*
 * Shows one user's video profile. show() puts userId and videoId into extras. onCreate connects
 * the header, the zoomed background and the list to NestedStickerHeaderView, and creates one
 * adapter per tab. It then starts four independent requests, for the profile, the user's videos,
 * liked videos and collections, each of which fills its adapter whenever it answers. Tabs only
 * swap which adapter and layout manager the single RecyclerView uses, so every list keeps its
 * loaded data across tab changes. onEvent receives EventBus events and updates both video adapters
 * from them.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.videoTrain.NestedStickerHeaderView;
import com.callevan.order.modules.videoTrain.adapter.CollectionAdapter;
import com.callevan.order.modules.videoTrain.adapter.UserInfoVideosAdapter;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A user's video profile: avatar and name, a link to their following/fans lists, and three tabs
 * on one list: their videos, the videos they like and their collections.
 */
public class UserInfoActivity extends BaseActivityImpl {

    @BindView(R.id.nested_sticker_header_view)
    NestedStickerHeaderView nestedStickerHeaderView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_fans_and_focus)
    TextView tvFansAndFocus;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Held in fields for the whole activity, so replies can fill them even while another tab is
     * shown.
     */
    private UserInfoVideosAdapter videosAdapter;
    private UserInfoVideosAdapter likeVideosAdapter;
    private CollectionAdapter collectionAdapter;

    /**
     * Each list is requested once at offset 0 with up to 1000 entries.
     */
    private int limit = 1000;

    public static void show(Context context, int userId) {
        // Delegates with videoId 0.
        show(context, userId, 0);
    }

    /**
     * videoId is the video the user came from; its cell gets the "watch now" mark.
     */
    public static void show(Context context, int userId, int videoId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing; that value then goes into all four requests.
        int userId = getIntent().getIntExtra("userId", 0);
        nestedStickerHeaderView.setHeader(llHeader);
        nestedStickerHeaderView.setZoomView(ivBg);
        nestedStickerHeaderView.setRecyclerView(recyclerView);

        // The numbers 0, 1 and 2 passed here equal the tab positions these adapters are shown at.
        // Only the works adapter gets the videoId extra.
        videosAdapter = new UserInfoVideosAdapter(mContext, 0, getIntent().getIntExtra("videoId", 0));
        likeVideosAdapter = new UserInfoVideosAdapter(mContext, 1);
        collectionAdapter = new CollectionAdapter(mContext, 2);

        tabLayout.addTab(tabLayout.newTab().setText("作品"));
        tabLayout.addTab(tabLayout.newTab().setText("喜欢"));
        tabLayout.addTab(tabLayout.newTab().setText("合集"));
        // Tabs are added before this listener, so the first tab's automatic selection does not
        // reach showList; the explicit showList(0) below covers it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showList(0);

        requestManager.request(requestManager.mVideoRetrofitService.getUserInfo(userId), new BaseObserverImpl<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                // The screen title comes from the loaded name, which is why getTitleStr returns
                // null.
                setTitleStr(userInfo.getUsername());
                tvUsername.setText(userInfo.getUsername());
                Glide.with(mContext).load(userInfo.getUserimg()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(ivHeader);
                // The lambda captures the loaded userInfo, so tvFansAndFocus gets no click
                // listener from this class until the profile reply arrives.
                tvFansAndFocus.setOnClickListener(v -> FansAndFocusActivity.show(mContext, userInfo));
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.getMyVideos(userId, 0, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                videosAdapter.setVideoInfos(videoInfos);
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.getMyLikeVideos(userId, 0, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                likeVideosAdapter.setVideoInfos(videoInfos);
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.getMyCollections(userId, 0, limit), new BaseObserverImpl<ArrayList<Collection>>() {
            @Override
            public void onSuccess(ArrayList<Collection> collections) {
                super.onSuccess(collections);
                collectionAdapter.setCollections(collections);
            }
        });
    }

    /**
     * Tab 0 and 1 are three-column video grids, tab 2 is the collection list.
     */
    private void showList(int position) {
        switch (position) {
            case 0:
                // Each switch sets a fresh layout manager, and a grid of 3 matches the video
                // cells, so returning to a tab starts from the top.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(videosAdapter);
                break;
            case 1:
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(likeVideosAdapter);
                break;
            // Covers position 2 and any other position, so every tab index shows some list.
            default:
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(collectionAdapter);
                break;
        }
    }

    /**
     * Keeps the grids in step with likes, comments, follows and deletions made in the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        // Only the two video adapters react; the collection list is not touched. For example, an
        // event with tag 20005 and data 42 calls deleteVideo(42) on both grids.
        switch (eventBusData.getTag()) {
            case 20000:
                // The payload must be an Integer for this cast; the follow event at 20002 needs a
                // FocusStatus instead.
                videosAdapter.updateLike((int) eventBusData.getData());
                likeVideosAdapter.updateLike((int) eventBusData.getData());
                break;
            case 20001:
                videosAdapter.updateComment((int) eventBusData.getData());
                likeVideosAdapter.updateComment((int) eventBusData.getData());
                break;
            case 20002:
                videosAdapter.updateFoucs((FocusStatus) eventBusData.getData());
                likeVideosAdapter.updateFoucs((FocusStatus) eventBusData.getData());
                break;
            case 20005:
                videosAdapter.deleteVideo((int) eventBusData.getData());
                likeVideosAdapter.deleteVideo((int) eventBusData.getData());
                break;
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // Returns null because the title is set from the loaded username once the profile arrives.
        return null;
    }
}
