// Stand-in for the Baidu mobads SDK's banner listener, under the name its callers use (ad
// service; not rebuilt): a(AdView) ready, onAdFailed, a() switched, a/b/c(JSONObject) shown,
// clicked, closed.
package com.baidu.mobads;

import org.json.JSONObject;

public interface a_2 {

    void a(AdView adView);

    void onAdFailed(String reason);

    void a();

    void a(JSONObject info);

    void b(JSONObject info);

    void c(JSONObject info);
}
