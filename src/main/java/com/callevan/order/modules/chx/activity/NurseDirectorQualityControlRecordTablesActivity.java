/*
 * Shows quality-control records for one order, filtered by year and month. On the first resume it
 * asks the server for the selectable years and months and stores the chosen pair in the shared
 * params map alongside the order id. It then loads the record tables; later resumes and RESULT_OK
 * returns only reload the tables from params. Each record becomes a titled group listing its
 * tables, and tapping a table opens either the single-table detail screen or the multi-table
 * screen, the latter through the result launcher so a RESULT_OK from it triggers a reload.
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
import android.widget.Space;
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

public class NurseDirectorQualityControlRecordTablesActivity extends BaseActivityImpl {
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.ll_quality_control_record)
    LinearLayout llQualityControlRecord;

    /**
     * Order id from the launching intent, -1 when the extra is missing. It is sent unchanged as
     * "id" in both requests.
     */
    private int orderId;
    /**
     * Request body for the table list. It holds id from onCreate, then year and month once the
     * year-month request succeeds. Its year key is what onResume uses to tell a first visit from a
     * return.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * Registered in onCreate, before the activity is started, as the AndroidX result API requires.
     * It is handed to the multi-table screen so that screen's result comes back here.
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

    /**
     * Entry point: the order id travels as the "orderId" int extra that onCreate reads.
     */
    public static void show(Context context, int orderId) {
        Intent intent = new Intent(context, NurseDirectorQualityControlRecordTablesActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", -1);
        params.put("id", orderId);
        // Only a RESULT_OK return from the multi-table screen reloads the tables, using the
        // current params. The result is delivered before onResume, so onResume's reload follows as
        // well.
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
        // Runs on every return to the screen. Until a year is known it loads the server defaults;
        // afterwards it reloads the tables for the year and month already chosen.
        if (params.containsKey("year")) {
            getQualityControlRecordTables();
        } else {
            getQualityControlYearMonth();
        }
    }

    /**
     * First-load variant. The empty year leaves "year" out of the request, so onSuccess picks the
     * default year itself.
     */
    private void getQualityControlYearMonth() {
        getQualityControlYearMonth("");
    }

    /**
     * Fetches the selectable years and months for this order and role, optionally for one year,
     * then stores the chosen year and month in params and loads the tables. Calling it again with
     * a picked year re-fetches the month list for that year and resets the month to that list's
     * last entry.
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

                // An empty year list leaves params and the label unchanged, so the table request
                // below goes out with whatever year was stored before, if any.
                if (years.size() > 0) {
                    // A picked year is kept; otherwise the last entry wins, e.g. ["2022","2023"]
                    // selects 2023.
                    int year = Integer.parseInt(TextUtils.isEmpty(currentYear) ? years.get(years.size() - 1) : currentYear);
                    params.put("year", year);
                    tvYear.setText(year + "");
                    // The listener is replaced on every success, so the popup offers the years
                    // list captured by this response.
                    tvYear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(years, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                                @Override
                                public void onSelect(String str, int pos) {
                                    super.onSelect(str, pos);
                                    // Re-runs the whole year-month request with the picked string,
                                    // even when it equals the current year. The month then falls
                                    // back to the last month of the new list.
                                    getQualityControlYearMonth(str);
                                }
                            });
                        }
                    });
                }

                // The default month is the last entry, e.g. ["1","2","3"] gives 3. An empty list
                // keeps the previous month in params.
                if (months.size() > 0) {
                    int month = Integer.parseInt(months.get(months.size() - 1));
                    // Stored as an int here, while a month picked below is stored as the string
                    // from the list.
                    params.put("month", month);
                    tvMonth.setText(month + "");
                    tvMonth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(months, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                                @Override
                                public void onSelect(String str, int pos) {
                                    super.onSelect(str, pos);
                                    // Picking the month already shown does nothing. Any other
                                    // month updates the label, params and tables without
                                    // re-fetching the year and month lists.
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

                // Reached whether or not either list was empty, so the tables reload after every
                // successful year-month request.
                getQualityControlRecordTables();
            }
        });
    }

    /**
     * Posts params to the director record endpoint and rebuilds the whole list from the response,
     * so each call replaces what the previous one drew.
     */
    private void getQualityControlRecordTables() {
        requestManager.request(requestManager.mChxJavaRetrofitService.getNurseDirectorQualityControlRecordTables(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<QualityControlRecord>>() {
            @Override
            public void onSuccess(ArrayList<QualityControlRecord> qualityControlRecords) {
                super.onSuccess(qualityControlRecords);
                // Views are cleared only when the response arrives, so the earlier list stays
                // visible while a request is in flight.
                if (llQualityControlRecord.getChildCount() > 0) {
                    llQualityControlRecord.removeAllViews();
                }
                qualityControlRecords.forEach(new Consumer<QualityControlRecord>() {
                    @Override
                    public void accept(QualityControlRecord qualityControlRecord) {
                        // One vertical group per record: a header row, then one inflated row per
                        // record table. The 12dp top padding separates groups.
                        LinearLayout llItem = new LinearLayout(mContext);
                        llItem.setPadding(0, SizeUtils.dp2px(12), 0, 0);
                        llItem.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout llQualityControl = new LinearLayout(mContext);
                        llQualityControl.setOrientation(LinearLayout.HORIZONTAL);
                        //显示质控分类标题
                        TextView tvQualityControlTitle = new TextView(mContext);
                        tvQualityControlTitle.setTextAppearance(R.style.NormalText_Large);
                        tvQualityControlTitle.getPaint().setFakeBoldText(true);
                        tvQualityControlTitle.setText(qualityControlRecord.getDesc());
                        llQualityControl.addView(tvQualityControlTitle);
                        //占位符
                        Space space = new Space(mContext);
                        // A zero-size Space with weight 1 takes all spare width in the header row,
                        // pushing the username to the right edge opposite the title.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
                        layoutParams.weight = 1;
                        space.setLayoutParams(layoutParams);
                        llQualityControl.addView(space);
                        TextView tvName = new TextView(mContext);
                        tvName.setTextAppearance(R.style.NormalText_Large);
                        tvName.getPaint().setFakeBoldText(true);
                        tvName.setText(qualityControlRecord.getUsername());
                        llQualityControl.addView(tvName);
                        llItem.addView(llQualityControl);

                        //表格
                        qualityControlRecord.getRecordTables().forEach(new Consumer<QualityControlRecord.RecordTable>() {
                            @Override
                            public void accept(QualityControlRecord.RecordTable recordTable) {
                                // llItem is passed only for layout params. With attachToRoot
                                // false, the row is added explicitly at the end of this callback.
                                View inflate = inflater.inflate(R.layout.item_quality_control_record_table, llItem, false);
                                TextView tvTime = (TextView) inflate.findViewById(R.id.tv_time);
                                TextView tvTag = (TextView) inflate.findViewById(R.id.tv_tag);
                                TextView tvTableTitle = (TextView) inflate.findViewById(R.id.tv_table_title);
                                // An empty date shows nothing; otherwise the label and the date
                                // are joined with no separator.
                                if (TextUtils.isEmpty(recordTable.getDt())) {
                                    tvTime.setText("");
                                } else {
                                    tvTime.setText(recordTable.getDt_name() + recordTable.getDt());
                                }

                                tvTableTitle.setText(recordTable.getTname());
                                ChxOrderItem.Tag superscript = recordTable.getSuperscript();
                                if (superscript != null && !TextUtils.isEmpty(superscript.getTag_name())) {//显示气泡
                                    // Each row is freshly inflated, so a row without a usable
                                    // superscript simply keeps the layout's default tag view.
                                    GradientDrawable drawable = new GradientDrawable();
                                    // Radii come in x/y pairs for top-left, top-right,
                                    // bottom-right and bottom-left. 10dp rounds only the top-right
                                    // and bottom-left corners and leaves the other two square.
                                    drawable.setCornerRadii(new float[]{0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10)});
                                    // Both colors are parsed from server strings such as
                                    // "#FF0000". Color.parseColor accepts #RRGGBB, #AARRGGBB or a
                                    // named color.
                                    drawable.setColor(Color.parseColor(superscript.getBackground_color()));
                                    tvTag.setBackground(drawable);
                                    tvTag.setTextColor(Color.parseColor(superscript.getFont_color()));
                                    tvTag.setText(superscript.getTag_name());
                                }
                                inflate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A null or empty nested list makes the tap do nothing.
                                        // One table opens its detail directly; more than one opens
                                        // the multi-table screen, whose RESULT_OK reloads this
                                        // list.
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
                                llItem.addView(inflate);
                            }
                        });
                        llQualityControlRecord.addView(llItem);
                    }
                });

            }
        });
    }
}
