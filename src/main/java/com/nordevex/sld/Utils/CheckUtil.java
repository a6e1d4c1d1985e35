package com.nordevex.sld.Utils;

import java.util.regex.Pattern;

/**
 * 类别     输入校验 (mainland mobile numbers and resident ID numbers)
 */
public class CheckUtil {

    private static final CheckUtil instance = new CheckUtil();

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static CheckUtil getInstance() {
        return instance;
    }

    /**
     * 11 digits starting with 13 to 19.
     */
    public boolean phoneNumCheck(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * A 15-digit number, or 18 characters whose last one is the ISO 7064 check code of the first 17.
     */
    public boolean persionNumberCheck(String number) {
        if (number == null) {
            return false;
        }
        if (ID15.matcher(number).matches()) {
            return true;
        }
        if (!ID18.matcher(number).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }
}
