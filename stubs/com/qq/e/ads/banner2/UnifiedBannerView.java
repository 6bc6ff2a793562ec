/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * Load shows the ad inside this view; a click on the view is a click on the ad; destroy closes a
 * shown ad.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * The stand-in shows one ad and does not refresh it.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.noFill(posId)) {
                listener.onNoAD(new AdError("no banner for an empty slot id"));
                return;
            }
            removeAllViews();
            addView(StandIn.adView(getContext(), "banner " + posId, this::performClick));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        boolean shown = getChildCount() > 0;
        removeAllViews();
        if (shown) {
            listener.onADClosed();
        }
    }
}
