/*
 * Runnable that gathers the comics at the given list positions into one exposure record and hands
 * it to the analytics reporter in a single call. It returns without reporting when either list is
 * null or empty.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.sensors_data_utils.DataExposure;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * 用于处理曝光内容上报
 */
public class ExposureReporter implements Runnable {
	private List<ComicBean> comics;
	private List<Integer> positions;
	
	public ExposureReporter(List<ComicBean> comics, List<Integer> positions) {
		this.comics = comics;
		this.positions = positions;
	}

	@Override
	public void run() {
		if (comics == null || comics.isEmpty()) {
			return;
		}

		if (positions == null || positions.isEmpty()) {
			return;
		}
		//神策数据上报
		DataExposure dataExposure = DataExposure.create();
        // The loop stops at the first null index or the first position for which getSafely yields
        // null, so later positions are dropped rather than skipped.
        for (Integer index : positions) {
            if (index == null) break;
            ComicBean comicBean = ListUtils.getSafely(comics, index);
            if (comicBean == null) break;
			dataExposure.addComicId(comicBean.getComicId());
			// Behaviour data is taken from the first comic whose data is non-null.
			if(dataExposure.bhvData == null)
				dataExposure.setBhvData(comicBean.getBhv_data());
		}
		//数据上报
		AnalyticsReporter.getInstance().reportData(dataExposure.itemIdList, dataExposure.itemTypeList, dataExposure.bhvData);
	}
}
