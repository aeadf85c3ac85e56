// Stand-in for the simplified/traditional Chinese converter the app bundles under this short name;
// it hands the conversion on to jpinyin's ChineseHelper (served) and its dictionary.
package com.umeng.app.pro;

import com.github.stuxuhai.jpinyin.ChineseHelper;

import java.io.IOException;

public class z20 {

    public static z20 a() throws IOException {
        return new z20();
    }

    /** To traditional script. */
    public String a(String text) {
        return ChineseHelper.convertToTraditionalChinese(text);
    }

    /** To simplified script. */
    public String b(String text) {
        return ChineseHelper.convertToSimplifiedChinese(text);
    }
}
