// Stand-in for HeyTap mcssdk's obfuscated settings holder utils.e (no registry coordinate): c() is the
// instance; a() tells whether the default notification channel was created, a(boolean) records it
// (in memory).
package com.heytap.mcssdk.utils;

public final class e {

    private static final e INSTANCE = new e();

    private volatile boolean channelCreated;

    private e() {}

    public static e c() {
        return INSTANCE;
    }

    public boolean a() {
        return channelCreated;
    }

    public void a(boolean created) {
        channelCreated = created;
    }
}
