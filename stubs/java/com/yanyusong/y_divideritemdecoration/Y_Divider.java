// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration.Y_Divider): the lines drawn beside one item.
package com.yanyusong.y_divideritemdecoration;

/**
 * Only right and bottom lines exist here, while the library's divider also has left and top lines.
 */
public class Y_Divider {
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine right, SideLine bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    static class SideLine {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
