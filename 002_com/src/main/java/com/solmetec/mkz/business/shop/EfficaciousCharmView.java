/*
 * Callbacks the presenter drives on the main thread: shop loaded or failed, refresh result,
 * purchase success and used-charm lookup, plus a Context for fund refreshes.
 */
package com.solmetec.mkz.business.shop;

import android.content.Context;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;

public interface EfficaciousCharmView {

    void showCharmShop(CharmShopInfo info);

    void showLoadError();

    void showRefreshResult(BaseResult baseResult);

    void showBuySuccess(CharmShopInfo.CharmBean bean);

    void showUsedCharm(CharmShopInfo.CharmBean bean,CharmUsedBean usedBean);

    Context getContext();

}
