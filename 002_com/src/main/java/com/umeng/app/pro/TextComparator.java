/*
 * An interface of two methods, each taking two strings and returning an int.
 */
package com.umeng.app.pro;

public interface TextComparator {

    int d(String original, String lowerCase);

    int i(String left, String right);
}
