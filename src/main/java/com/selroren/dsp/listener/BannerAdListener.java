package com.selroren.dsp.listener;

public interface BannerAdListener extends ADspListener.AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
