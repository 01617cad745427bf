// Stand-in for HeyTap mcssdk's obfuscated thread helper utils.f (no registry coordinate): a(Runnable) runs
// the task on a single background thread.
package com.heytap.mcssdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class f {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private f() {}

    public static void a(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
