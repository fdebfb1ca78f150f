/*
 * Shows two tabs for one user, "关注" at position 0 and "粉丝" at position 1, each page a
 * FansAndFocusFragment. The page position and the user's id from the UserInfo in the intent are
 * passed to that fragment.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.videoTrain.fragment.FansAndFocusFragment;
import com.google.android.material.tabs.TabLayout;

public class FansAndFocusActivity extends BaseActivityImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The UserInfo is passed as a Serializable extra, which onCreate reads back under the same
     * "userInfo" key.
     */
    public static void show(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, FansAndFocusActivity.class);
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the extra is present, since the username is read right away for the title.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        setTitleStr(userInfo.getUsername());
        // The tabs take their labels from the adapter's getPageTitle once it is set below, so the
        // tabs and pages always match.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 is more than the two pages need, so both pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return FansAndFocusFragment.newInstance(position, userInfo.getId());
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "关注" : "粉丝";
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_and_focus;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
