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
	 * @param path  下载文件路径
	 * @param done  已下载大小
	 * @param total 返回总大小
	 */
	void onUpdate(String path, int done, int total);

	/**
	 * 用来检验是否下载完成
	 *
	 * @param path  下载文件路径
	 * @param total 返回总大小
	 */
	void onFinish(String path, int total);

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
