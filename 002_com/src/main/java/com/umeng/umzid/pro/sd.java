/*
 * Loads one interstitial express ad through the openadsdk library and shows it in a dialog once it
 * has been rendered. b() builds the request and passes this object as the listener.
 * onNativeExpressAdLoad keeps the first ad, attaches the interaction callbacks, and hands this
 * object to a_4.g when it is an rc. show() triggers a single render, and a successful render opens
 * dialog f. a() destroys the held ad.
 */
package com.umeng.umzid.pro;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.melsavex.mkz.sdk.ad.core.mediation.common.util.Logger;
import com.melsavex.mkz.sdk.ad.core.mediation.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class sd extends ne implements TTAdNative.NativeExpressAdListener, qc {
    /**
     * Loader created in b(); it carries the request whose results come back to this object.
     */
    public TTAdNative d_3;

    /**
     * Ad kept from the last successful load; it is null before that and after a().
     */
    private TTNativeExpressAd e;


    /**
     * Set on the first render and never reset, so later show() calls render nothing.
     */
    private AtomicBoolean g = new AtomicBoolean();

    public sd(qe adContext, re adRequest) {
        super(adContext, adRequest);
        new HashMap<>();
    }

    private void c() {
        Logger.debug("CSJIATAG", "showAd");
        // Because of the short-circuit, a call made before any ad has loaded leaves g unset, so a
        // later show() can still render.
        if (e != null && g.compareAndSet(false, true)) {
            Logger.debug("CSJIATAG", "show");
            e.render();
        }
    }


    @Override
    public void a() {
        // Clearing e makes repeated calls harmless and leaves later show() calls with nothing to
        // render.
        if (e != null) {
            e.destroy();
            e = null;
        }
    }


    @Override
    public void a(bd event) {

    }


    @Override
    public void b() {
        dd.a(a_4.e_3, b_3.c.c(re.b.S), null);

        d_3 = kd.a().createAdNative(a_4.e_3.getApplicationContext());

        // With no container p, width falls back to the screen width and height stays 0.
        int adWidth = 0, adHeight = 0;
        if (a_4.p != null) {
            adWidth = a_4.p.getWidth();
            adHeight = a_4.p.getHeight();
        }
        if (adWidth < 1) {
            adWidth = ScreenUtils.getScreenWidth(a_4.e_3);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(b_3.c.c(re.b.O))
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, Math.min(3, a_4.l))) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(adWidth,adHeight)
                .build();

        d_3.loadInteractionExpressAd(adSlot, this);
    }


    @Override
    public void onError(int i, String s) {
        a(new te(i, s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Logger.debug("CSJIATAG", "onAdLoaded");
        // A null or empty list is reported as error code 10008 with an empty message, the same way
        // onError reports failures.
        if (list == null || list.size() == 0) {
            Logger.debug("CSJIATAG", " empty");
            a(new te(10008, ""));
            return;
        }
        // Only the first ad is used, even when up to three were requested.
        e = list.get(0);
        e.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (a_4.g instanceof rc) {
                    ((rc) a_4.g).onAdClicked();
                }
                // Dismissing the dialog fires its dismiss listener, which also reports
                // onAdDismissed.
                if (f != null) {
                    f.dismiss();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                if (a_4.g instanceof rc) {
                    ((rc) a_4.g).onAdShow();
                    ((rc) a_4.g).a();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Each successful render builds a new dialog around the rendered view and replaces
                // f.
                f = new rd(a_4.e_3, view);
                f.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Logger.debug("CSJIATAG", "onDialogDismiss");
                        if (a_4.g instanceof rc) {
                            ((rc) a_4.g).onAdDismissed();
                        }
                    }
                });
                f.show();
            }
        });
        List<qc> nativeAdWrappers = new ArrayList<>();
        nativeAdWrappers.add(this);
        if (a_4.g instanceof rc) {
            ((rc) a_4.g).onAdLoaded(nativeAdWrappers);
        }
    }

    private rd f;

    @Override
    public void show() {
        c();
    }

}
