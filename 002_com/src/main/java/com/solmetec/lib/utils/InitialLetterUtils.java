package com.solmetec.lib.utils;

/**
 * The index letter of a name from its pinyin: the first letter, upper case; '#' when the pinyin
 * does not start with a Latin letter.
 */
public class InitialLetterUtils {

    public static char getInitial(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return '#';
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }
}
