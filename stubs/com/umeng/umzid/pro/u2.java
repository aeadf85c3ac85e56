// Stand-in for the Shanyan one-key login SDK's number prefetch listener, under the name its
// callers use.
package com.umeng.umzid.pro;

public interface u2 {

    void a(int code, String result);
}
