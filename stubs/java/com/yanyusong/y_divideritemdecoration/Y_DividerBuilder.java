// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration.Y_DividerBuilder): builds a Y_Divider.
package com.yanyusong.y_divideritemdecoration;

/**
 * Unlike the library's builder, this stub has no left or top lines.
 */
public class Y_DividerBuilder {
    private Y_Divider.SideLine right;
    private Y_Divider.SideLine bottom;

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(right, bottom);
    }
}
