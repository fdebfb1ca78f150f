/*
 * Fragment base that uses the layout_list layout and exposes its recycler view and no-data text to
 * subclasses through package-private fields bound by id.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class BaseListFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

}
