/*
 * Wraps one parsed ad record so the host app can read its text and image fields, report an
 * exposure, and turn a click into the ad's action. The calls have to come in order: onExposured
 * first, then bindTouchView on the ad's view, then onClicked with that same view. bindTouchView
 * records touch positions and times, and the click reports send them. A click either opens a URL,
 * opens a deep link, or starts an app download through DownloadService. The shared
 * serviceConnection turns download state changes into status-change events on the listener.
 */
package cn.jiguang.ad.plugin.d;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.jiguang.ad.plugin.stat.AdStatCollector;
import cn.jiguang.ad.plugin.report.AdEventReporter;
import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.ActionType;
import cn.jiguang.ad.plugin.bean.InteractionType;
import cn.jiguang.ad.plugin.bean.MaterialMeta;
import cn.jiguang.ad.plugin.f.DownloadController;
import cn.jiguang.ad.plugin.utils.AdView;
import cn.jiguang.ad.plugin.utils.ClickHelper;
import cn.jiguang.ad.plugin.utils.AppStatusManager;
import cn.jiguang.ad.plugin.utils.NetworkHelper;
import cn.jiguang.adsdk.api.DownloadService;
import cn.jiguang.adsdk.api.nati.NativeADDataRef;
import cn.jiguang.adsdk.api.options.DownConfirmPolicy;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.log.Logger;

public class NativeAdDataRefImpl  implements NativeADDataRef {
	private Context context;
	private ADInfo adInfo;
	private ADListener adListener;
	private String appId;
	private long requestTime;
	/**
	 * Set once by onExposured and never cleared. It stops a second exposure report and lets
	 * onClicked go ahead.
	 */
	private boolean exposed;
	private View bindView;
	/**
	 * Filled by the touch listener. They stay null and the times stay 0 if no touch was recorded
	 * before the click. The reported press duration is touchUpTime - touchDownTime, so a down at
	 * 1000 and an up at 1120 give 120 ms.
	 */
	private Point touchDownPoint;
	private Point touchUpPoint;
	private long touchDownTime;
	private long touchUpTime;
	/**
	 * Compared against the DownConfirmPolicy constants in startDownload. A value that matches none
	 * of them means no confirmation.
	 */
	private int downloadPolicy;

	public NativeAdDataRefImpl(Context context, String appId, ADInfo adInfo,
			ADListener adListener) {
		this.adInfo = adInfo;
		this.context = context;
		this.adListener = adListener;
		this.appId = appId;
	}

	private NativeAdDataRefImpl() {
	}

	public void setDownloadPolicy(int downloadPolicy) {
		this.downloadPolicy = downloadPolicy;
	}


	@Override
	public String getTitle() {
		return adInfo.getMaterial_meta().getTitle();
	}
	@Override
	public String getDesc() {
		return adInfo.getMaterial_meta().getDesc();
	}
	@Override
	public String getIconUrl() {
		return adInfo.getMaterial_meta().getIconUrl();
	}
	@Override
	public String getImgUrl() {
		return adInfo.getMaterial_meta().getImgUrl();
	}
	@Override
	public String[] getImgUrls() {
		return adInfo.getMaterial_meta().getImgUrls();
	}
	@Override
	public String getName() {
		return adInfo.getMaterial_meta().getName();
	}
	@Override
	public String getSource() {
		return adInfo.getMaterial_meta().getSource();
	}
	@Override
	public boolean isAPP() {
		// True only for DOWNLOAD. A DEEPLINK2 ad can also fall back to a download but returns
		// false here.
		return adInfo.getInteraction()== InteractionType.DOWNLOAD ;
	}
	@Override
	public void onExposured(View clickComp) {
		// Only the first call reports, so repeated visibility callbacks do not inflate exposure
		// counts.
		if (!exposed){
			exposed = true;
			AdEventReporter.getInstance().reportExposure(context, adInfo ,requestTime);
		}

	}

	@Override
	public void bindTouchView(View bindView) {
		this.bindView =  bindView;

		// Keeps only the latest ACTION_DOWN and ACTION_UP and ignores moves. Each point is passed
		// through ClickHelper.convertPoint before it is stored.
		this.bindView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logger.d("NativeADDataRefImpl","onTouchEvent()");
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchDownPoint = new Point((int) event.getX(), (int) event.getY());
					touchDownPoint = ClickHelper.convertPoint(v, touchDownPoint);
					touchDownTime = event.getEventTime();
				} else if (event.getAction() == MotionEvent.ACTION_UP){
					touchUpPoint = new Point((int) event.getX(), (int) event.getY());
					touchUpPoint = ClickHelper.convertPoint(v, touchUpPoint);
					touchUpTime = event.getEventTime();
				}
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still receives it.
				return false;
			}
		});

	}

	@Override
	public void onClicked(View clickComp) {
		// The checks run in order: a null view, then a missing exposure, then a view other than
		// the bound one. Each one logs and returns without reporting a click.
		if (clickComp == null){
			Logger.ee("NativeADDataRefImpl", "调用 onClicked 的View不能为空");
			return;
		}

		if (!exposed){
			Logger.ee("NativeADDataRefImpl", "请先调用onExposured曝光广告后  再调用onClicked");
			return;
		}

		if (clickComp != bindView){
			Logger.ee("NativeADDataRefImpl", "调用 onClicked 的View  与 bindView 绑定的view 不一致");
			return;
		}
		handleClickAction(adInfo);
	}

	/**
	 * Dispatches on the interaction type, and each branch decides when the click is reported.
	 * Types not handled here do nothing.
	 */
	private boolean handleClickAction(final ADInfo info) {
		Logger.d("NativeADDataRefImpl","handleClickAction()");
		boolean hasIntercepted = false;
		InteractionType adType = info.getInteraction();
		Logger.d("NativeADDataRefImpl","adType:"  + adType);
		String clickUrl = info.getMaterial_meta().getClickUrl();
		// Substitutes the collector's host name for the __HOST_NAME__ placeholder. A null or empty
		// URL is passed on unchanged.
		if (!TextUtils.isEmpty(clickUrl)) {
			clickUrl = clickUrl.replace(
					"__HOST_NAME__",
					AdStatCollector.getInstance(context).getHostName());
		}
		if (adType == InteractionType.SURFING) {
			ClickHelper.openUrl(context, appId, clickUrl, 0);
			AdEventReporter.getInstance().reportClick(context, info ,touchDownPoint, touchUpPoint,touchUpTime-touchDownTime);
			hasIntercepted = true;
		}  else if (adType == InteractionType.DEEPLINK1){
			AdEventReporter.getInstance().reportClick(context, info ,touchDownPoint, touchUpPoint,touchUpTime-touchDownTime);
			String deepLink = info.getMaterial_meta().getDeepLink();
			if(ClickHelper.openDeepLink(context, deepLink)){
				AdEventReporter.getInstance().report(context, info,ActionType.DEEPLINK_SUCCESS,null);
			}else {
				AdEventReporter.getInstance().report(context, info,ActionType.DEEPLINK_FAILD,null);
				ClickHelper.openUrl(context, appId, clickUrl, 0);
			}
			hasIntercepted = true;
		}  else if (adType == InteractionType.DEEPLINK2){
			String deepLink = info.getMaterial_meta().getDeepLink();
			if(ClickHelper.openDeepLink(context, deepLink)){
				AdEventReporter.getInstance().reportClick(context, info ,touchDownPoint, touchUpPoint,touchUpTime-touchDownTime);
				AdEventReporter.getInstance().report(context, info,ActionType.DEEPLINK_SUCCESS,null);
				hasIntercepted = true;
			}else {
				// startDownload already reports the click when the status is NONE, so this reports
				// it only for other statuses. That way each fallback yields exactly one click
				// report.
				if (AppStatusManager.getInstance(context).getAppStatus(info.getMaterial_meta().getPackageName()) != AppStatusManager.NONE) {
					AdEventReporter.getInstance().reportClick(context, info ,touchDownPoint, touchUpPoint,touchUpTime-touchDownTime);
				}
				startDownload(info);
				hasIntercepted = false;
			}

		} else if (adType == InteractionType.DOWNLOAD) {
			startDownload(info);

		}
		return hasIntercepted;
	}
	/**
	 * A package whose status is NONE gets a click report, an optional confirmation, a bound
	 * DownloadService and an APP_DOWNLOAD report. Any other status goes straight to startService
	 * with the same extras and no event reports.
	 */
	private void startDownload(final ADInfo info){
		MaterialMeta materialMeta = info.getMaterial_meta();
		boolean needAlert = false;

		// policy 0: never confirm, 1: confirm when not on WIFI, 2: always confirm
		if(downloadPolicy == DownConfirmPolicy.CONFIRM_POLICY_NONE){
			needAlert = false;
		}else if(downloadPolicy == DownConfirmPolicy.CONFIRM_POLICY_WIFI){
			// Any network type other than the exact string "WIFI" needs confirmation, including an
			// unrecognised one.
			if(!"WIFI".equals(NetworkHelper.getNetworkType(context))){
				needAlert = true;
			}else{
				needAlert = false;
			}
		}else if(downloadPolicy == DownConfirmPolicy.CONFIRM_POLICY_ALL){
			needAlert = true;
		}

		int apkState = AppStatusManager.getInstance(context).getAppStatus(materialMeta.getPackageName());
		if(apkState == AppStatusManager.NONE){
			AdEventReporter.getInstance().reportClick(context, info ,touchDownPoint, touchUpPoint,touchUpTime-touchDownTime);
			if(needAlert){
				// Strips the CELL_ prefix for display, so "CELL_4G" would show as "4G".
				String netType = NetworkHelper.getNetworkType(context).replaceAll("CELL_", "");
				String alertMsg = String.format("当前为%s网络，开始下载应用？", netType);
				// The dialog cannot be dismissed, so the user must pick confirm or cancel. Confirm
				// starts the download and cancel reports APP_DOWNLOAD_CANCLE. Showing an
				// AlertDialog needs a context that can host a window, such as an Activity.
				AlertDialog dialog = new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(alertMsg).setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent downLoadService = new Intent(context, DownloadService.class);
						downLoadService.putExtra("JPUSH_APPID", appId);
						downLoadService.putExtra("adinfo", info.toString());
						downLoadService.putExtra("showNotify", true);
						// BIND_AUTO_CREATE creates the service if needed. The download itself
						// starts in serviceConnection once the binder arrives.
						context.bindService(downLoadService,serviceConnection, Context.BIND_AUTO_CREATE);
						AdEventReporter.getInstance().report(context, info,ActionType.APP_DOWNLOAD,null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AdEventReporter.getInstance().report(context, info,ActionType.APP_DOWNLOAD_CANCLE,null);
					}
				}).create();
				dialog.show();

			}else{
				Intent downLoadService = new Intent(context, DownloadService.class);
				downLoadService.putExtra("JPUSH_APPID", appId);
				downLoadService.putExtra("adinfo", info.toString());
				downLoadService.putExtra("showNotify", true);
				context.bindService(downLoadService,serviceConnection, Context.BIND_AUTO_CREATE);
				AdEventReporter.getInstance().report(context, info,ActionType.APP_DOWNLOAD,null);
			}
		}else{
			Intent downLoadService = new Intent(context, DownloadService.class);
			downLoadService.putExtra("JPUSH_APPID", appId);
			downLoadService.putExtra("adinfo", info.toString());
			downLoadService.putExtra("showNotify", true);
			// This path does not bind, so the status-change callback in serviceConnection is not
			// attached for it.
			context.startService(downLoadService);
		}

	}
	/**
	 * Both getters look up the ad's package name in AppStatusManager. getAPPStatus returns the
	 * same status that startDownload branches on.
	 */
	public int getAPPStatus(){
		return AppStatusManager.getInstance(context).getAppStatus(adInfo.getMaterial_meta().getPackageName());
	};
	public int getProgress(){
		return  AppStatusManager.getInstance(context).getProgress(adInfo.getMaterial_meta().getPackageName());
	}

	/**
	 * Casts the binder to DownloadController.DownloadBinder, so it works only with a service that
	 * returns that binder. The callback is set before download() so early state changes still
	 * reach the listener. Each one arrives as EVENT_NATIVE_AD_STATUS_CHANGE carrying this
	 * instance.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownloadController downloadController = ((DownloadController.DownloadBinder) service).getController();
			Logger.d("NativeADDataRefImpl", "onServiceConnected()");
			downloadController.setCallback(new AdView() {
				@Override
				public void onStateChanged() {
					if (adListener != null){
						adListener.onADEvent(new ADEvent(ADEvent.EVENT_NATIVE_AD_STATUS_CHANGE,new NativeAdDataRefImpl[] {NativeAdDataRefImpl.this}));
					}
				}

			});
			downloadController.download(adInfo, true);
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * Set by the loader to the load latency in milliseconds, and sent with the exposure report.
	 */
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
}
