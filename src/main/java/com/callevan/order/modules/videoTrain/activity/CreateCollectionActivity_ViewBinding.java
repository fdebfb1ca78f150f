/*
 * Connects CreateCollectionActivity's title field and tag layout, and sends taps on tv_confirm to
 * onViewClicked. The tap goes through a DebouncingOnClickListener, so quick repeated taps do not
 * submit twice. The confirm view is kept so unbind can take its listener off again. unbind nulls
 * the fields and throws if called a second time.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CreateCollectionActivity_ViewBinding implements Unbinder {
  private CreateCollectionActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this view.
   */
  private View viewTvConfirm;

  @UiThread
  public CreateCollectionActivity_ViewBinding(CreateCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCollectionActivity_ViewBinding(final CreateCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCollectionActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tagFlowLayout = null;

    // The removed listener holds target, so detaching it stops the view from keeping the activity
    // reachable.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
