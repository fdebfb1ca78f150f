package com.callevan.order.modules.videoTrain.tiktok;

/**
 * Page events of ViewPagerLayoutManager. Positions are adapter positions. The manager reports
 * only onPageSelected; the other two stay because TikTokFragment's listener overrides them (with
 * empty bodies).
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    /**
     * Called when the list settles on a page other than the last selected one. isBottom is true
     * for the last item.
     */
    void onPageSelected(int position, boolean isBottom);
}
