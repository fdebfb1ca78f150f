/*
 * Fragment base that turns EventBus registration off by default and leaves getLayoutId to
 * subclasses.
 */
package com.callevan.order.base;

import android.os.Bundle;

public abstract class BaseFragmentImpl extends BaseFragment {

    @Override
    public boolean registerEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public abstract int getLayoutId();
}
