// Stand-in for the Shanyan one-key login SDK's login result listener, under the name its callers
// use.
package com.umeng.umzid.pro;

public interface x2 {

    void a(int code, String result);
}
