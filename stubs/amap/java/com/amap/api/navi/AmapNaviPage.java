// Stand-in for AMap's navigation page entry (com.amap.api.navi.AmapNaviPage, from the served navi-3dmap jar, whose
// route page runs AMap's native navigation core, which can't load here). It opens the stand-in AmapRouteActivity
// with the destination of the params; the rest of the jar is used as is.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.navi.model.NaviPoi;

public class AmapNaviPage {
    private static AmapNaviPage instance;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) instance = new AmapNaviPage();
        return instance;
    }

    /**
     * The callback is never called here, unlike AMap's, which reports navigation events to it.
     */
    public synchronized void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        NaviPoi end = params.getEnd();
        Intent intent = new Intent(context, AmapRouteActivity.class)
                .putExtra(AmapRouteActivity.POI_END, end.getName())
                .putExtra("lat", end.getCoordinate().latitude)
                .putExtra("lng", end.getCoordinate().longitude);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
