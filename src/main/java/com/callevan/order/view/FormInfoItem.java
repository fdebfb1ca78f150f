/*
 * Builds one form row out of an inflated layout: a title, an EditText for the content, a divider,
 * and a tip line shown when a field is empty. The two-argument constructor reads the XML
 * attributes into fields before init applies them; the one-argument constructor reads none, so
 * fields keep their Java defaults. The type decides how the content behaves: tap to pick with an
 * arrow, read-only, free input, or a phone number that opens a call popup when tapped. mustInput
 * adds a red star to the title and turns on validation: the checks show the tip and a red divider,
 * and typing clears them again.
 */
package com.callevan.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.callevan.order.R;
import com.callevan.order.utils.PopupWindowHelper;

public class FormInfoItem extends FrameLayout {

    /**
     * Values read from the form_type attribute; the default is INPUT.
     */
    public static final int READ_ONLY = 0;
    public static final int PRESS = 1;
    public static final int INPUT = 2;
    public static final int PHONE = 3;
    public static final int LOCATION = 4;
    public static final int INPUT_ID_CARD = 5;

    int type = INPUT;
    String title;
    String hint;
    String content;
    int contentColor;
    int titleColor;
    int hintColor;
    boolean hideDivider;
    boolean mustInput;
    boolean bold;
    int inputType;
    /**
     * -1 means no drawable; getResourceId returns this when the attribute is missing.
     */
    int itemTitleDrawableStart = -1;
    int itemTitleDrawableEnd = -1;
    Context context;

    LayoutInflater inflater;
    EditText etContent;
    TextView tvTitle;
    View divider;
    TextView tvEmptyTips;
    /**
     * An outside watcher that receives only afterTextChanged, forwarded by the internal watcher
     * after it has updated the error state.
     */
    TextWatcher textWatcher;

    public FormInfoItem(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FormInfoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Fallback colours used when the XML leaves out the title or content colour.
        int defaultTitleColor = getResources().getColor(R.color.gray_text);
        int defaultContentColor = getResources().getColor(R.color.gray_light);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormInfoItem);
        title = ta.getString(R.styleable.FormInfoItem_form_title);
        hint = ta.getString(R.styleable.FormInfoItem_form_et_hint);
        content = ta.getString(R.styleable.FormInfoItem_form_text);
        contentColor = ta.getColor(R.styleable.FormInfoItem_form_et_color, defaultContentColor);
        titleColor = ta.getColor(R.styleable.FormInfoItem_form_title_color, defaultTitleColor);
        // -1 is a sentinel meaning the layout's own hint colour is kept; init skips
        // setHintTextColor in that case.
        hintColor = ta.getColor(R.styleable.FormInfoItem_form_et_hint_color, -1);
        type = ta.getInt(R.styleable.FormInfoItem_form_type, INPUT);
        hideDivider = ta.getBoolean(R.styleable.FormInfoItem_form_divider_hidden, false);
        mustInput = ta.getBoolean(R.styleable.FormInfoItem_form_must_input, false);
        bold = ta.getBoolean(R.styleable.FormInfoItem_form_et_bold, false);
        itemTitleDrawableStart = ta.getResourceId(R.styleable.FormInfoItem_form_title_drawable_left,-1);
        itemTitleDrawableEnd = ta.getResourceId(R.styleable.FormInfoItem_form_title_drawable_right,-1);
        // Every value has been copied into fields at this point, so the TypedArray can be recycled
        // before init uses them.
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_form_info_item, this, true);

        divider = findViewById(R.id.divider);
        tvEmptyTips = findViewById(R.id.tv_empty_tips);
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        etContent.setTextColor(contentColor);
        tvTitle.setTextColor(titleColor);
        if (hintColor != -1) {
            etContent.setHintTextColor(hintColor);
        }
        if (bold) {
            etContent.getPaint().setFakeBoldText(true);
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error state is cleared by the first non-empty text after the tip was shown;
                // the divider is hidden again when hideDivider is set, and otherwise its colour
                // changes from red back to light grey.
                if (tvEmptyTips.getVisibility() == VISIBLE && s.length() > 0) {
                    tvEmptyTips.setVisibility(GONE);
                    if (hideDivider) {
                        divider.setVisibility(GONE);
                    } else {
                        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
                // Content is bold whenever it is non-empty and regular when it is empty, so after
                // any edit this replaces the bold attribute; for example, typing text and then
                // deleting all of it leaves the field regular.
                etContent.getPaint().setFakeBoldText(s.length() > 0);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
        tvTitle.setText(title);
        if (hideDivider) {
            divider.setVisibility(GONE);
        }
        // The content is set after the listener is attached, so the listener runs for the initial
        // text too; no outside textWatcher can be set yet at that point.
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }

        Drawable drawableStart,drawableEnd;
        if(itemTitleDrawableStart != -1){
            drawableStart = context.getResources().getDrawable(itemTitleDrawableStart);
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(),
                    drawableStart.getMinimumHeight());
        }else {
            drawableStart = null;
        }
        if(itemTitleDrawableEnd != -1){
            drawableEnd = context.getResources().getDrawable(itemTitleDrawableEnd);
            drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(),
                    drawableEnd.getMinimumHeight());
        }else {
            drawableEnd = null;
        }
        tvTitle.setCompoundDrawables(drawableStart, null, drawableEnd, null);
        // The red star takes the start slot, so it is skipped when a start drawable was given;
        // mustInput still keeps its value and the validation checks still use it.
        if(drawableStart == null){
            setMustInput(mustInput);
        }
        // setType runs last so that READ_ONLY can remove the star and clear mustInput after the
        // code above has set them.
        setType(type);
    }
    public EditText getEtContent(){
        return etContent;
    }
    /**
     * A null listener is ignored. The setOnClickListener override below also sets the listener on
     * etContent, so a tap on the row or on the content has the same effect.
     */
    public void setOnPressListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.etContent.setOnClickListener(onClickListener);
            this.setOnClickListener(onClickListener);
        }
    }
    public void setOnPressListener(OnPressListener onPressListener) {
        if (onPressListener != null) {
            // Wraps the press listener in a click listener that passes this row, its title and its
            // content.
            this.setOnPressListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressListener.onPress(FormInfoItem.this, tvTitle,etContent);
                }
            });
        }
    }
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        etContent.setOnClickListener(l);
    }

    public void setContent(String content) {
        // Null or empty input becomes "", so the field is cleared.
        etContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }


    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
        etContent.setTextColor(contentColor);
    }

    /**
     * Applies the settings of one type on top of the current view state; earlier settings are not
     * reset, and types without a case, such as LOCATION, change no views.
     */
    public void setType(int type) {
        this.type = type;
        Drawable drawable;
        switch (type) {
            case PRESS:
                drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_right_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                etContent.setCompoundDrawables(null, null, drawable, null);
                etContent.setCompoundDrawablePadding(5);
                etContent.setEnabled(true);
                // Not focusable, so a tap delivers a click instead of opening the keyboard; the
                // field stays enabled so that clicks still arrive.
                etContent.setFocusable(false);
                etContent.setFocusableInTouchMode(false);
                etContent.setHint(TextUtils.isEmpty(hint) ? "请选择" : hint);
                break;
            case READ_ONLY:
                // Read-only also removes the star and turns off mustInput, so the validation
                // checks never flag this row.
                etContent.setHint("");
                etContent.setEnabled(false);
                etContent.setFocusableInTouchMode(false);
                etContent.setCompoundDrawables(null, null, null, null);
                setMustInput(false);
                break;
            case INPUT:
            case INPUT_ID_CARD:
                etContent.setHint(TextUtils.isEmpty(hint) ? "请输入" : hint);
                break;
            case PHONE:
                // Shows the number in blue, and a tap passes the current text to the call popup; a
                // later setOnClickListener call replaces this tap handler.
                etContent.setTextColor(getResources().getColor(R.color.blue_dark));
                etContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            String phone = etContent.getText().toString();
                            PopupWindowHelper.getInstance((AppCompatActivity) context)
                                    .showCallPopupWindow(phone);
                        }
                    }
                });
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public String getTitle() {
        return title;
    }

    public void setHint(String hint) {
        this.hint = hint;
        etContent.setHint(hint);
    }

    public void setEtContentMaxLength(int maxLength){
        // Replaces all existing input filters with this single length limit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getHint() {
        return etContent.getHint().toString();
    }

    public void setInputType(int inputType){
        this.inputType = inputType;
        etContent.setInputType(inputType);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * With checkContent true, a required row that is empty shows a tip made of the content hint
     * followed by the title's hint; for example, "请输入" and "姓名" give "请输入姓名". The method returns
     * "" for empty text and never returns null.
     */
    public String getContent(boolean checkContent) {
        Editable text = etContent.getText();
        if (checkContent && mustInput && TextUtils.isEmpty(text)) {
            tvEmptyTips.setText(etContent.getHint().toString() + tvTitle.getHint().toString());
            tvEmptyTips.setVisibility(VISIBLE);
            // Turns the divider red and makes it visible even when hideDivider had hidden it.
            divider.setBackgroundColor(Color.parseColor("#EC6161"));
            if (hideDivider) {
                divider.setVisibility(VISIBLE);
            }
        }
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }

    /**
     * Always returns whether the field is empty; the tip and the red divider are shown only when
     * the row is required.
     */
    public boolean isEmpty(String toastContent) {
        boolean isEmpty = TextUtils.isEmpty(etContent.getText());
        if (mustInput && isEmpty) {
            tvEmptyTips.setText(toastContent);
            tvEmptyTips.setVisibility(VISIBLE);
            divider.setBackgroundColor(Color.parseColor("#EC6161"));
            if (hideDivider) {
                divider.setVisibility(VISIBLE);
            }
        }
        return isEmpty;
    }

    public boolean isEmpty() {
        boolean isEmpty = TextUtils.isEmpty(etContent.getText());
        if (mustInput && isEmpty) {

            // A missing hint counts as "" so that the tip text can be joined safely.
            String hint1 = TextUtils.isEmpty(etContent.getHint()) ? "" : etContent.getHint().toString();
            String hint2 = TextUtils.isEmpty(tvTitle.getHint()) ? "" : tvTitle.getHint().toString();

            isEmpty(hint1 + hint2);
        }
        return isEmpty;
    }

    public void showEmptyTips(String tips) {
        tvEmptyTips.setText(tips);
        tvEmptyTips.setVisibility(VISIBLE);
    }

    /**
     * Shows the tip with whatever text it was last given.
     */
    public void showEmptyTips() {
        tvEmptyTips.setVisibility(VISIBLE);
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public void setMustInput(boolean mustInput) {
        this.mustInput = mustInput;
        Drawable drawable;
        if (mustInput) {
            // The star goes into the start slot of the title and replaces any start drawable
            // there; the end slot, index 2, is kept as it is.
            drawable = getResources().getDrawable(R.mipmap.icon_red_star);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        } else {
            drawable = null;
        }
        tvTitle.setCompoundDrawablePadding(10);
        tvTitle.setCompoundDrawables(drawable, null, tvTitle.getCompoundDrawables()[2], null);
    }

    public String getContent() {
        return getContent(false);
    }

    public interface OnPressListener {
        void onPress(FormInfoItem formInfoItem,TextView tvTitle,EditText content);
    }

    /*  检查formInfoItem 是否为空  */
    public static boolean checkFormInfoItem(Context context,FormInfoItem... formInfoItem){

        // Checks the items in argument order and stops at the first empty one, which triggers a
        // toast of its hint followed by its title text and a return of false. mustInput is ignored
        // here and no tip is shown; with no items it returns true.
        for (FormInfoItem formItem:formInfoItem){
            String content = formItem.getContent();
            if(TextUtils.isEmpty(content)){
                Toast.makeText(context,formItem.getHint()+formItem.getTitle(),Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
