/*
 * Closes an InputStream when it is non-null and ignores any IOException, so cleanup never throws
 * from here.
 */
package com.umeng.app.pro;

import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    public static void closeQuietly(InputStream is) {
        if(is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }

        }
    }
}
