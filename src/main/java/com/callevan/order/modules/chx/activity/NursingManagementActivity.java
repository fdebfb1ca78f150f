/*
 * Shows a list of nursing measures as checkable rows plus a free-text box, and returns the chosen
 * items to the caller as one string. show starts the screen through an activity result launcher,
 * passing a tag and a NursingProblem. onCreate reads the measures, builds one CheckBox and one
 * divider per measure inside llContainer, and wires the confirm button. Pressing confirm joins the
 * texts of the checked rows with the typed text. It puts that string and the same tag into the
 * result Intent and finishes with RESULT_OK.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.NursingProblem;

import java.util.List;
import java.util.function.Consumer;

public class NursingManagementActivity extends BaseActivityImpl implements View.OnClickListener {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Right-hand check indicators, loaded once and shared by every row. Their bounds are set in
     * onCreate because setCompoundDrawables draws with the drawable's current bounds.
     */
    private Drawable cbDrawableCircleNormal;
    private Drawable cbDrawableCircleFocus;
    /**
     * Spacing in pixels, converted from dp once in onCreate: row margins, the gap between text and
     * indicator, and the divider height.
     */
    private int dp15;
    private int dp7;
    private int dp1;
    /**
     * The caller's tag, echoed back unchanged in the result so the caller can tell which request
     * the result answers.
     */
    private String tag;
    /**
     * Stays null when no NursingProblem was passed, and then no rows are built.
     */
    private List<NursingProblem.MeasureList> measure_list;

    /**
     * The result goes to the launcher's callback. The NursingProblem travels as an extra and is
     * read back as a Serializable in onCreate.
     */
    public static void show(AppCompatActivity context, String tag, NursingProblem nursingProblem, ActivityResultLauncher<Intent> result) {

        Intent intent = new Intent(context, NursingManagementActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("nursingProblem", nursingProblem);
        result.launch(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        // A missing extra gives null here, which leaves measure_list null and the container empty.
        NursingProblem nursingProblem = (NursingProblem) intent.getSerializableExtra("nursingProblem");

        if (nursingProblem != null) {
            measure_list = nursingProblem.getMeasure_list();
        }
        cbDrawableCircleNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_normal);
        // Without these bounds the drawables would have zero size and would not appear beside the
        // text.
        cbDrawableCircleNormal.setBounds(0, 0, cbDrawableCircleNormal.getMinimumWidth(), cbDrawableCircleNormal.getMinimumHeight());
        cbDrawableCircleFocus = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_checked);
        cbDrawableCircleFocus.setBounds(0, 0, cbDrawableCircleFocus.getMinimumWidth(), cbDrawableCircleFocus.getMinimumHeight());
        dp15 = SizeUtils.dp2px(15);
        dp7 = SizeUtils.dp2px(7);
        dp1 = SizeUtils.dp2px(1);
        // Children are added in pairs, a CheckBox then a divider, so the container holds twice as
        // many children as there are measures. onClick relies on its instanceof test to skip the
        // dividers.
        if (measure_list != null) measure_list.forEach(new Consumer<NursingProblem.MeasureList>() {
            @Override
            public void accept(NursingProblem.MeasureList item) {
                String itemStr = item.getMeasure();
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setTextAppearance(R.style.NormalText);
                checkBox.setText(itemStr);
                // Removing the default button leaves the right-side compound drawable as the only
                // check indicator.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(dp7);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = dp15;
                layoutParams.topMargin = dp15;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setCompoundDrawables(null, null, cbDrawableCircleNormal, null);
                // Attached before addView. The listener keeps the indicator image in step with the
                // checked state.
                setOnChangeListener(checkBox);
                llContainer.addView(checkBox);
                View lineView = new View(mContext);
                lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp1));
                lineView.setBackgroundColor(Color.parseColor("#eeeeee"));
                llContainer.addView(lineView);
            }
        });
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Each toggle swaps between the same two shared drawables; nothing else about the row changes.
     */
    private void setOnChangeListener(final CheckBox checkBox) {

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setCompoundDrawables(null, null, cbDrawableCircleFocus, null);

                } else {
                    checkBox.setCompoundDrawables(null, null, cbDrawableCircleNormal, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_confirm) {
            StringBuilder stringBuilder = new StringBuilder();
            // Walks the rows in display order, so the result lists checked measures in the order
            // they were given. Example: rows A, B and C with A and C checked and "note" typed give
            // "A\nC\nnote". With nothing checked and no text, the result is an empty string.
            for (int i = 0, len = llContainer.getChildCount(); i < len; i++) {

                View view = llContainer.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.isChecked()) {
                        stringBuilder.append(checkBox.getText().toString());
                        stringBuilder.append("\n");
                    }
                }
            }

            // The free text goes last, with no trailing newline, and is skipped entirely when
            // empty.
            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                stringBuilder.append(etContent.getText().toString());
            }

            Intent data = new Intent();
            data.putExtra("tag", tag);
            data.putExtra("nursing_result", stringBuilder.toString());
            // RESULT_OK is set on every confirm, including when the joined string is empty.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getTitleStr() {
        return "护理措施";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_management;
    }
}
