// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout of TagViews built by a TagAdapter;
// a click toggles a tag (within the max select count) and then calls the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // Unlike the library, where the max_select XML attribute sets the limit, this stub takes
        // the limit only from setMaxSelectCount.
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** -1 means no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        build();
        check(adapter.selected);
    }

    /** Positions of the checked tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        Set<Integer> set = new LinkedHashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) set.add(i);
        }
        return set;
    }

    void rebuild() {
        Set<Integer> checked = getSelectedList();
        build();
        check(checked);
    }

    void check(Set<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(positions.contains(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void build() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // A plain tag view shows the TagView's checked state; a Checkable one keeps its own.
            if (!(view instanceof Checkable)) view.setDuplicateParentStateEnabled(true);
            // The library moves the tag view's layout params, or default 5 dp margins, onto the
            // TagView and makes the view fill it. This stub leaves them on the view, so the
            // TagView joins its row with zero margins.
            if (view.getLayoutParams() == null) {
                tagView.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                tagView.addView(view);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView);
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(TagView tagView) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            return;
        }
        Set<Integer> checked = getSelectedList();
        if (maxSelectCount == 1 && checked.size() == 1) {
            ((TagView) getChildAt(checked.iterator().next())).setChecked(false);
        } else if (maxSelectCount > 0 && checked.size() >= maxSelectCount) {
            return;
        }
        tagView.setChecked(true);
    }
}
