/*
 * Holds one Resources built over the skin package and the skin's package name; both are null when
 * no skin is loaded. Each getter turns an app resource id into the id of the same type and name in
 * the skin and falls back to the app's own resource when the skin has none. load(path, callback)
 * checks the file, builds the skin resources, saves the path and then tells the attached
 * observers; restoreDefaultTheme clears the fields and the saved path and also tells them.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The skin engine. A skin is a resource package file; a resource of the app is looked up by its
 * type and name in the loaded skin, and falls back to the app's own. The path of the loaded skin
 * is kept in SkinPrefs so load() brings it back.
 */
public class ThemeManager2 {
    /**
     * Preferences key for the skin path; an empty string stands for no skin.
     */
    private static final String KEY_SKIN_PATH = "cn_feng_skin_custom_path";
    private static final ThemeManager2 INSTANCE = new ThemeManager2();

    /**
     * attach checks for the observer first, so none is held twice.
     */
    private final List<vt> observers = new ArrayList<>();
    private Resources skinResources;
    private String skinPackageName;

    public static ThemeManager2 getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return BaseApplication.getInstance();
    }

    public void attach(vt observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(vt observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        // Looping over a copy lets an observer attach or detach during the loop without a
        // ConcurrentModificationException.
        for (vt observer : new ArrayList<>(observers)) {
            observer.Q();
        }
    }

    public boolean isExternalSkin() {
        return skinResources != null;
    }

    /** Loads the skin saved by the last successful load, if any. */
    public void load() {
        String path = SkinPrefs.getPref(context(), KEY_SKIN_PATH, "");
        if (!TextUtils.isEmpty(path)) {
            load(path, null);
        }
    }

    public void load(String skinPath, tt callback) {
        // onStart runs before any check, even for a path that then fails.
        if (callback != null) {
            callback.onStart();
        }
        try {
            Context context = context();
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(skinPath, PackageManager.GET_ACTIVITIES);
            // The path must be an existing file that the package manager reads as a package
            // archive; anything else goes to the failure branch.
            if (!new File(skinPath).isFile() || info == null) {
                throw new IllegalArgumentException("not a skin package: " + skinPath);
            }
            AssetManager assets = AssetManager.class.newInstance();
            // The skin file is added to a new AssetManager through reflection; the Resources built
            // on it use the app's display metrics and configuration.
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, skinPath);
            Resources app = context.getResources();
            skinResources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            skinPackageName = info.packageName;
            // The path is saved only once the skin resources are built, so a load that fails
            // earlier leaves the previous skin and the saved path as they were.
            SkinPrefs.putPref(context, KEY_SKIN_PATH, skinPath);
        } catch (Exception e) {
            // On failure the callback's b() runs and the observers are not notified.
            SkinLogger.logError("skin load failed: " + e);
            if (callback != null) {
                callback.b();
            }
            return;
        }
        // Observers are updated before the callback's a() runs.
        notifySkinUpdate();
        if (callback != null) {
            callback.a();
        }
    }

    /** Back to the app's own resources; forgets the saved skin. */
    public void restoreDefaultTheme() {
        SkinPrefs.putPref(context(), KEY_SKIN_PATH, "");
        skinResources = null;
        skinPackageName = null;
        notifySkinUpdate();
    }

    /**
     * Returns 0 when no skin is loaded or the skin lacks the resource; for example, an app color
     * named text_main resolves to the color named text_main in the skin package.
     */
    private int skinId(int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources app = context().getResources();
        return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackageName);
    }

    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColor(id) : context().getResources().getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColorStateList(id) : context().getResources().getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDrawable(id) : context().getResources().getDrawable(resId);
    }

    public Drawable getColorDrawable(int resId) {
        // Built on getColor, so a skin color takes precedence here as well.
        return new ColorDrawable(getColor(resId));
    }
}
