// Stand-in for the QQ wallet pay SDK's request base (not served by Maven Central).
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;

    public abstract boolean checkParams();
}
