/*
 * Lets the user tick days of the week. Each TextView child of llWeekDate holds its selected state
 * as a Boolean tag and shows a check drawable when selected. show passes in the current selection
 * as a Boolean list, and onCreate applies it row by row and installs toggle listeners. The confirm
 * tap collects the tags back into a list and returns it as the activity result under the same
 * extra key.
 */
package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

import java.util.ArrayList;

public class SelectWeekDateActivity extends BaseActivityImpl {


    @BindView(R.id.ll_week_date)
    LinearLayout llWeekDate;

    private Drawable checked;


    /**
     * The list is sent as a Serializable extra under a key that onCreate and onViewClicked also
     * use, so all three must match.
     */
    public static void show(Context context, ArrayList<Boolean> selectedWeekDayDateList) {
        Intent intent = new Intent(context, SelectWeekDateActivity.class);
        intent.putExtra("selectedWeekDayDateList", selectedWeekDayDateList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<Boolean> selectedWeekDayDateList = (ArrayList<Boolean>) getIntent().getSerializableExtra("selectedWeekDayDateList");


        checked = getDrawable(R.mipmap.iv_choose_true);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set once
        // here. This one drawable instance is shared by every row.
        checked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());


        // Without the extra, no row gets a listener or tag.
        if (selectedWeekDayDateList == null) {
            return;
        }
        // An empty list means nothing has been chosen yet, so every row starts unticked with tag
        // false. Otherwise entry i maps to child i, and the list needs an entry for each child.
        boolean isHasSelected = selectedWeekDayDateList.size() > 0;

        for (int i = 0; i < llWeekDate.getChildCount(); i++) {
            TextView childAt = (TextView) llWeekDate.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    boolean isSelect = (boolean) textView.getTag();
                    // A row tagged false gains the check at its end and becomes true. A row tagged
                    // true loses the check and becomes false.
                    textView.setCompoundDrawables(null, null, isSelect ? null : checked, null);
                    textView.setTag(!isSelect);
                }
            });
            if (!isHasSelected) {
                childAt.setTag(false);

            } else {
                Boolean select = selectedWeekDayDateList.get(i);
                childAt.setCompoundDrawables(null, null, select ? checked : null, null);
                childAt.setTag(select);
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_week_date;
    }

    @Override
    public String getTitleStr() {
        return "选择工作日期";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ArrayList<Boolean> selectedWeekDayDateList = new ArrayList<>();
        // Tags are read in child order, so three rows tagged true, false, true give the result
        // [true, false, true].
        for (int i = 0; i < llWeekDate.getChildCount(); i++) {
            selectedWeekDayDateList.add((Boolean) llWeekDate.getChildAt(i).getTag());
        }


        Intent intent = new Intent();
        intent.putExtra("selectedWeekDayDateList", selectedWeekDayDateList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
