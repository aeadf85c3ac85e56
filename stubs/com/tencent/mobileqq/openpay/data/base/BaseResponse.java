// Stand-in for the QQ wallet pay SDK's response base (not served by Maven Central).
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {

    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
