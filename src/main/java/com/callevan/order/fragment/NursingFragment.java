/*
 * Displays a fixed nursing layout with no behaviour of its own.
 */
package com.callevan.order.fragment;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;

public class NursingFragment extends BaseFragmentImpl {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nursing;
    }
}
