// Stand-in for AMap's route page (com.amap.api.navi.AmapRouteActivity of the served navi-3dmap jar, a map renderer
// over a native navigation core that can't load here). It shows the destination that AmapNaviPage hands it, with its coordinates.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {
    public static final String POI_END = "POI_END";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("导航至 " + getIntent().getStringExtra(POI_END) + "\n纬度 " + getIntent().getDoubleExtra("lat", 0)
                + "　经度 " + getIntent().getDoubleExtra("lng", 0));
        setContentView(text);
    }
}
