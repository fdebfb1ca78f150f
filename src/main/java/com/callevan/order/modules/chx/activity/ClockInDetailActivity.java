/*
 * Shows yearly clock-in records passed in as a list, starting with the first record. Tapping the
 * year label offers every record's year in a popup, and picking one switches the total and the
 * item list to that record. setClockInRecord is the only place that updates the year label, the
 * count and the adapter, and it does all three together.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.adapter.ClockInDetailAdapter;
import com.callevan.order.modules.chx.bean.ClockInRecord;
import com.callevan.order.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ClockInDetailActivity extends BaseActivityImpl {
    @BindView(R.id.tv_witch_year)
    TextView tvWitchYear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Created before the first setClockInRecord call, which depends on it.
     */
    private ClockInDetailAdapter adapter;

    public static void show(Context context, ArrayList<ClockInRecord> clockInRecords) {
        Intent intent = new Intent(context, ClockInDetailActivity.class);
        intent.putExtra("clockInRecords", clockInRecords);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-data label is hidden unconditionally here.
        tvNoData.setVisibility(View.GONE);
        ArrayList<ClockInRecord> clockInRecords = (ArrayList<ClockInRecord>) getIntent().getSerializableExtra("clockInRecords");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ClockInDetailAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Starts on the first record, so the list needs at least one entry.
        setClockInRecord(clockInRecords.get(0));
        tvWitchYear.setOnClickListener((v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Years are added in list order, so a popup position maps straight back to an index in
            // clockInRecords.
            ArrayList<String> years = new ArrayList<>();
            for (ClockInRecord record : clockInRecords) {
                years.add(record.getYear());
            }
            PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow("选择年份", years, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                @Override
                public void onSelect(String value, int position) {
                    super.onSelect(value, position);
                    // Skips the reload when the label already contains the chosen text. Because
                    // this is a substring test, a label that holds the value inside a longer
                    // string also counts as a match.
                    if (!tvWitchYear.getText().toString().contains(value)) {
                        setClockInRecord(clockInRecords.get(position));
                    }
                }
            });
        });
    }

    private void setClockInRecord(ClockInRecord record) {
        tvWitchYear.setText(record.getYear());
        // The count is shown with a times suffix, so a total of 12 becomes 12次.
        tvTotal.setText(record.getTotal()+"次");
        adapter.refresh(record.getList());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_in_detail;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
