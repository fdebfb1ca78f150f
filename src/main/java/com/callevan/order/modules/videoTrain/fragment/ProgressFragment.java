/*
 * Shows a progress value and a major name in a circular progress view, both taken from the
 * fragment arguments.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.view.CircularProgressView;

public class ProgressFragment extends BaseFragmentImpl {

    @BindView(R.id.circular_progress_view)
    CircularProgressView circularProgressView;


    /**
     * Both values go in the arguments, so they survive the fragment being recreated.
     */
    public static ProgressFragment newInstance(String major,int progress) {
        ProgressFragment fragment = new ProgressFragment();
        final Bundle args = new Bundle();
        args.putString("major",major);
        args.putInt("progress",progress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle=getArguments();
        int progress=bundle.getInt("progress");
        String major=bundle.getString("major");

        circularProgressView.setProgress(progress);
        circularProgressView.setMajor(major);
    }

    /**
     * Changes only the view, not the arguments, and needs the view to be bound.
     */
    public void setProgress(int progress) {
        circularProgressView.setProgress(progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_progress;
    }
}
