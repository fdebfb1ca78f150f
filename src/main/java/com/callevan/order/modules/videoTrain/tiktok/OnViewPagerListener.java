package com.callevan.order.modules.videoTrain.tiktok;

/**
 * Page events of ViewPagerLayoutManager. Positions are adapter positions.
 */
public interface OnViewPagerListener {

    /**
     * Called once, after the first layout that shows a page.
     */
    void onInitComplete();

    /**
     * isNext is true when the list was last moving towards later pages.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * Called when the list settles on a page other than the last selected one. isBottom is true
     * for the last item.
     */
    void onPageSelected(int position, boolean isBottom);
}
