/*
 * Binds eight views of UserInfoActivity's layout into the activity's fields and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, so a missing or wrongly typed view fails at bind time, not at
 * first use. A binding can be cleared once; a second unbind throws.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.NestedStickerHeaderView;
import com.google.android.material.tabs.TabLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view holds the whole window content, so the activity's layout must already be set
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.nestedStickerHeaderView = Utils.findRequiredViewAsType(source, R.id.nested_sticker_header_view, "field 'nestedStickerHeaderView'", NestedStickerHeaderView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvFansAndFocus = Utils.findRequiredViewAsType(source, R.id.tv_fans_and_focus, "field 'tvFansAndFocus'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is set to null on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedStickerHeaderView = null;
    target.ivBg = null;
    target.llHeader = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvFansAndFocus = null;
    target.tabLayout = null;
    target.recyclerView = null;
  }
}
