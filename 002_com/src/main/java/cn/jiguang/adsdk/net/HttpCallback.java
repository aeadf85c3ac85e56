package cn.jiguang.adsdk.net;

/**
 * 网络请求结果回调函数
 *
 */
public interface HttpCallback {

	/**
	 * 联网结果
	 *
	 * @param resp 返回内容
	 */
	void onSuccess(HttpResponse resp);

	/**
	 * 联网成功后，回传进度
	 *
	 * @param totalsize 返回总大小
	 * @param current   返回大小
	 */
	void onUpdate(String chekSum, int totalsize, int current);

	/**
	 * 用来检验是否下载完成
	 *
	 * @param chekSum      校验核对码
	 * @param resultState  返回码
	 */
	void onFinish(String chekSum, int resultState);

	/**
	 * 联网失败后，回传失败信息
	 *
	 * @param resp 失败结果
	 */
	void onFaild(HttpResponse resp);

	/**
	 * 如果程序发生异常，该函数会被触发，并回传异常信息
	 *
	 * @param code 异常信息
	 */
	void onException(int code, Exception exception);

}
