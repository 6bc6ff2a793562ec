package com.selroren.dsp.listener;

import com.selroren.dsp.model.AdDspInfo;

import java.util.List;

public interface NativeAdListener extends ADspListener.AdListener {
    void onNativeReady(List<AdDspInfo> list);

    void onAdShow();

    void onAdClick();
}
