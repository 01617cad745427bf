// Stand-in for Alipay SDK's EnvUtils (not served by the registry): remembers the chosen environment.
package com.alipay.sdk.app;

public final class EnvUtils {

    public enum EnvEnum { SANDBOX, ONLINE }

    private static EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {}

    public static void setEnv(EnvEnum value) {
        // Only stored: unlike the SDK, where the choice selects the sandbox or the live gateway,
        // nothing here reads it.
        env = value;
    }
}
