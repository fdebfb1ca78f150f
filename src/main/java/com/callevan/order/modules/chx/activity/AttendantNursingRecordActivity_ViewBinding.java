/*
 * Binds AttendantNursingRecordActivity's four view fields and routes clicks on the confirm and
 * back views to its single onViewClicked(View), which tells them apart by id. unbind clears those
 * fields and both listeners, and throws IllegalStateException if it is called a second time.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class AttendantNursingRecordActivity_ViewBinding implements Unbinder {
    private AttendantNursingRecordActivity target;

    /**
     * Neither clickable view has a field on the activity, so the binding keeps its own references
     * only to remove the listeners during unbind.
     */
    private View tvConfirmView;
    private View ivBackView;

    public AttendantNursingRecordActivity_ViewBinding(AttendantNursingRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendantNursingRecordActivity_ViewBinding(final AttendantNursingRecordActivity target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.etEffect = Utils.findRequiredViewAsType(source, R.id.et_effect, "field 'etEffect'", EditText.class);
        target.uploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'uploadImage'", UploadImageHorizontalScrollView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        View view;
        // The description names only the method because this view is bound to no field.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so the activity can branch on its id; both listeners
                // call the same method.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttendantNursingRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any repeated unbind call fails at the guard above.
        this.target = null;

        target.llContainer = null;
        target.etEffect = null;
        target.uploadImage = null;
        target.cbSelectAll = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        // Detaching both listeners releases the anonymous listeners that hold the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
