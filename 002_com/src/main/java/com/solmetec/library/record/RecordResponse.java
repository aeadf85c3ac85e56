/*
 * Holds the code and message of a report response; @Keep stops code shrinkers from removing or
 * renaming these fields.
 */
package com.solmetec.library.record;

import android.support.annotation.Keep;

/**
 * 记录上报返回数据实体
 */
@Keep
public class RecordResponse {

    public String code;

    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
