/*
 * Holds one charm shop's state: its expiry, refresh price, refresh counts and the goods for sale.
 * Each good is a CharmBean with a PriceBean price. Both nested classes are non-static inner
 * classes, so each instance is bound to an enclosing CharmShopInfo and cannot be built without
 * one. Most members are plain getters and setters. The exceptions are CharmBean.getName, which
 * builds a display name from type and level, and CharmBean.getPrice, which never returns null.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Marks the class to be kept when the app's code is shrunk, so its class and field names are not
 * stripped or renamed.
 */
@Keep
public class CharmShopInfo {

    String expire_time;
    String group_id;
    String productlineid;
    /**
     * The refresh price is kept as a string, while the two refresh counters below are ints.
     */
    String refresh_price;
    String status;
    String store_id;
    /**
     * Returned as stored, so it is null until setGoods_list is called.
     */
    List<CharmBean> goods_list;
    String order_num;

    public String getExpire_time() {
        return expire_time;
    }

    public List<CharmBean> getGoods_list() {
        return goods_list;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getProductlineid() {
        return productlineid;
    }

    public String getRefresh_price() {
        return refresh_price;
    }

    public int getRefresh_times() {
        return refresh_times;
    }

    public int getRefresh_times_residue() {
        return refresh_times_residue;
    }

    public String getStatus() {
        return status;
    }

    public String getStore_id() {
        return store_id;
    }

    /**
     * Declared after the getters, but these are ordinary fields and start at 0.
     */
    int refresh_times;
    int refresh_times_residue;

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setGoods_list(List<CharmBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setProductlineid(String productlineid) {
        this.productlineid = productlineid;
    }

    public void setRefresh_price(String refresh_price) {
        this.refresh_price = refresh_price;
    }

    public void setRefresh_times(int refresh_times) {
        this.refresh_times = refresh_times;
    }

    public void setRefresh_times_residue(int refresh_times_residue) {
        this.refresh_times_residue = refresh_times_residue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * A single good in the shop. Its name is derived from type and level rather than taken from a
     * stored value.
     */
    public class CharmBean {

        String comic_id;
        String is_buy;
        String comic_title;
        String goods_id;
        String group_id;
        String guide;
        String icon;
        int level;
        String name;
        PriceBean price;
        int type;
        String use_effect;
        String use_introduce;

        public String getComic_id() {
            return comic_id;
        }

        public String getComic_title() {
            // Type 2 hides the comic title behind a fixed label, even when comic_title is set.
            return type == 2 ? "随机必中" : comic_title;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGuide() {
            return guide;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Rebuilds the name on every call and writes it over the name field, so a value given to
         * setName is lost once getName runs. Example: with type 2 and level 3, the result is "3"
         * plus the star character plus the second label.
         */
        public String getName() {

            StringBuffer sb = new StringBuffer();
            String[] types = {"重抽符", "必中符", "转运符", "心愿符"};
            // Maps types 1 to 4 onto array indexes 0 to 3. Any other type, such as 0 or 5, falls
            // back to index 0, the first label.
            int index = (type - 1) < 0 || (type - 1) >= types.length ? 0 : type - 1;
            // A level of 0 or below adds no star prefix, so only the label is returned.
            if (level > 0) {
                sb.append(level + "星");
            }
            name = sb.append(types[index]).toString();
            return name;
        }

        public PriceBean getPrice() {
            // On first access, creates a zero-valued PriceBean and stores it, so callers never get
            // null and later calls return that same object.
            if (price == null) {
                price = new PriceBean();
            }
            return price;
        }

        public int getType() {

            return type;
        }

        public String getUse_introduce() {
            return use_introduce;
        }

        public boolean isBuy() {
            // Only the exact string "1" counts as bought. A null or any other value reads as
            // false.
            return "1".equals(is_buy);
        }

        public void setComic_id(String comic_id) {
            this.comic_id = comic_id;
        }

        public void setComic_title(String comic_title) {
            this.comic_title = comic_title;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Overwritten by the next getName call.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUse_introduce(String use_introduce) {
            this.use_introduce = use_introduce;
        }
    }

    /**
     * Price of a good in three units. All start at 0 when getPrice creates a default instance.
     */
    public class PriceBean {

        int gold;
        int points;

        public int getGold() {
            return gold;
        }

        public int getPoints() {
            return points;
        }

        public int getStar() {
            return star;
        }

        /**
         * Declared after its getter, but it is a plain field with default 0.
         */
        int star;

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }

}
