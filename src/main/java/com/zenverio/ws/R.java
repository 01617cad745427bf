package com.zenverio.ws;

/**
 * 资源清单
 */
public final class R {
    private R() {
    }

    /**
     * 资源id
     */
    public static final class string {

        public static final int app_name = 2131951783;

        private string() {
        }
    }
}
