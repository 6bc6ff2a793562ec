/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * Shows the ad in the given group with a skip button of its own: a click on the ad is a click,
 * the skip button dismisses it.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay, View loadingView) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup group) {
        StandIn.post(() -> {
            if (StandIn.noFill(posId)) {
                listener.onNoAD(new AdError("no splash for an empty slot id"));
                return;
            }
            LinearLayout splash = new LinearLayout(activity);
            splash.setOrientation(LinearLayout.VERTICAL);
            splash.addView(StandIn.adView(activity, "splash " + posId, listener::onADClicked));
            splash.addView(StandIn.adView(activity, "Skip", () -> {
                group.removeView(splash);
                listener.onADDismissed();
            }));
            group.addView(splash);
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
