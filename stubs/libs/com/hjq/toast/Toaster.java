// Stand-in for Toaster (com.hjq.toast.Toaster, JitPack only, not served by the registry):
// init(Application), show(CharSequence), show(int). Shows a real android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        if (sApplication == null) throw new IllegalStateException("Toaster has not been initialized");
        if (text == null || text.length() == 0) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A plain system Toast is shown here; the library's configurable style and interceptor
            // are never applied.
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int id) {
        if (sApplication == null) throw new IllegalStateException("Toaster has not been initialized");
        show(sApplication.getText(id));
    }
}
