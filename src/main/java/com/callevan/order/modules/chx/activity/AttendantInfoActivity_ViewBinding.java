/*
 * Binds the attendant-info screen's views into fields of AttendantInfoActivity and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each required view by
 * id in the source view and casts it to the field's type. It also routes clicks on the confirm
 * text view to the activity's no-argument onViewClicked through a debouncing listener. unbind
 * nulls all 26 fields it set and detaches that listener; it may run only once, and a second call
 * throws IllegalStateException.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class AttendantInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; setting it to null is how a second
     * unbind is detected.
     */
    private AttendantInfoActivity target;

    /**
     * Kept apart from target.tvConfirm so unbind can still remove the click listener after that
     * field has been nulled.
     */
    private View tvConfirmView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below fail.
     */
    public AttendantInfoActivity_ViewBinding(AttendantInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendantInfoActivity_ViewBinding(final AttendantInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description is used only in that error message.
        target.tvInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_insurant_id_card_info, "field 'tvInsurantIdCardInfo'", TextView.class);
        target.ivIdCardForground = Utils.findRequiredViewAsType(source, R.id.iv_id_card_forground, "field 'ivIdCardForground'", ScaleImageView.class);
        target.ivIdCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_id_card_background, "field 'ivIdCardBackground'", ScaleImageView.class);
        target.tvAttendantIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_attendant_id_card_empty_tips, "field 'tvAttendantIdCardEmptyTips'", TextView.class);
        target.formInfoAttendantIdCardName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_name, "field 'formInfoAttendantIdCardName'", FormInfoItem.class);
        target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
        target.ivBankCardForground = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_forground, "field 'ivBankCardForground'", ScaleImageView.class);
        target.ivBankCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_background, "field 'ivBankCardBackground'", ScaleImageView.class);
        target.tvBankCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_empty_tips, "field 'tvBankCardEmptyTips'", TextView.class);
        target.nursingCert = Utils.findRequiredViewAsType(source, R.id.nursing_cert, "field 'nursingCert'", UploadImageHorizontalScrollView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        View view;
        // Fetched as a plain View first because it serves both as a field and as a click target,
        // which is why the description names both.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // The debouncing listener drops rapid repeat clicks until the first has been handled, so
        // onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.formInfoBank = Utils.findRequiredViewAsType(source, R.id.form_info_bank, "field 'formInfoBank'", FormInfoItem.class);
        target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
        target.llAttendantBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_base_info, "field 'llAttendantBaseInfo'", LinearLayout.class);
        target.llAttendantOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_other_info, "field 'llAttendantOtherInfo'", LinearLayout.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        target.tvAttendantIsAgent = Utils.findRequiredViewAsType(source, R.id.tv_attendant_is_agent, "field 'tvAttendantIsAgent'", TextView.class);
        target.tvAttendantIdCard = Utils.findRequiredViewAsType(source, R.id.tv_attendant_id_card, "field 'tvAttendantIdCard'", TextView.class);
        target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
        target.formInfoBankCardName = Utils.findRequiredViewAsType(source, R.id.form_info_bank_card_name, "field 'formInfoBankCardName'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        AttendantInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call hits the guard above.
        this.target = null;

        target.tvInsurantIdCardInfo = null;
        target.ivIdCardForground = null;
        target.ivIdCardBackground = null;
        target.tvAttendantIdCardEmptyTips = null;
        target.formInfoAttendantIdCardName = null;
        target.formInfoAttendantIdCardNum = null;
        target.formInfoAttendantPhone = null;
        target.formInfoRelation = null;
        target.ivBankCardForground = null;
        target.ivBankCardBackground = null;
        target.tvBankCardEmptyTips = null;
        target.nursingCert = null;
        target.scrollView = null;
        target.rbYes = null;
        target.rbNo = null;
        target.radioGroup = null;
        target.tvConfirm = null;
        target.formInfoBank = null;
        target.llAttendantInfo = null;
        target.llAttendantBaseInfo = null;
        target.llAttendantOtherInfo = null;
        target.llBank = null;
        target.tvAttendantIsAgent = null;
        target.tvAttendantIdCard = null;
        target.tvBankCard = null;
        target.formInfoBankCardName = null;

        // Removing the listener releases the anonymous listener, which holds a reference to the
        // activity.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
