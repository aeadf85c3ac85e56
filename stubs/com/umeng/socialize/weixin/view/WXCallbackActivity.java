// Stand-in for the Umeng share SDK's WeChat callback activity (not served by Maven Central):
// a plain Activity that the app's WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
