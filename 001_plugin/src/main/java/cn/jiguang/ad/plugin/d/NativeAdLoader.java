/*
 * Loads native ads for the host app. A request for 1 to 10 ads is run on a single background
 * thread, which tries host lists in order until one returns a usable response. First come the
 * cached hosts over https, then the default hosts over https, then the default hosts over http.
 * The winning body goes to a Handler on the loader's creation thread. There it is parsed, and each
 * ad is wrapped in a NativeAdDataRefImpl carrying the download policy and the measured latency.
 * Only the handler delivers loaded-ad events, while both threads deliver no-ad events.
 */
package cn.jiguang.ad.plugin.d;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jiguang.ad.plugin.stat.AdStatCollector;
import cn.jiguang.ad.plugin.report.AdErrorReporter;
import cn.jiguang.ad.plugin.request.RequestBuilder;
import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.AdResponseParser;
import cn.jiguang.ad.plugin.bean.AdType;
import cn.jiguang.ad.plugin.bean.HostCert;
import cn.jiguang.ad.plugin.cache.AdCache;
import cn.jiguang.ad.plugin.cache.AdCacheManager;
import cn.jiguang.adsdk.AdContants;
import cn.jiguang.adsdk.api.nati.NativeADDataRef;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.NativeADInterface;
import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.adsdk.net.HostVerifier;
import cn.jiguang.adsdk.net.HttpRequest;
import cn.jiguang.adsdk.net.HttpResponse;
import cn.jiguang.adsdk.net.NetworkClientImpl;
import cn.jiguang.adsdk.net.SSLTrustManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NativeAdLoader implements NativeADInterface {

	private Context context;
	private ADListener adListener;
	private String appKey;
	private String channel;
	private int downloadPolicy;
	private long startTime;
	private long endTime;
	/**
	 * One thread runs loads one at a time, and each load blocks on every HTTP future in turn.
	 */
	private ExecutorService executor;
	
	public NativeAdLoader(Context context, String appKey, String channel,
			ADListener adListener) {
		this.context = context;
		this.appKey = appKey;
		this.channel = channel;
		this.adListener = adListener;
		this.executor = Executors.newSingleThreadExecutor();
	}


	

	
	@Override
	public void setDownAPPConfirmPolicy(int policy) {
		downloadPolicy = policy;

	}

	
	/**
	 * Counts outside 1 to 10, such as 0 or 11, get EVENT_NO_AD with code 6029 and no request. The
	 * error is logged only when a listener is set.
	 */
	public final void loadAd(final int adCount) {
		if (adCount > 10 || adCount <=0){
			if (adListener != null){
				adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD,new Object[] { 6029,"param error ","请求加载的广告数量超出了限制，数量限制为（1~10）" }));
				Logger.ee("NativeADImpl","请求加载的广告数量超出了限制，数量限制为（1~10）");
			}
			return;
		}
		// startTime is set on the caller's thread and endTime when a response is accepted.
		// Overlapping loads share both fields.
		startTime = System.currentTimeMillis();
		this.executor.execute(new Runnable() {
			@Override
			public void run() {

				//获取SSP-API 列表
				List<String> apiHosts = AdCacheManager.getInstance().getDefaultHosts();
				AdCache adCache = AdCacheManager.getInstance().getCache(context);
				boolean success = false;
				// A null cache skips the cached hosts and goes straight to the defaults.
				if (adCache != null){
					List<String> serverhosts = adCache.getHosts();
					success = fetchFromHosts("https://", serverhosts, adCount);
				}
				if (!success){
					success = fetchFromHosts("https://", apiHosts, adCount);
					if (!success){
						success = fetchFromHosts("http://", apiHosts, adCount);
					}
				}
				// Code 6020 is sent only after all three rounds have failed.
				if(!success){
					if (adListener != null){
						adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD,new Object[] { 6020,"server error","no ad," +
                                "all ssp api request fail" }));
					}
				}
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the loader, so that
	 * thread needs a Looper. Listener callbacks and Toasts from parsing run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String respBody = (String) msg.obj;
			// fetchFromHosts sends only non-empty bodies, so this guards other senders of the
			// message.
			if(TextUtils.isEmpty(respBody)){
				if (adListener != null){
					adListener.onADEvent(new ADEvent(
							ADEvent.EVENT_NO_AD,
							new Object[] {6025,"server error"," response body is null or " + respBody}));
				}
				return;
			}
			AdResponseParser parser = new AdResponseParser();
			parser.parse(respBody);
			ArrayList<ADInfo> adInfos = parser.getAds();
			ArrayList<NativeADDataRef> adDataRefs = new ArrayList<NativeADDataRef>();
			if (adInfos != null && adInfos.size() > 0) {
				// Only the first ad's type is checked. If it is NATIVE, every ad in the list is
				// wrapped, and otherwise the whole batch is rejected with code 6028.
				if(AdType.NATIVE.getValue().equals(adInfos.get(0).getType())){
					for (int i = 0; i < adInfos.size(); i++) {
						NativeAdDataRefImpl adRefImpl = new NativeAdDataRefImpl(context, appKey,
								adInfos.get(i), adListener);
						adRefImpl.setDownloadPolicy(downloadPolicy);
						// For example, a startTime of 1000 and an endTime of 1350 give a
						// requestTime of 350 ms.
						adRefImpl.setRequestTime(endTime -startTime);
						adDataRefs.add(adRefImpl);
					}
					if (adListener != null) {
						adListener.onADEvent(new ADEvent(
								ADEvent.EVENT_NATIVE_AD_LOADED,
								new List[] { adDataRefs }));
					}
					if(AdContants.skkDEBUG){
						Toast.makeText(context,
								"交互类型：" + adInfos.get(0).getInteraction(),
								Toast.LENGTH_LONG).show();
					}


				}else {
					Toast.makeText(context, "参数错误：广告位id与广告类型不匹配", Toast.LENGTH_SHORT).show();
					if (adListener != null) {
						adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD,
								new Object[] {6028,"param error","参数错误：广告位id与广告类型不匹配"}));
					}
				}

			} else {
				// An empty or missing ad list is reported through AdErrorReporter from the
				// parser's error state.
				AdErrorReporter.report(adListener, parser);
				if(AdContants.skkDEBUG){
					Toast.makeText(context, "获取失败：" + parser.getErrorMessage(), Toast.LENGTH_SHORT).show();
				}

			}

		}
	};

	/**
	 * Returns true on the first host whose response is accepted, and false if none is. The body is
	 * rebuilt for each host, with the scheme passed as "https" or "http" after the regex strips
	 * "://".
	 */
	private boolean fetchFromHosts(String protocol,List<String> apiHosts,int adCount){
		boolean success = false;
		for (int i = 0; i < apiHosts.size(); i++) {
			StringBuilder urlString = new StringBuilder();
			String apiHost = apiHosts.get(i);
			urlString.append(protocol).append(apiHost);
			urlString.append("/v1/sdk/ads");
			Logger.d("NativeADImpl", "fetch()  request url:" + urlString.toString() +" " );

			String body = RequestBuilder.getInstance().buildBody(context, appKey,
					channel, adCount,protocol.replaceAll(":\\/\\/",""));
			final HttpRequest request = new HttpRequest(urlString.toString());
			request.setPost(true);
			request.setNeedErrorInput(true);
			request.setBody(body);

			if (protocol.equals("https://")){
				// For https, the request trusts the certificate files in the app's private "cers"
				// directory. When the cache holds a HostCert for this host, its host name drives
				// hostname verification.
				File[] caFileArray = context.getFileStreamPath("cers").listFiles();
				request.setSslTrustManager(new SSLTrustManager(caFileArray));
				AdCache adCache = AdCacheManager.getInstance().getCache(context);
				if (adCache != null){
					Map<String,HostCert> ipCertMap = adCache.getHostCerts();
					if (ipCertMap != null) {
						HostCert hostCert = ipCertMap.get(apiHost);
						if (hostCert != null) {
							request.setHostnameVerifier(new HostVerifier(hostCert.getHost()));
						}
					}
				}

			}

			Logger.d("NativeADImpl", "request body:" + body);
			Future<HttpResponse> future = NetworkClientImpl.getInstance()
					.submit(request);

			try {
				// Blocks this background thread. Interrupted or failed requests are logged, and
				// the loop moves on to the next host.
				HttpResponse resp = future.get();
				int responseCode = resp.getResponseCode();
				Logger.d("NativeADImpl",
						"response code :" + responseCode + ",   responsebody:"
								+ resp.getResponseBody());
				// Accepts 200, 400 and 500 with a non-empty body, so the server's error payloads
				// reach the parser. Any other code tries the next host. On success, endTime is set
				// before sending, the host is recorded, and the loop stops.
				if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST || responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) && !TextUtils.isEmpty(resp.getResponseBody())) {

					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = resp.getResponseBody();
					endTime = System.currentTimeMillis();
					handler.sendMessage(message);
					success = true;
					AdStatCollector.getInstance(context).recordHost(apiHost);
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

}
