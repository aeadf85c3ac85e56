/*
 * Holds the fortune and wish charms in use plus a queue of further charms. getList merges them
 * into one list.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.business.shop.mycharm.MyCharmBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CharmUsedBean implements Serializable{

    private MyCharmBean fortune;
    private MyCharmBean wish;
    private List<MyCharmBean> queue;
    private List<MyCharmBean> list;

    public MyCharmBean getFortune() {
        // Treats a fortune charm of type 0 as absent, so this returns null in that case. getWish
        // does the same for the wish charm.
        return fortune != null && fortune.getType() != 0 ? fortune : null;
    }

    public List<MyCharmBean> getList() {
        // Replaces the list field with a fresh list on every call. The order is fortune, then wish
        // (each only if present and used), then the whole queue.
        list = new ArrayList<>();
        if (getFortune() != null && getFortune().isUsed()) {
            list.add(fortune);
        }
        if (getWish() != null && getWish().isUsed()) {
            list.add(wish);
        }
        if (ListUtils.isNotEmpty(queue)) {
            list.addAll(queue);
        }
        return list;
    }
    public List<MyCharmBean> getList2() {

        if (ListUtils.isNotEmpty(queue)) {
            list.addAll(queue);
        }
        return list;
    }
    public List<MyCharmBean> getQueue() {
        return queue;
    }

    public MyCharmBean getWish() {
        return wish != null && wish.getType() != 0 ? wish : null;
    }

    public void setFortune(MyCharmBean fortune) {
        this.fortune = fortune;
    }

    public void setQueue(List<MyCharmBean> queue) {
        this.queue = queue;
    }

    public void setWish(MyCharmBean wish) {
        this.wish = wish;
    }

}
