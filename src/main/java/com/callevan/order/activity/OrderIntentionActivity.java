/*
 * Screen for editing an order intention. When an OrderIntention is passed in, it fills the
 * address, weekday choice and hour range from it. It loads service items and work-distance options
 * from the server into two tag layouts. The user changes the location, days and hours through
 * other screens and a popup. Weekday choice lives in selectedWeekDayDateList, hours live in
 * workTimeSlotFrmo and workTimeSlotTo as indexes into workTimeSlotTotal, and the expand flag
 * decides whether all service items or only the first nine are shown. On confirm the inputs are
 * checked, packed into the intention as digit strings and separator-joined ids, and sent through
 * setIntention; on success the updated intention is set as the activity result.
 */
package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.Constant;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.OrderIntention;
import com.callevan.order.bean.ScopeOfWork;
import com.callevan.order.bean.ServiceClassify;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class OrderIntentionActivity extends BaseActivityImpl {

    @BindView(R.id.tag_flow_layout_service_items)
    TagFlowLayout tagFlowLayoutServiceItems;
    @BindView(R.id.tv_expand_more)
    TextView tvExpandMore;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_relocation)
    TextView tvRelocation;
    @BindView(R.id.tag_flow_layout_scope_of_work)
    TagFlowLayout tagFlowLayoutScopeOfWork;
    @BindView(R.id.tv_work_date)
    TextView tvWorkDate;
    @BindView(R.id.tv_work_time_slot)
    TextView tvWorkTimeSlot;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * One flag per weekday index, true when selected; onCreate adds seven entries only when an
     * intention was passed in, and the weekday screen's result replaces the whole list.
     */
    ArrayList<Boolean> selectedWeekDayDateList = new ArrayList();
    /**
     * All service items from the server, in server order; tag positions in the service layout
     * index into this list, which works because the shown list is always a prefix of it.
     */
    ArrayList<ServiceClassify> mServiceClassifies = new ArrayList();
    /**
     * Holds the value the next setServiceClassifies call should receive: false shows the first
     * nine items, true shows all, and each call flips it.
     */
    boolean expand = false;
    PopupWindow workTimeSlotPopwin;
    View workTimeSlotRoot;

    /**
     * Start and end hours, 0 to 23, used as indexes into workTimeSlotTotal; they stay 0 until
     * parsed from the intention or confirmed in the popup.
     */
    int workTimeSlotFrmo;
    int workTimeSlotTo;
    String[] workTimeSlotTotal;
    OrderIntention orderIntention;

    /**
     * Opens this screen with the intention in the "orderIntention" extra that onCreate reads back;
     * a null intention leaves the prefilled fields empty.
     */
    public static void show(Context context, OrderIntention orderIntention){
        Intent intent = new Intent(context, OrderIntentionActivity.class);
        intent.putExtra("orderIntention", orderIntention);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.change_order_intention);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderIntention = (OrderIntention) getIntent().getSerializableExtra("orderIntention");
        if (orderIntention != null){
            tvLocation.setText(orderIntention.getWork_addr());
            // work_date holds one digit per selected weekday index
            char[] value = orderIntention.getWork_date().toCharArray();
            // Seven digits mean every day, so all flags are set and the fixed all-week label is
            // shown instead of a list of day names.
            if(value.length == 7){
                for(int i=0; i<7; i++){
                    selectedWeekDayDateList.add(true);
                }
                tvWorkDate.setText("星期一 ~ 星期日");
            }else{
                // Otherwise all seven flags start false and each digit sets one; for example "135"
                // sets indexes 1, 3 and 5 and shows WEEK_DATE[1], WEEK_DATE[3] and WEEK_DATE[5]
                // separated by spaces. Each character must be a digit from 0 to 6, or the parse or
                // the lookup throws.
                for(int i=0; i<7; i++){
                    selectedWeekDayDateList.add(false);
                }
                StringBuilder workDateStr = new StringBuilder();
                for (char c : value) {
                    int index = Integer.parseInt(String.valueOf(c));
                    workDateStr.append(Constant.WEEK_DATE[index]).append(" ");
                    selectedWeekDayDateList.set(index, true);
                }
                tvWorkDate.setText(workDateStr.toString());
            }
            tvWorkTimeSlot.setText(orderIntention.getWork_start_time() + " - " + orderIntention.getWork_end_time());
            // Only the hour of each "HH:mm" time is kept, so "08:30" gives 8; on a parse failure
            // the hour fields keep their earlier values while the text set above still shows.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date;
            try {
                date = simpleDateFormat.parse(orderIntention.getWork_start_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                workTimeSlotFrmo = calendar.get(Calendar.HOUR_OF_DAY);
                date = simpleDateFormat.parse(orderIntention.getWork_end_time());
                calendar.setTime(date);
                workTimeSlotTo = calendar.get(Calendar.HOUR_OF_DAY);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The hour labels are also the values sent on confirm: index 7 becomes "07:00" and index
        // 15 becomes "15:00".
        workTimeSlotTotal = new String[24];
        for(int i=0; i<workTimeSlotTotal.length; i++){
            workTimeSlotTotal[i] = (i < 10 ? "0" + i : i)+":00";
        }
        // Both lists load asynchronously, and their callbacks apply saved selections from the
        // intention read above, so it has to be set before these calls.
        getServiceClassify();
        getWorkDistance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_intention;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 888 belongs to the weekday picker and 10016 to the map screen, both started
        // from onViewClicked; other codes and a null data intent change nothing.
        switch (requestCode){
            case 888:
                if(data != null){
                    // The returned list replaces the local one, so confirm encodes exactly these
                    // flags.
                    selectedWeekDayDateList = (ArrayList<Boolean>) data.getSerializableExtra("selectedWeekDayDateList");
                    boolean isContainAll = true;
                    StringBuilder workDateStr = new StringBuilder();
                    for(int i=0; i< selectedWeekDayDateList.size(); i++){
                        if (selectedWeekDayDateList.get(i)) {
                            workDateStr.append(Constant.WEEK_DATE[i]).append(" ");
                        }else {
                            isContainAll = false;
                        }
                    }
                    tvWorkDate.setText(isContainAll ? "星期一 ~ 星期日" : workDateStr.toString());
                }
                break;
            case 10016:
                if(data != null){
                    tvLocation.setText(data.getStringExtra("location"));
                }
                break;
        }
    }

    /**
     * One handler for the five bound views, chosen by view id.
     */
    @OnClick({R.id.tv_expand_more, R.id.tv_relocation, R.id.tv_work_date, R.id.tv_work_time_slot, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_expand_more:
                // The label is picked from the flag before setServiceClassifies flips it: while
                // expand is true the list is about to open, so the fold text is shown.
                tvExpandMore.setText(getString(expand ? R.string.flod : R.string.expand_more));
                setServiceClassifies(expand);
                break;
            case R.id.tv_relocation:
                startActivityForResult(new Intent(mContext, MapActivity.class), 10016);
                break;
            case R.id.tv_work_date:
                Intent intent = new Intent(mContext, SelectWeekDateActivity.class);
                // The current flags are sent so the picker starts from them; its answer comes back
                // in onActivityResult under 888.
                intent.putExtra("selectedWeekDayDateList", selectedWeekDayDateList);
                startActivityForResult(intent, 888);
                break;
            case R.id.tv_work_time_slot:
                showWorkTimeSlotPopwin();
                break;
            case R.id.tv_confirm:
                // Without a passed-in intention a new one is created, so a fresh record can be
                // submitted.
                if(orderIntention == null){
                    orderIntention = new OrderIntention();
                }
                Set<Integer> mServiceServerIndexs = tagFlowLayoutServiceItems.getSelectedList();
                Set<Integer> mScopeOfWorkIndexs = tagFlowLayoutScopeOfWork.getSelectedList();
                String location = tvLocation.getText().toString();
                String workDate = tvWorkDate.getText().toString();
                String workTimeSlot = tvWorkTimeSlot.getText().toString();
                // The checks run in this order and stop at the first failure with a toast; date
                // and time slot are checked by their label text, not by the flags or the hour
                // fields.
                if (mServiceServerIndexs.size() == 0) {
                    Toast.makeText(mContext, "请选择服务项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mScopeOfWorkIndexs.size() == 0) {
                    Toast.makeText(mContext, "请选择服务范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(location)) {
                    Toast.makeText(mContext, "请选择工作地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(workDate)) {
                    Toast.makeText(mContext, "请选择工作日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(workTimeSlot)) {
                    Toast.makeText(mContext, "请选择工作时段", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each selected weekday index becomes one digit, in ascending order; flags true at
                // 0, 2 and 6 give "026", the format onCreate parses back.
                StringBuilder workDateSB = new StringBuilder();
                for (int i = 0; i < selectedWeekDayDateList.size(); i++) {
                    if (selectedWeekDayDateList.get(i)) {
                        workDateSB.append(i);
                    }
                }

                StringBuilder serviceItemsIDs = new StringBuilder();
                StringBuilder serviceItemsNames = new StringBuilder();
                // Selected tag positions map straight into mServiceClassifies because the shown
                // list starts with the same items. Ids are joined with "|" and names with ","; for
                // example ids 3 and 7 give "3|7|" before trimming.
                for (int i : mServiceServerIndexs) {
                    ServiceClassify serviceClassify = mServiceClassifies.get(i);
                    serviceItemsIDs.append(serviceClassify.getId()).append("|");
                    serviceItemsNames.append(serviceClassify.getName()).append(",");
                }
                String serviceItemsIDsStr = serviceItemsIDs.toString();
                // Dropping the last character removes the trailing separator; the size check above
                // ensures at least one entry, so the string is never empty here.
                serviceItemsIDsStr = serviceItemsIDsStr.substring(0, serviceItemsIDsStr.length() - 1);

                String serviceItemsNamesStr = serviceItemsNames.toString();
                serviceItemsNamesStr = serviceItemsNamesStr.substring(0, serviceItemsNamesStr.length() - 1);

                // Only the first index the selected set yields is used, so one scope of work is
                // submitted.
                int scopeOfWorkIndex = mScopeOfWorkIndexs.iterator().next();
                ScopeOfWork scopeOfWork = (ScopeOfWork) tagFlowLayoutScopeOfWork.getAdapter().getItem(scopeOfWorkIndex);

                // Region ids are sent as 0, so only the address text carries the location.
                orderIntention.setWork_province_id(0);
                orderIntention.setWork_city_id(0);
                orderIntention.setWork_country_id(0);
                orderIntention.setWork_addr(location);
                orderIntention.setWork_date(workDateSB.toString());
                orderIntention.setServe_program(serviceItemsIDsStr);
                orderIntention.setServe_program_names(serviceItemsNamesStr);
                // Times go out as hour labels; hours 8 and 18 give "08:00" and "18:00".
                orderIntention.setWork_start_time(workTimeSlotTotal[workTimeSlotFrmo]);
                orderIntention.setWork_end_time(workTimeSlotTotal[workTimeSlotTo]);
                orderIntention.setDistance(scopeOfWork.getId());
                orderIntention.setDistance_name(scopeOfWork.getName());
                // Only the success path is overridden here: it shows a toast, sets the updated
                // intention as RESULT_OK data and closes the screen.
                requestManager.request(requestManager.mRetrofitServiceServer.setIntention(RequestManager.getJsonRequestBody(orderIntention)), new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(mContext, "服务意向提交成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("orderIntention", orderIntention);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Appends the server's items to mServiceClassifies and draws them collapsed, since expand is
     * still false on this first call. With nine or fewer items the expand toggle is hidden because
     * nothing would be folded.
     */
    private void getServiceClassify() {
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceClassify(), new BaseObserverImpl<ArrayList<ServiceClassify>>() {
            @Override
            public void onSuccess(ArrayList<ServiceClassify> data) {
                super.onSuccess(data);
                if (data.size() <= 9) {
                    tvExpandMore.setVisibility(View.GONE);
                }
                mServiceClassifies.addAll(data);
                setServiceClassifies(expand);
            }
        });
    }

    /**
     * Fills the scope-of-work layout from the server and preselects each position whose id equals
     * the intention's stored distance.
     */
    private void getWorkDistance() {
        requestManager.request(requestManager.mRetrofitServiceServer.getWorkDistance(), new BaseObserverImpl<ArrayList<ScopeOfWork>>() {
            @Override
            public void onSuccess(ArrayList<ScopeOfWork> data) {
                super.onSuccess(data);
                TagAdapter scopeOfWorkAdapter = new TagAdapter<ScopeOfWork>(data) {
                    @Override
                    public View getView(FlowLayout parent, int position, ScopeOfWork item) {
                        TextView view = (TextView) LayoutInflater.from(getSelfActivity()).inflate(R.layout.layout_tag, parent, false);
                        view.setText(item.getName());
                        return view;
                    }
                };
                tagFlowLayoutScopeOfWork.setAdapter(scopeOfWorkAdapter);
                if (orderIntention != null){
                    for(int i=0; i<data.size(); i++){
                        if(data.get(i).getId() == orderIntention.getDistance()){
                            scopeOfWorkAdapter.setSelectedList(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the first nine items, or all of them when expand is set or there are nine or fewer. On
     * the first call it reselects the saved ids among the items shown; on a toggle it keeps the
     * user's choice among them. Then it flips the flag.
     */
    private void setServiceClassifies(boolean expand) {
        TagAdapter serverAdapter;
        // Both lists start with the same items, so a chosen position stays the same item.
        Set<Integer> chosen = tagFlowLayoutServiceItems.getAdapter() == null ? null : tagFlowLayoutServiceItems.getSelectedList();
        ArrayList<ServiceClassify> list = new ArrayList<>();
        if (expand || mServiceClassifies.size() <= 9) {
            list.addAll(mServiceClassifies);
        } else {
            for (int i = 0; i < 9; i++) {
                list.add(mServiceClassifies.get(i));
            }
        }
        serverAdapter = new TagAdapter<ServiceClassify>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ServiceClassify item) {
                TextView view = (TextView) LayoutInflater.from(getSelfActivity()).inflate(R.layout.layout_tag, parent, false);
                view.setText(item.getName());
                return view;
            }
        };
        tagFlowLayoutServiceItems.setAdapter(serverAdapter);
        String serve_program = orderIntention == null ? null : orderIntention.getServe_program();
        if (chosen != null) {
            serverAdapter.setSelectedList(chosen);
        } else if(!TextUtils.isEmpty(serve_program)){
            // The pipe is escaped because split takes a regular expression, so "3|7" yields "3"
            // and "7"; each part must be an integer or parseInt throws.
            String[] serve_program_int = serve_program.split("\\|");
            Set<Integer> selectedList = new HashSet<>();
            int serve_program_int_id;
            ServiceClassify serviceClassify;
            for(String it : serve_program_int){
                for(int i=0; i<list.size(); i++){
                    serviceClassify = list.get(i);
                    serve_program_int_id = Integer.parseInt(it);
                    if (serviceClassify.getId() == serve_program_int_id){
                        selectedList.add(i);
                    }
                }
            }
            serverAdapter.setSelectedList(selectedList);
        }
        this.expand = !expand;
    }

    /**
     * Builds a new popup with two hour pickers on each call; its confirm button stores the chosen
     * hours in the fields read on submit, and its cancel button only closes it.
     */
    private void showWorkTimeSlotPopwin() {
        workTimeSlotRoot = inflater.inflate(R.layout.pop_win_work_time_slot, null);
        NumberPicker pickerFrom = workTimeSlotRoot.findViewById(R.id.picker_from);
        NumberPicker pickerTo = workTimeSlotRoot.findViewById(R.id.picker_to);
        workTimeSlotRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTimeSlotPopwin.dismiss();
            }
        });
        workTimeSlotRoot.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int valueFrom = pickerFrom.getValue();
                int valueTo = pickerTo.getValue();
                // The end must be strictly after the start, so 9 to 9 and 10 to 9 are both
                // rejected and the popup stays open.
                if (valueFrom >= valueTo) {
                    Toast.makeText(mContext, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    workTimeSlotFrmo = valueFrom;
                    workTimeSlotTo = valueTo;
                    workTimeSlotPopwin.dismiss();
                    tvWorkTimeSlot.setText(workTimeSlotTotal[workTimeSlotFrmo] + "~" + workTimeSlotTotal[workTimeSlotTo]);
                }
            }
        });
        // The pickers start at the hours held in the fields. When an intention was passed in, they
        // open at its stored times instead, and those only change when the intention is submitted.
        int startHour = workTimeSlotFrmo;
        int endHour = workTimeSlotTo;
        // A parse failure jumps to the outer catch and skips the range, value and formatter setup
        // of both pickers.
        try {
            if (orderIntention != null){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date date = simpleDateFormat.parse(orderIntention.getWork_start_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                startHour = calendar.get(Calendar.HOUR_OF_DAY);
                date = simpleDateFormat.parse(orderIntention.getWork_end_time());
                calendar.setTime(date);
                endHour = calendar.get(Calendar.HOUR_OF_DAY);
            }
            pickerFrom.setMaxValue(23);
            pickerFrom.setMinValue(0);
            pickerFrom.setValue(startHour);
            // Each value is shown as its hour label, so 9 appears as "09:00".
            pickerFrom.setFormatter(value -> workTimeSlotTotal[value]);
            // Calls the picker's private changeValueByOne(true) via reflection
            try {
                Method method = pickerFrom.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(pickerFrom, true);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

            pickerTo.setMaxValue(23);
            pickerTo.setValue(0);
            pickerTo.setValue(endHour);
            pickerTo.setFormatter(value -> workTimeSlotTotal[value]);
            try {
                Method method = pickerTo.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(pickerTo, true);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The popup is full width and anchored at the bottom. The screen is dimmed to half alpha
        // while it shows, and the dismiss listener restores full alpha however it closes.
        workTimeSlotPopwin = new PopupWindow(workTimeSlotRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        workTimeSlotPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(mContext, 1.0f);
            }
        });
        workTimeSlotPopwin.setOutsideTouchable(false);
        // A background drawable is set so the focusable, outside-touchable popup can be closed by
        // touching outside it or pressing back.
        workTimeSlotPopwin.setBackgroundDrawable(new ColorDrawable());
        workTimeSlotPopwin.setAnimationStyle(R.style.pop_win_anim);
        workTimeSlotPopwin.setFocusable(true);
        workTimeSlotPopwin.setOutsideTouchable(true);
        workTimeSlotPopwin.showAtLocation(workTimeSlotRoot, Gravity.BOTTOM, 0, 0);
        ScreenUtils.setBackgroundAlpha(mContext, 0.5f);
    }

}
