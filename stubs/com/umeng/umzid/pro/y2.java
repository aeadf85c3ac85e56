// Stand-in for the Shanyan one-key login SDK's page-open listener, under the name its callers
// use.
package com.umeng.umzid.pro;

public interface y2 {

    void a(int code, String result);
}
