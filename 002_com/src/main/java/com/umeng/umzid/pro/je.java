/*
 * Wraps a UnifiedInterstitialAD as an ne. b() creates the ad with IDs from the config, applies
 * video options, sends a report and starts loading. The callbacks in h turn SDK events into
 * reports and into calls on the adapter in a_4.g when that adapter is an rc. show() acts only
 * after onADReceive has set e, and at most once per instance because of g. a() closes and destroys
 * the ad and drops the reference.
 */
package com.umeng.umzid.pro;

import android.app.Activity;

import com.melsavex.mkz.ads.core.api.base.sdk.AdTrackData;
import com.melsavex.mkz.ads.core.api.base.sdk.listener.AdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class je extends ne implements qc {

    /**
     * Set true only in onADReceive and reset at each load in b(), so show() does nothing before an
     * ad arrives.
     */
    private boolean e = false;
    /**
     * Flipped once by compareAndSet in show(), so later show() calls on the same instance are
     * ignored, even after a reload.
     */
    private AtomicBoolean g = new AtomicBoolean();
    private UnifiedInterstitialAD d;
    /**
     * A new ke wraps these callbacks in every b() call. Each forwards to a_4.g only when it is an
     * rc; otherwise the event is dropped after its report is sent.
     */
    private ke.a h = new ke.a() {
        @Override
        public void b() {
        }

        @Override
        public void a() {
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK error code and message are wrapped in a te and passed to the inherited
            // a(te).
            je.this.a(new te(adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADClicked() {
            ve report = new ve(je.this.a_4, je.this.b_3);
            // The report is sent whatever the check returns, but the click reaches the adapter
            // only when report.a(...) returned true.
            boolean canReport = report.a(je.this.b_3, null, 0L, je.this.f);

            report.a();
            if (canReport) {
                AdListener adapter = je.this.a_4.g;
                if (adapter instanceof rc) {
                    ((rc) adapter).onAdClicked();
                }
            }
        }

        @Override
        public void c() {
            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).onAdShow();
            }
        }

        @Override
        public void d() {
            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).b();
            }
        }

        @Override
        public void onADClosed() {
            ve report = new ve(je.this.a_4, je.this.b_3);
            report.a(1);
            report.a();
            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).onAdDismissed();
            }

        }

        @Override
        public void onADLeftApplication() {
            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).onADLeftApplication();
            }
        }

        @Override
        public void onADReceive() {
            // The ready flag is set before the adapter is notified, so a show() called from inside
            // onAdLoaded already passes its check.
            je.this.e = true;

            ve report = new ve(je.this.a_4, je.this.b_3);
            report.a(4);
            report.a();

            // The loaded list holds just this instance, which is itself a qc.
            List<qc> mDataList = new ArrayList<>();
            mDataList.add(je.this);

            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).onAdLoaded(mDataList);
            }
        }

        @Override
        public void onADExposure() {
            ve report = new ve(je.this.a_4, je.this.b_3);
            report.a(5);
            // Adds config option f under report key q, or "-1" when the option is absent.
            report.a(ve.b.q, je.this.b_3.b_3.a(re.b.f, "-1"));

            report.a();
            AdListener adapter = je.this.a_4.g;
            if (adapter instanceof rc) {
                ((rc) adapter).a();
            }
            // The follow-up calls on we are handed to nb.a with a Runnable and 1L instead of
            // running directly in this callback.
            nb.a(new Runnable() {
                @Override
                public void run() {
                    we.a(je.this.a_4.c_3, je.this.f, je.this.a_4.f_3);
                    we.b(je.this.a_4.c_3, je.this.b_3.c(), je.this.b_3.a());
                    byte[] bytes = je.this.a_4.q.a();
                    // The byte payload from a_4.q is passed on only when it is not null.
                    if (bytes != null) {
                        we.a(je.this.a_4.c_3, bytes);
                    }
                    we.a(je.this.f, true, true);
                    we.a(je.this.f, 2);
                }
            }, 1L);
        }
    };
    /**
     * Default video options, used by b() whenever a_4.r is null.
     */
    final yc j;
    /**
     * Tracking data from AdTrackData.create(), shared by the click check and the exposure calls on
     * we.
     */
    private Object[] f;

    public je(qe adContext, re adConfig) {
        super(adContext, adConfig);

        yc.b videoOptionsBuilder = new yc.b();
        videoOptionsBuilder.d(1);
        videoOptionsBuilder.a(1);
        videoOptionsBuilder.a(true);

        j = videoOptionsBuilder.a();
        f = AdTrackData.create();

        new HashMap<>();
    }

    @Override
    public void a() {
        // Setting d to null makes a repeated call do nothing, and keeps show() from acting until
        // b() creates a new ad.
        if (d != null) {
            d.close();
            d.destroy();
            d = null;
        }
    }

    @Override
    public void a(bd listener) {
        this.c = listener;
    }

    @Override
    public void b() {
        ke adListener = new ke(this.h);
        // a_4.e_3 must be an Activity or the cast throws ClassCastException; the two IDs come from
        // config options S and O.
        d = new UnifiedInterstitialAD((Activity) a_4.e_3,
                b_3.c.c(re.b.S), b_3.c.c(re.b.O),
                adListener.a());
        yc videoOption = a_4.r;
        if (videoOption == null) {
            videoOption = this.j;
        }

        // c() of the chosen options gives the autoplay-muted flag and a() the autoplay policy; b()
        // is applied separately as the video play policy.
        VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayMuted(videoOption.c())
                .setAutoPlayPolicy(videoOption.a());
        d.setVideoOption(builder.build());

        d.setVideoPlayPolicy(videoOption.b());

        // Cleared before loading, so a ready flag left from an earlier load cannot let show() act
        // before onADReceive runs for the new ad.
        this.e = false;
        ve report = new ve(a_4, b_3);
        report.a(3);

        report.a();
        // Results come back through the callbacks in h, which set e and notify the adapter.
        d.loadAD();
    }

    @Override
    public void show() {
        if (e && d != null && g.compareAndSet(false, true)) {
            // be.a receives the ad and the listener stored by a(bd) before the ad is shown.
            be.a(d, this.c);
            d.show();
        }
    }


}
