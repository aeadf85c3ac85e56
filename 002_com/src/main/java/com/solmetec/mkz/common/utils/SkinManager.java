/*
 * Downloads a skin package into the app cache directory and loads it as the current theme.
 * downloadSkin shows a progress dialog when a listener is given, fetches the file to the same path
 * that getSkinFile produces, then calls applySkin once the download completes. applySkin hands the
 * file to ThemeManager2 and, on a(), stores the skin name through UserManager before notifying the
 * listener. Results reach the caller through the tt callbacks a() and b(); a download error also
 * leads to b().
 */
package com.solmetec.mkz.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.umeng.app.pro.ApkDownloader;
import com.umeng.app.pro.tt;
import com.umeng.app.pro.ThemeManager2;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.UserManager;

import java.io.File;

import rx.Subscriber;

/**
 * 换肤工具类
 */

public class SkinManager {

    /**
     * Shared by all calls and assigned only when downloadSkin gets a listener; the callbacks
     * dismiss whatever dialog it holds at that moment.
     */
    private static Dialog progressDialog;

    /**
     * The file is named "mkzskinapp_" + name + ".skin" in the cache directory; downloadSkin builds
     * the same path, and applySkin finds the downloaded file only because the two agree.
     */
    public static File getSkinFile(String name){
        return new File(FileUtils.getCacheDirectory(BaseApplication.getInstance()),"mkzskinapp_"+name+".skin");
    }

    public static void downloadSkin(final Context context,final String name,String url,final tt listener){
        if (listener != null){
            progressDialog = DialogUtils.showProgressDialog(context, "正在下载皮肤中......", true, null);
        }
        final File target = new File(FileUtils.getCacheDirectory(BaseApplication.getInstance()),"mkzskinapp_"+name+".skin");
        new ApkDownloader("http://oss.skins.example", null).download(url, target, new Subscriber<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // The wrapper forwards each result to the caller's listener and also dismisses the
                // dialog; on b() it shows a load-failure toast first.
                applySkin(name, new tt() {
                    @Override
                    public void onStart() {
                        if (listener != null){
                            listener.onStart();
                        }
                    }

                    @Override
                    public void a() {
                        if (listener != null){
                            listener.a();
                        }
                        DialogUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    public void b() {
                        if (listener != null){
                            listener.b();
                        }
                        DialogUtils.showToastMessage(context,"皮肤资源加载失败!",false);
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // On a download error the listener gets b(), then the toast and the dialog
                // dismissal happen.
                e.printStackTrace();
                if (listener != null){
                    listener.b();
                }
                DialogUtils.showToastMessage(context,"皮肤资源下载失败!",false);
                DialogUtils.dismissDialog(progressDialog);
            }

            // Items emitted by the downloader are ignored; only completion and error drive the
            // flow.
            @Override
            public void onNext(Object o) {
            }
        });
    }

    public static void applySkin(final String name,final tt listener){
        File file = getSkinFile(name);
        // When the file is missing, the method returns without calling the listener at all, so
        // neither a() nor b() is delivered.
        if (file.exists()){
            ThemeManager2.getInstance().load(file.getAbsolutePath(), new tt() {
                @Override
                public void onStart() {

                }

                @Override
                public void a() {
                    // The theme name is stored before the listener runs, so the listener already
                    // finds it saved through UserManager.
                    UserManager.setTheme(name);
                    if (listener != null){
                        listener.a();
                    }
                }

                @Override
                public void b() {
                    if (listener != null){
                        listener.b();
                    }
                }
            });
        }
    }
}
