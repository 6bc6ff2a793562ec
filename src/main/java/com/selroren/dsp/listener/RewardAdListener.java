package com.selroren.dsp.listener;

public interface RewardAdListener extends ADspListener.AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdVideoComplete();

    void onAdClose();
}
