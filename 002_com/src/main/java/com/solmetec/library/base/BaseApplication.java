/*
 * Holds process-wide state for page-view reporting and sets up image loading when the process
 * starts. onCreate stores the singleton, seeds the shared look bean with a cold-start page id, and
 * builds an OkHttp-backed Fresco pipeline, which it hands to BigImageViewer. BaseRxActivity reads
 * and replaces the shared look bean, swaps the current and previous RecordLookBean, and feeds a
 * history of the last two looks. The ad loader is made lazily on first request. getInstance
 * returns null until onCreate has run.
 */
package com.solmetec.library.base;

import android.app.Application;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.biv.BigImageViewer;
import com.umeng.app.pro.FrescoImageLoader2;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.GdmmAdLoader;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PageIdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate after super.onCreate, so it is null for code that runs before that
     * point.
     */
    protected static BaseApplication instance;
    public static boolean debugMode;
    private boolean initialized;
    public static Locale locale;
    public static long startupTime;
    private static UmengLookBean lookBean;
    protected GdmmAdLoader adLoader;
    /**
     * The current page's record; BaseRxActivity.onResume replaces it with a fresh bean on pages
     * that record looks, after moving the old one to previousRecord.
     */
    private RecordLookBean lookRecord = new RecordLookBean();
    public boolean reportEnabled = true;
    public RecordLookBean previousRecord = new RecordLookBean();
    /**
     * Keeps at most two beans, oldest first; addRecentLook keeps that bound.
     */
    private List<UmengLookBean> recentLooks = new ArrayList<>();
    public boolean reportPaused = false;

    public boolean trackingActive = false;
    /** Read by GdmmAdLoader: when false only the first caller may request an interstitial. */
    public boolean mRequired;

    public boolean splashAdShown = false;

    public static void setLookBean(UmengLookBean bean) {
        lookBean = bean;
    }

    public static BaseApplication getInstance() {
        return instance;
    }


    public static UmengLookBean getLookBean() {
        // Lazily creates an empty bean, so callers never get null even if setLookBean(null) was
        // called.
        if (lookBean == null) {
            lookBean = new UmengLookBean();
        }
        return lookBean;
    }

    public void onBrightnessChanged(int brightness) {
    }


    public RecordLookBean getLookRecord() {
        return lookRecord;
    }

    public String getCurrentPageName() {
        if (ListUtils.isNotEmpty(recentLooks)) {
            // Index 0 is the older of the two kept looks. After looks A, B, C the list is [B, C],
            // so the name returned is B's page id.
            UmengLookBean umengLookBean = recentLooks.get(0);
            return PageIdManager.getInstance().getPageIdOrDefault(umengLookBean.getCurrent_page_id(), umengLookBean.getCurrent_page_activity_id());
        } else {
            return "";
        }
    }


    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Replaces any earlier bean so the first activity's reportUmengLook sends "desktopCold" as
        // the page it came from.
        lookBean = new UmengLookBean();
        lookBean.setCurrent_page_id("desktopCold");
        instance = this;
        // 20 * 1024 * 1024 = 20,971,520 bytes of disk cache, stored under the app's private cache
        // directory.
        DiskCacheConfig.Builder config = DiskCacheConfig.newBuilder(this).setMaxCacheSize(20 * 1024 * 1024)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    @Override
                    public File get() {
                        return getCacheDir();
                    }
                });

        DiskCacheConfig disk = config.build();

        // The no-op registry never calls back, so the empty trimmable registered on it never runs.
        MemoryTrimmableRegistry memory = NoOpMemoryTrimmableRegistry.getInstance();
        memory.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
            }
        });

        ImagePipelineConfig.Builder imageConfig = OkHttpImagePipelineConfigFactory.newBuilder(this,
                new OkHttpClient()
        );

        imageConfig.setMainDiskCacheConfig(disk);
        imageConfig.setMemoryTrimmableRegistry(memory);
        // Prefetching is always enabled; the supplier returns true on every call.
        imageConfig.setIsPrefetchEnabledSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return true;
            }
        });
        // ARGB_8888 uses four bytes per pixel.
        imageConfig.setBitmapsConfig(Bitmap.Config.ARGB_8888);

        ImagePipelineConfig pipelineConfig = imageConfig.build();
        // The pipeline must be built before the viewer is initialised, because
        // FrescoImageLoader2.init takes the finished config.
        BigImageViewer.initialize(FrescoImageLoader2.init(getApplicationContext(),
                pipelineConfig));
    }

    public void setLookRecord(RecordLookBean lookRecord) {
        this.lookRecord = lookRecord;
    }

    public GdmmAdLoader getGdmmAdLoader() {
        if (adLoader == null) {
            LogUtils.debug("LoadGDMMAd", "getGdmmAdLoad广电猫猫重新设置");
            // The factory's result is cast, so it must return a GdmmAdLoader for the GDMM
            // platform. The instance is then reused until adLoader is reset to null.
            adLoader = (GdmmAdLoader) LoadAdFactory.create(LoadAdFactory.PLATFORM.GDMM, AdEventReporter.EMPTY_VALUE);
        }
        return adLoader;
    }


    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }


    public void addRecentLook(UmengLookBean bean) {
        // contains and indexOf use equals, so re-adding an equal bean moves it to the end instead
        // of duplicating it.
        if (recentLooks.contains(bean)) {
            int index = recentLooks.indexOf(bean);
            recentLooks.remove(index);
        }
        recentLooks.add(bean);
        // Only one entry is appended per call, so removing the head once is enough to get back to
        // two.
        if (recentLooks.size() > 2) {
            // 移除掉A页，保留B页
            recentLooks.remove(0);
        }
    }

    public static void onLookBeanReported(UmengLookBean bean) {

    }
}
