/*
 * Receives the useCharm reply started by BuyClickListener and either applies the charm or opens a
 * second dialog that asks to overwrite the active one.
 */
package com.solmetec.mkz.business.shop.mycharm;

import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.CharmUsedBean;

class BuyResultCallback extends ApiSubscriber<CharmUsedBean> {
    final BuyClickListener buyClickListener;

    BuyResultCallback(BuyClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    @Override
    protected void onSuccess(CharmUsedBean bean) {
        // A type 3 charm counts as already active only when the reply carries a fortune that is on
        // time. A type 4 charm counts as active only when the reply carries a wish with a
        // non-empty comic id. A null reply, or no active charm, applies the charm directly.
        if (bean == null || (buyClickListener.charm.getType() == 3 && (bean.getFortune() == null || !bean.getFortune().isOnTime()))
            || (buyClickListener.charm.getType() == 4 && (bean.getWish() == null || !StringUtils2.isNotEmpty(bean.getWish().getComic_id())))) {
            buyClickListener.dialog.buyCharm(buyClickListener.charm);
        } else {
            if (buyClickListener.charm.getType() == 3) {
                // The new dialog gets the active charm through setCharm, so its bindData shows the
                // overwrite question and its confirm button goes straight to buyCharm. It keeps
                // the same callback and group id.
                new UserCharmDialog(buyClickListener.dialog.getContext()).setCharm(bean.getFortune()).setCallback(buyClickListener.dialog.callback)
                        .setGroupId(buyClickListener.dialog.groupId).bindData(buyClickListener.charm).showDialog();
            } else {
                new UserCharmDialog(buyClickListener.dialog.getContext()).setCharm(bean.getWish()).setCallback(buyClickListener.dialog.callback)
                        .setGroupId(buyClickListener.dialog.groupId).bindData(buyClickListener.charm).showDialog();
            }
            // The first dialog closes once the confirmation dialog has been shown.
            buyClickListener.dialog.dismissDialog();
        }
    }
}
