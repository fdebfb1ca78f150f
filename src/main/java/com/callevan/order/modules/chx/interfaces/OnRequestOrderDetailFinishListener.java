/*
 * Callback that receives an order together with its fetched detail once a detail request succeeds.
 */
package com.callevan.order.modules.chx.interfaces;

import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail;

public interface OnRequestOrderDetailFinishListener {
    void onSuccess(ChxOrderItem order, OrderDetail orderDetail);
}
