package com.callevan.order.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;

import java.util.ArrayList;

/**
 * Hosts a single NormalListFragment in fl_container, driven by the subclass's callback. Paging and
 * refresh live in the fragment.
 */
public abstract class BaseNormalListActivity<T, K extends BaseNormalListAdapter> extends BaseActivityImpl {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NormalListFragment<T, K> fragment = new NormalListFragment<>(registerCallback());
        // commitNow adds the fragment synchronously. AllowingStateLoss avoids the exception thrown
        // once state has been saved.
        getSupportFragmentManager().beginTransaction().add(flContainer.getId(), fragment).commitNowAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    public abstract BaseNormalListFragment.Callback<ArrayList<T>, K> registerCallback();

    /**
     * Returns true so that the fragment's refresh layout handles refresh, not the activity's.
     */
    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    public static class NormalListFragment<T, K extends BaseNormalListAdapter> extends BaseNormalListFragment<T, K> {
        BaseNormalListFragment.Callback<ArrayList<T>, K> callback;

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
            // Loads the first page as soon as the view exists.
            mRefreshLayout.autoRefresh();
        }
    }
}
