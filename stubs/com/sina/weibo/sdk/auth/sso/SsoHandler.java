// Stand-in for the Weibo SDK's single sign-on handler (not served by Maven Central): there is no
// Weibo sign-in here, so a returned result finishes nothing.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
