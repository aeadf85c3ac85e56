/*
 * Keeps a subclass-supplied list of reading-page adverts split into two rotations by read_type and
 * hands out the next type-one advert in round-robin order, limited by per-advert weight counters.
 * loadAds fetches the list through the abstract fetchAds on the io scheduler, then on the main
 * thread cacheAds filters and sorts it into the two lists before the callback sees it. pickAdvert
 * reads the stored rotation index, advances it, and skips adverts whose counter has reached its
 * weight, resetting all counters once showCount reaches the list size. Rotation positions are
 * stored through SpDataUtils under keys the subclass provides.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.FileLogger;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.SpDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ReadAdManager {

    /**
     * Current fetch; loadAds cancels it before starting another so a stale response cannot
     * overwrite newer lists.
     */
    Subscription subscription;

    private List<ReadAdvert> typeTwoAds = new ArrayList<>();
    private List<ReadAdvert> typeOneAds = new ArrayList<>();
    /**
     * Maps each record id to itself; cacheAds adds entries and nothing here removes them, and
     * expireAdverts looks adverts up through it.
     */
    public Map<String, String> adRecordIds = new HashMap<>();

    private int typeTwoIndex = 0;
    private int typeOneIndex = 0;

    /**
     * Picks since the last counter reset, counting both accepted and refused adverts; pickAdvert
     * compares it with the list size.
     */
    public int showCount = 0;

    /**
     * Consecutive refusals in the current pickAdvert chain; it bounds the recursion.
     */
    private int refusedCount = 0;


    public ReadAdManager() {

    }

    private void addAdvert(ReadAdvert ads) {
        // Adverts the filter rejects are dropped, as is any advert whose read_type is neither 1
        // nor 2.
        if (!AdvertFilter.getInstance().isAdvertVisible(ads, "2")) {
            return;
        }
        if ("1".equals(ads.getRead_type())) {
            typeOneAds.add(ads);
        } else if ("2".equals(ads.getRead_type())) {
            typeTwoAds.add(ads);
        }
    }

    public int loadTypeTwoIndex() {
        // Rereads the stored position each time and wraps to 0 when it runs past the list, e.g.
        // stored 3 with 3 adverts gives 0; an empty list also gives 0.
        typeTwoIndex = SpDataUtils.get(getTypeTwoKey(), 0);
        if (typeTwoIndex >= getTypeTwoAds().size()) {
            typeTwoIndex = 0;
        }
        return typeTwoIndex;
    }

    public int loadTypeOneIndex() {
        typeOneIndex = SpDataUtils.get(getTypeOneKey(), 0);
        if (typeOneIndex >= getTypeOneAds().size()) {
            typeOneIndex = 0;
        }
        return typeOneIndex;
    }

    /**
     * 获取类型为1的广告的列表
     *
     * @return
     */
    public List<ReadAdvert> getTypeOneAds() {
        return typeOneAds;
    }

    /**
     * Returns the next type-one ad whose counter is still under its weight, or null when there are
     * no type-one ads or none can be shown. Ads at their limit are skipped by recursing to the next one.
     */
    public ReadAdvert pickAdvert() {
        ReadAdvert adverise = null;
        List<ReadAdvert> advertList = getTypeOneAds();
        int size = advertList.size();
        if (size > 0) {
            // The index is read before it is advanced, so the stored value names the advert to
            // show on the next pick.
            adverise = advertList.get(loadTypeOneIndex());
            advanceTypeOneIndex();
        }

        //按权重检查广告，超出权重时取下一条
        if (adverise != null) {
            // isWithinWeightLimit returns false while the advert's counter is below its weight
            // (and counts this showing), and true once the limit is hit or no counter exists.
            boolean weightAble = isWithinWeightLimit(adverise);
            showCount = showCount + 1;
            if (!weightAble) {
                refusedCount = 0;
                return adverise;
            } else {
                refusedCount = refusedCount + 1;
                // With 3 adverts all blocked, the seventh consecutive refusal (7 > 6) gives up and
                // returns null instead of recursing forever.
                if (refusedCount > 2 * size) {
                    refusedCount = 0;
                    return null;
                }
                // After a full round of picks every counter is reset, so blocked adverts become
                // eligible again on the next recursion.
                if (showCount >= size) {
                    expireAdverts(advertList);
                    showCount = 0;
                }
                return pickAdvert();
            }
        } else {
            return adverise;
        }
    }

    /**
     * Runs the upstream on io, unsubscribes on io and delivers on the Android main thread, so
     * cacheAds and the callback run on the main thread.
     */
    Observable.Transformer createScheduler() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object value) {
                return ((Observable) value)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void advanceTypeTwoIndex() {
        typeTwoIndex = typeTwoIndex + 1;
        SpDataUtils.putAsync(getTypeTwoKey(), typeTwoIndex);
    }

    public void advanceTypeOneIndex() {
        // The in-memory index is bumped first and then written asynchronously; loadTypeOneIndex
        // rereads the stored value on the next pick.
        typeOneIndex = typeOneIndex + 1;
        SpDataUtils.putAsync(getTypeOneKey(), typeOneIndex);
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void loadAds(final ResultCallback<List<ReadAdvert>> callback) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = fetchAds()
                .compose(createScheduler())
                .subscribe(new rx.Subscriber<List<ReadAdvert>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) callback.onError(e.toString());
                    }

                    @Override
                    public void onNext(List<ReadAdvert> readAdverts) {
                        // The lists are rebuilt before the callback runs, so pickAdvert already
                        // sees the new data when the callback acts on it.
                        cacheAds(readAdverts);
                        if (callback != null) callback.onSuccess(readAdverts);
                    }
                });
    }

    /**
     * Whether the list holds an advert of the given type.
     */
    public boolean hasAdvertOfType(List<ReadAdvert> adverts, int type) {
        for (ReadAdvert advert : adverts) {
            // Compares the advert's type text with the number as text, e.g. type 3 matches "3".
            if (String.valueOf(type).equals(advert.getType())) {
                return true;
            }
        }
        return false;
    }

    public List<ReadAdvert> getTypeTwoAds() {
        return typeTwoAds;
    }

    public void expireAdverts(List<ReadAdvert> advertList) {
        for (int i = 0; i < advertList.size(); i++) {
            // Resets the weight counter of each listed advert, found through its record id.
            ItemFactory.create(adRecordIds.get(advertList.get(i).getRecord_id())).reset();
        }
    }

    public void cacheAds(List<ReadAdvert> adList) {
        // Both rotations are cleared first, so each load replaces rather than appends; the stored
        // rotation index is kept and wraps in the load methods if the list shrank.
        typeTwoAds.clear();
        typeOneAds.clear();
        for (int i = 0; i < adList.size(); i++) {
            FileLogger.debug("mkzadUtils", "i == "+i);
            ReadAdvert ad = adList.get(i);
            adRecordIds.put(ad.getRecord_id(), ad.getRecord_id());
            addAdvert(ad);
        }
    }

    public boolean isAdvertAvailable(List<ReadAdvert> adList, int index) {
        return ListenerManager.getInstance().getListener().shouldShowAdvert(adList, index);
    }

    public boolean isWithinWeightLimit(ReadAdvert readAdvert) {
        LikeCounter likeCounter = ItemFactory.create(readAdvert.getRecord_id());
        // Example with weight 2: counts 0 and 1 pass and increment, count 2 blocks until
        // expireAdverts resets it.
        if (likeCounter != null && likeCounter.getCount() < readAdvert.getWeight()) {
            likeCounter.increment();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否为支持的渠道
     * @param channelId
     * @return
     */
    public boolean isSupportedChannel(String channelId) {
        // True if appKey contains the given id or either of two fixed channel names.
        return DeviceInfo.appKey.contains(channelId) ||
                DeviceInfo.appKey.contains("tencent")
                || DeviceInfo.appKey.contains("huawei");
    }

    /**
     * Subclasses supply the storage keys for the two rotation positions and the Observable that
     * fetches adverts.
     */
    abstract String getTypeOneKey();

    abstract String getTypeTwoKey();

    abstract Observable<List<ReadAdvert>> fetchAds();
}
