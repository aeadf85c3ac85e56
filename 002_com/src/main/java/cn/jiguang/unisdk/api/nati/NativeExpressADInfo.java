/*
 * Template-rendered native ad: render it, fetch its View, resize or destroy it.
 */
package cn.jiguang.unisdk.api.nati;

import android.view.View;

import cn.jiguang.unisdk.api.options.JUniADSize;

public interface NativeExpressADInfo {

	void render();

	View getNativeView();

	void destroy();

	void setADSize(JUniADSize size);

}
