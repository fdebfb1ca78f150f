// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration): draws, beside
// each item, the right and bottom lines its Y_Divider asks for (widths and paddings in dp).
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, px(divider.right == null ? 0 : divider.right.widthDp), px(divider.bottom == null ? 0 : divider.bottom.widthDp));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            Y_Divider divider = getDivider(position);
            Y_Divider.SideLine line = divider.right;
            if (line != null) {
                paint.setColor(line.color);
                c.drawRect(child.getRight(), child.getTop() + px(line.startPaddingDp),
                        child.getRight() + px(line.widthDp), child.getBottom() - px(line.endPaddingDp), paint);
            }
            line = divider.bottom;
            if (line != null) {
                paint.setColor(line.color);
                c.drawRect(child.getLeft() + px(line.startPaddingDp), child.getBottom(),
                        child.getRight() - px(line.endPaddingDp), child.getBottom() + px(line.widthDp), paint);
            }
        }
    }

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
