package com.solmetec.lib.utils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Pinyin of Chinese text, handed on to jpinyin's PinyinHelper.
 */
public class PinyinConverter {

    /** Toneless pinyin, syllables joined without a separator; the text itself when it can't be converted. */
    public static String toPinyin(String text) {
        try {
            return PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            return text;
        }
    }
}
