package com.selroren.dsp.listener;

public interface SplashAdListener extends ADspListener.AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdsDismissed();
}
