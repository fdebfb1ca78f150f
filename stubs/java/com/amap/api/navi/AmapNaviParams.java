// Stand-in for AMap navigation: start and end of a navigation request (mode and UI options have no effect here).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final Poi end;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.end = end;
    }

    public Poi getStart() {
        return start;
    }

    public Poi getEnd() {
        return end;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
    }

    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy) {
    }
}
