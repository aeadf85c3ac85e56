package cn.jiguang.unisdk.api.nati;

import cn.jiguang.unisdk.api.common.JUniError;

import java.util.List;

/**
 * Load results are reported per position. Render, exposure, click and close callbacks are per ad,
 * identified by a NativeExpressADInfo from the received list.
 */
public interface JUniNativeExpressADListener {

	/**
	 * 广告收取成功
	 *
	 * @param list 广告列表
	 */
	void onADReceived(String uniPosId,List<NativeExpressADInfo> list);

	/**
	 * 广告收取失败
	 *
	 * @param error 错误信息
	 */
	void onADFailed(String uniPosId,JUniError error);

	/**
	 * 渲染成功
	 *
	 * @param nativeExpressADInfo ad对象
	 */
	void onRenderSuccess(NativeExpressADInfo nativeExpressADInfo);

	/**
	 * 渲染失败
	 *
	 * @param nativeExpressADInfo ad对象
	 */
	void onRenderFail(NativeExpressADInfo nativeExpressADInfo);

	/**
	 * 广告开始曝光事件
	 *
	 * @param nativeExpressADInfo ad对象
	 */
	void onADExposure(NativeExpressADInfo nativeExpressADInfo);

	/**
	 * 广告点击事件
	 *
	 * @param nativeExpressADInfo ad对象
	 */
	void onADClicked(NativeExpressADInfo nativeExpressADInfo);

	/**
	 * 广告关闭事件通知
	 *
	 * @param nativeExpressADInfo ad对象
	 */
	void onADClosed(NativeExpressADInfo nativeExpressADInfo);
}
