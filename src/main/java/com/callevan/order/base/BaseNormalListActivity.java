/*
 * Activity that hosts a single paged list fragment in fl_container and supplies its data through
 * the Callback returned by registerCallback. onCreate adds a NormalListFragment on first start, or
 * reattaches the callback to the fragment the system restored. rowsObserver turns a network reply
 * into the row list that the callback's consumer expects.
 */
package com.callevan.order.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.ResponseData;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public abstract class BaseNormalListActivity<T, K extends BaseNormalListAdapter> extends BaseActivityImpl {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores NormalListFragment through its no-arg
        // constructor, leaving callback null; setting it here avoids adding a second fragment.
        Object existing = getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (existing instanceof NormalListFragment) {
            ((NormalListFragment<T, K>) existing).callback = registerCallback();
            return;
        }
        NormalListFragment<T, K> fragment = new NormalListFragment<>(registerCallback());
        // commitNowAllowingStateLoss commits synchronously, so the fragment is attached when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(flContainer.getId(), fragment).commitNowAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    public abstract BaseNormalListFragment.Callback<ArrayList<T>, K> registerCallback();

    /**
     * Hands a list reply's rows to the callback's biConsumer with adapter. Every outcome ends the
     * refresh or load-more; an error or empty reply counts as no rows.
     */
    protected BaseObserverImpl<ArrayList<T>> rowsObserver(BiConsumer<ArrayList<T>, K> biConsumer, K adapter) {
        return new BaseObserverImpl<ArrayList<T>>() {
            @Override
            public void onResponse(ResponseData<ArrayList<T>> responseData) {
                super.onResponse(responseData);
                ArrayList<T> data = responseData.getData();
                // A null data field becomes an empty list, so the consumer's size checks always
                // get a list.
                biConsumer.accept(data == null ? new ArrayList<>() : data, adapter);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                biConsumer.accept(new ArrayList<>(), adapter);
            }
        };
    }

    @Override
    public boolean unuseRefreshLayout() {
        // Returns true, the reverse of BaseActivityImpl's default.
        return true;
    }

    public static class NormalListFragment<T, K extends BaseNormalListAdapter> extends BaseNormalListFragment<T, K> {
        BaseNormalListFragment.Callback<ArrayList<T>, K> callback;

        public NormalListFragment() {
        }

        public NormalListFragment(BaseNormalListFragment.Callback<ArrayList<T>, K> callback) {
            this.callback = callback;
        }

        @Override
        public BaseNormalListFragment.Callback<ArrayList<T>, K> registerCallback() {
            return callback;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Starts the first load as soon as the view exists, without waiting for onResume.
            mRefreshLayout.autoRefresh();
        }
    }
}
