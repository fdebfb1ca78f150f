/*
 * Connects PublishActivity to its layout. The constructor looks up each required view, assigns it
 * to the activity's field, and sends clicks on the add, cover-edit and publish views to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners once and
 * throws if it is called a second time.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296735;

  private View view2131297608;

  private View view2131296769;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // This form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAddToCollection = Utils.findRequiredViewAsType(source, R.id.cb_add_to_collection, "field 'cbAddToCollection'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_video_cover, "method 'onViewClicked'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    view2131297608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.etDes = null;
    target.ivCover = null;
    target.tagFlowLayout = null;
    target.ivAdd = null;
    target.cbAddToCollection = null;

    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131297608.setOnClickListener(null);
    view2131297608 = null;
  }
}
