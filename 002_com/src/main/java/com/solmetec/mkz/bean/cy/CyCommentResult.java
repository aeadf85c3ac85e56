/*
 * Reports success when the parsed id is non-zero; a missing id leaves the default 0.
 */
package com.solmetec.mkz.bean.cy;

import android.support.annotation.Keep;

import com.solmetec.mkz.common.MkzConvertNoData;

@Keep
public class CyCommentResult extends MkzConvertNoData<CyCommentResult> {
    private long id;

    public boolean isSuccess() {
        return id!=0;
    }
}
