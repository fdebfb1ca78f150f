/*
 * Base fragment that inflates its layout from getLayoutId, binds views with ButterKnife, and keeps
 * a RequestManager and the host activity at hand. When registerEventBus returns true it registers
 * with the default EventBus in onCreate, again in onCreateView if needed, and unregisters in
 * onDestroyView. The fragment therefore receives events from creation until its view is destroyed,
 * and again once a new view is made.
 */
package com.callevan.order.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.callevan.order.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    public RequestManager requestManager;
    public AppCompatActivity mContext;
    public LayoutInflater inflater;

    public EventBus mEventBus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // mEventBus is null when registerEventBus is false; the left check comes first, so it is
        // not read then.
        if (registerEventBus() && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException.
        mContext = (AppCompatActivity) getActivity();
        inflater = LayoutInflater.from(getActivity());
        requestManager = RequestManager.getInstance();
        if (registerEventBus()) {
            mEventBus = EventBus.getDefault();
            if (!mEventBus.isRegistered(this)) {
                mEventBus.register(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registerEventBus()) {
            mEventBus.unregister(this);
        }
    }

    public abstract int getLayoutId();

    public abstract boolean registerEventBus();
}
