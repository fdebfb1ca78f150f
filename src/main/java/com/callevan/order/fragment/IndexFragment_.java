/*
 * onViewCreated sets up the date, the stats grid and the map, then sends two requests only when a
 * user is logged in. Their callbacks fill the next-order block, the tiles and the chart. The alarm
 * target is state shared across calls: MainActivity writes it through setAlarmTarget and
 * alarmFinish, and showAlarmTarget reads it to show or hide the map block. The MapView gets the
 * fragment's lifecycle forwarded: onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.callevan.order.R;
import com.callevan.order.adapter.IndexOrderStatsAdapter;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.MyServiceOrder;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.chx.bean.OrderStats;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.AAChartCoreLib.AAChartCreator.AAChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Home tab: the active role and today's date, the next order waiting to be served, the order
 * statistics as tiles and as a chart, and, while MainActivity holds an alarm target, that
 * target on a map with a shortcut to the rescue screen.
 */
public class IndexFragment_ extends BaseFragmentImpl {
    @BindView(R.id.tv_rold)
    TextView tvRold;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.chart_view)
    AAChartView chartView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_check_alarm)
    LinearLayout llCheckAlarm;
    @BindView(R.id.tv_pre_service_order_time)
    TextView tvPreServiceOrderTime;
    @BindView(R.id.tv_pre_service_order_address)
    TextView tvPreServiceOrderAddress;
    @BindView(R.id.ll_pre_service_order)
    LinearLayout llPreServiceOrder;
    @BindView(R.id.divider)
    View divider;

    /**
     * Created in onViewCreated before getOrderStats is called, because that request's callback
     * refreshes it.
     */
    private IndexOrderStatsAdapter statsAdapter;
    /**
     * Held on the fragment rather than the view, so a target set while the view is gone is shown
     * by the next onViewCreated. Null means no alarm.
     */
    private AlarmInfo alarmTarget;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved state goes to the map first; getMap on the next line relies on the map having
        // been created.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);

        // Year, month and day, each zero-padded, with Chinese unit characters, formatted in the
        // device's default time zone.
        tvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));

        statsAdapter = new IndexOrderStatsAdapter(mContext);
        // Three tiles per row. Nested scrolling is off, so the grid does not handle scroll
        // gestures on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(statsAdapter);

        // Runs before the login check, so a target handed over before the view existed is shown
        // even without a logged-in user.
        showAlarmTarget();
        // Role, orders and statistics belong to a logged-in user.
        if (App.getCurrentLoginUser() != null) {
            // Every role whose id matches overwrites the label, so with duplicate ids the last one
            // wins. With no match, the label keeps whatever the layout gave it.
            for (Role role : App.getCurrentLoginUser().getUserInfo().getRoles()) {
                if (role.getId() == App.getRoleId()) {
                    tvRold.setText("当前角色：" + role.getName());
                }
            }
            getPreServiceOrder();
            getOrderStats();
        }
    }

    /**
     * Shows the first order waiting to be served; the block stays hidden when there is none.
     */
    private void getPreServiceOrder() {
        requestManager.request(requestManager.mRetrofitServiceServer.getMyOrderService(), new BaseObserverImpl<MyServiceOrder>() {
            @Override
            public void onSuccess(MyServiceOrder data) {
                super.onSuccess(data);
                ArrayList<BaseOrderDetail> waitServe = data.getWait_serve();
                // A null list and an empty list are treated alike: both hide the order block and
                // its divider.
                boolean hasOrder = waitServe != null && waitServe.size() > 0;
                llPreServiceOrder.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
                divider.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
                if (hasOrder) {
                    // Only the first waiting order is shown, in the order the server sent the
                    // list.
                    BaseOrderDetail order = waitServe.get(0);
                    BaseOrderDetail.OrderCreater receiver = order.getReceiver_user();
                    tvPreServiceOrderTime.setText(order.getServe_datetime());
                    // The region names and the street address are joined with no separator between
                    // them.
                    tvPreServiceOrderAddress.setText(receiver.getReceiverLocation() + receiver.getReceiver_addr());
                }
            }
        });
    }

    private void getOrderStats() {
        // Sends an empty JSON map as the request body.
        requestManager.request(requestManager.mChxJavaRetrofitService.getOrderStats(RequestManager.getJsonRequestBody(new HashMap<String, Object>())),
                new BaseObserverImpl<OrderStats>() {
                    @Override
                    public void onSuccess(OrderStats data) {
                        super.onSuccess(data);
                        // The same list feeds both the tiles and the chart, so the two show the
                        // same statistics.
                        statsAdapter.refresh(data.getList());
                        drawChart(data.getList());
                    }
                });
    }

    /**
     * One point per statistic, labelled with its description. Values are numbers sent as text.
     */
    private void drawChart(ArrayList<OrderStats.StatsSubject> stats) {
        // The two arrays share indexes, so categories[i] labels values[i].
        String[] categories = new String[stats.size()];
        float[] values = new float[stats.size()];
        for (int i = 0; i < stats.size(); i++) {
            categories[i] = stats.get(i).getContent();
            // For example, "12" gives 12.0f. Non-numeric text throws NumberFormatException and
            // null throws NullPointerException, which ends this callback before the chart is set.
            values[i] = Float.parseFloat(stats.get(i).getValue());
        }
        chartView.setData(categories, values);
    }

    /**
     * Called by MainActivity when the alarm socket hands over a new target (message 60).
     */
    public void setAlarmTarget(AlarmInfo alarmInfo) {
        alarmTarget = alarmInfo;
        // Before the view exists the target is only kept; onViewCreated shows it.
        if (getView() != null) {
            showAlarmTarget();
        }
    }

    /**
     * Called by MainActivity when the rescue ends (messages 57, 59, 505).
     */
    public void alarmFinish() {
        // Clearing the field first makes showAlarmTarget hide the map block. The old marker stays
        // on the map until a new target triggers aMap.clear.
        alarmTarget = null;
        if (getView() != null) {
            showAlarmTarget();
        }
    }

    private void showAlarmTarget() {
        // With no target only the block is hidden; the map contents are left as they are.
        if (alarmTarget == null) {
            llMap.setVisibility(View.GONE);
            return;
        }
        llMap.setVisibility(View.VISIBLE);
        AMap aMap = mapView.getMap();
        // Removes the previous target's marker, so the map shows only the current target.
        aMap.clear();
        // LatLng takes latitude first, then longitude.
        LatLng latLng = new LatLng(alarmTarget.getGps_lat(), alarmTarget.getGps_lng());
        aMap.addMarker(new MarkerOptions().position(latLng).title(alarmTarget.getUsername()));
        // Moves the camera without animation to zoom level 16, centred on the target.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * ll_check_alarm sits inside ll_map, which is only visible while there is a target.
     */
    @OnClick(R.id.ll_check_alarm)
    public void onViewClicked() {
        // Hands the current target to AlarmLocationActivity, which reads it back from the
        // alarmInfo extra.
        AlarmLocationActivity.show(mContext, alarmTarget);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map resumes drawing together with the fragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its state in the same bundle that onViewCreated later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with the view rather than the fragment, because each onViewCreated binds a new
        // MapView.
        mapView.onDestroy();
    }
}
