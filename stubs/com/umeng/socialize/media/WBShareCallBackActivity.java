// Stand-in for the Umeng share SDK's Weibo callback activity (not served by Maven Central):
// a plain Activity that the app's WBShareActivity extends.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
