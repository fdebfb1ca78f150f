/*
 * Lists either a user's fans or the accounts they follow, chosen by the type argument.
 * onViewCreated builds a FansAndFocusAdapter, then makes one request. Its success callback hands
 * the returned list to the adapter, so the adapter must exist before the request is started.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.videoTrain.adapter.FansAndFocusAdapter;
import com.callevan.order.modules.videoTrain.bean.FansAndFocus;
import com.callevan.order.network.BaseObserverImpl;

import java.util.ArrayList;

public class FansAndFocusFragment extends BaseFragmentImpl {

    /**
     * Only TYPE_FANS is tested in onViewCreated; TYPE_FOCUS and any other value load the followed
     * list.
     */
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    FansAndFocusAdapter adapter;
    /**
     * Page size passed on each request, after a fixed 0. Only this single call is made, so
     * anything beyond what it returns is never loaded.
     */
    int limit = 100;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_and_focus;
    }

    /**
     * The author id is stored under the key userId, which onViewCreated reads back.
     */
    public static FansAndFocusFragment newInstance(int type, int authorId) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("userId", authorId);
        FansAndFocusFragment fragment = new FansAndFocusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        int type = arguments.getInt("type");
        int userId = arguments.getInt("userId");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FansAndFocusAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The adapter is installed before either request starts, because the success callbacks
        // call adapter.setData.
        if (type == TYPE_FANS) {
            getFansList(userId);
        } else {
            getFocusList(userId);
        }
    }

    private void getFansList(int userId) {
        // On success the whole returned list replaces the adapter's data. Failure handling is left
        // to BaseObserverImpl.
        requestManager.request(requestManager.mVideoRetrofitService.getFansList(userId, 0, limit), new BaseObserverImpl<ArrayList<FansAndFocus>>() {
            @Override
            public void onSuccess(ArrayList<FansAndFocus> data) {
                super.onSuccess(data);
                adapter.setData(data);
            }
            
        });
    }

    private void getFocusList(int userId) {
        // Same flow as getFansList, calling the followed-list endpoint with the same 0 and limit
        // arguments.
        requestManager.request(requestManager.mVideoRetrofitService.getFocusList(userId, 0, limit), new BaseObserverImpl<ArrayList<FansAndFocus>>() {
            @Override
            public void onSuccess(ArrayList<FansAndFocus> data) {
                super.onSuccess(data);
                adapter.setData(data);
            }

        });
    }
}
