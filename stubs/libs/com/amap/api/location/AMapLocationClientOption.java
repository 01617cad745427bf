// Stand-in for AMap's AMapLocationClientOption (not served by the registry): the options the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose { SignIn }

    private boolean onceLocation;
    private boolean onceLocationLatest;
    private AMapLocationPurpose locationPurpose;

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean value) {
        onceLocation = value;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean value) {
        onceLocationLatest = value;
    }

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose value) {
        locationPurpose = value;
    }
}
