/*
 * Shows one kind of search result, chosen by the searchType argument: 0 puts videos in a
 * two-column staggered grid, 1 lists users and 2 lists collections, each with its own adapter.
 * onViewCreated builds the layout and adapter for that type only, so only the matching init and
 * load paths may be used. The caller sets the keyword, hands in the first results through the
 * matching init method and calls addOnScrollListener. That listener asks once for the next page
 * when a drag starts near the end, and loadMore appends the reply.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.videoTrain.adapter.CollectionAdapter;
import com.callevan.order.modules.videoTrain.adapter.SearchResultAdapter;
import com.callevan.order.modules.videoTrain.adapter.SearchResultUserAdapter;
import com.callevan.order.modules.videoTrain.adapter.SearchResultVideoAdapter;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.SearchResult;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragmentImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Latest non-empty user list given to initUserData.
     */
    private ArrayList<SearchResult.User> users;

    /**
     * Latest non-empty video list given to initVideoData.
     */
    private ArrayList<VideoInfo> videoInfos;

    /**
     * Latest list given to initCollectionData, empty or not.
     */
    private ArrayList<Collection> collections;

    /**
     * Result type from the arguments: 0 videos, 1 users, 2 collections; it picks the layout and
     * adapter.
     */
    private int searchType;

    private SearchResultVideoAdapter searchResultVideoAdapter;

    private SearchResultUserAdapter searchResultUserAdapter;

    private CollectionAdapter collectionAdapter;

    private String keyword;

    /**
     * Rows asked for per request; half of it (500) is also the distance from the end at which a
     * drag starts a load.
     */
    private int limit = 1000;

    /**
     * Request page counters, one per result type. Pages count from 1, and the first search (skip 0)
     * loaded page 1.
     */
    private int videoPage = 1, userPage = 1, collection = 1;


    public static SearchResultFragment newInstance(int searchType) {
        SearchResultFragment fragment = new SearchResultFragment();
        final Bundle args = new Bundle();
        args.putInt("searchType", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchType = getArguments().getInt("searchType");

        // Any other value leaves the list without a layout manager or adapter.
        switch (searchType) {
            case 0://搜视频
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.addItemDecoration(new Y_DividerItemDecoration(mContext) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        // Every item gets a bottom line; items at even positions (0, 2, 4, ...)
                        // also get a right side line.
                        Y_DividerBuilder builder = new Y_DividerBuilder()
                                .setBottomSideLine(true, 0x0FFFFFFF, 1, 0, 0);
                        if (itemPosition % 2 == 0) {
                            builder.setRightSideLine(true, 0x0FFFFFFF, 1, 0, 0);
                        }
                        return builder.create();
                    }
                });
                searchResultVideoAdapter = new SearchResultVideoAdapter(mContext);
                recyclerView.setAdapter(searchResultVideoAdapter);
                break;
            case 1://搜人

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                searchResultUserAdapter = new SearchResultUserAdapter(mContext);

                recyclerView.setAdapter(searchResultUserAdapter);

                break;
            case 2://搜集合

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                collectionAdapter = new CollectionAdapter(mContext);

                recyclerView.setAdapter(collectionAdapter);

                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * The listener removes itself after one load, so this must be called again for each further
     * page.
     */
    public void addOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition = 0;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Uses the last fully visible row, not a partly visible one.
                    lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager mStaggeredLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // One last position per span; the largest is kept, and values below 0 never
                    // replace the start value 0. With spans at 7 and 8, lastVisibleItemPosition is
                    // 8.
                    int[] visibleItems = mStaggeredLayoutManager.findLastVisibleItemPositions(new int[mStaggeredLayoutManager.getSpanCount()]);
                    int maxSize = 0;
                    for (int pos : visibleItems) {
                        if (pos > maxSize)
                            maxSize = pos;
                    }
                    lastVisibleItemPosition = maxSize;

                }

                // The cast needs the adapter set on the list to be a SearchResultAdapter; getType
                // picks the branch in loadMore.
                SearchResultAdapter adapter = (SearchResultAdapter) recyclerView.getAdapter();

                // A load starts only when a drag begins with the last visible row past itemCount -
                // 500. With 1000 rows that means past row 500; with 40 rows the bound is -460, so
                // any drag loads.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && lastVisibleItemPosition > adapter.getItemCount() - limit / 2) {
                    loadMore(adapter.getType());
                    recyclerView.removeOnScrollListener(this);
                }

                Log.d("onScrollStateChanged", "newState = " + newState + "  lastVisibleItemPosition = " + lastVisibleItemPosition);
            }
        });
    }

    /**
     * Asks for the next page of the given type and appends the reply to that type's adapter.
     */
    private void loadMore(int type) {
        // INVISIBLE keeps the text's space in the layout, unlike GONE.
        tvNoData.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0://搜视频
                // The pre-increment means the first load asks for page 2; the counter moves before
                // the reply arrives.
                requestManager.request(requestManager.mVideoRetrofitService.searchVideo(keyword, ++videoPage, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                        super.onSuccess(videoInfos);

                        // An empty video page hides the list only when no rows were loaded earlier.
                        // The user and collection replies are appended with no empty check.
                        if (videoInfos.size() <= 0 && searchResultVideoAdapter.getItemCount() <= 0) {
                            searchResultVideoAdapter.clearData();
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            searchResultVideoAdapter.setloadMoreData(videoInfos);
                        }
                    }
                });

                break;
            case 1://搜人
                requestManager.request(requestManager.mVideoRetrofitService.searchUser(keyword, ++userPage, limit), new BaseObserverImpl<ArrayList<SearchResult.User>>() {
                    @Override
                    public void onSuccess(ArrayList<SearchResult.User> users) {
                        super.onSuccess(users);
                        searchResultUserAdapter.setloadMoreData(users);
                    }
                });

                break;
            case 2://搜集合
                requestManager.request(requestManager.mVideoRetrofitService.searchCollection(keyword, ++collection, limit), new BaseObserverImpl<ArrayList<Collection>>() {
                    @Override
                    public void onSuccess(ArrayList<Collection> collections) {
                        super.onSuccess(collections);
                        collectionAdapter.setloadMoreData(collections);
                    }
                });

                break;
        }
    }

    /**
     * An empty list shows the no-data text and hides the list, and the stored list is left
     * unchanged; results show the list again. Always returns true. Needs the video adapter, which
     * exists only for searchType 0.
     */
    public boolean initVideoData(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            this.videoInfos = videoInfos;
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchResultVideoAdapter.setVideoInfos(this.videoInfos);
        }

        return true;
    }

    /**
     * Same rules as initVideoData, for users; needs the user adapter, which exists only for
     * searchType 1.
     */
    public boolean initUserData(ArrayList<SearchResult.User> users) {
        if (users.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            this.users = users;
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchResultUserAdapter.setUsers(this.users);
        }

        return true;
    }

    public boolean initCollectionData(ArrayList<Collection> collections) {
        // Unlike the other two init methods, there is no empty check and no change to the list or
        // no-data visibility; needs the collection adapter, which exists only for searchType 2.
        this.collections = collections;
        collectionAdapter.setCollections(this.collections);

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        int tag = eventBusData.getTag();
        // Only this tag is handled. It runs on the main thread. A non-null payload is cast to
        // Integer and handed to the video adapter's deleteVideo, and that adapter exists only for
        // searchType 0.
        if (tag == 20005) {//删除列表数据
            Object data = eventBusData.getData();
            if (null != data)
                this.searchResultVideoAdapter.deleteVideo((Integer) data);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

}
