// Stand-in for XRecyclerViewDivider (com.littlejerk.rvdivider.builder.XGridBuilder): even spacing between grid cells
// (none on the outer edges except below each cell), painted in one colour.
package com.littlejerk.rvdivider.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XGridBuilder {
    private final float density;
    private int spacing;
    private int color;

    public XGridBuilder(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Spacing in dp. */
    public XGridBuilder setSpacing(float spacing) {
        this.spacing = (int) (spacing * density);
        return this;
    }

    public XGridBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final int spacing = this.spacing;
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int spanCount = 1, spanIndex = 0, spanSize = 1;
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    spanIndex = lp.getSpanIndex();
                    spanSize = lp.getSpanSize();
                }
                outRect.set(spacing * spanIndex / spanCount, 0, spacing - spacing * (spanIndex + spanSize) / spanCount, spacing);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int l = lm.getDecoratedLeft(child), t = lm.getDecoratedTop(child);
                    int r = lm.getDecoratedRight(child), b = lm.getDecoratedBottom(child);
                    c.drawRect(l, t, child.getLeft(), b, paint);
                    c.drawRect(child.getRight(), t, r, b, paint);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), b, paint);
                }
            }
        };
    }
}
