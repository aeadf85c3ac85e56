/*
 * Reading-screen helpers built on FormatUtils: a version comparison that delegates to it, a name
 * lookup from the first id in a comma-separated string, marking chapters as downloaded from cache
 * records, matching the device and user against a JSON rule, and analytics events for slow and
 * failed page-image loads. The methods keep no state of their own; they read global values from
 * DeviceInfo, the two UserManager classes, SpDataUtils and IdNameRegistry. Both logging methods
 * build the same device and page description and send it through MobclickAgent.
 */
package com.solmetec.mkz.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.IdNameRegistry;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReadingUtils extends FormatUtils {

	/**
	 * 比较两个版本号。
	 * 
	 * @param targetVersion
	 *            目标版本
	 * @param currentVersion
	 *            当前版本
	 * @return 比较结果
	 */
	public static int compareVersions(String targetVersion,
			String currentVersion) {

		// Passes both arguments through in the same order, so results match
		// FormatUtils.compareVersions exactly.
		return FormatUtils.compareVersions(targetVersion, currentVersion);
	}

	/**
	 * 按逗号分隔的首个 id 查找对应名称
	 */
	public static String lookupByIndex(String categoryType) {

		// Null or empty input yields null.
		if (TextUtils.isEmpty(categoryType)) return null;

		// 按逗号分隔，取第一项
		String[] parts = categoryType.split(",");
		// This check matters for input such as ",": String.split drops trailing empty strings, so
		// that input gives an empty array. Example: "12,34" looks up id 12, while "ab,3" fails
		// parsing and returns null.
		if (parts.length > 0) {
			try {
				int id = Integer.parseInt(parts[0]);

				// A null registry map also gives null rather than an exception.
				if (IdNameRegistry.idNames != null){
					return IdNameRegistry.idNames.get(id);
				}
			} catch (NumberFormatException e) {
				// 非数字时返回 null
			}
		}
		return null;

	}

	/**
	 * 标记已下载章节信息
	 *
	 * @param chapterList
	 * @param chapterCacheList
	 */
	public static void markDownloadedChapters(List<ChapterInfo> chapterList, List<ChapterCacheInfo> chapterCacheList) {
		// With a null cache list every chapter keeps its current download flag.
		if (chapterCacheList == null) {
			return;
		}
		Set<String> downedChapterIdSet = new HashSet<>();
		for (ChapterCacheInfo item : chapterCacheList) {
			// Only non-null cache entries with status 50 count; their chapter ids go into a set so
			// each chapter lookup below is a hash check.
			if (item != null && item.getStatus() == 50) {
				downedChapterIdSet.add(item.getChapterId());
			}
		}
		// Every chapter's flag is overwritten, so a chapter marked earlier but absent from the set
		// becomes false.
		for (ChapterInfo chapterInfo : chapterList) {
			if ((downedChapterIdSet.contains(chapterInfo.getChapterId()))) {
				chapterInfo.setDownload(true);
			} else {
				chapterInfo.setDownload(false);
			}
		}
	}

	/**
	 * 从缓存信息中更新章节信息
	 *
	 * @param chapterList 章节信息列表
	 * @param comicId     漫画id
	 */
	public static void markDownloadedFromCache(List<ChapterInfo> chapterList, String comicId) {
		// Skips the cache load entirely for a null or empty chapter list.
		if (chapterList == null || chapterList.isEmpty()) {
			return;
		}
		List<ChapterCacheInfo> chapterCacheList = ComicCacheManager.loadChapterCaches(comicId);
		markDownloadedChapters(chapterList, chapterCacheList);
	}

	/**
	 * Returns null for any context; the logging methods concatenate the result, so their strings
	 * carry the text "null" for the device id.
	 */
	public static String getDeviceId(Context context) {
		return null;
	}

	// 获取设备型号
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	// 获取品牌
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 黑白名单
	 *
	 * @param blackJson
	 * {
	 * "uid": "",
	 * "citycode": "",
	 * "device": "",
	 * "brand": "",
	 * "divisor": "", // 除数
	 * "remainder": "" // 余数
	 * }
	 * @return 是否命中
	 */
	public static boolean matchesDeviceFilter(JsonObject blackJson) {
		// Starts false and is set true by the first rule that matches; each later rule runs only
		// while it is still false, in the order uid, city code, device model, brand, then user id
		// modulo.
		boolean addDevice = false;
		try {
			// All seven keys are read up front; a missing key makes get return null and
			// getAsString throw, which the catch turns into a false result even if a later rule
			// would have matched.
			String uidBlackList = blackJson.get("uid").getAsString();
			String myUid = com.solmetec.mkz.business.user.UserManager.getInstance().getUid();
			String cityCodeBlackList = blackJson.get("citycode").getAsString();
			String deviceBlackList = blackJson.get("device").getAsString();
			String brandBlackList = blackJson.get("brand").getAsString();
			String divisorBlackList = blackJson.get("divisor").getAsString();
			String remainderBlackList = blackJson.get("remainder").getAsString();

			// A uid rule is an exact uid, an inclusive range written as min~max, or a comma list.
			// Example: "100~200" with uid 150 gives min 100 and max 200 and matches; a non-numeric
			// part parses as 0.
			if (StringUtils2.isNotEmpty(myUid) && StringUtils2.isNotEmpty(uidBlackList)) {
				if (uidBlackList.equals(myUid)) {
					addDevice = true;
				} else if (uidBlackList.contains("~") && uidBlackList.length() >= 3) {
					String[] uid = uidBlackList.split("~");
					int min = ParseUtils.parseIntOrDefault(uid[0], 0);
					int max = ParseUtils.parseIntOrDefault(uid[1], 0);
					int mId = ParseUtils.parseIntOrDefault(myUid, 0);
					if (mId >= min && mId <= max) {
						addDevice = true;
					}
				} else {
					// List entries are compared exactly, with no trimming, so "1, 2" does not
					// match uid 2.
					String[] uidList = uidBlackList.split(",");
					List<String> uids = Arrays.asList(uidList);
					if (uids.contains(myUid)) {
						addDevice = true;
					}
				}
			}


			if (!addDevice) {
				// The city code comes from stored preferences under "city_code"; an empty stored
				// value skips this rule.
				String cityCode = SpDataUtils.get("city_code", "");
				if (StringUtils2.isNotEmpty(cityCode) && StringUtils2.isNotEmpty(cityCodeBlackList)) {
					if (cityCode.equals(cityCodeBlackList)) {
						addDevice = true;
					} else {
						final String[] cityCodeList = cityCodeBlackList.split(",");
						List<String> cityCodes = Arrays.asList(cityCodeList);
						if (cityCodes.contains(cityCode)) {
							addDevice = true;
						}
					}
				}
			}

			if (!addDevice) {
				// Device model and brand rules work like the city rule: an exact match on the
				// whole string, else membership in its comma-split list.
				String deviceModel = DeviceInfo.deviceModel;
				if (StringUtils2.isNotEmpty(deviceModel) && StringUtils2.isNotEmpty(deviceBlackList)) {
					if (deviceModel.equals(deviceBlackList)) {
						addDevice = true;
					} else {
						final String[] deviceModelList = deviceBlackList.split(",");
						List<String> models = Arrays.asList(deviceModelList);
						if (models.contains(deviceModel)) {
							addDevice = true;
						}
					}
				}
			}


			if (!addDevice) {
				String brand = getBrand();
				if (StringUtils2.isNotEmpty(brand) && StringUtils2.isNotEmpty(brandBlackList)) {
					if (brand.equals(brandBlackList)) {
						addDevice = true;
					} else {
						final String[] brandList = brandBlackList.split(",");
						List<String> brands = Arrays.asList(brandList);
						if (brands.contains(brand)) {
							addDevice = true;
						}
					}
				}
			}

			if (!addDevice) {
				// Uses the library UserManager.userId, not the uid read above. An empty or "0"
				// remainder becomes 5. Example: divisor "10", remainder "" and userId 12345 give
				// 12345 % 10 = 5, a match.
				if (StringUtils2.isNotEmpty(divisorBlackList) && StringUtils2.isNotEmpty(UserManager.userId)) {
					long id = Long.valueOf(UserManager.userId);
					if (StringUtils2.isEmpty(remainderBlackList) || remainderBlackList.equals("0")) {
						remainderBlackList = "5";
					}
					int divisor = Integer.valueOf(divisorBlackList);
					int remainder = Integer.valueOf(remainderBlackList);
					if (id % divisor == remainder) {
						addDevice = true;
					}
				}
			}
		} catch (Exception e) {

		}
		// At every point that can throw, addDevice is still false, so a parse error, a zero
		// divisor or a null argument returns false.
		return addDevice;
	}

	/**
	 * 图片加载耗时大于100毫秒 埋点统计
	 *
	 * @param isReelType 是否为条漫类型 true为条漫 false为普通模式
	 * @param uid        用户id
	 * @param comicId    漫画id
	 * @param chapterPageInfo    图片页信息
	 * @param startTime  开始加载图片的时间
	 */
	public static void logSlowImageLoad(boolean isReelType, String uid, String comicId, ChapterPage chapterPageInfo, long startTime) {
		// Elapsed time is a wall-clock difference in milliseconds, so startTime has to come from
		// System.currentTimeMillis as well.
		long endTime = System.currentTimeMillis();
		long loadPicTime = endTime - startTime;
		// The map is built on every call, but the event is sent only when the load took over 100
		// ms.
		Map map = new HashMap();
		BaseApplication app = BaseApplication.getInstance();
		String deviceId = getDeviceId(app);
		String deviceName = DeviceInfo.deviceModel;
		String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
		String appVersion = DeviceInfo.osVersion;
		String network = NetworkUtils.getAccessType(app);
		String phoneInfo = "deviceId = " + deviceId + ",device-name = " + deviceName + ",system-name = Android" + ",system-version = " + systemVersion
				+ ",app-version = " + appVersion + "网络状态 = " + network;
		// chapterPageInfo must be non-null, since its chapter and page ids are read here.
		String picInfo = "u=" + uid + ",id=" + UserManager.userId + ",d=" + deviceId + ",c=" + comicId + ",ch=" + chapterPageInfo.getChapterId() + ",p=" + chapterPageInfo.getPageId();

		map.put("clazz", "deviceId = " + deviceId + "," + (isReelType ? "readReelAdapter" : "readPageAdapter"));
		map.put("phoneInfo", phoneInfo);
		map.put("loadtime", loadPicTime + " ms");
		map.put("picInfo", picInfo + loadPicTime);
		// 图片加载时长大于100毫秒埋点
		if (loadPicTime > 100) {
			LogUtils.debug("perflog", "图片加载时长日志 " + map.toString());
			MobclickAgent.onEvent(app, "loadPicTimeLog", map);
		}
	}

	/**
	 * 图片加载异常 埋点统计
	 *
	 * @param e          异常
	 * @param isReelType 是否为条漫类型 true为条漫 false为普通模式
	 * @param uid        用户id
	 * @param comicId    漫画id
	 * @param chapterPageInfo    图片页信息
	 */
	public static void logImageReadError(Exception e, boolean isReelType, String uid, String comicId, ChapterPage chapterPageInfo) {
		Map map = new HashMap();
		BaseApplication app = BaseApplication.getInstance();
		String deviceId = getDeviceId(app);
		String deviceName = DeviceInfo.deviceModel;
		String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
		String appVersion = DeviceInfo.osVersion;
		String network = NetworkUtils.getAccessType(app);
		String phoneInfo = "deviceId = " + deviceId + ",device-name = " + deviceName + ",system-name = Android" + ",system-version = " + systemVersion
				+ ",app-version = " + appVersion + "网络状态 = " + network;
		String picInfo = "u=" + uid + ",id=" + UserManager.userId + ",d=" + deviceId + ",c=" + comicId + ",ch=" + chapterPageInfo.getChapterId() + ",p=" + chapterPageInfo.getPageId();

		// Keeping the tail means the page details appended at the end survive truncation. Example:
		// a 300-character string keeps characters 45 through 299.
		String exception = e.toString() + picInfo;
		// 超过255个字符时只保留末尾255个字符
		map.put("exception", exception.length() > 255 ? exception.substring(exception.length() - 255, exception.length()) : exception);
		// A null exception message still concatenates, as the text "null".
		String exceptionMessage = e.getMessage() + picInfo;
		// 超过255个字符时只保留末尾255个字符
		map.put("exception_message", exceptionMessage.length() > 255 ? exceptionMessage.substring(exceptionMessage.length() - 255, exceptionMessage.length()) : exceptionMessage);

		// Unlike the slow-load method, this one sends its event on every call, with no threshold.
		map.put("clazz", "deviceId = " + deviceId + "," + (isReelType ? "readReelAdapter" : "readPageAdapter"));
		map.put("phoneInfo", phoneInfo);
		// 图片加载异常埋点
		MobclickAgent.onEvent(app, "readPicErrorLog", map);

	}

}
