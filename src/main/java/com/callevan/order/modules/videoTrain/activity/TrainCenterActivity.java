/*
 * Reads the logged-in user's majors once and shows one ProgressFragment per major in the pager.
 * The learning-history container always follows the major on screen: onCreate fills it for
 * position 0, and every page change replaces it with a new LearnHistoryFragment. Both buttons work
 * on the major at the pager's current item. tv_study returns that major to the caller and closes
 * the screen, and tv_exam opens ExamActivity for its id while this screen stays open.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.bean.Major;
import com.callevan.order.modules.videoTrain.fragment.LearnHistoryFragment;
import com.callevan.order.modules.videoTrain.fragment.ProgressFragment;

import java.util.ArrayList;

/**
 * Training centre: one progress ring per enrolled major (swipe to change major), the learning
 * history of the shown major, and buttons to study it or take its exam. Opened for a result
 * only by users with at least one major; "继续学习" returns the shown major under "major".
 */
public class TrainCenterActivity extends BaseActivityImpl {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pager positions index this list directly, in getItem, getCount, showLearnHistory and
     * onViewClicked alike.
     */
    private ArrayList<Major> majors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        majors = App.getCurrentLoginUser().getProfession_list();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Major major = majors.get(position);
                // Title and progress are fixed when the fragment is created; this class never
                // updates them later.
                return ProgressFragment.newInstance(major.getTitle(), major.getTotal_progress());
            }

            @Override
            public int getCount() {
                return majors.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLearnHistory(position);
            }
        });
        // ViewPager does not report its initial page through onPageSelected, so the first major's
        // history is shown explicitly here.
        showLearnHistory(0);
    }

    private void showLearnHistory(int position) {
        // replace removes the previous history fragment, so the container always holds exactly
        // one, for the major just selected.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, LearnHistoryFragment.newInstance(majors.get(position).getId()))
                .commit();
    }

    @OnClick({R.id.tv_study, R.id.tv_exam})
    public void onViewClicked(View view) {
        // Read at click time, so the button acts on whichever major is on screen.
        Major major = majors.get(viewPager.getCurrentItem());
        switch (view.getId()) {
            case R.id.tv_study:
                Intent intent = new Intent();
                intent.putExtra("major", major);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Opens the exam on top of this screen without finishing it, unlike the study button.
            case R.id.tv_exam:
                ExamActivity.show(mContext, major.getId());
                break;
        }
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_center;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "培训中心";
    }
}
