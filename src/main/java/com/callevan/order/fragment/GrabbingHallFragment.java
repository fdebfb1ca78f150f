/*
 * Shows a worker's profile and income summary, a live countdown to the next service time, the
 * order-intention rows, a tabbed pager of suggested services, and a button that starts or stops
 * receiving orders. onViewCreated fires four independent requests, and each success callback fills
 * its own views and re-enables any control that was disabled while waiting. State is shared
 * through fields and view tags: the receiving flag drives both the toggle's look and the value it
 * sends, tvWorkTime's tag holds the target timestamp that a one-minute Timer and the handler read
 * back, and tvChangeOrderIntention's tag holds the current OrderIntention handed to the edit
 * screen. onDestroyView stops the timer and drops queued ticks.
 */
package com.callevan.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.Constant;
import com.callevan.order.R;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.OrderIntentionActivity;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.OrderIntention;
import com.callevan.order.bean.ReceiveOrderStatus;
import com.callevan.order.bean.SuggestService;
import com.callevan.order.bean.UserIncomeStatistics;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GrabbingHallFragment extends BaseFragmentImpl {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_service_score)
    TextView tvServiceScore;
    @BindView(R.id.tv_dispatch)
    TextView tvDispatch;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.ll_intention_container)
    LinearLayout llIntentionContainer;
    @BindView(R.id.tv_start_or_stop_receive)
    TextView tvStartOrStopReceive;

    /**
     * Mirrors the server's receive status: set from getReceiveOrderStatus and flipped only after a
     * toggle request succeeds, so the label and the next value sent always follow the last
     * confirmed state.
     */
    private boolean receiving = false;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fl_suggest_service_container)
    FrameLayout flSuggestServiceContainer;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Null until getSuggestServiceList succeeds; the tab listener and the pager adapter both index
     * into it by tab position.
     */
    ArrayList<SuggestService> mSuggestServices;

    /**
     * At most one timer is kept: setUserInfo cancels the previous one before scheduling a new one,
     * and onDestroyView cancels it for good.
     */
    private Timer workTimeTimer;

    public static GrabbingHallFragment newInstance() {
        return new GrabbingHallFragment();
    }

    /**
     * The TimerTask runs on a background thread, so it only posts message 1 here and the view is
     * updated on the thread this handler was created on. The timestamp is read back from
     * tvWorkTime's tag, which setUserInfo sets before the timer is scheduled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            long tag = (long) tvWorkTime.getTag();
            setCountDownWorkTime(tag);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (MainActivity) mContext;
        // Fills the summary with placeholder values (score 0/10, zero incomes) so the header is
        // not blank before the statistics request answers.
        setUserInfo(null);

        // The intention button needs its tag filled and the toggle needs the current status known,
        // so both stay disabled until their own requests succeed.
        tvChangeOrderIntention.setEnabled(false);
        tvStartOrStopReceive.setEnabled(false);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                SuggestService suggestService = mSuggestServices.get(position);
                int dp10 = ScreenUtils.dp2px(mContext, 10);
                int[] ints = ScreenUtils.getScreenSize(mContext);
                int appWidth = ints[0];
                // Row height comes from a third of the screen width at a 5:4 ratio plus 10dp. For
                // example, at 1080 px wide and density 3: 1080/3 = 360, /5 = 72, *4 = 288, +30 =
                // 318 px. The pager then grows by one such height per item, capped at four, so 2
                // items give 636 px and 7 items give 1272 px. Dividing before multiplying
                // truncates each step as integers.
                int height = appWidth / 3 / 5 * 4 + dp10;
                int newHeight = suggestService.getData().size() >= 5 ? height * 4 : height * suggestService.getData().size();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
                layoutParams.height = newHeight;
                viewpager.setLayoutParams(layoutParams);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        getIncomeStatistics();
        getIntention();
        getSuggestServiceList();
        getReceiveOrderStatus();
    }

    private void getReceiveOrderStatus() {
        requestManager.request(requestManager.mRetrofitServiceServer.getReceiveOrderStatus(), new BaseObserverImpl<ReceiveOrderStatus>() {
            @Override
            public void onSuccess(ReceiveOrderStatus receiveOrderStatus) {
                super.onSuccess(receiveOrderStatus);
                tvStartOrStopReceive.setEnabled(true);
                // Only status 1 counts as receiving; any other value is treated as stopped.
                receiving = receiveOrderStatus.getRecv_status() == 1;
                mainActivity.receiveOrder(receiving);
                changeReceiveOrderStatus();
            }
        });
    }

    private void getIncomeStatistics() {
        requestManager.request(requestManager.mRetrofitServiceServer.getIncomeStatistics(), new BaseObserverImpl<UserIncomeStatistics>() {
            @Override
            public void onSuccess(UserIncomeStatistics userIncomeStatistics) {
                super.onSuccess(userIncomeStatistics);
                // Loads the avatar cropped to a circle, falling back to the bundled icon if
                // loading fails.
                Glide.with(mContext)
                        .load(userIncomeStatistics.getUserimg())
                        .transform(new CircleCrop())
                        .error(R.mipmap.icon_nurse)
                        .into(ivHeader);
                setUserInfo(userIncomeStatistics);
            }
        });
    }

    /**
     * With null, only the score and income views are written, using their defaults. Otherwise the
     * nickname, level and countdown are refreshed too. The score, total and today views are
     * written on every call.
     */
    private void setUserInfo(UserIncomeStatistics userIncomeStatistics) {
        float todayIncome;
        float totalIncome;
        String score = "0";
        String str = "10";
        if (userIncomeStatistics != null) {
            String level = userIncomeStatistics.getLevel();
            String nickName = userIncomeStatistics.getNick_name();
            if (TextUtils.isEmpty(nickName)) {
                tvNickName.setText("昵称：");
            } else {
                String nameProm = "<font>昵称：</font><font color='#000000'>%s</font>";
                tvNickName.setText(Html.fromHtml(String.format(nameProm, nickName)));
            }

            if (TextUtils.isEmpty(level)) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(level);
            }
            // The score arrives as "earned/maximum", e.g. "85/100" gives score 85 and str 100; an
            // empty value keeps the 0/10 defaults.
            String trim = userIncomeStatistics.getScore().trim();
            if (!TextUtils.isEmpty(trim)) {
                String[] split = trim.split("/");
                score = split[0];
                str = split[1];
            }

            // The int cast drops the fraction before storing into a float, so a total of 123.9 is
            // shown through %s as "123.0".
            totalIncome = (int) userIncomeStatistics.getTotal();
            todayIncome = (int) userIncomeStatistics.getToday();
            String workTime = userIncomeStatistics.getWork_time();

            // "0" means there is no service time: a placeholder is shown and no countdown is
            // started.
            if (workTime.equals("0")) {
                String workTimeProm = "<font color='#000000'><big><b>%s<b/></big></font><font><br color='#666666'>距离服务时间</br></font>";
                tvWorkTime.setText(Html.fromHtml(String.format(workTimeProm, "--")));
            } else {
                // The server time is parsed in the device's default time zone.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long time = sdf.parse(workTime).getTime();
                    // Stored on the view so each timer tick can recompute the countdown without
                    // another request.
                    tvWorkTime.setTag(time);
                    // Renders immediately; otherwise the field would stay stale until the first
                    // tick a minute later.
                    setCountDownWorkTime(time);
                    if (workTimeTimer != null) {
                        workTimeTimer.cancel();
                    }
                    workTimeTimer = new Timer();
                    // First tick after 60 s, then every 60 s, which matches the countdown's minute
                    // resolution.
                    workTimeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 60 * 1000, 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            totalIncome = todayIncome = 0;
        }

        String serchServiceScore = "<font>服务分：</font><font color='#21AB38'>%s</font><font>/%s</font>";
        tvServiceScore.setText(Html.fromHtml(String.format(serchServiceScore, score, str)));

        String totalIncomeProm = "<font color='#FF7B32'><big><b>¥%s<b/></big></font><font color='#666666'><br>累计收益</br></font>";
        tvTotalIncome.setText(Html.fromHtml(String.format(totalIncomeProm, totalIncome)));

        String todayIncomeProm = "<font color='#FF7B32'><big><b>¥%s<b/></big></font><font color='#666666'><br>今天预估收益</br></font>";
        tvTodayIncome.setText(Html.fromHtml(String.format(todayIncomeProm, todayIncome)));
    }

    /**
     * Converts the target time into whole seconds left, clamped at zero once the time has passed.
     * A day prefix appears only when more than 86400 s remain. For example, 90061 s gives day 1,
     * hour (90061 % 86400) / 3600 = 1 and minute (90061 % 3600) / 60 = 1, shown as "1天 01:01".
     * Leftover seconds are truncated, so 59 s left shows 00:00.
     */
    private void setCountDownWorkTime(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        int intervalTime = (int) ((time - currentTimeMillis) / 1000);
        if (intervalTime < 0) {
            intervalTime = 0;
        }
        StringBuilder sb = new StringBuilder();
        if (intervalTime > 24 * 60 * 60) {
            int day = intervalTime / (24 * 60 * 60);
            sb.append(day);
            sb.append("天");
            sb.append(" ");
        }

        String hour = String.format("%02d", intervalTime % (24 * 60 * 60) / (60 * 60));
        String minute = String.format("%02d", intervalTime % (60 * 60) / 60);
        sb.append(hour).append(":").append(minute);

        String workTimeProm = "<font color='#000000'><big><b>%s<b/></big></font><font><br color='#666666'>距离服务时间</br></font>";
        tvWorkTime.setText(Html.fromHtml(String.format(workTimeProm, sb.toString())));
    }

    private void getIntention() {
        requestManager.request(requestManager.mRetrofitServiceServer.getIntention(), new BaseObserverImpl<OrderIntention>() {
            @Override
            public void onSuccess(OrderIntention orderIntention) {
                super.onSuccess(orderIntention);
                setOrderIntention(orderIntention);
                // Enabled only after setOrderIntention has put the intention on the button's tag,
                // so a click always has data to pass on.
                tvChangeOrderIntention.setEnabled(true);
            }
        });
    }

    private void getSuggestServiceList() {
        // Requests the list with a fixed first argument of 0 and a fixed city.
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceList(0, "广州市"), new BaseObserverImpl<ArrayList<SuggestService>>() {
            @Override
            public void onSuccess(ArrayList<SuggestService> suggestServices) {
                super.onSuccess(suggestServices);
                mSuggestServices = suggestServices;

                // A new adapter is set on every success. setupWithViewPager builds the tabs from
                // getPageTitle, and this behaviour keeps only the visible page fragment resumed.
                viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return ServiceListFragment.newInstance(mSuggestServices.get(position));
                    }

                    @Override
                    public int getCount() {
                        return mSuggestServices.size();
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return mSuggestServices.get(position).getName();
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_change_order_intention, R.id.tv_start_or_stop_receive, R.id.tv_search, R.id.tv_dispatch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_order_intention:
                // The tag holds the OrderIntention last shown; it is passed to the edit screen
                // only if one has been loaded.
                Object tag = view.getTag();
                Intent intent = new Intent(mContext, OrderIntentionActivity.class);
                if (tag != null) {
                    intent.putExtra("orderIntention", (OrderIntention) tag);
                }
                startActivityForResult(intent, 0x29a);
                break;
            case R.id.tv_start_or_stop_receive:
                // Disabled while the request is in flight so a second tap cannot send a second
                // toggle. It is enabled again once the reply or an error arrives.
                view.setEnabled(false);
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                // Sends the opposite of the current state: "2" asks to stop receiving, "1" asks to
                // start.
                stringStringHashMap.put("recv_status", receiving ? "2" : "1");
                requestManager.request(requestManager.mRetrofitServiceServer.receiveOrder(RequestManager.getJsonRequestBody(stringStringHashMap))
                        , new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // The local flag is flipped only on success, so a failed request
                                // leaves the button unchanged.
                                receiving = !receiving;
                                changeReceiveOrderStatus();
                                mainActivity.receiveOrder(receiving);
                            }

                            @Override
                            public void onResponse(ResponseData<Object> responseData) {
                                super.onResponse(responseData);
                                view.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.setEnabled(true);
                            }
                        });
                break;
            case R.id.tv_search:
                break;
            case R.id.tv_dispatch:
                break;
        }
    }

    /**
     * Any returned Intent is applied, whatever the request or result code; a result without data
     * leaves the rows as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            OrderIntention orderIntention = (OrderIntention) data.getSerializableExtra("orderIntention");
            setOrderIntention(orderIntention);
        }
    }

    @BindView(R.id.tv_change_order_intention)
    TextView tvChangeOrderIntention;
    private MainActivity mainActivity;

    /**
     * Row labels by index. Index i matches the switch case in setOrderIntention and the container
     * child reused for that row.
     */
    private String[] intentionProm = {"服务项目：", "工作地址：", "工作范围：", "工作日期：", "工作时段："};

    /**
     * The first call inflates five rows and appends them; later calls find rows at the same
     * indices and rewrite them in place. This works only while the container holds nothing but
     * these five rows. The intention is also stored on the change button's tag for the next edit.
     */
    private void setOrderIntention(OrderIntention orderIntention) {
        boolean isAdded = llIntentionContainer.getChildCount() > 0;
        tvChangeOrderIntention.setTag(orderIntention);
        View contentView;
        TextView tvWhat;
        TextView tvDetail;

        LayoutInflater layoutInflater = getLayoutInflater();

        String what;
        String detail;

        for (int i = 0; i < intentionProm.length; i++) {
            if (isAdded) {
                contentView = llIntentionContainer.getChildAt(i);
            } else {
                contentView = layoutInflater.inflate(R.layout.item_order_intention, llIntentionContainer, false);
            }
            tvWhat = contentView.findViewById(R.id.tv_what);
            tvDetail = contentView.findViewById(R.id.tv_detail);

            switch (i) {
                case 0:
                    detail = orderIntention.getServe_program_names();
                    break;
                case 1:
                    detail = orderIntention.getWork_addr();
                    break;
                case 2:
                    detail = orderIntention.getDistance_name();
                    break;
                case 3:
                    // work_date is a string of digits, each indexing Constant.WEEK_DATE. Exactly
                    // seven characters is shown as the full week; otherwise, for example, "135"
                    // becomes entries 1, 3 and 5, each followed by a space.
                    char[] chars = orderIntention.getWork_date().toCharArray();
                    if (chars.length == 7) {
                        detail = "星期一 ~ 星期日";
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (char aChar : chars) {
                            sb.append(Constant.WEEK_DATE[Integer.parseInt(String.valueOf(aChar))]).append(" ");
                        }
                        detail = sb.toString();
                    }
                    break;
                case 4:
                    detail = orderIntention.getWork_start_time() + " - " + orderIntention.getWork_end_time();
                    break;
                default:
                    detail = "";
                    break;
            }

            what = intentionProm[i];

            tvWhat.setText(what);
            tvDetail.setText(detail);

            if (!isAdded) {
                llIntentionContainer.addView(contentView);
            }
        }
    }

    /**
     * Label and background both follow receiving, so this must run after every change to that
     * flag.
     */
    private void changeReceiveOrderStatus() {
        String startOrEndReceive = receiving ? "停止接单" : "开始接单";
        tvStartOrStopReceive.setText(startOrEndReceive);
        tvStartOrStopReceive.setBackgroundResource(receiving ? R.drawable.selector_button_red : R.drawable.selector_bg_green_180);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views are released so that no later tick reaches the handler and
        // touches tvWorkTime after it has been unbound.
        if (workTimeTimer != null) {
            workTimeTimer.cancel();
            workTimeTimer = null;
        }
        // Drops a tick already queued by the timer before it was cancelled.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        // Layout that the base fragment inflates and binds the fields above against.
        return R.layout.fragment_grabbing_hall;
    }
}
