// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient, from the served navi-3dmap jar,
// whose own client asks AMap's location servers, which can't be reached here). It reports the device's last known
// fix from android.location.LocationManager, with the place names Android's Geocoder gives for it, through the
// listener on the main thread; with no fix it reports AMap's "no location" error. The rest of the jar is used as is.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /**
     * Consent is not recorded and the constructor never throws, whereas AMap's constructor throws
     * until privacy consent is given.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is ignored: each startLocation reports once, while AMap keeps reporting at the
     * option's interval unless set to locate once.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String p : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) fix = l;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(12);
            none.setErrorInfo("no location");
            return none;
        }
        AMapLocation loc = new AMapLocation(fix);
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                loc.setProvince(a.getAdminArea());
                loc.setCity(a.getLocality());
                loc.setDistrict(a.getSubLocality());
                loc.setAddress(a.getAddressLine(0));
            }
        } catch (Exception e) {
            // no place names: the fix alone is reported
        }
        return loc;
    }
}
