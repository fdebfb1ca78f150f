/*
 * Shows one user's clock-in records for an order, month by month, for role 6 (attendant) or role 7
 * (quality controller). onCreate reads the order, role and user ids from the launch intent. It
 * stacks a hidden empty-state fragment and a hidden role-specific record fragment in one
 * container, then sets up a 100000-page pager whose last page is the current month. Each page's
 * calendar fragment asks for its month through onRequestCalendar, and the record it reports back
 * decides which of the two stacked fragments is shown. currentYear and currentMonth follow the
 * selected page for the header text and move one month per page change.
 */
package com.callevan.order.modules.chx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.AttendantClockInRecord;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.order.modules.chx.fragment.AttendantClockInRecordFragment;
import com.callevan.order.modules.chx.fragment.ClockInCalendarFrgment;
import com.callevan.order.modules.chx.fragment.EmptyFragment;
import com.callevan.order.modules.chx.fragment.QualityControllerClockInRecordFragment;
import com.callevan.order.view.view_pager.WrapContentHeightViewPager;

import java.util.Calendar;
import java.util.Date;

public class ClockInRecordActivity extends BaseChxActivityImpl {

    @BindView(R.id.tv_role_and_time)
    TextView tvRoleAndTime;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager viewPager;
    /**
     * The three ints travel as intent extras under the same keys that onCreate reads back.
     */
    public static void show(Context context,int orderId,int roleId,int userId){
        Intent intent = new Intent(context,ClockInRecordActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("roleId",roleId);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    /**
     * currentMonth is 1-based (1 to 12). currentYear and currentMonth hold the month of the
     * selected page and are changed only in onCreate and onPageSelected.
     */
    int roleId,orderId,userId,currentYear,currentMonth;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as -1.
        orderId = intent.getIntExtra("orderId",-1);
        roleId = intent.getIntExtra("roleId",-1);
        userId = intent.getIntExtra("userId",-1);
        // Both fragments share fl_container and start hidden. onRequestClockInRecord later shows
        // one of them and hides the other.
        emptyFragment = EmptyFragment.getInstance("暂无打卡记录");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container,emptyFragment);
        // role 6: attendant, role 7: quality controller
        if(roleId == 6){
            attendantClockInRecordFragment = new AttendantClockInRecordFragment();
            transaction.add(R.id.fl_container,attendantClockInRecordFragment);
            // recordFragment refers to the same object as the typed field, so the show/hide code
            // treats both roles alike while setRecord goes through the typed field.
            recordFragment = attendantClockInRecordFragment;
        }else if(roleId == 7){
            qualityControllerClockInRecordFragment = new QualityControllerClockInRecordFragment();
            transaction.add(R.id.fl_container,qualityControllerClockInRecordFragment);
            recordFragment = qualityControllerClockInRecordFragment;
        }
        transaction.hide(emptyFragment);
        transaction.hide(recordFragment);
        transaction.commitAllowingStateLoss();
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        currentYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here.
        currentMonth = instance.get(Calendar.MONTH) + 1;
        // onPageSelected rebuilds this same header text after each page change.
        tvRoleAndTime.setText((roleId == 6 ? "护理专员":"质量检测")+"打卡（"+currentYear+"年"+currentMonth+"月）");

        initViewPager();
    }
    /**
     * Starts at 99999, the last page, which shows the current month. onPageSelected compares each
     * new position with it to tell a step back from a step forward, then overwrites it with that
     * position.
     */
    int base = 100000 -1;
    private void initViewPager(){
        // With this behaviour only the visible page's fragment is resumed; neighbouring pages are
        // created but held back.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new calendar fragment. It learns its month only through
                // onRequestCalendar.
                ClockInCalendarFrgment frgment = new ClockInCalendarFrgment();
                frgment.setCalendarListener(new ClockInCalendarFrgment.CalendarListener() {
                    @Override
                    public void onRequestCalendar(ClockInCalendarFrgment frgment) {
                        // The month follows the page position (the start page is this month): a
                        // swiped-to page resumes before onPageSelected moves currentMonth on.
                        Calendar month = Calendar.getInstance();
                        // The fixed start index is used rather than base because base moves with
                        // the selection. Example: position 99997 gives an offset of -2, two months
                        // before today, and Calendar.add rolls the year back when the month passes
                        // January.
                        month.add(Calendar.MONTH, position - (100000 - 1));
                        frgment.request(month.get(Calendar.YEAR),month.get(Calendar.MONTH) + 1,orderId,roleId,userId);
                    }
                    @Override
                    public void onRequestClockInRecord(ClockInInfo.ClockInInfoInterface clockInInfoInterface) {
                        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                        if(roleId == 6){
                            AttendantClockInRecord clockInRecord = (AttendantClockInRecord) clockInInfoInterface;
                            // A null start_serving counts as no record, and the empty-state
                            // fragment is shown instead.
                            if(clockInRecord.getStart_serving() == null){
                                trans.show(emptyFragment);
                                trans.hide(recordFragment);
                            }else{
                                trans.show(recordFragment);
                                trans.hide(emptyFragment);
                                attendantClockInRecordFragment.setRecord(clockInRecord);
                            }
                        }else if(roleId == 7){
                            QualityControllerClockInRecord clockInRecord = (QualityControllerClockInRecord) clockInInfoInterface;
                            // For quality controllers, a null attendance counts as no record.
                            if(clockInRecord.getAttendance() == null){
                                trans.show(emptyFragment);
                                trans.hide(recordFragment);
                            }else{
                                trans.show(recordFragment);
                                trans.hide(emptyFragment);
                                qualityControllerClockInRecordFragment.setRecord(clockInRecord);
                            }
                        }
                        trans.commitAllowingStateLoss();
                    }
                });
                return frgment;
            }
            @Override
            public int getCount() {
                // With the start page at index 99999 there is no page after the current month, so
                // only earlier months can be reached.
                return 100000;
            }
        });
        // The current month's page is selected before the listener is added, so this jump does not
        // step currentMonth.
        viewPager.setCurrentItem(base);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // One page per change is assumed: a lower position steps one month back, any other
                // position steps one month forward. Example: at January of year Y, moving from
                // 99999 to 99998 gives December of Y-1.
                if(base > position){
                    if(currentMonth == 1){
                        currentYear -- ;
                        currentMonth = 12;
                    }else{
                        currentMonth --;
                    }
                }else{
                    if(currentMonth == 12){
                        currentYear ++ ;
                        currentMonth = 1;
                    }else{
                        currentMonth ++;
                    }
                }
                tvRoleAndTime.setText((roleId == 6 ? "护理专员":"质量检测")+"打卡（"+currentYear+"年"+currentMonth+"月）");
                // Keeps this position for the next comparison.
                base = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_controller_clock_in_record;
    }

    @Override
    public String getTitleStr() {
        return "打卡记录";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Shown whenever the reported record is empty; its text is set in onCreate.
     */
    EmptyFragment emptyFragment;
    Fragment recordFragment;
    AttendantClockInRecordFragment attendantClockInRecordFragment;
    QualityControllerClockInRecordFragment qualityControllerClockInRecordFragment;
}
