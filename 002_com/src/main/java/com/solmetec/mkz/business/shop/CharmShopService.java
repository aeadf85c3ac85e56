/*
 * Contract for the charm shop's network calls, each returning an RxJava Observable: load the shop,
 * pay to refresh it, buy a goods item, exchange a charm, and fetch the charms currently in use.
 */
package com.solmetec.mkz.business.shop;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;

import java.util.Map;

import rx.Observable;

public interface CharmShopService {

    Observable<CharmShopInfo> fetchCharmShopInfo();

    Observable<BaseResult> refreshCharmShop(Map<String, Object> extraParams);

    Observable<BaseResult> buyCharm(String payType, String storeId, String goodsId, Map<String, Object> extraParams);

    Observable<BaseResult> exchangeCharm(String comicId, String chapterId, String action);

    Observable<CharmUsedBean> fetchUsedCharm();

}
