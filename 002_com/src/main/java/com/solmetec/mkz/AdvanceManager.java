/*
 * Keeps one app-wide cached list of AdvanceResolveBean entries and looks entries up by level. The
 * list is filled either by setAdvanceList or by refreshAdvanceList, which fetches from
 * ComicApiClient on an IO thread and writes the result on the main thread. hasAdvanceList returns
 * true exactly when the cache is empty, so refreshAdvanceList only fetches while nothing is
 * cached. A null, empty or failed result leaves the current entries as they are.
 */
package com.solmetec.mkz;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.AdvanceResolveBean;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvanceManager {
    private static AdvanceManager instance;
    List<AdvanceResolveBean> advanceList = new ArrayList<>();

    /**
     * Creates the shared instance on first use. The second null check inside the lock keeps two
     * threads that both passed the first check from each creating an instance.
     */
    public static AdvanceManager getInstance() {
        if (null == instance) {
            synchronized (AdvanceManager.class) {
                if (null == instance) {
                    instance = new AdvanceManager();
                }
            }
        }
        return instance;
    }

    public void refreshAdvanceList() {
        // True only while the cache is empty, so a filled cache is never fetched again through
        // this method.
        if (hasAdvanceList()) {
            ComicApiClient.getInstance(BaseApplication.getInstance()).getAdvanceResolves()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<AdvanceResolveBean>>() {
                        @Override
                        public void call(List<AdvanceResolveBean> beens) {
                            // A null or empty response keeps the previous entries, so a fetch
                            // never empties the cache.
                            if (ListUtils.isNotEmpty(beens)) {
                                advanceList.clear();
                                advanceList.addAll(beens);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Failures are ignored. The cache stays empty, so the next
                        // refreshAdvanceList call fetches again.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    public List<AdvanceResolveBean> getAdvanceList() {
        // Returns the live list rather than a copy, so callers see later refreshes, and any change
        // they make alters the cache.
        return advanceList;
    }

    public boolean hasAdvanceList() {
        return ListUtils.isEmpty(advanceList);
    }

    public void setAdvanceList(List<AdvanceResolveBean> beens) {
        if (ListUtils.isNotEmpty(beens)) {
            advanceList.clear();
            advanceList.addAll(beens);
        }
    }

    /**
     * Scans the list in order and returns the first entry whose level matches. Returns null if no
     * entry matches or the cache is empty.
     */
    public AdvanceResolveBean getAdvanceByLevel(int level) {
        for (int i = 0; i < advanceList.size(); i++) {
            AdvanceResolveBean bean = advanceList.get(i);
            if (level == bean.getLevel()) {
                return bean;
            }
        }
        return null;
    }
}
