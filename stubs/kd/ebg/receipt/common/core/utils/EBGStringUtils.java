// Stand-in for the receipt platform's string helpers.
package kd.ebg.receipt.common.core.utils;

import java.io.UnsupportedEncodingException;

public class EBGStringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /** Pads str with padChar to length bytes in charset, on the left when leftPad. */
    public static String formatLen(String str, int length, boolean leftPad, char padChar, String charset)
            throws UnsupportedEncodingException {
        int missing = length - str.getBytes(charset).length;
        String pad = String.valueOf(padChar).repeat(Math.max(0, missing / String.valueOf(padChar).getBytes(charset).length));
        return leftPad ? pad + str : str + pad;
    }
}
