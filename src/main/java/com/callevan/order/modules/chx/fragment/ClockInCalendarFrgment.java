/*
 * Shows one month of clock-in days as a seven-column, Monday-first grid and loads the clock-in
 * record of whichever day is selected. On resume the fragment asks its host, through
 * CalendarListener, for the calendar; request fetches the day list, and buildCalendar pads it with
 * grey days from the neighbouring months, lays out the cells and wires their clicks. check then
 * clicks today, or else the first real day. A click calls getRecordContent, which shows a loading
 * dialog and fetches that day's record by role. RecordObserver keeps the record in clockInInfo and
 * passes it to the listener, so a later resume can hand the record back without reloading.
 */
package com.callevan.order.modules.chx.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.chx.bean.ClockInCalendar;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.ResponseData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ClockInCalendarFrgment extends BaseFragmentImpl {

    /**
     * Stays true until the view's first calendar response arrives; until then every resume asks the
     * host for the calendar again.
     */
    private boolean shouldInit = true;
    /**
     * Text colour for the padding days of the neighbouring months, read once the view exists.
     */
    private int grayLight;
    /**
     * Must be set through setCalendarListener before the first resume, because onResume calls it
     * with no null check.
     */
    private CalendarListener listener;

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    /**
     * Kept from request so that a day click later picks the record endpoint for this role.
     */
    private int roleId;
    /**
     * Last record loaded for a selected day; onResume hands it back to the listener instead of
     * fetching the calendar again.
     */
    private ClockInInfo.ClockInInfoInterface clockInInfo;
    private ProgressDialog progressDialog;
    /**
     * Cells of the current grid in display order: leading padding, the server's days, then
     * trailing padding. Positions match the flow layout's children, which check relies on.
     */
    private ArrayList<ClockInCalendar> showDatas = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        grayLight = getResources().getColor(R.color.gray_light);
        // A recreated view (the page swiped back into range) builds its grid again.
        shouldInit = true;
        showDatas.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a calendar has loaded, or while no day's record has arrived yet, the host is asked
        // for the calendar again; otherwise only the cached record is re-sent.
        if (shouldInit) {
            listener.onRequestCalendar(this);
        } else {
            if (clockInInfo == null) {
                listener.onRequestCalendar(this);
            } else {
                listener.onRequestClockInRecord(clockInInfo);
            }
        }
    }

    /**
     * year, month and data are passed unchanged to the calendar service; roleId is stored for the
     * record requests that follow a day click.
     */
    public void request(int year, int month, int data, int roleId, int userId) {
        this.roleId = roleId;
        requestManager.request(requestManager.mChxRetrofitService.getClockInCalendar(year, month, data, roleId, userId), new BaseObserverImpl<ArrayList<ClockInCalendar>>() {
            @Override
            public void onSuccess(ArrayList<ClockInCalendar> clockInCalendars) {
                super.onSuccess(clockInCalendars);
                shouldInit = false;
                buildCalendar(clockInCalendars);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clock_in_calendar;
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a non-empty list whose first entry is the first day of the month, in yyyy-MM-dd
     * form, because that entry alone fixes the month, its starting weekday and its length. A date
     * that fails to parse is only printed, and the grid stays unchanged.
     */
    private void buildCalendar(ArrayList<ClockInCalendar> clockInCalData) {
        ClockInCalendar last = clockInCalData.get(0);
        showDatas.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(last.getDate()));
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentYear = calendar.get(Calendar.YEAR);
            int monthFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int monthDays = calendar.getActualMaximum(Calendar.DATE);
            calendar.set(currentYear, currentMonth, monthDays);
            int monthLastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar counts Sunday as 1 through Saturday as 7, so this gives the number of cells
            // before day 1 in a Monday-first row. A Wednesday (4) start gives 2 cells (Mon, Tue),
            // and a Sunday (1) start gives 6.
            int monthPadFrontNum = monthFirstDayOfWeek == 1 ? 6 : monthFirstDayOfWeek - 2;
            // The month before, wrapping January (0) to December (11) of the previous year.
            int futureMonth = currentMonth == 0 ? 11 : currentMonth - 1;
            int futureYear = currentMonth == 0 ? currentYear - 1 : currentYear;
            calendar.set(futureYear, futureMonth, 1);
            // Length of the previous month; the leading cells show its last days, so 2 pads after
            // a 30-day month read 29 and 30.
            int futureMonthDays = calendar.getActualMaximum(Calendar.DATE);
            int nextMonth = currentMonth == 11 ? 0 : currentMonth + 1;
            int nextYear = currentMonth == 11 ? currentYear + 1 : currentYear;
            calendar.set(nextYear, nextMonth, 1);
            for (int i = 1; i <= monthPadFrontNum; i++) {
                ClockInCalendar item = new ClockInCalendar();
                item.setId(-1);
                // Calendar months are zero-based, hence +1; these padding dates are not
                // zero-padded, and only their day part is shown.
                item.setDate(futureYear + "-" + (futureMonth + 1) + "-" + (futureMonthDays - monthPadFrontNum + i));
                showDatas.add(item);
            }
            showDatas.addAll(clockInCalData);
            // Fills the last row through Sunday: a month ending on Sunday (1) needs 0 cells, and
            // one ending on Friday (6) needs 2 (Sat, Sun), numbered 1 and 2 of the next month.
            int monthPadBackNum = monthLastDayOfWeek == 1 ? 0 : 8 - monthLastDayOfWeek;
            for (int i = 0; i < monthPadBackNum; i++) {
                ClockInCalendar item = new ClockInCalendar();
                item.setId(-1);
                item.setDate(nextYear + "-" + (nextMonth + 1) + "-" + (i + 1));
                showDatas.add(item);
            }


            // The width is divided as an int before conversion, so with a 700 px layout the column
            // is 100, the margin 20 and the square cell 60. That leaves 60 + 20 + 20 = 100 per
            // column.
            float itemW = tagFlowLayout.getWidth() / 7;
            final int margin = (int) (itemW / 5);
            final int itemWH = (int) (itemW - margin * 2);
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWH, itemWH);
            layoutParams.setMargins(margin, margin, margin, 0);
            // Allows at most one checked day at a time.
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setAdapter(new TagAdapter<ClockInCalendar>(showDatas) {
                @Override
                public View getView(FlowLayout parent, int position, ClockInCalendar clockInCalendar) {
                    // The day part of the date, with a leading zero removed, so "05" shows as "5"
                    // while "10" is untouched.
                    String date = clockInCalendar.getDate().split("-")[2];
                    if (date.indexOf("0") == 0) date = date.replace("0", "");
                    TextView item;
                    // Padding cells are built in code, disabled and given no tag; the untagged
                    // view is how the loops below and check tell them apart from real days.
                    if (clockInCalendar.getId() == -1) {
                        item = new TextView(mContext);
                        item.setTextColor(grayLight);
                        item.setLayoutParams(layoutParams);

                        item.setTextSize(14);
                        item.setEnabled(false);
                        item.setGravity(Gravity.CENTER);
                        item.setText(date);

                        return item;
                    }
                    // Status 1 to 4 picks the cell style; any other status uses the normal style.
                    switch (clockInCalendar.getStatus()) {
                        case 1:
                            item = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_normal, parent, false);
                            break;
                        case 2:
                            item = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_green, parent, false);
                            break;
                        case 3:
                            item = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_red, parent, false);
                            break;
                        case 4:
                            item = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_orange, parent, false);
                            break;
                        default:
                            item = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_normal, parent, false);
                            break;
                    }
                    item.setLayoutParams(layoutParams);
                    item.setText(date);

                    // The tag carries the day's bean, so the code below can read it back from the
                    // child view.
                    item.setTag(clockInCalendar);

                    return item;
                }
            });


            // Each TagView child wraps the view getView returned, at index 0; runs after
            // setAdapter so the children already exist.
            for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
                TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
                View tagItem = tagView.getChildAt(0);
                ClockInCalendar data = (ClockInCalendar) tagItem.getTag();
                if (data == null) {
                    tagView.setEnabled(false);
                } else {
                    // A click on an unchecked day unchecks the others, checks it and loads its
                    // record. Clicking the day that is already checked does nothing, so it is not
                    // requested twice.
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagView tagView1 = (TagView) v;
                            if (!tagView1.isChecked()) {
                                for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
                                    TagView tag = (TagView) tagFlowLayout.getChildAt(i);
                                    if (tag.isChecked()) {
                                        tag.setChecked(false);
                                    }
                                }
                                tagView1.setChecked(true);
                                getRecordContent(data.getAttendance_id(), ClockInCalendarFrgment.this.roleId);
                            }
                        }
                    });
                }
            }

            // Must run after the click listeners are set, because it selects a day by performing a
            // click.
            check();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches today's yyyy-MM-dd string against each day's date, so only a server date in the same
     * zero-padded form can match. Without a match, it clicks the first non-padding cell in
     * showDatas, whose index is also its child index in the layout.
     */
    private void check() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String now = format.format(new Date());
        boolean flag = false;
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
            View tagItem = tagView.getChildAt(0);
            ClockInCalendar data = (ClockInCalendar) tagItem.getTag();
            if (data == null) continue;
            if (data.getDate().equals(now)) {
                tagView.performClick();
                flag = true;
                break;
            }
        }

        if (!flag)
            for (int i = 0; i < showDatas.size(); i++) {
                if (showDatas.get(i).getId() != -1) {
                    TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
                    View tagItem = tagView.getChildAt(0);
                    ClockInCalendar data = (ClockInCalendar) tagItem.getTag();
                    tagView.performClick();
                    return;
                }
            }
    }

    /**
     * Role 6 loads from the attendant record endpoint; any other role uses the quality-controller
     * endpoint. Either way RecordObserver closes the dialog shown here.
     */
    private void getRecordContent(int clockInId, int roleId) {
        // A dialog still loading an earlier day goes before a new one replaces it.
        dismiss();
        progressDialog = ProgressDialog.show(mContext, "", "正在加载数据...");
        if (roleId == 6) {
            requestManager.request(requestManager.mChxRetrofitService.getAttendantClockInRecord(clockInId), new RecordObserver<>());
        } else {
            requestManager.request(requestManager.mChxRetrofitService.getQualityControllerClockInRecord(clockInId), new RecordObserver<>());
        }
    }

    /**
     * Hands a loaded record to the listener, and closes the loading dialog however the request
     * ends.
     */
    private class RecordObserver<T extends ClockInInfo.ClockInInfoInterface> extends BaseObserverImpl<T> {
        @Override
        public void onSuccess(T record) {
            super.onSuccess(record);
            // Cached for onResume.
            clockInInfo = record;
            listener.onRequestClockInRecord(record);
        }

        @Override
        public void onResponse(ResponseData<T> responseData) {
            super.onResponse(responseData);
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dismiss();
        }
    }

    /**
     * Does nothing when no dialog was ever shown or it is already closed.
     */
    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Host side of the fragment: the first call hands over the fragment, whose request method
     * loads the calendar; the second receives each loaded day record.
     */
    public interface CalendarListener {
        void onRequestCalendar(ClockInCalendarFrgment clockInCalendarFrgment);

        void onRequestClockInRecord(ClockInInfo.ClockInInfoInterface clockInInfo);
    }
}
