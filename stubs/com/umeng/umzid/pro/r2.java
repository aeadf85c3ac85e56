// Stand-in for the Shanyan one-key login SDK's page action listener, under the name its callers
// use.
package com.umeng.umzid.pro;

public interface r2 {

    void a(int type, int code, String result);
}
