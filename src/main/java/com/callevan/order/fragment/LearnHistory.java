/*
 * Fragment on the shared base class that reports zero as its layout id.
 */
package com.callevan.order.fragment;

import com.callevan.order.base.BaseFragmentImpl;

public class LearnHistory extends BaseFragmentImpl {

    @Override
    public int getLayoutId() {
        return 0;
    }


}
