// Stand-in for Umeng U-Share's PlatformConfig (not served by the registry): platform keys are accepted and
// unused, since no share platform is linked into this build.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {}

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {}

    public static void setQQZone(String appId, String appKey) {}
}
