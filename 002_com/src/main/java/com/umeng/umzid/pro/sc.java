/*
 * Ad interface whose implementations display a loaded ad through show().
 */
package com.umeng.umzid.pro;

public interface sc extends com.melsavex.mkz.sdk.ad.core.mediation.common.api.BaseAd {
	   void show();
}
