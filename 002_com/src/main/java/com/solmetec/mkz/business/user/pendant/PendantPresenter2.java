/*
 * Drives the avatar pendant picker: it loads the catalogue into the view, keeps the owned list
 * through refresh, and tracks the worn pendant's link in pendantLink. selectPendant turns a tapped
 * pendant's type and ownership into a dialog carrying an action tag. applyPendant later maps that
 * tag to a web page, a VIP purchase screen, a wear request or a points purchase. Every request is
 * bound to the view's lifecycle, runs on the io scheduler and delivers on the main thread.
 * Ownership checks for types 4 and 5 see owned items only after refresh has delivered a non-empty
 * list, because pendantList starts empty.
 */
package com.solmetec.mkz.business.user.pendant;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.PendantBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class PendantPresenter2 implements PendantPresenter {
    PendantRepository api;
    PendantContractView view;
    /**
     * Owned pendants from the last fetchWornPendants response. It is replaced only when a
     * non-empty list arrives, so an empty response or a failure keeps the earlier contents.
     */
    List<PendantBean> pendantList=new ArrayList<>();
    /**
     * Link of the currently worn pendant, where an empty string means none is worn. It is compared
     * against bean links in loadPendants and selectPendant, and rewritten after a successful wear.
     */
    String pendantLink="";
    public PendantPresenter2(PendantRepository api, PendantContractView view) {
        this.api = api;
        this.view = view;
        // The worn link is read once from the cached user info; after that it changes only through
        // usePendant.
        pendantLink = UserManager.getInstance().getUserInfo().getAvatar_pendant();
    }
    /**
     * List.contains compares with PendantBean.equals, so ownership depends on that equality
     * against the beans from the last refresh.
     */
    private boolean isOwned(PendantBean pendantBean){
       return pendantList.contains(pendantBean);
    }
    @Override
    public void loadPendants() {
        api.fetchPendants()
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PendantBean>>() {
                    @Override
                    public void call(List<PendantBean> pendantBeanList) {
                        // A placeholder entry with type 0 and id "0" is inserted at index 0 of the
                        // received list. Type 0 routes it to the remove case in selectPendant, and
                        // id "0" takes the clearing branch in usePendant.
                        PendantBean pendantBean=new PendantBean();
                        pendantBean.setTitle("无头像框");
                        pendantBean.setType(0);
                        pendantBean.setPendant_id("0");
                        pendantBeanList.add(0,pendantBean);
                        view.showPendants(pendantBeanList);
                        // Every entry whose link equals pendantLink is passed to selectPosition in
                        // index order. With nothing worn, nothing is selected; the placeholder has
                        // no link set here.
                        if (StringUtils2.isNotEmpty(pendantLink)) {
                            for (int i = 0; i < pendantBeanList.size(); i++) {
                                if (pendantLink.equals(pendantBeanList.get(i).getLink())) {
                                    view.selectPosition(i);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable);
                    }
                });
    }
    @Override
    public void refresh(){
        api.fetchWornPendants().compose(view.bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<PendantBean>>() {

                            @Override
                            public void call(List<PendantBean> pendantBeanList) {
                                // A null or empty result leaves the owned list as it was, and the
                                // error callback does nothing, so a failed refresh is silent.
                                if(ListUtils.isNotEmpty(pendantBeanList)){
                                    pendantList.clear();
                                    pendantList.addAll(pendantBeanList);
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    @Override
    public String getPendantId() {
        // Returns pendantLink, the same link string used for matching elsewhere in this class.
        return pendantLink;
    }

    /**
     * Sends a wear request with the bean's id. The server message is toasted whether or not the
     * request succeeded, and a network error shows the generic trouble string instead.
     */
    public void usePendant(PendantBean pendantBean){
        api.wear(pendantBean.getPendant_id())
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            UserManager.getInstance().refreshUserInfo(BaseApplication.getInstance());
                            // On success with id "0", the worn link is cleared and hideProgress is
                            // called. Any other id stores the bean's link and calls showProgress.
                            if(TextUtils.equals(pendantBean.getPendant_id(),"0")){
                                pendantLink = "";
                                view.hideProgress();
                            }else{
                                pendantLink = pendantBean.getLink();
                                view.showProgress();
                            }
                        }
                        DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mkz_net_trouble), false);
                    }
                });
    }
    @Override
    public void selectPendant(PendantBean pendantBean) {
        UserManager userManager = UserManager.getInstance();
        Context context = BaseApplication.getInstance();
        // Stays true except for activity pendants that have ended or not yet started; those are
        // offered with a disabled confirm.
        boolean isEnable = true;
        // A type outside 0–5 shows no dialog from this switch, though the already-worn check below
        // can still run.
        switch (pendantBean.getType()) {
            case 0://删除头像框
                // Tapping the placeholder offers removal only while a pendant is worn; with
                // nothing worn it does nothing.
                if (StringUtils2.isNotEmpty(pendantLink)) {
                    view.showPendantDialog(context.getString(R.string.mkz_remove_pendant), "remove", true);
                }
                break;

            case 1://正常的头像框
                //设为头像框
                view.showPendantDialog(context.getString(R.string.mkz_set_pendant),"free", true);
                break;

            case 2://白金vip的
                // Type 2 is free for a VIP on either the platinum or black-gold tier. Type 3 below
                // accepts only black gold, so a platinum VIP tapping a type 3 pendant gets the
                // "blackgold" prompt.
                if (userManager.isVip() && (com.solmetec.library.utils.UserManager.isPtGoldVip() || com.solmetec.library.utils.UserManager.isBlackGoldVip())) {
                    //设为头像框
                    view.showPendantDialog(context.getString(R.string.mkz_set_pendant),"free", true);
                } else {
                    //开通白金vip才能设置 免费
                    view.showPendantDialog(context.getString(R.string.mkz_get_platinum_set_pendant),"platinum", true);
                }
                break;

            case 3://黑金vip的
                if (userManager.isVip() && com.solmetec.library.utils.UserManager.isBlackGoldVip()) {
                    //设为头像框
                    view.showPendantDialog(context.getString(R.string.mkz_set_pendant),"free", true);
                } else {
                    //开通黑金vip才能设置 免费
                    view.showPendantDialog(context.getString(R.string.mkz_get_black_glod_set_pendant), "blackgold", true);
                }
                break;

            case 4://活动的
                // Owned activity pendants are simply set. Otherwise the end-time check runs before
                // the not-started check, so a bean reporting both shows the ended prompt. In both
                // of those cases confirm is disabled.
                if (isOwned(pendantBean)) {
                    //设为头像框
                    view.showPendantDialog(context.getString(R.string.mkz_set_pendant),"free", true);
                } else {
                        String prompt = "";
                    if (pendantBean.isAfterEndTime()) {
                        prompt = "活动已结束";
                        isEnable = false;
                    } else {
                        if (pendantBean.isNoStart()) {
                            prompt = "活动未开始";
                            isEnable = false;
                        } else {
                            prompt = pendantBean.getRemark() + context.getString(R.string.mkz_active_get_pendant);
                        }
                    }
                    view.showPendantDialog(prompt,"active",isEnable);
                }
                break;

            case 5://积分兑换
                // A points pendant is free when owned, when inside its free window, or when its
                // civilian price is 0. Otherwise the "integal" tag leads applyPendant to
                // buyWithIntegral.
                if (isOwned(pendantBean) || pendantBean.isBetweenFree() || pendantBean.getIntegral_civilians() == 0) {
                    //限时免费 或者已经拥有 设为头像
                    //设为头像框
                    view.showPendantDialog(context.getString(R.string.mkz_set_pendant),"free", true);
                } else {
                    //花积分购买
                    view.showPendantDialog(context.getString(R.string.mkz_buy_set_pendant), "integal", true);
                }
                break;

        }
        // Runs after the switch. For the pendant already worn (the placeholder aside), the view
        // receives a second showPendantDialog call with an empty tag and confirm disabled, after
        // the one the switch made.
        if (StringUtils2.isNotEmpty(pendantLink)&&pendantBean.getType()!=0&&pendantLink.equals(pendantBean.getLink())) {
            view.showPendantDialog(context.getString(R.string.mkz_has_set), "", false);
        }
    }
    /**
     * The price sent is always getIntegral_viscount, converted to a string, whatever the user's
     * tier.
     */
    public void buyWithIntegral(final PendantBean pendantBean) {
        int price;
        price = pendantBean.getIntegral_viscount();
        api.purchase(pendantBean.getPendant_id(), String.valueOf(price))
       .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // A successful purchase refreshes fund info and the owned list, and then
                        // immediately wears the pendant with a second request, which shows its own toast.
                        if (baseResult.isSuccess()) {
                            // refresh() and usePendant() are started back to back without waiting
                            // on each other, so their responses can arrive in either order.
                            UserManager.getInstance().refreshFundInfo(BaseApplication.getInstance());
                            refresh();
                            usePendant(pendantBean);
                        } else {
                            DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mkz_net_trouble), false);
                    }
                });
    }

    @Override
    public void applyPendant(String string,PendantBean pendantBean) {
        // The tags must match those produced by selectPendant. The empty tag from the already-worn
        // dialog, or any other unknown string, matches no case and does nothing.
        switch (string) {
            case "active":
                view.launchIntent(WebViewActivity.createWebIntent(pendantBean.getUrl(),pendantBean.getRemark()));
                break;
            case "platinum":
                // "platinum" opens the VIP screen at tab index 0 and "blackgold" at tab index 1.
                view.launchIntent(ChargeVipActivity.createTabIntent(0));
                break;
            case "blackgold":
                view.launchIntent(ChargeVipActivity.createTabIntent(1));
                break;
            case "free":
                usePendant(pendantBean);
                break;
            case "remove":
                // Removal reuses usePendant: the placeholder's id "0" selects the clearing branch
                // there.
                usePendant(pendantBean);
                break;
            case "integal":
                buyWithIntegral(pendantBean);
                break;
        }
    }
}
