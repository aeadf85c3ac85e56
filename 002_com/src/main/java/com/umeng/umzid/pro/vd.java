/*
 * Loads a splash ad through the openadsdk splash API and shows it at most once. a(View) stores the
 * skip view, creates the ad loader and requests the ad. Errors and timeouts are passed to b(te)
 * with a code, while a loaded ad is kept in m and reported through a(List). A later b(ViewGroup)
 * adds the splash view to the container, disables the SDK countdown and starts a local 5-second
 * countdown instead. Skip, timeout, countdown end and clicks all route to f(), which cancels that
 * countdown.
 */
package com.umeng.umzid.pro;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.melsavex.mkz.x.ad.util.timer.AdCountDownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class vd extends cd implements TTSplashAd.AdInteractionListener {

    /**
     * Set by the first successful b(ViewGroup), so the splash view is added to a container only
     * once.
     */
    private AtomicBoolean p = new AtomicBoolean();
    private TTSplashAd m;
    private TTAdNative l;
    private AdCountDownTimer o;
    private View n;

    public vd(qe adContext, re adConfig) {
        super(adContext, adConfig);
    }

    @Override
    public void onAdClicked(View view, int i) {
        c();
    }

    @Override
    public void onAdShow(View view, int i) {
        e();
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdTimeOver() {
        f();
    }

    private void a(ViewGroup container, TTSplashAd ad) {
        ad.setNotAllowSdkCountdown();
        container.addView(ad.getSplashView());
        if (n != null) {
            n.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vd.this.f();
                }
            });
        }
        // Own countdown replaces the SDK one, since setNotAllowSdkCountdown() is set above
        o = new AdCountDownTimer(new AdCountDownTimer.Callback() {
            @Override
            public void onFinish() {
                vd.this.f();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                vd.this.a(millisUntilFinished);
            }
        }, 5 * 1000, 1000);
        o.start();
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // A click cancels the countdown at once, so it cannot finish the ad. f() is then
                // called after a 1000 ms delay instead.
                vd.this.g();
                nb.a().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vd.this.f();
                    }
                }, 1000);
            }

            @Override
            public void onAdShow(View view, int type) {
                vd.this.e();
            }

            @Override
            public void onAdSkip() {
                vd.this.f();
            }

            @Override
            public void onAdTimeOver() {
                vd.this.f();
            }
        });
    }
    /**
     * Cancels the countdown before calling d(), so a pending timer finish does not call f() again
     * afterwards.
     */
    private void f() {
        g();
        d();
    }

    private void g() {
        if (o != null) {
            o.cancel();
        }
    }

    @Override
    public void a(View skipView) {
        this.n = skipView;
        dd.a(a_4.e_3, b_3.c.c(re.b.S), null);
        l = kd.a().createAdNative(a_4.e_3);
        // Requests a 1080x1920 image size with deep links allowed. The code id is read from the ad
        // configuration.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(b_3.c.c(re.b.O))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        l.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                vd.this.b(new te(code, message));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A load callback without an ad is reported as error 10008 rather than treated as
                // a success.
                if (ad == null) {
                    vd.this.b(new te(10008, "广告无填充"));
                    return;
                }
                // The ad is kept in m for b(ViewGroup). Until then, b returns without showing
                // anything.
                m = ad;
                List presenterList = new ArrayList<>();
                presenterList.add(vd.this);
                vd.this.a(presenterList);
            }

            @Override
            public void onTimeout() {
                vd.this.b(new te(10006, "广告拉取超时"));
            }
        }, a_4.m);
    }

    @Override
    public void b(ViewGroup adContainer) {
        // If m is still null, or the container is null, the flag stays false and a later call can
        // still show the ad. Once the flag is set, every further call does nothing.
        if (adContainer != null && m != null && p.compareAndSet(false, true)) {
            a(adContainer, m);
        }
    }

}
