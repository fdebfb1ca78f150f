/*
 * Placeholder page that shows a message, an image above it, or both, in one TextView. The
 * factories store the image resource id and the text as arguments, and onViewCreated reads them
 * back and applies them through the set overloads. Those overloads can also change the view later.
 */
package com.callevan.order.modules.chx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;

public class EmptyFragment extends BaseFragmentImpl {

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Each factory stores only the keys it is given. A missing image reads back as 0, which
     * set(int) ignores, and missing content reads back as null.
     */
    public static EmptyFragment getInstance(int image, String content) {
        EmptyFragment emptyFragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        bundle.putString("content", content);
        emptyFragment.setArguments(bundle);
        return emptyFragment;
    }

    public static EmptyFragment getInstance(String content) {
        EmptyFragment emptyFragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        emptyFragment.setArguments(bundle);
        return emptyFragment;
    }

    public static EmptyFragment getInstance(int image) {
        EmptyFragment emptyFragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        emptyFragment.setArguments(bundle);
        return emptyFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        int image = bundle.getInt("image");
        String content = bundle.getString("content");
        set(image);
        set(content);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_empty;
    }

    /**
     * Callable only once the view is bound, since both overloads use tvNoData.
     */
    public void set(int image, String text) {
        set(image);
        set(text);
    }

    public void set(String text) {
        tvNoData.setText(text);
    }

    public void set(int image) {
        // 0 means no image, so the text view keeps whatever drawable it had.
        if (image == 0) return;
        Drawable drawable = getResources().getDrawable(image);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the image above the text as the top compound drawable.
        tvNoData.setCompoundDrawables(null, drawable, null, null);
    }
}
