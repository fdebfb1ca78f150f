/*
 * Shows notices in tabs, with one list page for each notice type the server returns. After the
 * view is created it requests the types, fills the parallel title and page lists, and only then
 * gives the pager an adapter, so the tabs appear once the response arrives. The edit label stores
 * the edit mode as a Boolean tag. Its click handler, the tab-unselect handler and the delete
 * listener all read or reset that tag, and they drive the current page through edit, cancleEdit
 * and getSelectedCount.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.NoticeWithType;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.view.view_pager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class NoticeCenterFragment extends BaseFragmentImpl {

    public static final int NOTICE_ORDER = 100;      //消息类型：订单
    public static final int NOTICE_MISSION = 101;    //消息类型：任务
    public static final int NOTICE_SYSTEM = 102;     //消息类型：系统
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Titles and pages are added in pairs from the same response, so index i of both lists
     * describes the same tab; the adapter counts by titles and fetches by pages.
     */
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<NoticeListFragment> noticeListFragments = new ArrayList<>();

    public static NoticeCenterFragment newInstance() {
        return new NoticeCenterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_center_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passing true lets the tabs rebuild when the adapter set later in getNoticeType arrives.
        tabLayout.setupWithViewPager(viewPager, true);
        getNoticeType();
        // The tag must start as false because both the click handler and the tab handler cast it
        // to boolean.
        tvEdit.setTag(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the types response arrives there are no pages, so a tap does nothing
                // instead of indexing an empty list.
                if (noticeListFragments.isEmpty()) {
                    return;
                }
                boolean isEdit = !(boolean) v.getTag();
                tvEdit.setText(isEdit ? "完成" : "编辑");
                NoticeListFragment noticeListFragment = noticeListFragments.get(viewPager.getCurrentItem());
                // The delete listener is attached only here, so a page's delete button reaches
                // this fragment only after edit mode was opened from this label.
                noticeListFragment.setOnDelectListener(onDelectListener);
                v.setTag(isEdit);
                if (isEdit) {
                    noticeListFragment.edit(true);
                } else {
                    // Leaving edit mode with items selected asks for confirmation and then calls
                    // edit(false); with nothing selected it just cancels edit on that page.
                    if (noticeListFragment.getSelectedCount() > 0) {
                        DialogHelper.showNormalDialog(mContext, "是否删除该消息", new DialogHelper.Callback() {
                            @Override
                            public void onRightClick(AlertDialog dialog) {
                                super.onRightClick(dialog);
                                noticeListFragment.edit(false);
                            }
                        });
                    } else {
                        noticeListFragment.cancleEdit();
                    }
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // Switching tabs while editing drops edit mode: it resets the tag and label and
                // cancels edit on the page the pager reports as current.
                if ((boolean) tvEdit.getTag()) {
                    tvEdit.setTag(false);
                    tvEdit.setText("编辑");
                    noticeListFragments.get(viewPager.getCurrentItem()).cancleEdit();
                }
            }
        });
    }

    /**
     * Runs when a page's delete button is tapped; after confirmation it turns edit mode off on the
     * label and calls edit(false) on the page that asked.
     */
    private NoticeListFragment.onDelectListener onDelectListener = new NoticeListFragment.onDelectListener() {
        @Override
        public void onDelect(NoticeListFragment fragment) {
            DialogHelper.showNormalDialog(mContext, "是否删除该消息", new DialogHelper.Callback() {
                @Override
                public void onRightClick(AlertDialog dialog) {
                    super.onRightClick(dialog);
                    tvEdit.setTag(false);
                    tvEdit.setText("编辑");
                    fragment.edit(false);
                }
            });
        }
    };

    private void getNoticeType() {
        requestManager.request(requestManager.mJavaRetrofitService.getNoticeType(), new BaseObserverImpl<ArrayList<NoticeWithType>>() {
            @Override
            public void onSuccess(ArrayList<NoticeWithType> noticeWithTypes) {
                super.onSuccess(noticeWithTypes);
                for (NoticeWithType noticeWithType : noticeWithTypes) {
                    title.add(noticeWithType.getInform_type());
                    noticeListFragments.add(NoticeListFragment.newInstance(noticeWithType.getType_id()));
                }
                // With this behaviour only the visible page is resumed, and the other pages are
                // held at most in the started state.
                viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return noticeListFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return title.size();
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return title.get(position);
                    }
                });
            }
        });
    }
}
