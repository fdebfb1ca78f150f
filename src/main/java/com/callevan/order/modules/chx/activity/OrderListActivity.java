/*
 * Shows the order list screen: a tabbed pager of list fragments, with a search box, a filter side
 * panel, reminder banners and a row of top options that changes with the current role id and list
 * `type`. Search, filter, clue-state and edit actions are all sent to `getCurrentFragment()`,
 * which reloads and reports the result count back through `filterCallBack`. The filter panel is
 * built once and reused. It gets its tag groups from a request made the first time it opens.
 * Selected tag ids go in `tagIds`, and the chosen time range is kept as a `String[2]` tag on the
 * panel's content view. Confirm reads both. Reset clears the ids and discards the panel so it is
 * rebuilt.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivity;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxOrderActivity;
import com.callevan.order.modules.chx.bean.ImperfectNursingCertCount;
import com.callevan.order.modules.chx.bean.OrderFilterTag;
import com.callevan.order.modules.chx.bean.ReminAttendance;
import com.callevan.order.modules.chx.fragment.OrderListFragment;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * Works with the base class's `roleId`, `type`, `mContext`, `inflater`, `requestManager` and
 * fragment helpers. `onCreate` must set the pixel sizes before `setOption()` creates option views
 * that use them.
 */
public class OrderListActivity extends BaseChxOrderActivity {
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_filter_clue)
    TextView tvFilterClue;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_imperfect_attendant_info_count)
    TextView tvImperfectAttendantInfoCount;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_remind_content)
    TextView tvRemindContent;
    /**
     * Pixel sizes and colours are read once in `onCreate` and reused by every option and filter
     * tag view this class creates.
     */
    private int dp10;
    private int dp_12;
    private int greenTheme;
    private int dp_5;
    private int grayText;
    /**
     * Built on the first show and kept for later shows. The reset button sets it to null, so the
     * next show builds it again from `orderTags`.
     */
    private PopupWindow popupWindow;
    /**
     * Tag groups returned by the filter-tag request. A null or empty value makes the next filter
     * click request them again before the panel is shown.
     */
    private ArrayList<OrderFilterTag> orderTags;
    /**
     * Ids of every selected filter tag across all groups, child groups included. It is sent with
     * confirm and emptied by reset. A set, so selecting the same id twice stores it once.
     */
    private HashSet<Integer> tagIds = new HashSet<>();

    /**
     * Passed to every fragment refresh so the fragment can report how many orders matched.
     */
    private OrderListFragment.FilterCallBack filterCallBack = new OrderListFragment.FilterCallBack() {
        @Override
        public void callBack(int count) {
            // For example, a count of 12 shows "共12单". The reset button hides this view again.
            tvTotal.setVisibility(View.VISIBLE);
            tvTotal.setText("共" + count + "单");
        }
    };

    /**
     * When this list closes and no `MainActivity` is among the activities that `App` tracks, the
     * splash screen is started so the app does not end with no main screen behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scans the whole list and stops at the first `MainActivity` found.
        boolean isHasMainActivity = false;
        for (Activity activity : App.getActivities()) {
            if (activity instanceof MainActivity) {
                isHasMainActivity = true;
                break;
            }
        }
        // `super.onDestroy()` has already run, but `mContext` is still usable to start the next
        // activity.
        if (!isHasMainActivity) {
            startActivity(new Intent(mContext, SplashActivity.class));
        }
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Runs when this activity is brought back with a new intent, for example from
     * `OrderListActivity.show`.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later `getIntent()` calls, such as those in
        // `selectTab()`, see the new extras and not the ones from the first launch.
        setIntent(intent);
        selectTab();
    }

    /**
     * Refreshes both reminder banners on every resume, so their counts stay current after
     * returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final int roleId = getRoleId();
        // Lists opened in the imperfect-nursing-cert mode or as drafts show neither banner, so no
        // request is made for them.
        if (type == NURSING_CERT_IMPERFECT || type == DRAFT) {
            return;
        }
        getRemindAttendanceList();
        // Only role ids 4 and 8 request the imperfect nursing cert count. For other roles that
        // banner is left untouched.
        if (roleId == 4 || roleId == 8) {
            BaseObserverImpl<ImperfectNursingCertCount> observer = new BaseObserverImpl<ImperfectNursingCertCount>() {
                @Override
                public void onSuccess(ImperfectNursingCertCount imperfectNursingCertCount) {
                    super.onSuccess(imperfectNursingCertCount);
                    // A count of zero or less hides the banner. Any positive count updates its
                    // text and makes sure it is visible.
                    if (imperfectNursingCertCount.getNot_perfect_number() > 0) {
                        // The rounded light background is created only once, when the view has
                        // none yet, so repeated resumes reuse it.
                        if (tvImperfectAttendantInfoCount.getBackground() == null) {
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setCornerRadius(10);
                            drawable.setColor(Color.parseColor("#E6F2FF"));
                            tvImperfectAttendantInfoCount.setBackground(drawable);
                        }
                        tvImperfectAttendantInfoCount.setText("您还剩" + imperfectNursingCertCount.getNot_perfect_number() + "名参保人需完善护理证");
                        // Tapping the banner opens another instance of this list in
                        // `NURSING_CERT_IMPERFECT` mode. `onResume` skips both requests in that
                        // mode.
                        tvImperfectAttendantInfoCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderListActivity.show(mContext, NURSING_CERT_IMPERFECT);
                            }
                        });
                        if (tvImperfectAttendantInfoCount.getVisibility() != View.VISIBLE) {
                            tvImperfectAttendantInfoCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Visibility is only changed when it actually differs from the wanted
                        // state.
                        if (tvImperfectAttendantInfoCount.getVisibility() == View.VISIBLE) {
                            tvImperfectAttendantInfoCount.setVisibility(View.GONE);
                        }
                    }
                }
            };
            requestManager.request(requestManager.mChxJavaRetrofitService.getChxImperfectNursingCertCountCount(), observer);
        }
    }

    /**
     * Posts the global role id and shows a banner with the number of returned attendance records.
     * Tapping the banner passes that same list on to `RemindAttendanceActivity`.
     */
    private void getRemindAttendanceList() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("role_id", App.getRoleId());
        BaseObserverImpl<ArrayList<ReminAttendance>> observer = new BaseObserverImpl<ArrayList<ReminAttendance>>() {
            @Override
            public void onSuccess(final ArrayList<ReminAttendance> reminAttendances) {
                super.onSuccess(reminAttendances);
                int size = reminAttendances.size();
                // An empty list hides the banner. The text and click listener below are still set,
                // but they cannot be seen or tapped while it is hidden.
                llRemind.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                // `%d` is the list size. The role word is picked by comparing `App.getRoleId()`
                // with 1.
                tvRemindContent.setText(String.format("您还有%d位%s今日没有服务打卡", size, App.getRoleId() == 1 ? "质控专员" : "护理专员"));
                // The listener captures this response's list, so each new response replaces it
                // with the newer one.
                llRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemindAttendanceActivity.show(mContext, reminAttendances);
                    }
                });
            }
        };
        requestManager.request(requestManager.mChxJavaRetrofitService.getRemindAttendanceList(RequestManager.getJsonRequestBody(map)), observer);
    }

    /**
     * Sets which search and filter controls are visible for each role id and list `type`. It then
     * wires the search, filter and clue listeners and the page callback, and finally adds the top
     * options.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be set before `setOption()` at the end, because `getTvOption()` uses `dp10`
        // and `grayText`.
        dp10 = ScreenUtils.dp2px(mContext, 10);
        dp_12 = ScreenUtils.dp2px(mContext, 12);
        dp_5 = ScreenUtils.dp2px(mContext, 5);
        grayText = getResources().getColor(R.color.gray_text);
        greenTheme = getResources().getColor(R.color.green_theme);
        // Role ids 4 and 8 get search and filter only in `NORMAL` lists. Role 10 always gets
        // search, and gets filter only for `QUALITY_CONTROL`. Role 11 gets both. Role 3 gets only
        // the clue-state selector.
        if ((roleId == 4 || roleId == 8) && type == NORMAL) {
            etSearch.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.VISIBLE);
        } else if (roleId == 10) {
            etSearch.setHint("请输入参保人姓名");
            etSearch.setVisibility(View.VISIBLE);
            if (type == QUALITY_CONTROL) {
                llFilter.setVisibility(View.VISIBLE);
            }
        } else if (roleId == 11) {
            etSearch.setHint("请输入参保人姓名");
            etSearch.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.VISIBLE);
        } else if (roleId == 3) {
            tvFilterClue.setVisibility(View.VISIBLE);
        }
        // Searching happens on the keyboard Enter key and not on every change of the text.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only `ACTION_DOWN` is handled, so one key press causes one refresh and not a
                // second one on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // An empty box sends "" so the fragment gets the full list. Returning true
                    // consumes the Enter key.
                    getCurrentFragment().refresh(TextUtils.isEmpty(etSearch.getText()) ? "" : etSearch.getText().toString(), filterCallBack);
                    return true;
                }
                return false;
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopWin();
            }
        });
        // Shows a single-choice popup with four clue-state labels and sends the choice to the
        // current fragment as a `clue_state` filter.
        tvFilterClue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> strings = new ArrayList<>();
                strings.add("全部");
                strings.add("线索确认中");
                strings.add("有效线索");
                strings.add("无效线索");
                PopupWindowHelper instance = PopupWindowHelper.getInstance(mContext);
                instance.showSingleSelectPopupWindow(strings, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                    @Override
                    public void onSelect(String string, int position) {
                        super.onSelect(string, position);
                        tvFilterClue.setText(string);
                        final HashMap<String, Object> map = new HashMap<>();
                        // 0 means "all": no clue state filter
                        int clueState = 0;
                        // Positions map as follows: 1 gives -3, 2 gives -4, 3 gives -5. Position 0
                        // and any other value keep 0.
                        switch (position) {
                            case 1:
                                clueState = -3;
                                break;
                            case 2:
                                clueState = -4;
                                break;
                            case 3:
                                clueState = -5;
                                break;
                        }
                        // For "all", the key is still put in the map with a null value, not left
                        // out.
                        if (clueState == 0) {
                            map.put("clue_state", null);
                        } else {
                            map.put("clue_state", clueState);
                        }
                        // The map holds only `clue_state`. How it is merged with other criteria is
                        // up to the fragment.
                        getCurrentFragment().filter(map);
                    }

                });
            }
        });
        // Keeps the filter controls in step with the selected page, because some pages do not
        // support them.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For role ids 4 and 8 in `NORMAL` lists, the filter row is hidden on page 0 and
                // shown on every other page. This overrides the visibility that `onCreate` set.
                if (roleId == 4 || roleId == 8) {
                    if (type == NORMAL) {
                        if (position == 0) {
                            llFilter.setVisibility(View.GONE);
                        } else {
                            llFilter.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (roleId == 3) {
                    // For role 3, the clue selector only appears on the first page.
                    tvFilterClue.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Called last, after all views are bound and the pixel sizes are set.
        setOption();
    }


    /**
     * `NORMAL` and `QUALITY_CONTROL` lists get role-switch options. `DRAFT` lists get an edit
     * toggle and have no search or filter. Other types get no options.
     */
    private void setOption() {
        if (type == NORMAL || type == QUALITY_CONTROL) {
            setNormalOptions();
        } else if (type == DRAFT) {
            tvFilter.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
            setEditOption();
        }
    }

    /**
     * Builds one option per role the user may switch to, with the current role first. It may add a
     * final "新增" option with tag -1. Clicking a role makes it the global role and reopens this
     * list.
     */
    private void setNormalOptions() {
        final boolean isSalesMan = roleId == 4 || roleId == 8;
        final boolean isNurse = roleId == 10;
        ArrayList<Role> roles = App.getCurrentLoginUser().getUserInfo().getRoles();
        final ArrayList<Role> targetRoles = new ArrayList<>();
        // number of extra "new" options appended after the role options
        int targetRoleSize = 0;
        if (type == NORMAL) {
            // In `NORMAL` lists, role 11 is left out. One "新增" slot is added only when the current
            // role is 4, 8 or 10.
            targetRoleSize = isSalesMan || isNurse ? 1 : 0;
            roles.forEach(new Consumer<Role>() {
                @Override
                public void accept(Role role) {
                    if (role.getId() != 11) {
                        targetRoles.add(role);
                    }
                }
            });
        } else if (type == QUALITY_CONTROL) {
            // `QUALITY_CONTROL` lists only offer roles 10 and 11 and never add a "新增" slot.
            roles.forEach(new Consumer<Role>() {
                @Override
                public void accept(Role role) {
                    int id = role.getId();
                    if (id == 10 || id == 11) {
                        targetRoles.add(role);
                    }
                }
            });
        }
        int targetRoleCount = targetRoles.size();
        int length = targetRoleCount + targetRoleSize;
        // With no extra slot and at most one role there is nothing to switch to, so no options are
        // added.
        if (targetRoleSize == 0 && targetRoles.size() <= 1) {
            return;
        }
        // For example, with roles {4, 10, 11} and current role 10 in `NORMAL`: `targetRoles` is
        // {4, 10} and one slot is added, so the array is [10, 4, 新增].
        TextView[] options = new TextView[length];
        int index = 0;
        // the current role goes first
        for (Role role : targetRoles) {
            if (role.getId() == roleId) {
                TextView tvOption = getTvOption();
                tvOption.setText(role.getName());
                tvOption.setTag(role.getId());
                options[index++] = tvOption;
                break;
            }
        }
        for (Role role : targetRoles) {
            if (role.getId() != roleId) {
                TextView tvOption = getTvOption();
                tvOption.setText(role.getName());
                tvOption.setTag(role.getId());
                options[index++] = tvOption;
            }
        }
        // The "新增" view always takes the last slot, `length - 1`, because the two loops above fill
        // exactly the first `targetRoleCount` slots.
        if (targetRoleSize != 0) {
            TextView tvOption = getTvOption();
            tvOption.setText("新增");
            tvOption.setTag(-1);
            tvOption.setTextColor(getResources().getColor(R.color.blue_dark));
            // Tag -1 marks this option. Every other option is tagged with a role id.
            options[length - targetRoleSize] = tvOption;
        }

        setOptions(new OnOptionClickListener() {
            @Override
            public void onClick(TextView view) {
                // The tag is unboxed as an int. Every option created above has an Integer tag.
                int tag = (int) view.getTag();
                if (tag == -1) {
                    // When the current role is 4 or 8, a popup offers a new order (edit mode 1), a
                    // change-organ order (edit mode 2), or the draft list.
                    if (isSalesMan) {
                        PopupWindowHelper instance = PopupWindowHelper.getInstance(getSelfActivity());
                        instance.showNewOrderPopupWindow(new PopupWindowHelper.NewOrder.OnNewOrderListener() {
                            @Override
                            public void newOrder() {
                                OrderEditActivty.show(mContext, 1);
                            }

                            @Override
                            public void changeOrganOrder() {
                                OrderEditActivty.show(mContext, 2);
                            }

                            @Override
                            public void draft() {
                                OrderListActivity.show(mContext, DRAFT);
                            }
                        });
                    } else if (isNurse) {
                        // When the current role is 10, "新增" opens the abnormal order screen
                        // instead.
                        BaseActivity.show(mContext, AbnormalOrderActivity.class);
                    }
                } else {
                    // Changes the role for the whole app, then opens a fresh list of the same type
                    // and closes this one, so every role-dependent view is set up again. Clicking
                    // the current role also reloads the list.
                    App.setRoleId(tag);
                    OrderListActivity.show(mContext, type);
                    finish();
                }
            }
        }, options);
    }

    /**
     * Gives role options a fixed look: a single line ending in an ellipsis, 14sp, centred, with
     * `dp10` padding on every side and grey text.
     */
    private TextView getTvOption() {
        TextView textView = new TextView(mContext);
        textView.setMaxLines(1);
        textView.setTextSize(14);
        textView.setPadding(dp10, dp10, dp10, dp10);
        textView.setTextColor(grayText);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * Adds an "编辑" toggle. The view's Boolean tag records whether edit mode is on. It starts as
     * false.
     */
    private void setEditOption() {
        TextView view = new TextView(mContext);
        view.setTextSize(14);
        view.setTextColor(getResources().getColor(R.color.blue_dark));
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(dp10, dp10, dp10, dp10);
        view.setText("编辑");
        // The click handler flips this tag. Turning edit mode off only updates it inside the
        // fragment's finish callback.
        view.setTag(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextView tv = (TextView) v;
                // `tag` is the requested new state: true means enter edit mode, false means leave
                // it.
                boolean tag = !((boolean) tv.getTag());
                final boolean finalTag = tag;
                // Entering edit mode: the fragment switches to edit mode, the delete bar appears,
                // and the delete button and select-all checkbox are wired to the fragment.
                if (finalTag) {
                    tv.setTextColor(grayText);
                    tv.setText("完成");
                    getCurrentFragment().edit();
                    llDelete.setVisibility(View.VISIBLE);
                    // Delete asks the fragment to finish editing. The screen returns to "编辑" only
                    // when the fragment calls `onFinish`.
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            getCurrentFragment().editFinish(new OrderListFragment.OnDeleteFinishListener() {
                                @Override
                                public void onFinish() {
                                    tv.setTextColor(getResources().getColor(R.color.blue_dark));
                                    tv.setText("编辑");
                                    // The checkbox listener is removed before unchecking, so
                                    // `setChecked(false)` does not call `selectAll(false)` on the
                                    // fragment.
                                    cb.setOnCheckedChangeListener(null);
                                    cb.setChecked(false);
                                    llDelete.setVisibility(View.GONE);
                                    v.setTag(false);
                                }
                            });
                        }
                    });
                    // The checkbox selects or clears every row in the current fragment.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            getCurrentFragment().selectAll(isChecked);
                        }
                    });
                    // Stores true so the next tap takes the leave branch.
                    v.setTag(finalTag);
                } else {
                    // Tapping "完成" ends edit mode through the same fragment call that delete uses.
                    // The label, checkbox, bar and tag are reset only in `onFinish`, so until then
                    // another tap asks to leave again.
                    getCurrentFragment().editFinish(new OrderListFragment.OnDeleteFinishListener() {
                        @Override
                        public void onFinish() {
                            tv.setTextColor(getResources().getColor(R.color.blue_dark));
                            tv.setText("编辑");
                            cb.setOnCheckedChangeListener(null);
                            cb.setChecked(false);
                            llDelete.setVisibility(View.GONE);
                            v.setTag(finalTag);
                        }
                    });
                }

            }
        });
        setOptions(view);
    }


    /**
     * The first open, or an open after an empty result, requests the tags first. The request's
     * callback then shows the panel.
     */
    private void showFilterPopWin() {
        if (orderTags == null || orderTags.size() == 0) {
            getOrderTags();
        } else {
            showPopupWindow();
        }
    }

    /**
     * Dims the screen and slides the filter panel in from the end side. The panel is built only
     * when no built one is kept, so reopening shows the earlier selections.
     */
    private void showPopupWindow() {
        // Applied on every show. The dismiss listener set below puts it back to 0.
        ScreenUtils.setBackgroundOverlay(getSelfActivity(), 0.5f);
        final Drawable filterGreen, filterGray;
        // The two icons are loaded only here, so they exist only in the click handlers of the
        // instance being built.
        if (popupWindow == null) {
            int[] screenSize = ScreenUtils.getScreenSize(mContext);
            // Integer division comes first. For example, a width of 1080 px gives 1080 / 5 * 4 =
            // 864 px.
            int width = screenSize[0] / 5 * 4;

            filterGreen = getResources().getDrawable(R.mipmap.icon_chx_filter_green);
            // Bounds are required because `setCompoundDrawables` draws a drawable at its bounds,
            // and a drawable without bounds set is not seen.
            filterGreen.setBounds(0, 0, filterGreen.getMinimumWidth(), filterGreen.getMinimumHeight());
            filterGray = getResources().getDrawable(R.mipmap.icon_chx_filter_gray);
            filterGray.setBounds(0, 0, filterGray.getMinimumWidth(), filterGray.getMinimumHeight());
            // Takes the full screen height. The content view is set further down, after all
            // children are wired.
            popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.MATCH_PARENT);
            View root = inflater.inflate(R.layout.pop_win_chx_order_filter, null);
            final TagFlowLayout timeTagFlowLayout = root.findViewById(R.id.tag_flow_layout);
            // Fills the time tags with their three default labels and nothing checked.
            setTimeTagFlowLayout(timeTagFlowLayout);

            // A free date range: a start-date picker, then, unless the start is today, an end-date
            // picker that cannot go past now.
            TextView tvTime = root.findViewById(R.id.tv_time);
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final TextView tv = (TextView) view;
                    final Calendar calendar = Calendar.getInstance();
                    // Sets a fixed lower bound for the start date. Only year, month and day are
                    // set, so the time of day stays that of the current moment.
                    calendar.set(2020, 0, 1);
                    long min = calendar.getTimeInMillis();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    long max = calendar.getTimeInMillis();
                    PopupWindowHelper.getInstance(mContext, false).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "开始时间", min, max, true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                        @Override
                        public void onSelected(final String time, final long endTimeMillis, final int year, final int month, int day, int hour, int minute) {
                            // `calendar` was reset to the current time when the view was clicked,
                            // so these fields are today's date. The month is made 1-based to
                            // compare with the picker's `month`.
                            int currentYear = calendar.get(Calendar.YEAR);
                            int currentMonth = calendar.get(Calendar.MONTH) + 1;
                            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                            // a start date of today needs no end date
                            if (currentYear == year && currentMonth == month && currentDay == day) {
                                selectTimeFinish(time, time);
                            } else {
                                // Keeps the start date on the view until the end date is picked.
                                tv.setTag(time);
                                // The end picker starts at the chosen start millis and ends at the
                                // current time.
                                PopupWindowHelper.getInstance(mContext, false).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "结束时间", endTimeMillis, System.currentTimeMillis(),
                                        new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                                            @Override
                                            public void onSelected(final String x, final long maxMillis, final int year, final int month, int day, int hour, int minute) {
                                                // Reads back the start date stored on the view a
                                                // moment earlier.
                                                String tag = String.valueOf(tv.getTag());
                                                selectTimeFinish(tag, x);
                                            }
                                        });
                            }

                        }

                        // Shows either one date or "start至end". It styles the selector as chosen
                        // and stores the range for confirm.
                        void selectTimeFinish(final String time, String endTime) {
                            if (time.equals(endTime)) {
                                tv.setText(time);
                            } else {
                                tv.setText(time + "至" + endTime);
                            }
                            tv.setTextColor(greenTheme);
                            GradientDrawable background = (GradientDrawable) tv.getBackground();
                            background.setStroke(2, greenTheme);
                            background.setColor(Color.parseColor("#EBF6ED"));
                            // Rebuilding with no text and index -1 clears any month, quarter or
                            // year tag, so only one kind of time filter is shown as selected.
                            setTimeTagFlowLayout(timeTagFlowLayout);
                            // Both ends get " 00:00:00". A one-day range stores the same value
                            // twice.
                            popupWindow.getContentView().setTag(new String[]{time + " 00:00:00", endTime + " 00:00:00"});
                        }
                    });
                }
            });

            final LinearLayout llContainer = root.findViewById(R.id.ll_container);
            // Confirm sends the selected tags, and the time range if there is one, to the current
            // fragment. It then updates the filter label and closes the panel.
            root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderListFragment currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        // A null tag means no time range has been picked since this panel was
                        // built.
                        Object tag = popupWindow.getContentView().getTag();
                        if (tag == null) {
                            currentFragment.refresh(tagIds, filterCallBack);
                        } else {
                            String[] strings = (String[]) tag;
                            currentFragment.refresh(tagIds, strings[0], strings[1], filterCallBack);
                        }
                    }
                    // The label depends only on `tagIds`, so a time range alone leaves it showing
                    // "筛选" in grey.
                    if (tagIds.size() <= 0) {
                        tvFilter.setText("筛选");
                        tvFilter.setTextColor(grayText);
                        tvFilter.setCompoundDrawables(null, null, filterGray, null);
                    } else {
                        tvFilter.setText("已筛选");
                        tvFilter.setTextColor(greenTheme);
                        tvFilter.setCompoundDrawables(null, null, filterGreen, null);
                    }
                    popupWindow.dismiss();
                }
            });

            // The reset button reuses a green shape drawable, recoloured orange.
            GradientDrawable resetBg = (GradientDrawable) getResources().getDrawable(R.drawable.shape_bg_green_180);
            resetBg.setColor(getResources().getColor(R.color.orange));
            View btnReset = root.findViewById(R.id.tv_reset);
            btnReset.setBackgroundDrawable(resetBg);
            // Reset clears all selected tag ids, tells the fragment to reset, hides the total and
            // restores the label.
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagIds.clear();
                    OrderListFragment currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.reset();
                    }
                    tvTotal.setVisibility(View.GONE);
                    tvFilter.setText("筛选");
                    tvFilter.setTextColor(grayText);
                    tvFilter.setCompoundDrawables(null, null, filterGray, null);
                    popupWindow.dismiss();
                    // Dropping the window throws away its selections and its stored time range.
                    // The next open builds a new one from the cached `orderTags`.
                    popupWindow = null;
                }
            });
            // Adds one group for each top-level tag that has children. Groups for deeper levels
            // are added later, when their parent tag is selected.
            if (orderTags != null) {
                for (OrderFilterTag orderFilterTag : orderTags) {
                    setTagFlowLayout(orderFilterTag, llContainer);
                }
            }
            // Set after the groups are added. Tag click handlers look up the content view only
            // when clicked, so they are not affected by this order.
            popupWindow.setContentView(root);
            // Removes the dimming however the panel is closed: confirm, reset, or a touch outside.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScreenUtils.setBackgroundOverlay(getSelfActivity(), 0);
                }
            });
            popupWindow.setOutsideTouchable(false);
            // Any background drawable is set together with outside touch and focus, so a tap
            // outside the panel or the back key closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim_right_left);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // Hides the keyboard, which may still be open from the search box, before the panel slides
        // in.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // With `Gravity.END` and the full-height window, the panel sits along the end edge of the
        // screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    /**
     * Puts the three default time labels back and marks none as checked.
     */
    private void setTimeTagFlowLayout(TagFlowLayout tagFlowLayout) {
        setTimeTagFlowLayout(tagFlowLayout, "", -1);
    }

    /**
     * Rebuilds the three time tags. When `text` is not empty it replaces the label at
     * `checkedIndex`, marks that tag checked and resets the free-range selector. A non-empty
     * `text` needs a `checkedIndex` from 0 to 2.
     */
    private void setTimeTagFlowLayout(final TagFlowLayout tagFlowLayout, String text, int checkedIndex) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("按月份");
        strings.add("按季度");
        strings.add("按年份");
        // With the default "" and -1, no label is replaced and nothing below runs.
        if (!TextUtils.isEmpty(text)) {
            strings.set(checkedIndex, text);
        }
        setTimeTagFlowLayout(tagFlowLayout, strings);
        // Setting a new adapter creates new children, so the tag at `checkedIndex` is a fresh view
        // that is checked here.
        if (checkedIndex != -1) {
            TagView tagView = (TagView) tagFlowLayout.getChildAt(checkedIndex);
            tagView.setChecked(true);
            // reset the free time range selector
            TextView textView = (TextView) ((LinearLayout) tagFlowLayout.getParent()).getChildAt(0);
            // The selector is the first child of the flow layout's parent. It gets back its grey
            // background, zero stroke and placeholder text, so only one time filter looks
            // selected.
            textView.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
            GradientDrawable background = (GradientDrawable) textView.getBackground();
            background.setStroke(0, greenTheme);
            background.setColor(getResources().getColor(R.color.gray_background));
            textView.setText("选择时间范围");
            textView.setTextColor(grayText);
        }

    }

    /**
     * Sets the time labels and gives each child a click handler chosen by its position: 0 picks a
     * month, 1 picks a quarter, 2 picks a year.
     */
    private void setTimeTagFlowLayout(final TagFlowLayout tagFlowLayout, final ArrayList<String> timeSelect) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(timeSelect) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = getTvOrderFilterTag();
                tv.setText(s);
                return tv;
            }
        });
        // Reads the children right after `setAdapter`, which builds one child per label.
        int childCount = tagFlowLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tagFlowLayout.getChildAt(i);
            // The position is stored as the view id. The switch below and the rebuild's
            // `checkedIndex` both read it.
            child.setId(i);
            // A view keeps only one click listener, so this one replaces any listener the layout
            // added when it built the child.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final TagView tagView = (TagView) view;
                    switch (view.getId()) {
                        case 0:
                            selectMonth(tagView, 1, "选择月份");
                            break;
                        case 1:
                            selectMonth(tagView, 4, "选择季度");
                            break;
                        case 2:
                            // The year choices run from the same fixed first year up to the
                            // current year, one label per year with 年 added.
                            final Calendar instance = Calendar.getInstance();
                            instance.setTimeInMillis(System.currentTimeMillis());
                            ArrayList<String> years = new ArrayList<>();
                            // The loop counter `i` hides the outer `i`. It only counts years.
                            for (int i = 2020; i <= instance.get(Calendar.YEAR); i++) {
                                years.add(i + "年");
                            }
                            PopupWindowHelper.getInstance(mContext, false).showSingleSelectPopupWindow("选择年份", years, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                                @Override
                                public void onSelect(String s, int position) {
                                    super.onSelect(s, position);
                                    // A tag that is already checked just gets its label changed.
                                    // Otherwise the layout is rebuilt with this tag checked and
                                    // the other tags back at their default labels.
                                    if (tagView.isChecked()) {
                                        TextView textView = (TextView) tagView.getChildAt(0);
                                        textView.setText(s);
                                    } else {
                                        setTimeTagFlowLayout((TagFlowLayout) tagView.getParent(), s, tagView.getId());
                                    }
                                    // For example, a chosen year Y becomes the range "Y-01-01
                                    // 00:00:00" to "Y-12-31 00:00:00".
                                    s = s.replace("年", "");
                                    popupWindow.getContentView().setTag(new String[]{s + "-01-01 00:00:00", s + "-12-31 00:00:00"});
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    /**
     * Picks a month (`mode` 1) or a quarter (`mode` 4). It stores the start and end of that period
     * as the panel's time range and shows a label on the clicked tag.
     */
    private void selectMonth(final TagView tagView, final int mode, String title) {
        final Calendar instance = Calendar.getInstance();
        instance.set(2020, 0, 1);
        long min = instance.getTimeInMillis();
        instance.setTimeInMillis(System.currentTimeMillis());
        long max = instance.getTimeInMillis();
        // The picker offers dates from the fixed lower bound set above up to the current time.
        PopupWindowHelper.getInstance(mContext, false).showSelectTimePopupWindow(mode, title, min, max, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
            @Override
            public void onSelected(String str, long millis, int year, int month, int day, int hour, int minute) {
                // `instance` is reused and moved to the picked moment. Both branches below change
                // it further.
                instance.setTimeInMillis(millis);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String label;
                String beginTime;
                String endTime;
                // `month` is 1-based here. For example, quarter month 6 gives a start of Y-04-01
                // 00:00:00, because `month - 3` is the 0-based index of April. The end is June,
                // moved to its last day: Y-06-30 00:00:00.
                if (mode == 4) {
                    // month is the last month of the selected quarter
                    label = year + "";
                    if (month == 3) {
                        label += "第一季度";
                    } else if (month == 6) {
                        label += "第二季度";
                    } else if (month == 9) {
                        label += "第三季度";
                    } else {
                        label += "第四季度";
                    }
                    // The explicit hour, minute and second give the start at midnight.
                    instance.set(year, month - 3, 1, 0, 0, 0);
                    beginTime = sdf.format(instance.getTime());
                    // The month is first moved to the quarter's last month, with day 1, so that
                    // `getActualMaximum` gives the right month length, for example 30 for June.
                    instance.set(year, month - 1, 1, 0, 0, 0);
                    instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
                    endTime = sdf.format(instance.getTime());
                } else {
                    // The label is the picked month as yyyy-MM. The start is the picker's own date
                    // string with midnight added.
                    label = new SimpleDateFormat("yyyy-MM").format(new Date(millis));
                    beginTime = str + " 00:00:00";
                    // Keeps the picked year and month and moves to its last day, for example day
                    // 29 for a leap-year February.
                    instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
                    endTime = sdf.format(instance.getTime());
                }
                // Replaces any range stored earlier by another time tag or by the free-range
                // selector.
                popupWindow.getContentView().setTag(new String[]{beginTime, endTime});
                // Same rule as the year choice: change the label of a tag that is already checked,
                // otherwise rebuild with this tag as the only one checked.
                if (tagView.isChecked()) {
                    TextView textView = (TextView) tagView.getChildAt(0);
                    textView.setText(label);
                } else {
                    setTimeTagFlowLayout((TagFlowLayout) tagView.getParent(), label, tagView.getId());
                }
            }
        });
    }


    /**
     * Adds a titled tag group for `orderFilterTag`'s children to the container. Groups without
     * children are skipped. Selecting a child that has children of its own adds another group by
     * calling this method again.
     */
    private void setTagFlowLayout(OrderFilterTag orderFilterTag, ViewGroup llContainer) {
        ArrayList<OrderFilterTag> tags = orderFilterTag.getTags();
        // A null or empty child list adds nothing, so leaf tags never get a group.
        if (tags != null && tags.size() > 0) {
            View root = inflater.inflate(R.layout.item_chx_order_filter, llContainer, false);
            // The group view takes the tag's id, which lets `cancelSelectTag` find and remove it.
            // A tag with id 0 gets no id, so its group cannot be found that way.
            if (orderFilterTag.getId() != 0) {
                root.setId(orderFilterTag.getId());
                root.setTag(orderFilterTag);
            }
            TagFlowLayout tagFlowLayout = root.findViewById(R.id.tag_flow_layout);
            TextView textView = root.findViewById(R.id.tv_title);
            // The title is bold 16sp grey, followed by the description in full-width brackets at
            // 14sp in a lighter grey.
            SpanUtils.with(textView)
                    .append(orderFilterTag.getTitle())
                    .setBold()
                    .setForegroundColor(getResources().getColor(R.color.gray_text))
                    .setFontSize(16, true)
                    .append("（" + orderFilterTag.getDesc() + "）")
                    .setForegroundColor(getResources().getColor(R.color.gray_light))
                    .setFontSize(14, true)
                    .create();
            // type 1 allows a single selection only
            if (orderFilterTag.getType() == 1) {
                tagFlowLayout.setMaxSelectCount(1);
            }
            // The click handler reads the group's `type` from this tag to decide whether selecting
            // a tag should clear its siblings.
            tagFlowLayout.setTag(orderFilterTag);
            // Keeps `tagIds` and the child groups in step with each click. A checked tag is
            // handled as newly selected, and an unchecked tag as deselected.
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TagView tagView = (TagView) view;
                    View listView = popupWindow.getContentView();
                    ViewGroup llContainer = listView.findViewById(R.id.ll_container);
                    // The adapter put each child's `OrderFilterTag` on the inner text view, and it
                    // is read back from there.
                    OrderFilterTag orderFilterTag = ((OrderFilterTag) tagView.getChildAt(0).getTag());
                    if (orderFilterTag != null) {
                        int id = orderFilterTag.getId();
                        // The container is looked up again from the popup at click time, not taken
                        // from the method argument.
                        if (tagView.isChecked()) {
                            OrderFilterTag orderFilterTag1 = (OrderFilterTag) parent.getTag();
                            // In a single-select group, every sibling is deselected first,
                            // together with any child groups opened from it. The clicked tag's id
                            // is not in `tagIds` yet, so calling cancel on it does nothing.
                            if (orderFilterTag1.getType() == 1) {
                                for (OrderFilterTag orderFilterTag2 : orderFilterTag1.getTags()) {
                                    cancelSelectTag(orderFilterTag2);
                                }
                            }
                            // The id is added even for leaf tags. Only tags that have children
                            // open a new group below.
                            tagIds.add(id);
                            ArrayList<OrderFilterTag> tags = orderFilterTag.getTags();
                            // The new group is added at the end of the container. The scroll that
                            // follows is posted with a 100 ms delay, so it runs after this click
                            // handler returns.
                            if (tags != null && tags.size() > 0) {
                                setTagFlowLayout(orderFilterTag, llContainer);
                                // scroll to the group of the clicked tag
                                final ScrollView svp = listView.findViewById(R.id.scroll_view);
                                // `svp` is final so the delayed task can use it. The scroll target
                                // is the view holding the clicked flow layout.
                                svp.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        svp.smoothScrollTo(0, ((View) parent.getParent()).getTop());
                                    }
                                }, 100);
                            }
                        } else {
                            // Deselecting removes this tag's id, and the groups it opened, along
                            // with every group under them.
                            cancelSelectTag(orderFilterTag);
                        }
                    }
                    // Returning false leaves the layout's own select handling as it is.
                    return false;
                }
            });
            // The adapter is set last, after the select limit and click listener are in place.
            tagFlowLayout.setAdapter(getAdapter(orderFilterTag.getTags()));
            llContainer.addView(root);
        }
    }

    /**
     * Removes the tag's id from `tagIds`. Only if the id was there does it also remove that tag's
     * child group, first doing the same for every selected child whose id is still in `tagIds`.
     */
    private void cancelSelectTag(OrderFilterTag orderFilterTag) {
        Log.e("cancelSelectTag", tagIds.toString() + "  orderFilterTag = " + orderFilterTag.getId());
        // If the id was not selected, nothing else happens. This is what makes the sibling sweep
        // for single-select groups do nothing for tags that were never selected.
        if (tagIds.remove(orderFilterTag.getId())) {
            final ViewGroup llContainer = popupWindow.getContentView().findViewById(R.id.ll_container);
            // Finds the group added for this tag by its view id. A leaf tag has no group, so
            // `view` is null and only its id is removed.
            View view = llContainer.findViewById(orderFilterTag.getId());
            if (view != null) {
                TagFlowLayout tagFlowLayout = view.findViewById(R.id.tag_flow_layout);
                // For example, tag 5 opened group 5, and its child 7 was selected and opened group
                // 7. Cancelling 5 removes id 5, cancels 7 (removing id 7 and group 7), then
                // removes group 5.
                if (tagFlowLayout.getSelectedList().size() > 0) {
                    ArrayList<OrderFilterTag> tags = orderFilterTag.getTags();
                    for (OrderFilterTag orderFilterTag1 : tags) {
                        int i = orderFilterTag1.getId();
                        if (tagIds.contains(i)) {
                            cancelSelectTag(orderFilterTag1);
                        }
                    }
                }
                // The group is removed whether or not anything in it was selected.
                llContainer.removeView(view);
            }
        }
    }

    /**
     * Each child view shows the tag's name and carries the tag object, which the click handler
     * reads back.
     */
    private TagAdapter<OrderFilterTag> getAdapter(ArrayList<OrderFilterTag> flowDatas) {
        return new TagAdapter<OrderFilterTag>(flowDatas) {
            @Override
            public View getView(FlowLayout parent, int position, OrderFilterTag orderFilterTag) {
                TextView tv = getTvOrderFilterTag();
                tv.setText(orderFilterTag.getName());
                // This is the tag that `onTagClick` reads through `getChildAt(0).getTag()`.
                tv.setTag(orderFilterTag);
                return tv;
            }
        };
    }

    /**
     * Builds one filter chip. The selector background and the colour list below change with the
     * checked state.
     */
    private TextView getTvOrderFilterTag() {
        TextView tv = new TextView(mContext);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // The first state set, {-state_checked}, matches unchecked views and gives `grayText`.
        // Checked views get `greenTheme`.
        tv.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}}, new int[]{grayText, greenTheme}));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setPadding(dp_12, dp_5, dp_12, dp_5);
        tv.setBackgroundResource(R.drawable.selector_tag_filter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right and bottom margins space out the chips inside the flow layout.
        layoutParams.setMargins(0, 0, dp_12, dp_12);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Sets the request's `type` from the global role id: 4 or 8 give 1, 3 gives 2, 9 gives 3, 10
     * gives 4, 11 gives 5. For any other role no request is made and no panel is shown.
     */
    private void getOrderTags() {
        final HashMap<String, Object> map = new HashMap<>();
        // This reads `App.getRoleId()` and not the `roleId` field.
        if (App.getRoleId() == 4 || App.getRoleId() == 8) {
            map.put("type", 1);
        } else if (App.getRoleId() == 3) {
            map.put("type", 2);
        } else if (App.getRoleId() == 9) {
            map.put("type", 3);
        } else if (App.getRoleId() == 10) {
            map.put("type", 4);
        } else if (App.getRoleId() == 11) {
            map.put("type", 5);
        }
        // For any other role id the map stays empty, so the filter click does nothing.
        if (map.containsKey("type")) {
            BaseObserverImpl<ArrayList<OrderFilterTag>> observer = new BaseObserverImpl<ArrayList<OrderFilterTag>>(mContext) {
                @Override
                public void onSuccess(ArrayList<OrderFilterTag> orderFilterTags) {
                    super.onSuccess(orderFilterTags);
                    // The result is cached so later clicks open the panel without asking again,
                    // unless the list is empty.
                    OrderListActivity.this.orderTags = orderFilterTags;
                    // Only a panel that already exists gets the new groups here. A new panel adds
                    // them itself while `showPopupWindow` builds it, so no group is added twice.
                    if (popupWindow != null && orderFilterTags != null) {
                        ViewGroup llContainer = popupWindow.getContentView().findViewById(R.id.ll_container);
                        for (OrderFilterTag orderFilterTag : orderFilterTags) {
                            setTagFlowLayout(orderFilterTag, llContainer);
                        }
                    }
                    // Shows the panel after the groups are in place, whether or not any came back.
                    showPopupWindow();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On error the panel is still shown, with whatever `orderTags` held before,
                    // which may be nothing.
                    showPopupWindow();
                }
            };
            requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderFilterTags(RequestManager.getJsonRequestBody(map)), observer);
        }
    }

    /**
     * Layout resource used by the base activity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Fixed screen title shown for every list type and role.
     */
    @Override
    public String getTitleStr() {
        return "我的订单";
    }
}
