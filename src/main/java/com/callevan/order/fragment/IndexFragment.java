/*
 * Builds the home screen. onViewCreated sizes the banner, links the tab strip to the pager and
 * fires server requests whose success callbacks fill the banner, category grid,
 * recommended-service pages and, depending on App.getCurrentLoginUser(), either the notice ticker
 * and order panel or the promotional image. The city from the host activity's location callback
 * labels the screen and drives the weather request. Each waiting order gets its own row and a
 * Timer that posts the order id to the handler every minute; the handler finds the row by that id
 * and rewrites its countdown from the start time stored in the row's tag. onDestroyView cancels
 * those timers and drops queued handler messages.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.adapter.IndexServiceClassifyAdapter;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.IndexBanner;
import com.callevan.order.bean.MyServiceOrder;
import com.callevan.order.bean.Notice;
import com.callevan.order.bean.ServiceClassify;
import com.callevan.order.bean.SuggestService;
import com.callevan.order.bean.Weather;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.VerticalTextview;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe：首页
 */
public class IndexFragment extends BaseFragmentImpl {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_go_to_order_grabbing)
    ImageView ivGoToOrderGrabbing;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_serving)
    ImageView ivServing;
    @BindView(R.id.tv_serving_name)
    TextView tvServingName;
    @BindView(R.id.tv_order_cycle)
    TextView tvOrderCycle;
    @BindView(R.id.tv_finish_days)
    TextView tvFinishDays;
    @BindView(R.id.ll_serving)
    LinearLayout llServing;
    @BindView(R.id.ll_wait_to_serve)
    LinearLayout llWaitToServe;
    @BindView(R.id.ll_my_order_service)
    LinearLayout llMyOrderService;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_scroll)
    VerticalTextview tvScroll;
    @BindView(R.id.ll_notice_container)
    LinearLayout llMessageContainer;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Created on the first category response and reused afterwards, so later responses only swap
     * its data.
     */
    private IndexServiceClassifyAdapter adapter;

    /**
     * Null until getSuggestServiceList succeeds; both the pager adapter and the tab listener index
     * into it by position.
     */
    private ArrayList<SuggestService> mSuggestServices;


    ServiceListFragment currentFragment;
    HashMap<Integer, ServiceListFragment> serviceListFragmentHashMap = new HashMap<>();

    /**
     * Set in onViewCreated to a quarter of the screen width and used by setWaitToServeOrder for
     * each row's thumbnail.
     */
    int imageWidth;//服务icon的宽度
    /**
     * serve_datetime strings must match this pattern exactly, and they are read in the device's
     * default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One timer per waiting-order row; kept here so onDestroyView can cancel every one of them.
     */
    private final ArrayList<Timer> waitToServeTimers = new ArrayList<>();


    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner width is the screen width minus 20dp, and height is three sevenths of that.
        // Integer division comes first: a 1080 px screen at density 3 gives 1020 wide, 1020 / 7 =
        // 145, then 435 high.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        lp.width = ScreenUtils.getScreenSize(mContext)[0] - ScreenUtils.dp2px(mContext, 20);
        lp.height = lp.width / 7 * 3;
        banner.setLayoutParams(lp);


        // For example, a 1080 px screen gives 270 px thumbnails.
        imageWidth = ScreenUtils.getScreenSize(mContext)[0] / 4;
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                IndexBanner.Element element = (IndexBanner.Element) data;
            }
        });

        // Tabs are built from the pager adapter's page titles, so they only appear once
        // getSuggestServiceList has set the adapter.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resizes the pager to fit at most five rows of the selected service's list. On a
                // 1080 px screen at density 3, itemWidth is 360 and itemHeight is 288 + 30 = 318.
                // Seven items cap at 5 rows, giving 1590 px; two items give 636 px.
                int position = tab.getPosition();
                SuggestService suggestService = mSuggestServices.get(position);
                int itemWidth = ScreenUtils.getScreenSize(mContext)[0] / 3;
                int itemHeight = itemWidth / 5 * 4 + ScreenUtils.dp2px(mContext, 10);
                int rows = suggestService.getData().size() >= 5 ? 5 : suggestService.getData().size();
                int height = itemHeight * rows;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
                layoutParams.height = height;
                viewpager.setLayoutParams(layoutParams);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("onTabUnselected", tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // These three requests run whether or not a user is logged in.
        getIndexBanner();
        getServiceClassify();
        getSuggestServiceList();

        // When App.getCurrentLoginUser() is non-null, notices and orders load and the grabbing image stays
        // hidden. Otherwise the act banner decides whether that image shows, and the register link
        // is revealed.
        if (App.getCurrentLoginUser() != null) {
            ivGoToOrderGrabbing.setVisibility(View.GONE);
            getNoticeMessageList();
            getMyOrderService();
        } else {
            getIndexActBanner();
            tvRegister.setVisibility(View.VISIBLE);
        }

        ((MainActivity) mContext).getLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The cast requires the host activity to be MainActivity. Each location fix both
                // labels the city and triggers a fresh weather request.
                tvCity.setText(aMapLocation.getCity());
                getWeather(aMapLocation.getCity());
            }
        });
    }


    /**
     * On success, reveals the notice container and feeds each notice's nested content text into
     * the vertical ticker, which then scrolls on its own. A tap on any item opens the activity's
     * notice screen, whatever the position.
     */
    private void getNoticeMessageList() {
        requestManager.request(requestManager.mRetrofitServiceServer.getNoticeMessageList(0, 10), new BaseObserverImpl<ArrayList<Notice>>() {
            @Override
            public void onSuccess(ArrayList<Notice> objectBaseModel) {
                super.onSuccess(objectBaseModel);
                llMessageContainer.setVisibility(View.VISIBLE);
                ArrayList<String> list = new ArrayList<>();
                for (Notice notice : objectBaseModel
                ) {
                    list.add(notice.getContent().getContent());
                }
                tvScroll.setTextList(list);
                tvScroll.setText(12, 0, getResources().getColor(R.color.gray_text));//设置属性
                tvScroll.setTextStillTime(3000);//设置停留时长间隔
                tvScroll.setAnimTime(700);//设置进入和退出的时间间隔
                tvScroll.startAutoScroll();
                tvScroll.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ((MainActivity) mContext).showNoticeFragment();
                    }
                });
            }
        });
    }

    /**
     * Each banner element's picture is loaded by Glide into the holder's image view, and a circle
     * indicator is attached after the adapter.
     */
    private void getIndexBanner() {
        requestManager.request(requestManager.mRetrofitServiceServer.getIndexBanner(), new BaseObserverImpl<IndexBanner>() {
            @Override
            public void onSuccess(IndexBanner objectBaseModel) {
                super.onSuccess(objectBaseModel);
                banner
                        .setAdapter(new BannerImageAdapter<IndexBanner.Element>(objectBaseModel.getPics()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, IndexBanner.Element data, int position, int size) {
                                //图片加载自己实现
                                Glide.with(mContext).load(data.getPic()).into(holder.imageView);
                            }
                        }, true)
                        .setIndicator(new CircleIndicator(mContext));
            }
        });
    }

    /**
     * Only the first picture is shown. A null or empty list leaves the image with whatever
     * visibility the layout gives it.
     */
    private void getIndexActBanner() {
        requestManager.request(requestManager.mRetrofitServiceServer.getIndexActBanner(), new BaseObserverImpl<IndexBanner>() {
            @Override
            public void onSuccess(IndexBanner objectBaseModel) {
                super.onSuccess(objectBaseModel);
                if (objectBaseModel.getPics() != null && objectBaseModel.getPics().size() > 0) {
                    ivGoToOrderGrabbing.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(objectBaseModel.getPics().get(0).getPic()).into(ivGoToOrderGrabbing);
                }
            }
        });
    }

    /**
     * More than five categories lay out as two horizontal rows, otherwise one; 6 gives 2 rows, 5
     * gives 1. The layout manager is only set on the first response, so later responses keep the
     * original row count.
     */
    private void getServiceClassify() {
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceClassify(), new BaseObserverImpl<ArrayList<ServiceClassify>>() {
            @Override
            public void onSuccess(ArrayList<ServiceClassify> objectBaseModel) {
                super.onSuccess(objectBaseModel);
                if (adapter == null) {
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(objectBaseModel.size() > 5 ? 2 : 1, RecyclerView.HORIZONTAL));
                    adapter = new IndexServiceClassifyAdapter(mContext, objectBaseModel);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setServiceClassifies(objectBaseModel);
                }
            }
        });
    }


    private void getSuggestServiceList() {
        // The request always uses this fixed value; the located city only reaches the weather
        // request.
        String province = "广州市";
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceList(0, province), new BaseObserverImpl<ArrayList<SuggestService>>() {
            @Override
            public void onSuccess(ArrayList<SuggestService> objectBaseModel) {
                super.onSuccess(objectBaseModel);
                mSuggestServices = objectBaseModel;
                // With this behavior only the visible page is moved to the resumed state, and the
                // others stay started.
                viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        // The adapter calls getItem only when no fragment for that position is
                        // already held by the child fragment manager.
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


    /**
     * When both the serving and waiting lists are null or empty, the whole panel is hidden.
     * Otherwise only the first serving order is shown, and every waiting order is appended as its
     * own row.
     */
    private void getMyOrderService() {
        requestManager.request(requestManager.mRetrofitServiceServer.getMyOrderService(), new BaseObserverImpl<MyServiceOrder>() {
            @Override
            public void onSuccess(MyServiceOrder myServiceOrder) {
                super.onSuccess(myServiceOrder);
                final ArrayList<BaseOrderDetail> servings = myServiceOrder.getServing();
                ArrayList<BaseOrderDetail> waitServing = myServiceOrder.getWait_serve();
                if ((servings == null || servings.size() == 0) && (waitServing == null || waitServing.size() == 0)) {
                    llMyOrderService.setVisibility(View.GONE);
                    return;
                }


                llMyOrderService.setVisibility(View.VISIBLE);
                int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
                // The local value equals the field computed in onViewCreated and shadows it in
                // this method.
                int imageWidth = screenWidth / 4;

                if (servings != null && servings.size() > 0) {
                    llServing.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivServing.getLayoutParams();
                    lp.width = imageWidth;
                    // Height is four fifths of the width, so a 270 px width gives 216 px.
                    lp.height = imageWidth / 5 * 4;
                    ivServing.setLayoutParams(lp);
                    final BaseOrderDetail baseOrderDetail = servings.get(0);
                    final ArrayList<BaseOrderDetail.Service> goods = baseOrderDetail.getGoods_lis();
                    // service is null when the goods list is missing or empty; Glide then gets a
                    // null model and shows the error image.
                    final BaseOrderDetail.Service service = goods != null && goods.size() > 0 ? goods.get(0) : null;
                    String orderUnitCounter = baseOrderDetail.getOrder_unit_counter();
                    Glide.with(mContext).load(service != null ? service.getGoods_img() : null).error(R.mipmap.ic_launcher).into(ivServing);
                    tvServingName.setText(baseOrderDetail.getOrder_title());
                    // With 30 periods, unit 天 and 12 finished, the cycle reads "订单周期：共30天，已完成" and
                    // the finished view reads "12天".
                    tvOrderCycle.setText("订单周期：共" + baseOrderDetail.getAll_period() + orderUnitCounter + "，" + "已完成");
                    tvFinishDays.setText(baseOrderDetail.getFinish_period() + orderUnitCounter);
                } else {
                    llServing.setVisibility(View.GONE);
                }

                if (waitServing != null && waitServing.size() > 0) {
                    llWaitToServe.setVisibility(View.VISIBLE);
                    for (BaseOrderDetail baseOrderDetail : waitServing
                    ) {
                        setWaitToServeOrder(baseOrderDetail);
                    }
                } else {
                    llWaitToServe.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Posts {"city": city} as a JSON body and shows, for example, "晴 | 25℃" beside the weather
     * icon.
     */
    private void getWeather(String city) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", city);
        requestManager.request(requestManager.mRetrofitServiceServer.getWeather1(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Weather>() {
            @Override
            public void onSuccess(Weather objectBaseModel) {
                super.onSuccess(objectBaseModel);
                String temperature = objectBaseModel.getDesc() + " | " + objectBaseModel.getTemperature() + "℃";
                tvTemperature.setText(temperature);
                Glide.with(mContext).load(objectBaseModel.getPic()).into(ivWeather);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops new per-minute posts. Clearing the handler then drops any already
        // queued, so handleMessage never runs against llWaitToServe after the view is gone.
        for (Timer timer : waitToServeTimers) {
            timer.cancel();
        }
        waitToServeTimers.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Each row's view id is set to the order id so the handler and removeWaitToServeOrder can find
     * it with findViewById. The parsed start time in milliseconds is kept in the row's tag.
     */
    public void setWaitToServeOrder(final BaseOrderDetail orderDetail) {

        Log.e("setWaitToServeOrder", new Gson().toJson(orderDetail));
        if (llWaitToServe.getVisibility() != View.VISIBLE) {
            llWaitToServe.setVisibility(View.VISIBLE);
        }
        // The parent supplies layout params only; the row is attached at the end with addView.
        final View itemView = inflater.inflate(R.layout.item_wait_to_serve, llWaitToServe, false);
        itemView.setId(orderDetail.getId());
        ImageView imageView = itemView.findViewById(R.id.iv);
        TextView tvServiceName = itemView.findViewById(R.id.tv_service_name);
        TextView tvStartTime = itemView.findViewById(R.id.tv_start_time);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth / 5 * 4;
        imageView.setLayoutParams(layoutParams);
        ArrayList<BaseOrderDetail.Service> serviceItems = orderDetail.getGoods_lis();
        if (serviceItems != null && serviceItems.size() > 0) {
            Glide.with(mContext).load(serviceItems.get(0).getGoods_img()).error(R.mipmap.default_4_3).into(imageView);
        }
        tvServiceName.setText(orderDetail.getOrder_title());
        final String serve_datetime = orderDetail.getServe_datetime();
        try {
            // If parsing fails, the row is still added but gets no tag and no timer, so the
            // handler never receives that id.
            long startTimer = sdf.parse(serve_datetime).getTime();

            itemView.setTag(startTimer);
            tvStartTime.setText(getLastTimeStr(startTimer));

            // refresh the remaining time once a minute
            Timer timer = new Timer();
            waitToServeTimers.add(timer);
            // The first tick is after 60000 ms and then every 60000 ms. The task runs on the
            // timer's own thread, so it only posts the order id as msg.what, and the handler
            // updates the text on its looper thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(orderDetail.getId());
                }
            }, 1000 * 60, 1000 * 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        llWaitToServe.addView(itemView);
    }

    /**
     * A missing row is ignored, and the container is hidden once no rows remain. The handler's
     * null check tolerates ids whose row was removed.
     */
    private void removeWaitToServeOrder(int orderId) {
        View view = llWaitToServe.findViewById(orderId);
        if (view != null) {
            llWaitToServe.removeView(view);
        }
        if (llWaitToServe.getChildCount() <= 0) {
            llWaitToServe.setVisibility(View.GONE);
        }

    }


    /**
     * ThreadMode.MAIN delivers events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        data.getTag();

    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int ordeId = msg.what;
            Log.e("handleMessage", "ordeId = " + ordeId);
            View itemView = llWaitToServe.findViewById(ordeId);
            if (itemView != null) {
                // Rows only get a timer after their tag is set, so any id reaching here has a Long
                // tag.
                long startTime = (long) itemView.getTag();
                TextView tvStartTime = itemView.findViewById(R.id.tv_start_time);
                tvStartTime.setText(getLastTimeStr(startTime));
            }


        }
    };

    /**
     * Remaining seconds until the given time, clamped at 0, formatted as hours and minutes with a
     * day prefix. 90061 s gives "1天 01:01". A past time gives "00:00". Exactly 86400 s is not
     * strictly greater than a day, so it also gives "00:00".
     */
    private String getLastTimeStr(long time) {
        int lastTime = (int) ((time - System.currentTimeMillis()) / 1000);
        if (lastTime < 0) {
            lastTime = 0;
        }
        StringBuilder sb = new StringBuilder();
        if (lastTime > 60 * 60 * 24) {
            int days = lastTime / (60 * 60 * 24);
            sb.append(days);
            sb.append("天");
            sb.append(" ");
        }
        // Hours are taken within the day and minutes within the hour, both zero-padded: 3725 s
        // gives "01:02".
        String hour = String.format("%02d", (lastTime % (60 * 60 * 24)) / (60 * 60));
        String minute = String.format("%02d", (lastTime % (60 * 60)) / 60);
        sb.append(hour);
        sb.append(":");
        sb.append(minute);

        return sb.toString();
    }


    /**
     * Reached through the generated binding's debouncing listener on the register link.
     */
    @OnClick(R.id.tv_register)
    public void onViewClicked(View view) {
    }
}
