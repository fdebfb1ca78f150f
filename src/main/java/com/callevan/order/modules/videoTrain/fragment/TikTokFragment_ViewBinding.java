/*
 * Connects TikTokFragment's list and container layout to views found by id under source;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets both fields
 * to null and drops target, so a second call throws IllegalStateException.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TikTokFragment_ViewBinding implements Unbinder {
  private TikTokFragment target;

  public TikTokFragment_ViewBinding(TikTokFragment target, View source) {
    this.target = target;

    target.rvTiktok = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'rvTiktok'", LRecyclerView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TikTokFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiktok = null;
    target.rlContainer = null;
  }
}
