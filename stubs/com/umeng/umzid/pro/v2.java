// Stand-in for the Shanyan one-key login SDK's init listener, under the name its callers use.
package com.umeng.umzid.pro;

public interface v2 {

    void a(int code, String result);
}
