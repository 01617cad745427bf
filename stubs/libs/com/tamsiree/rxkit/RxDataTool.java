// Stand-in for RxKit's RxDataTool (com.tamsiree.rxkit, JitPack only, not served by the registry): isInteger.
package com.tamsiree.rxkit;

public final class RxDataTool {

    private RxDataTool() {}

    /** True for an optionally signed run of decimal digits, e.g. "123" or "-7"; false for null or "". */
    public static boolean isInteger(String value) {
        return value != null && value.matches("[-+]?\\d+");
    }
}
