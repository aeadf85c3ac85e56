/*
 * Rounds, multiplies and trims trailing zeros from floats through a BigDecimal built from each
 * float's decimal string.
 */
package com.solmetec.library.utils;

import java.math.BigDecimal;

public class DecimalUtils {
     /**
      * 四舍五入保留n位小数
      */
     public static float roundFloat(float data,int numPlaces) {
          // String.valueOf gives the short decimal form, so 2.675f rounds HALF_UP to 2.68 at 2
          // places instead of working on its binary expansion, which lies just below 2.675.
          BigDecimal bigDecimal = new BigDecimal(String.valueOf(data));
          return bigDecimal.setScale(numPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
     }
     /**
      * 两个小数乘法
      */
     public static float multiplyFloats(final float floatNum1, final float floatNum2) {
          BigDecimal bigNum1 = new BigDecimal("" + floatNum1);
          BigDecimal bigNum2 = new BigDecimal("" + floatNum2);
          return bigNum1.multiply(bigNum2).floatValue();
     }

     /**
      * stripTrailingZeros 去掉后缀0的数值
      * @param num 需要格式化的数值
      * @return 格式化后的字符串
      */
     public static String formatFloat(float num) {
          // toPlainString keeps the result out of exponent form: 100.0f strips to 1E+2 but prints
          // "100".
          return "" + new BigDecimal("" + num).stripTrailingZeros().toPlainString();
     }

     /**
      * 四舍五入后，去掉后缀0的数值
      * @return eg.
      * 28.0       去掉后缀0（.0）为28
      * 100.00     去掉后缀0 （.00）为100
      * 100.10     去掉后缀0 （0）为100.1
      * 100.12     无后缀0 为100.12
      * 0.0001     无后缀0, 为0.0001
      */
     public static String roundToPlainString(float num, int mod) {
          // The rounded value passes back through float before trimming, e.g. 28.04f with mod 1
          // becomes 28.0f and then "28".
          return formatFloat(roundFloat(num, mod));
     }
}
