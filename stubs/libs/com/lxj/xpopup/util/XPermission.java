// Stand-in for XPopup's XPermission (com.lxj.xpopup.util, not served by the registry): only its
// PermissionActivity type is referenced (it asks for runtime permissions through Activity.requestPermissions).
package com.lxj.xpopup.util;

import android.app.Activity;

public final class XPermission {

    private XPermission() {}

    /**
     * Empty here; the library's activity requests the pending permissions when created and
     * finishes once they are answered.
     */
    public static class PermissionActivity extends Activity {}
}
