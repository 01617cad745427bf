// Stand-in for the D8-synthesised outline class PathUtils$$ExternalSyntheticApiModelOutline0 (only ever in
// dex output, never in the served utilcodex jar): m(String, String, int) builds a NotificationChannel.
package com.blankj.utilcode.util;

import android.app.NotificationChannel;

public final class PathUtils$$ExternalSyntheticApiModelOutline0 {

    private PathUtils$$ExternalSyntheticApiModelOutline0() {}

    public static NotificationChannel m(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
