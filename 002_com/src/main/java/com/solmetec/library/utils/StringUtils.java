/*
 * Stand-alone string helpers: masking the middle of a string, checking for a decimal number,
 * removing whitespace, formatting an epoch timestamp, and converting ASCII to its full-width
 * forms. None of them shares state with the others.
 */
package com.solmetec.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Description:一般字符串处理工具类<br>
 */

public final class StringUtils {

    /**
     * 掩盖字符串的一部分
     *
     * @param prefixLength 不掩盖前面的长度
     * @param suffixLength 不掩盖后面的长度
     * @param convertedStr 被转换的字符串
     * @param maskStr      掩盖的字符
     */
    public static String maskString(int prefixLength, int suffixLength, String convertedStr, String maskStr) {
        // len is the number of characters to hide. For example, "13812345678" with prefix 3,
        // suffix 4 and mask "*" gives len 4 and "138****5678". When prefix plus suffix covers the
        // whole string, it is returned unchanged. maskStr is appended once per hidden character,
        // so a longer mask lengthens the output.
        int len = convertedStr.length() - prefixLength - suffixLength;
        if (len > 0) {
            String start = convertedStr.substring(0, prefixLength);
            String end = convertedStr.substring(prefixLength + len);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                sb.append(maskStr);
            }
            return start + sb.toString() + end;
        }
        return convertedStr;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, digits, at most one dot, and optional digits after
        // it, so "12." passes. ".5" also passes, because BigDecimal turns it into "0.5".
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        try {
            // Going through BigDecimal rejects null and padded input. A value written in exponent
            // form then fails the pattern: "1e3" becomes "1E+3" and returns false, while "+5"
            // becomes "5" and passes.
            BigDecimal decimal = new BigDecimal(str);
            str = str.indexOf('e') < 0 && str.indexOf('E') < 0 ? decimal.toPlainString() : decimal.toString();
        } catch (Exception e) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    public static String removeWhitespace(String str) {
        if (TextUtils.isEmpty(str))
            return str;
        // \s matches spaces, tabs and line breaks. A null or empty input is returned unchanged.
        return str.replaceAll("\\s", "");
    }

    public static String formatDate(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        // timestamp is in milliseconds since the epoch. A new formatter is built on each call,
        // using the default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 把半角字符转成全角字符
     */
    public static String toFullWidth(String src) {
        // A null src throws a NullPointerException. Characters outside the ASCII printable range,
        // such as tabs or CJK text, pass through unchanged.
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                // The ASCII space maps to U+3000, the ideographic space, because it has no
                // counterpart in the full-width block.
                chars[i] = '　';
            } else if (chars[i] > ' ' && chars[i] < 127) {
                // Characters 33 to 126 are shifted into the full-width forms block U+FF01 to
                // U+FF5E. For example, 'A' (65) becomes 65313, which is 'Ａ'.
                chars[i] += 65248;
            }
        }
        return new String(chars);
    }
}
