/*
 * A purchase response counts as already bought only when its code is exactly "201".
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.BaseResult;

public class ChapterBuyResult extends BaseResult {
    public boolean hasBought(){
        return "201".equals(getCode());
    }
}
