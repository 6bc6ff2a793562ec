/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * Shows a loaded ad in a dialog; a click on it is a click on the ad, closing it is close.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.noFill(posId)) {
                listener.onNoAD(new AdError("no interstitial for an empty slot id"));
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded || dialog != null) {
            return;
        }
        dialog = StandIn.showDialog(activity, "interstitial " + posId, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showAsPopupWindow() {
        show();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        loaded = false;
    }
}
