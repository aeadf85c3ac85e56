/*
 * Returns true when the static DeviceInfo.appKey equals "huawei" or "vivo", or contains "vivo";
 * any other value, including empty, returns false.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.StringUtils2;

public class BrandUtil {


    /**
     * 是否是华为或vivo
     */
    public static boolean isVivoOrHuawei() {
        if("huawei".equals(DeviceInfo.appKey) || "vivo".equals(DeviceInfo.appKey) || (StringUtils2.isNotEmpty(DeviceInfo.appKey) && DeviceInfo.appKey.contains("vivo"))){
            return true;
        }
        return false;
    }
}
