/*
 * Shows the order list as a ViewPager2 of OrderListFragment pages, chosen by the launch type extra
 * and the role id read from App. onCreate first fills per-role maps from tab position to a status
 * code. It then sets an adapter whose createFragment looks up the status for its position and
 * passes it to OrderListFragment.getInstance. When there are titles, a TabLayoutMediator labels
 * the tabs, and selectTab either picks the tab matching a push message's order status or
 * relaunches the list under the message's role. Subclasses supply the pager and tab views; both
 * are read once in onCreate, after the superclass onCreate, and must be non-null then.
 */
package com.callevan.order.modules.chx.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.callevan.order.base.App;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.fragment.OrderListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseChxOrderActivity extends BaseChxActivityImpl {
    /**
     * Launch type values, read from the type extra in onCreate; each one selects one branch of its
     * switch.
     */
    public static final int NORMAL = 1000;
    public static final int DRAFT = 1001;
    public static final int NURSING_CERT_IMPERFECT = 1002;
    /**
     * 质控界面
     */
    public static final int QUALITY_CONTROL = 1003;
    /**
     * Launch type from the intent, or -1 when the extra is missing; -1 matches no branch, so no
     * adapter is set.
     */
    public int type;
    /**
     * Copied from App in onCreate; it picks both the title array and the position-to-status map
     * used for pages and tab selection.
     */
    public int roleId;
    /**
     * 护士站tab
     * 待分配
     * 待评估
     * 待服务
     * 服务中
     * 全部
     */
    private final static String[] TITLES_NURSING_STATION = new String[]{"待分配", "待评估", "待服务", "服务中", "全部"};
    /**
     * 客户经理tab
     * 未完善
     * 已完善
     */
    private final static String[] TITLES_SALES_MAN = new String[]{"未完善", "已完善"};
    /**
     * 销售主管tab
     * 未完善
     * 已完善
     */
    private final static String[] TITLES_SUBORDINATE_TO_SALES_MAN = new String[]{"未完善", "已完善"};
    /**
     * 交易结算主管tab
     * 已搜集
     * 已完善
     */
    private final static String[] TITLES_DIRECTOR = new String[]{"已搜集", "已完善"};
    /**
     * 服务人员tab
     * 待服务
     * 服务中
     * 全部
     */
    private final static String[] TITLES_ATTENDANT = new String[]{"待服务", "服务中", "全部"};
    /**
     * 复评人员tab
     * 待评估
     * 全部
     */
    private final static String[] TITLES_REVIEWER = new String[]{"待评估", "全部"};
    /**
     * 财务人员tab
     */
    private final static String[] TITLES_FINANCE = new String[]{};
    /**
     * 护士异常登机tab
     */
    private final static String[] TITLES_NURSE_ABNORMAL = new String[]{};
    /**
     * 护士质控人员tab
     */
    private final static String[] TITLES_NURSE_QUALITY_CONTROL = new String[]{"未巡查", "未提交", "已提交", "已通过", "已驳回"};
    /**
     * 护士质控主管 tab
     */
    private final static String[] TITLES_NURSE_DIRECTOR = new String[]{"未审核", "已通过", "已驳回"};
    /**
     * Each map turns a tab position into the status code passed to OrderListFragment.getInstance.
     * Keys must cover 0..n-1 for the n pages the adapter reports, because get on a missing key
     * returns null and unboxing it into an int throws.
     */
    HashMap<Integer, Integer> nursingStationMap = new HashMap<>();
    HashMap<Integer, Integer> directorMap = new HashMap<>();
    HashMap<Integer, Integer> salesManMap = new HashMap<>();
    HashMap<Integer, Integer> subordinateToSalesManMap = new HashMap<>();
    HashMap<Integer, Integer> reviewerMap = new HashMap<>();
    HashMap<Integer, Integer> attendantMap = new HashMap<>();
    HashMap<Integer, Integer> financeMap = new HashMap<>();
    HashMap<Integer, Integer> nurseAbnormalMap = new HashMap<>();
    HashMap<Integer, Integer> nurseQualityControlMap = new HashMap<>();
    HashMap<Integer, Integer> nurseDirectorMap = new HashMap<>();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Tab labels for the current role; the size of this list sets both the page count and whether
     * the tab bar shows.
     */
    ArrayList<String> titles = new ArrayList<>();

    /**
     * @param type    {@link BaseChxOrderActivity#NORMAL}
     *                {@link BaseChxOrderActivity#DRAFT}
     */
    public static void show(Context context, int type) {
        // Opens the concrete list activity; the type extra picks the branch that onCreate runs.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void show(Context context, PushMessage pushMessage) {
        Intent intent = new Intent(context, OrderListActivity.class);
        // NEW_TASK lets this start from a context that is not an activity; SINGLE_TOP reuses an
        // instance already on top instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pushMessage", pushMessage);
        // Push launches always take the NORMAL branch, which is where selectTab reads the message.
        intent.putExtra("type", NORMAL);
        context.startActivity(intent);
    }

    /**
     * Called once from onCreate, which calls setAdapter on the result, so it must not return null.
     */
    public abstract ViewPager2 getViewPager();

    public abstract TabLayout getTabLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = getViewPager();
        tabLayout = getTabLayout();
        roleId = App.getRoleId();
        Log.e("roleId", roleId + "");
        // A missing extra gives -1, which matches no case below.
        type = getIntent().getIntExtra("type", -1);
        // All maps are filled before the switch, because createFragment and selectTab read them
        // once the adapter and mediator are set up.
        nursingStationMap.put(0, 901);
        nursingStationMap.put(1, 902);
        nursingStationMap.put(2, 903);
        nursingStationMap.put(3, 904);
        nursingStationMap.put(4, 900);
        directorMap.put(0, 706);
        directorMap.put(1, 700);
        salesManMap.put(0, 801);
        salesManMap.put(1, 802);
        reviewerMap.put(0, 1002);
        // The value here is the constant NORMAL, so the second reviewer tab asks for status 1000.
        reviewerMap.put(1, NORMAL);
        attendantMap.put(0, 100);
        attendantMap.put(1, 200);
        attendantMap.put(2, -1);
        subordinateToSalesManMap.put(0, 3002);
        subordinateToSalesManMap.put(1, 3001);
        financeMap.put(0, 4000);
        nurseAbnormalMap.put(0, 5000);
        nurseQualityControlMap.put(0, 5501);
        nurseQualityControlMap.put(1, 5502);
        nurseQualityControlMap.put(2, 5503);
        nurseQualityControlMap.put(3, 5504);
        nurseQualityControlMap.put(4, 5505);
        nurseDirectorMap.put(0, 6001);
        nurseDirectorMap.put(1, 6002);
        nurseDirectorMap.put(2, 6003);
        switch (type) {
            case NORMAL:
                // roleId -> tab titles
                HashMap<Integer, String[]> map = new HashMap<>();
                // Role 2 maps to null, which acts like an unmapped role: no titles and one page
                // with status 0, since createFragment has no case for it.
                map.put(2, null);
                map.put(4, TITLES_SALES_MAN);
                map.put(8, TITLES_SUBORDINATE_TO_SALES_MAN);
                map.put(6, TITLES_ATTENDANT);
                map.put(5, TITLES_REVIEWER);
                map.put(1, TITLES_NURSING_STATION);
                map.put(3, TITLES_DIRECTOR);
                map.put(9, TITLES_FINANCE);
                map.put(10, TITLES_NURSE_ABNORMAL);
                // Empty title arrays (roles 9 and 10), and roles with none, hide the tab bar and show a
                // single page.
                String[] nameList = map.get(roleId);
                // A null lookup, for role 2 or any unmapped role, leaves titles empty.
                if (nameList != null) titles.addAll(Arrays.asList(nameList));
                viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                    @Override
                    public int getItemCount() {
                        // With the bar hidden there is exactly one page at position 0. For
                        // example, role 9 has no titles, so its single page gets financeMap's
                        // 4000.
                        return tabLayout.getVisibility() == View.VISIBLE ? titles.size() : 1;
                    }

                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        // Status stays 0 for a role with no case below, such as role 2 or an
                        // unknown role.
                        int status = 0;
                        switch (roleId) {
                            case 1:
                                status = nursingStationMap.get(position);
                                break;
                            case 4:
                                status = salesManMap.get(position);
                                break;
                            case 6:
                                status = attendantMap.get(position);
                                break;
                            case 5:
                                status = reviewerMap.get(position);
                                break;
                            case 3:
                                status = directorMap.get(position);
                                break;
                            case 8:
                                status = subordinateToSalesManMap.get(position);
                                break;
                            case 9:
                                status = financeMap.get(position);
                                break;
                            case 10:
                                // type is NORMAL in this branch, so role 10 gets nurseAbnormalMap
                                // here, which gives 5000 for its single page.
                                status = type == NORMAL ? nurseAbnormalMap.get(position) : nurseQualityControlMap.get(position);
                                break;
                            case 11:
                                // Role 11 has no title array in this branch, so only position 0 is
                                // built, with status 6001.
                                status = nurseDirectorMap.get(position);
                                break;
                        }
                        return OrderListFragment.getInstance(status);
                    }
                });
                if (titles.size() == 0) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    // The mediator labels each tab from titles by position and keeps the tab and
                    // page selection in step. It must be attached before selectTab, or getTabAt
                    // finds no tabs.
                    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            tab.setText(titles.get(position));
                        }
                    }).attach();
                    selectTab();
                }
                break;
            case DRAFT:
                // A single page with no tabs; the fragment gets status -1.
                setTitleStr("草稿箱");
                tabLayout.setVisibility(View.GONE);
                viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                    @Override
                    public int getItemCount() {
                        return 1;
                    }

                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        return OrderListFragment.getInstance(-1);
                    }
                });
                break;
            case NURSING_CERT_IMPERFECT:
                tabLayout.setVisibility(View.GONE);
                viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                    @Override
                    public int getItemCount() {
                        return 1;
                    }

                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        // Role 4 gets 803; every other role gets 3003.
                        return OrderListFragment.getInstance(roleId == 4 ? 803 : 3003);
                    }
                });
                break;
            case QUALITY_CONTROL:
                // Only roles 10 and 11 get a title text and tab titles; any other role keeps
                // titles empty and gets one page with status 0.
                if (roleId == 10) {
                    setTitleStr("巡查订单");
                    titles.clear();
                    titles.addAll(Arrays.asList(TITLES_NURSE_QUALITY_CONTROL));
                } else if (roleId == 11) {
                    setTitleStr("巡查订单");
                    titles.clear();
                    titles.addAll(Arrays.asList(TITLES_NURSE_DIRECTOR));
                }
                viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                    @Override
                    public int getItemCount() {
                        // For example, role 10 has five titles, so there are five pages, and
                        // positions 0..4 map to 5501..5505.
                        return titles.size() == 0 ? 1 : titles.size();
                    }

                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        int res = 0;
                        switch (roleId) {
                            case 10:
                                res = nurseQualityControlMap.get(position);
                                break;
                            case 11:
                                res = nurseDirectorMap.get(position);
                                break;
                        }
                        return OrderListFragment.getInstance(res);
                    }
                });
                if (titles.size() == 0) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            tab.setText(titles.get(position));
                        }
                    }).attach();
                    selectTab();
                }
                break;
        }
    }

    /**
     * Reads the push message, turns its data into an Order by serializing it to JSON and parsing
     * that as Order, then either relaunches under the order's role or selects the tab whose status
     * matches the order. Without a message or order it does nothing, and the pager stays on tab 0.
     */
    public void selectTab() {
        Gson gson = new Gson();
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        if (pushMessage == null) {
            return;
        }
        PushMessage.Order order = gson.fromJson(gson.toJson(pushMessage.getData()), PushMessage.Order.class);
        if (order == null) {
            return;
        }
        ArrayList<Role> roles = App.getCurrentLoginUser().getUserInfo().getRoles();
        int role_id = order.getRole_id();
        if (roles.size() > 0) {
            for (Role role : roles) {
                // Switches only when the order's role belongs to the logged-in user and differs
                // from the current one. App's role is set first so the new activity's onCreate
                // reads it.
                if (role.getId() == role_id && role_id != roleId) {
                    // 别的身份 进入 它的主界面
                    App.setRoleId(role_id);
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("pushMessage", pushMessage);
                    intent.putExtra("type", NORMAL);
                    startActivity(intent);
                    // Finishing and returning stops this instance from selecting a tab; the new
                    // activity runs selectTab with the same message, where the roles now match.
                    finish();
                    return;
                }
            }
        }
        // An order for another role that the user does not hold selects nothing.
        if(role_id != roleId){
            return;
        }
        HashMap<Integer, Integer> map = null;
        // Only roles 1, 3, 4, 5 and 6 get tab selection; every other role stays on the first tab.
        if (roleId == 1) {
            map = nursingStationMap;
        } else if (roleId == 3) {
            map = directorMap;
        } else if (roleId == 4) {
            map = salesManMap;
        } else if (roleId == 5) {
            map = reviewerMap;
        } else if (roleId == 6) {
            map = attendantMap;
        }
        if (map != null) {
            int index = -1;
            Set<Map.Entry<Integer, Integer>> entries = map.entrySet();
            // A reverse lookup by value. The values within each map are distinct, so at most one
            // key matches; for example, role 1 with order status 903 selects tab 2.
            for (Map.Entry<Integer, Integer> entry : entries) {
                if (entry.getValue().intValue() == order.getStatus()) {
                    index = entry.getKey();
                }
            }
            if (index != -1) {
                // getTabAt returns null for an index past the tab count.
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
            }
        }

    }

    public OrderListFragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int currentItem = viewPager.getCurrentItem();
        // FragmentStateAdapter tags each fragment it adds as "f" plus its item id, which equals
        // the position because getItemId is not overridden. This returns null if that page is not
        // created yet or is not an OrderListFragment.
        Fragment fragment = fragmentManager.findFragmentByTag("f" + currentItem);
        if (fragment != null && fragment instanceof OrderListFragment) {
            return (OrderListFragment) fragment;
        }
        return null;
    }

    public int getRoleId() {
        return roleId;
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
    public String getTitleStr() {
        return "我的订单";
    }
}
