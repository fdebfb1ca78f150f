/*
 * Base for chx activities; its isChx override returns true.
 */
package com.callevan.order.modules.chx.activity.base;

import com.callevan.order.base.BaseActivityImpl;

public abstract class BaseChxActivityImpl extends BaseActivityImpl {
    @Override
    public boolean isChx() {
        return true;
    }
}
