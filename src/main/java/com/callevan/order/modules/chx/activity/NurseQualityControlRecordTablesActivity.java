/*
 * Offers the same year-and-month driven list as the director screen, but from a different record
 * endpoint and with one flat row per record. On the first resume it fetches the selectable years
 * and months, stores the first of each in the shared params with the order id, and loads the
 * records. Later resumes, and RESULT_OK returns from the multi-table screen, reload from params.
 * Each row shows a date, a title and an optional colored tag, and a tap opens the single-table or
 * multi-table detail depending on how many tables the record holds.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.QualityControlRecord;
import com.callevan.order.modules.chx.bean.QualityControlYearMonth;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public class NurseQualityControlRecordTablesActivity extends BaseActivityImpl {
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.ll_quality_control_record)
    LinearLayout llQualityControlRecord;

    /**
     * Read from the "orderId" extra, -1 if absent, and sent as "id" in both requests.
     */
    private int orderId;
    /**
     * Body of the record request. The presence of its year key shows that the year-month lists
     * have been loaded once.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * Registered in onCreate, before the activity is started, as the result API requires. It is
     * handed to the multi-table screen.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nurse_quality_control_record;
    }

    @Override
    public String getTitleStr() {
        return "巡查详情";
    }

    public static void show(Context context, int orderId) {
        Intent intent = new Intent(context, NurseQualityControlRecordTablesActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", -1);
        params.put("id", orderId);
        // Only RESULT_OK from the multi-table screen reloads the tables with the current params.
        // onResume's reload still follows after it.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    getQualityControlRecordTables();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a year is known it loads the server defaults; afterwards it reloads the tables for
        // the year and month already chosen.
        if (params.containsKey("year")) {
            getQualityControlRecordTables();
        } else {
            getQualityControlYearMonth();
        }
    }

    private void getQualityControlYearMonth() {
        getQualityControlYearMonth("");
    }

    /**
     * Loads the selectable years and months for the order and role, optionally narrowed to one
     * year, picks defaults into params and then loads the records. Picking a year calls it again
     * with that year, which refreshes the month list and resets the month.
     */
    private void getQualityControlYearMonth(String currentYear) {
        HashMap<String, Object> yearMonthParams = new HashMap<>();
        yearMonthParams.put("id", orderId);
        yearMonthParams.put("role_id", App.getRoleId());
        if (!TextUtils.isEmpty(currentYear)) {
            yearMonthParams.put("year", currentYear);
        }
        requestManager.request(requestManager.mChxJavaRetrofitService.getQualityControlYearMonth(RequestManager.getJsonRequestBody(yearMonthParams)), new BaseObserverImpl<QualityControlYearMonth>(mContext) {
            @Override
            public void onSuccess(QualityControlYearMonth qualityControlYearMonth) {
                super.onSuccess(qualityControlYearMonth);
                ArrayList<String> years = qualityControlYearMonth.getYears();
                ArrayList<String> months = qualityControlYearMonth.getMonths();

                // With no years, the year in params and on the label stays as it was.
                if (years.size() > 0) {
                    // A picked year is kept; otherwise the first entry wins, e.g. ["2023","2022"] selects 2023.
                    int year = Integer.parseInt(TextUtils.isEmpty(currentYear) ? years.get(0) : currentYear);
                    params.put("year", year);
                    tvYear.setText(year + "");
                    tvYear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(years, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                                @Override
                                public void onSelect(String str, int pos) {
                                    super.onSelect(str, pos);
                                    getQualityControlYearMonth(str);
                                }
                            });
                        }
                    });
                }

                if (months.size() > 0) {
                    // The default month is the first entry, e.g. ["12","11"] gives 12. It is
                    // stored as an int, while a month picked below is stored as its string.
                    int month = Integer.parseInt(months.get(0));
                    params.put("month", month);
                    tvMonth.setText(month + "");
                    tvMonth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(months, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                                @Override
                                public void onSelect(String str, int pos) {
                                    super.onSelect(str, pos);
                                    // Reselecting the shown month is ignored. A new month updates
                                    // the label and params and reloads the records without
                                    // re-fetching the lists.
                                    if (!str.equals(tvMonth.getText().toString())) {
                                        tvMonth.setText(str);
                                        params.put("month", str);
                                        getQualityControlRecordTables();
                                    }
                                }
                            });
                        }
                    });
                }

                // Reached on every success, even when both lists were empty.
                getQualityControlRecordTables();
            }
        });
    }

    /**
     * Posts params to this screen's record endpoint and redraws the list from the response.
     */
    private void getQualityControlRecordTables() {
        requestManager.request(requestManager.mChxJavaRetrofitService.getNurseQualityControlRecordTables(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<QualityControlRecord>>(mContext) {
            @Override
            public void onSuccess(ArrayList<QualityControlRecord> qualityControlRecords) {
                super.onSuccess(qualityControlRecords);
                // Old rows are removed only when the new response arrives, and each response
                // replaces the list entirely.
                if (llQualityControlRecord.getChildCount() > 0) {
                    llQualityControlRecord.removeAllViews();
                }
                qualityControlRecords.forEach(new Consumer<QualityControlRecord>() {
                    @Override
                    public void accept(QualityControlRecord recordTable) {
                        // Each QualityControlRecord fills one row directly, with no header or
                        // grouping as on the director screen. The row is inflated against the
                        // container for layout params and added at the end of this callback.
                        View inflate = inflater.inflate(R.layout.item_quality_control_record_table, llQualityControlRecord, false);
                        TextView tvTime = (TextView) inflate.findViewById(R.id.tv_time);
                        TextView tvTag = (TextView) inflate.findViewById(R.id.tv_tag);
                        TextView tvTableTitle = (TextView) inflate.findViewById(R.id.tv_table_title);
                        // An empty date shows a fixed placeholder; otherwise the label and the
                        // date are joined with a full-width colon.
                        if (TextUtils.isEmpty(recordTable.getDt())) {
                            tvTime.setText("提交时间：--");
                        } else {
                            tvTime.setText(recordTable.getDt_name() + "：" + recordTable.getDt());
                        }

                        tvTableTitle.setText(recordTable.getTname());
                        // Rows are freshly inflated, so a row keeps the layout's default tag when
                        // the superscript is null or has no name.
                        ChxOrderItem.Tag superscript = recordTable.getSuperscript();
                        if (superscript != null && !TextUtils.isEmpty(superscript.getTag_name())) {//显示气泡
                            GradientDrawable drawable = new GradientDrawable();
                            // The pairs are top-left, top-right, bottom-right and bottom-left, so
                            // 10dp rounds only the top-right and bottom-left corners.
                            drawable.setCornerRadii(new float[]{0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10)});
                            drawable.setColor(Color.parseColor(superscript.getBackground_color()));
                            tvTag.setBackground(drawable);
                            tvTag.setTextColor(Color.parseColor(superscript.getFont_color()));
                            tvTag.setText(superscript.getTag_name());
                        }
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null or empty nested list makes the tap do nothing. One table
                                // opens its detail; several open the multi-table screen through
                                // the launcher, so a RESULT_OK reloads the rows.
                                ArrayList<QualityControlRecord.RecordTable> recordTables = recordTable.getRecordTables();
                                if (recordTables != null) {
                                    if (recordTables.size() == 1) {
                                        QualityControlDetailActivity.show(mContext, recordTables.get(0));
                                    } else if (recordTables.size() > 1) {
                                        NewQualityControlDetailActivity.show(mContext, recordTables, intentActivityResultLauncher);
                                    }
                                }
                            }
                        });
                        llQualityControlRecord.addView(inflate);
                    }
                });
            }
        });
    }
}
