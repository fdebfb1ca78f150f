/*
 * Shows a learner's watched-video history in a pull-to-refresh list. It is built either with a
 * ready list of VideoInfo, which is shown at once, or with a majorId. With a majorId, the first
 * layout pass forces a refresh that fetches learning progress for that id. Each refresh resets the
 * page to 1, clears the rows and requests again. The reply then either shows the no-data text or
 * replaces the rows and sets the list's load-more state.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.videoTrain.adapter.LearnHistoryAdapter;
import com.callevan.order.modules.videoTrain.bean.LearnHistory;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class LearnHistoryFragment extends BaseFragmentImpl {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Page number sent with the next request; it starts at 1, each refresh resets it to 1, and it
     * is raised only when a full page arrives.
     */
    private int page=1;

    /**
     * Rows asked for per request; it is also the size that counts as a full page and the count
     * passed to refreshComplete.
     */
    private int limit=1000;

    private LearnHistoryAdapter adapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Stores the list under the "videoInfos" key; onViewCreated shows it without a network
     * request.
     */
    public static LearnHistoryFragment newInstance(ArrayList<VideoInfo> videoInfos) {
        LearnHistoryFragment fragment = new LearnHistoryFragment();
        final Bundle args = new Bundle();
        args.putSerializable("videoInfos",videoInfos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores majorId; with no list argument, onViewCreated starts a refresh that loads history for
     * this id.
     */
    public static LearnHistoryFragment newInstance(int majorId) {
        LearnHistoryFragment fragment = new LearnHistoryFragment();
        final Bundle args = new Bundle();
        args.putInt("majorId",majorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ArrayList<VideoInfo> videoInfos = (ArrayList<VideoInfo>) getArguments().get("videoInfos");

        // getInt gives 0 when the key is absent, so a fragment built from a list reads majorId as
        // 0.
        final int majorId = getArguments().getInt("majorId");

        adapter = new LearnHistoryAdapter(mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper adds the refresh header and footer around adapter; the wrapper is the one
        // set on the view, so change notices go to it.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        // Footer texts for the loading, all-loaded and failed states.
        recyclerView.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the no-data text and empties the rows before requesting, so an old result
                // is not shown while the new one loads.
                tvNoData.setVisibility(View.GONE);
                page=1;
                adapter.clearData();
                lRecyclerViewAdapter.notifyDataSetChanged();
                getLearnProgress(majorId);
            }
        });

        // Starts the first refresh once layout has happened, unless a list was passed in. The
        // listener removes itself so that later layout passes do not refresh again.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(videoInfos==null)
                    recyclerView.forceToRefresh();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if(videoInfos!=null){
            adapter.setVideoInfos(videoInfos);
        }
    }

    /**
     * Replaces the rows; needs onViewCreated to have run, since adapter is created there.
     */
    public void setData(ArrayList<VideoInfo> videoInfos){
        adapter.setVideoInfos(videoInfos);
    }

    private void getLearnProgress(int majorId) {
        requestManager.request(requestManager.mVideoRetrofitService.getLearnProgress(majorId,page,limit), new BaseObserverImpl<LearnHistory>() {
            @Override
            public void onSuccess(LearnHistory learnHistory) {
                super.onSuccess(learnHistory);

                // With an empty reply, only the no-data text changes and the refresh ends. The rows,
                // the page and the load-more state stay as they were.
                if(learnHistory.getHistory().size()<=0){//如果没有数据
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerView.refreshComplete(limit);
                    return;
                }

                ArrayList<VideoInfo> videoInfos=learnHistory.getHistory();
                // A reply of limit rows (1000) may have more behind it, so page moves to 2. A
                // shorter one, say 300 rows, is the last, so load-more is turned off and the
                // footer shows all loaded.
                if(videoInfos.size()>=limit){
                    page++;
                }
                else{
                    recyclerView.setLoadMoreEnabled(false);
                    recyclerView.setNoMore(true);
                }

                adapter.setVideoInfos(videoInfos);
                // page is still 1 here only when the reply was shorter than limit, so the wrapper
                // is notified only in that case.
                if(page==1)
                    lRecyclerViewAdapter.notifyDataSetChanged();

                // Ends the list's refresh state, passing the page size.
                recyclerView.refreshComplete(limit);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }
}
