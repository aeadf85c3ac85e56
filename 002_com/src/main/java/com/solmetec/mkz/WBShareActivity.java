/*
 * Empty subclass of Umeng's WBShareCallBackActivity. All of its behavior comes from that parent.
 */
package com.solmetec.mkz;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
