// Stand-in for RxKit's RxRegTool (com.tamsiree.rxkit, JitPack only, not served by the registry): IDCardValidate,
// a check of a mainland Chinese resident ID number (15 or 18 characters).
package com.tamsiree.rxkit;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class RxRegTool {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";

    private RxRegTool() {}

    /**
     * Returns "" for a valid number, otherwise a message naming the first fault found: length, digits, birth
     * date, region code or (18 characters only) the ISO 7064 MOD 11-2 check character.
     */
    public static String IDCardValidate(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        int year = Integer.parseInt(body.substring(6, 10));
        int month = Integer.parseInt(body.substring(10, 12));
        int day = Integer.parseInt(body.substring(12, 14));
        Calendar birth = new GregorianCalendar();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "身份证出生日期无效。";
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return "身份证出生日期不在有效范围。";
        }
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * WEIGHTS[i];
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证校验码错误，不是合法的身份证号码。";
            }
        }
        return "";
    }
}
