/*
 * Runs each CharmShopService request on the io scheduler and delivers the result to
 * EfficaciousCharmView on the Android main thread. It holds no state beyond the view and the
 * service, so its methods may be called in any order. After a successful refresh or purchase it
 * asks UserManager to reload fund info, and a successful exchange posts event code 96.
 */
package com.solmetec.mkz.business.shop;

import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.Map;

public class EfficaciousCharmPresenter implements CharmPresenter {

    EfficaciousCharmView view;
    CharmShopService service;
    String tag = "EfficaciousCharmPresenter";

    public EfficaciousCharmPresenter(EfficaciousCharmView view, CharmShopService service) {
        this.view = view;
        this.service = service;

    }


    public void loadCharmShop() {

        service.fetchCharmShopInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharmShopInfo>() {
            @Override
            public void call(CharmShopInfo charmShopInfo) {
               LogUtils.debug("CharmShopInfo = " + new Gson().toJson(charmShopInfo));
                // A null shop info is dropped, leaving the loading panel in place.
                if (charmShopInfo != null) {
                    view.showCharmShop(charmShopInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any load failure switches the view to its error panel, whose retry calls
                // loadCharmShop again.
                view.showLoadError();
            }
        });
    }

    public void refreshCharmShop(Map<String, Object> extraParams) {

        service.refreshCharmShop(extraParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                LogUtils.debug("baseResult = " + new Gson().toJson(baseResult));
                // The view receives every result, success or not, and chooses between reload,
                // dialog and toast. Only success reloads the funds.
                view.showRefreshResult(baseResult);
                if(baseResult.isSuccess()){
                    UserManager.getInstance().refreshFundInfo(view.getContext());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request is only logged; the view is not called.
                LogUtils.debug(tag, "refreshCharmShop  error");

            }
        });
    }

    /**
     * charmBean is not sent to the service. It is carried through so showBuySuccess can mark that
     * exact item bought.
     */
    public void buyCharm(CharmShopInfo.CharmBean charmBean,String payType, String storeId, String goodsId, Map<String, Object> extraParams) {

        service.buyCharm(payType,storeId,goodsId,extraParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                LogUtils.debug("baseResult = " + new Gson().toJson(baseResult));
                if (baseResult.isSuccess()) {
                    view.showBuySuccess(charmBean);
                    UserManager.getInstance().refreshFundInfo(view.getContext());
                } else {
                    // A failed purchase toasts the server message and leaves the buy dialog open.
                    showToast(baseResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug(tag, "buyCharm  error");

            }
        });
    }

    public void exchangeCharm(String comicId, String chapterId, String action) {

        service.exchangeCharm(comicId,chapterId,action).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                // The message is toasted whether or not the exchange succeeded.
                showToast(baseResult.getMessage());
                if(baseResult.isSuccess()){
                    EventBusPoster.postEventCode(96);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug(tag, "buyCharm  error");

            }
        });
    }


    public void loadUsedCharm(CharmShopInfo.CharmBean charm) {

        service.fetchUsedCharm().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CharmUsedBean>() {
            @Override
            protected void onSuccess(CharmUsedBean usedBean) {
                // The original charm goes back with the result so the view can choose the dialog
                // by its type.
                view.showUsedCharm(charm,usedBean);
            }
        });
    }

    private void showToast(String message) {
        DialogUtils.showToast(BaseApplication.getInstance(), message, false);
    }


}
