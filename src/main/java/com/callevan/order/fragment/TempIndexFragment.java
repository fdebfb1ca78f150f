package com.callevan.order.fragment;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;

/**
 * Plain home page with the app logo and name only, without requests.
 */
public class TempIndexFragment extends BaseFragmentImpl {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_temp_index;
    }
}
