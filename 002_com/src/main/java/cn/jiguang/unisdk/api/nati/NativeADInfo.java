/*
 * One loaded native ad: its text and image URLs, app-download status and progress, and exposure
 * notification on a view.
 */
package cn.jiguang.unisdk.api.nati;

import android.view.ViewGroup;

import java.util.List;

public interface NativeADInfo{

	String getTitle();

	String getImgUrl();

	List<String> getImgUrls();

	String getDesc();

	String getIconUrl();

	boolean isAPP();

	int getAPPStatus();

	int getProgress();

	void onExposured(final ViewGroup videoView);
}
