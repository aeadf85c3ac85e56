/*
 * Implements CharmShopService by forwarding each request to the ComicApiClient singleton, obtained
 * from the stored context. Every call adds the current user id and login account, read from
 * AccountUtils at call time, so a login after construction is picked up. Each call also carries
 * the group id fixed at construction and the constant "104". Purchase and exchange also send the
 * OS version.
 */
package com.solmetec.mkz.business.shop;

import android.content.Context;

import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;

import java.util.Map;

import rx.Observable;

public class CharmShopRepository implements CharmShopService {
    Context context;
    String groupId;
    public CharmShopRepository(Context context,String groupId){
        this.context = context;
        this.groupId = groupId;
    }
    @Override
    public Observable<CharmShopInfo> fetchCharmShopInfo() {
        return ComicApiClient.getInstance(context).getCharmShopInfo("104", groupId,AccountUtils.getUserId(),
                AccountUtils.getLoginAccount());
    }

    @Override
    public Observable<BaseResult> refreshCharmShop(Map<String, Object> extraParams) {
        return ComicApiClient.getInstance(context).submitCompound("104", groupId,AccountUtils.getUserId(),
                AccountUtils.getLoginAccount(),extraParams);
    }

    @Override
    public Observable<BaseResult> buyCharm(String payType, String storeId, String goodsId, Map<String, Object> extraParams) {
        // The client's argument order differs from the service's: user id and account come between
        // storeId and goodsId, followed by groupId, "104", the OS version and the extras.
        return ComicApiClient.getInstance(context).submitAdvanceResolve(payType,storeId, AccountUtils.getUserId(),
                AccountUtils.getLoginAccount(),goodsId,groupId,"104", DeviceInfo.osVersion,extraParams);
    }

    @Override
    public Observable<BaseResult> exchangeCharm(String comicId, String chapterId, String action) {
        // action goes after the account fields and before groupId.
        return ComicApiClient.getInstance(context).exchangeGoods(comicId,chapterId,AccountUtils.getUserId(),
                AccountUtils.getLoginAccount(),action,groupId,"104", DeviceInfo.osVersion);
    }

    @Override
    public Observable<CharmUsedBean> fetchUsedCharm() {

        return ComicApiClient.getInstance(context).useCharm("104", groupId,AccountUtils.getUserId(),
                AccountUtils.getLoginAccount());
    }
}
