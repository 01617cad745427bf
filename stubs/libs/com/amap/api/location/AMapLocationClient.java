// Stand-in for AMap's AMapLocationClient (not served by the registry): no AMap service. startLocation()
// delivers, on the main thread, the newest last known fix of android.location.LocationManager, or an error
// code when there is none or location permission is missing.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {}

    public static void updatePrivacyAgree(Context context, boolean isAgree) {}

    /**
     * Options are ignored here: every startLocation call gives exactly one result, while AMap
     * keeps reporting at an interval unless the option asks for a single fix.
     */
    public void setLocationOption(AMapLocationClientOption option) {}

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation result;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            }
            result = newest != null ? new AMapLocation(newest)
                    : new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix available");
        } catch (SecurityException e) {
            result = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.getMessage());
        }
        AMapLocation location = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
