package com.selroren.dsp.listener;

public interface InterstitialListener extends ADspListener.AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
