package com.solmetec.mkz;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.CompoundConfig;
import com.umeng.app.pro.ComicApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Process-wide holder for the advance ticket compound rules (which level and count compound
 * into which), loaded once from the server and looked up by source level.
 */
public class CompoundConfigManager {
    private static CompoundConfigManager instance;
    private final List<CompoundConfig> configs = new ArrayList<>();

    public static CompoundConfigManager getInstance() {
        if (null == instance) {
            synchronized (CompoundConfigManager.class) {
                if (null == instance) {
                    instance = new CompoundConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the rules while none are stored.
     */
    public void preload() {
        if (isEmpty()) {
            ComicApiClient.getInstance(BaseApplication.getInstance()).getCompoundConfigs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CompoundConfig>>() {
                        @Override
                        public void call(List<CompoundConfig> list) {
                            setConfigs(list);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    public boolean isEmpty() {
        return ListUtils.isEmpty(configs);
    }

    /**
     * True while no rules are stored, as AdvanceManager.hasAdvanceList is for its list: callers
     * fetch the rules when it is true.
     */
    public boolean hasConfigs() {
        return isEmpty();
    }

    public List<CompoundConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<CompoundConfig> list) {
        if (ListUtils.isNotEmpty(list)) {
            configs.clear();
            configs.addAll(list);
        }
    }

    /**
     * The rule whose source is the given level, or null.
     */
    public CompoundConfig findBySourceLevel(int level) {
        for (CompoundConfig config : configs) {
            if (config.getSource_level() == level) {
                return config;
            }
        }
        return null;
    }

    /**
     * True when a rule takes this level and the count reaches the number it needs.
     */
    public boolean containsSourceLevel(int level, int count) {
        CompoundConfig config = findBySourceLevel(level);
        return config != null && count >= config.getSource_count();
    }
}
