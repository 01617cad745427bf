// Stand-in for Huawei HMS Push's HmsMessaging (not served by the registry): no push server. turnOnPush()
// succeeds at once; enabling auto-init hands a local token to the app's HmsMessageService.
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;

import java.util.UUID;

public final class HmsMessaging {

    private static HmsMessaging instance;

    private final Context context;
    private boolean autoInitEnabled;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging(context);
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        boolean wasEnabled = autoInitEnabled;
        autoInitEnabled = enabled;
        if (enabled && !wasEnabled) {
            // The token is a random UUID sent to the app's own service, not one issued by the push
            // server.
            context.startService(new Intent(HmsMessageService.ACTION).setPackage(context.getPackageName())
                    .putExtra(HmsMessageService.EXTRA_TOKEN, UUID.randomUUID().toString()));
        }
    }

    public Task<Void> turnOnPush() {
        return new Task<>(null);
    }
}
