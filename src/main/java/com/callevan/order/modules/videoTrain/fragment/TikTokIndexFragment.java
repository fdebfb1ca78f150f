/*
 * Hosts a two-page video feed in a ViewPager: page 0 shows videos for the selected major, with id
 * -2 when there is none, and page 1 shows recommended videos. Both pages are TikTokFragment
 * instances cached in fields. selectedMajor starts as the first major in the logged-in user's
 * list. It is later changed by the tab-reselect popup, by an enrollment event that reloads the
 * user, or by picking a major in the training centre. Each of these paths updates the first tab's
 * custom TextView and tells the page-0 fragment. onResume selects page 1, and the more-icon popup
 * offers video upload, the enrollment page and the training centre.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.User;
import com.callevan.order.modules.videoTrain.activity.PlayerActivity;
import com.callevan.order.modules.videoTrain.activity.SearchActivity;
import com.callevan.order.modules.videoTrain.activity.TrainCenterActivity;
import com.callevan.order.modules.videoTrain.bean.Major;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.utils.CustomPicassoEngine;
import com.callevan.order.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokIndexFragment extends BaseFragmentImpl {


    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_top_container)
    LinearLayout rlTopContainer;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    /**
     * Holds the major that page 0 is built around. Null means the user has no majors: the first
     * tab then shows a fixed label without an arrow, and page 0 is created with id -2 plus an
     * enroll listener.
     */
    private Major selectedMajor;
    /**
     * These are the cached pages returned by getItem, and the click, result and event handlers
     * below call into them directly.
     */
    private TikTokFragment tikTokTypeFragment;
    private TikTokFragment tikTokSuggestFragment;
    /**
     * Bounds are set once in onViewCreated, because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
     */
    private Drawable whiteArrow;
    /**
     * Built on the first more-icon click and reused for every later click.
     */
    private PopupWindow optionsPopupWindow;
    private int tempDownX;
    private int downX = 0;
    private boolean sliding = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives events for the fragment's
        // whole lifetime, not only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume switches the pager to the recommended page, index 1.
        viewPager.setCurrentItem(1);

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host must be a PlayerActivity, or this cast throws ClassCastException. Playback is
        // paused when the fragment is hidden, and nothing here resumes it when it is shown again.
        if (hidden) {
            ((PlayerActivity) getActivity()).pause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_tiktok;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        whiteArrow = getResources().getDrawable(R.mipmap.icon_arrow_down_white);
        whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight());

        // Requires a logged-in user whose list is non-null. An empty list leaves selectedMajor
        // null.
        ArrayList<Major> majors = App.getCurrentLoginUser().getProfession_list();
        if (majors.size() > 0) {
            selectedMajor = majors.get(0);
        }

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected opens a drop-down of the user's majors. The
            // list is re-read and the views rebuilt on every tap, so majors added after
            // onViewCreated also appear.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ArrayList<Major> majors = App.getCurrentLoginUser().getProfession_list();
                if (majors.size() > 0) {
                    final PopupWindow popupWindow = new PopupWindow(mContext);
                    View contentView = inflater.inflate(R.layout.layout_empty_linearlayout, null);
                    LinearLayout ll_container = contentView.findViewById(R.id.ll_container);
                    int max_width = 0;
                    for (int i = 0; i < majors.size(); i++) {
                        final Major major = majors.get(i);
                        int padding = ScreenUtils.dp2px(mContext, 10);
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        textView.setPadding(padding, padding, padding, padding);
                        textView.setTextColor(getResources().getColor(R.color.gray_text));
                        textView.setMaxLines(1);
                        textView.setText(major.getTitle());
                        // The Major rides on the view's tag so that one click handler can read
                        // back whichever entry was tapped.
                        textView.setTag(major);
                        if (textView.getWidth() > max_width) {
                            max_width = textView.getWidth();
                        }
                        ll_container.addView(textView);
                        View divider = inflater.inflate(R.layout.layout_divider, ll_container, false);
                        // Dividers go only between entries, so n majors get n-1 dividers; for
                        // example, 3 majors get 2.
                        if (i != majors.size() - 1) {
                            ll_container.addView(divider);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedMajor = (Major) v.getTag();
                                // Picking the major that is already loaded only dismisses the
                                // popup. Otherwise page 0 reloads for the new id and tab 0's title
                                // follows it.
                                if (selectedMajor.getId() != tikTokTypeFragment.getTypeId()) {
                                    tikTokTypeFragment.changeMajor(selectedMajor.getId());

                                    TextView tabTitle = (TextView) tabLayout.getTabAt(0).getCustomView();
                                    tabTitle.setText(selectedMajor.getTitle());

                                }
                                popupWindow.dismiss();


                            }
                        });

                    }


                    popupWindow.setContentView(contentView);
                    popupWindow.setOutsideTouchable(false);
                    // A background combined with focusable and outside-touchable lets a touch
                    // outside the popup dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(tab.view, 0, 0);
                }
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED.
        // getItem reuses the two cached fields, so each page is created once per fragment
        // instance.
        // After recreation the pager reattaches restored pages without calling getItem, so the
        // fields are taken from the child fragment manager under the pager's tags.
        if (savedInstanceState != null) {
            // The tag must match FragmentPagerAdapter's own naming of "android:switcher:" plus the
            // pager's view id and the position, or the lookup returns null.
            tikTokTypeFragment = (TikTokFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
            tikTokSuggestFragment = (TikTokFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (tikTokTypeFragment == null) {
                            // With no major, the page gets id -2 and a listener that opens the
                            // signup page when enroll is tapped.
                            tikTokTypeFragment = TikTokFragment.newInstance(selectedMajor == null ? -2 : selectedMajor.getId());
                            if (selectedMajor == null) {
                                tikTokTypeFragment.setOnEnrollClickListener(new TikTokFragment.OnEnrollClickListener() {
                                    @Override
                                    public void OnEnrollClick() {
                                        jump2Enroll();
                                    }
                                });
                            }
                        }
                        return tikTokTypeFragment;

                    default:
                        if (tikTokSuggestFragment == null) {
                            // Any position other than 0 maps to the recommended page, and getCount
                            // keeps positions to 0 and 1.
                            tikTokSuggestFragment = TikTokFragment.newInstance(TikTokFragment.TYPE_RECOMMENDED);
                        }
                        return tikTokSuggestFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only tab 0's custom view is restyled. It turns white when page 0 is selected and
                // light gray otherwise, and its arrow shows only on page 0 with a major present.
                // For example, moving to position 1 turns it gray and removes the arrow.
                TextView tabTitle = (TextView) tabLayout.getTabAt(0).getCustomView();
                tabTitle.setTextColor(getResources().getColor(position == 0 ? R.color.white : R.color.gray_light));
                if (selectedMajor != null) {
                    tabTitle.setCompoundDrawables(null, null, position == 0 ? whiteArrow : null, null);
                }
            }
        });


        TextView textView = new TextView(mContext);
        textView.setMaxLines(1);
        // The label is kept to one line of at most 6 ems with an ending ellipsis, so long major
        // titles are cut short.
        textView.setMaxEms(6);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Without a major, the tab shows a fixed label and no arrow, since there is nothing to
        // pick from.
        if (selectedMajor == null) {
            textView.setText("考证报名");
        } else {
            textView.setText(selectedMajor.getTitle());
            textView.setCompoundDrawables(null, null, whiteArrow, null);
        }
        // The tabs exist by now because setupWithViewPager, called earlier, fills the tabs again
        // when the adapter is set.
        tabLayout.getTabAt(0).setCustomView(textView);
        tabLayout.getTabAt(1).setText("优选推荐");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code used to start TrainCenterActivity from the more popup. The
        // chosen Major comes back as the serializable "major" extra, and only the presence of data
        // is checked, not the result code.
        if (requestCode == 10003 && data != null) {
            Major m = (Major) data.getSerializableExtra("major");
            tikTokTypeFragment.getMajorVideos(m.getId());
            TextView textView = (TextView) tabLayout.getTabAt(0).getCustomView();
            textView.setText(m.getTitle());
            textView.setCompoundDrawables(null, null, whiteArrow, null);
            viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData event) {
        // Only tag 20004 is handled. It re-fetches the user through flushLogin and stores the
        // result with App.setUser before the UI changes.
        switch (event.getTag()) {
            case 20004:
                requestManager.request(requestManager.mJavaRetrofitService.flushLogin(), new BaseObserverImpl<User>() {

                    @Override
                    public void onSuccess(final User user) {
                        super.onSuccess(user);
                        App.setUser(user);
                        if (user.getProfession_list().size() > 0) {
                            // 报名后定位到用户报名的第一个专业
                            selectedMajor = user.getProfession_list().get(0);
                            // Mirrors the popup path: title, arrow and page 0 are set, then the
                            // type page is told the id of the first enrolled major.
                            TextView tabTitle = (TextView) tabLayout.getTabAt(0).getCustomView();
                            tabTitle.setText(selectedMajor.getTitle());
                            tabTitle.setCompoundDrawables(null, null, whiteArrow, null);
                            viewPager.setCurrentItem(0);
                            tikTokTypeFragment.enRollSuccess(user.getProfession_list().get(0).getId());
                        }
                    }
                });
                break;
        }
    }


    @OnClick({R.id.iv_more, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                BaseActivityImpl.show(mContext, SearchActivity.class);
                break;
            case R.id.iv_more:
                // The popup's views and listeners are created once. Each listener dismisses the
                // popup itself.
                if (optionsPopupWindow == null) {
                    View contentView = inflater.inflate(R.layout.pop_win_video_option, null);
                    contentView.findViewById(R.id.tv_upload_video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionsPopupWindow.dismiss();
                            // Lets the user pick exactly one video in portrait. Because the picker
                            // starts from the activity, the result with code 10000 goes to the
                            // activity's onActivityResult, not to this fragment's.
                            Matisse.from(getActivity())
                                    .choose(MimeType.ofVideo(), false)
                                    .countable(false)
                                    .maxSelectable(1)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.3f)
                                    .imageEngine(new CustomPicassoEngine())
                                    .showSingleMediaType(true)
                                    .maxOriginalSize(10)
                                    .originalEnable(false)
                                    .autoHideToolbarOnSingleTap(true)
                                    .forResult(10000);
                        }
                    });
                    contentView.findViewById(R.id.tv_certificate).setOnClickListener(v -> {
                        optionsPopupWindow.dismiss();
                        jump2Enroll();
                    });
                    contentView.findViewById(R.id.tv_train_center).setOnClickListener(v -> {
                        // With no major selected, a toast is shown instead of opening the training
                        // centre. The popup is dismissed in both cases.
                        if (selectedMajor == null) {
                            Toast.makeText(mContext, "你暂无报读任何专业", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivityForResult(new Intent(mContext, TrainCenterActivity.class), 10003);
                        }
                        optionsPopupWindow.dismiss();
                    });

                    optionsPopupWindow = new PopupWindow(mContext);
                    optionsPopupWindow.setContentView(contentView);
                    optionsPopupWindow.setOutsideTouchable(false);
                    optionsPopupWindow.setBackgroundDrawable(new ColorDrawable());
                    optionsPopupWindow.setFocusable(true);
                    optionsPopupWindow.setOutsideTouchable(true);
                }

                int[] location = new int[2];
                ivMore.getLocationInWindow(location);

                int width = ivMore.getWidth();
                // The x offset is a quarter of the icon's width, relative to the icon's left edge.
                // For example, width 96 gives 24.
                optionsPopupWindow.showAsDropDown(ivMore, width / 4, 0);

            default:
                break;
        }
    }

    private void jump2Enroll() {
        // Opens the fixed signup page in the app's web view. It is shared by the more popup and by
        // page 0's enroll listener.
        WebViewActivity.show(mContext, "https://www.app.example/html/h5/#/signup");
    }

    /**
     * A callback with vertical slide amounts, stored through the setter below.
     */
    public interface OnSlidingListener {
        void onSliding(int vertical_slide);

        void onFinish(int vertical_slide_finish);
    }

    private OnSlidingListener onSlidingListener;

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        this.onSlidingListener = onSlidingListener;
    }
}
