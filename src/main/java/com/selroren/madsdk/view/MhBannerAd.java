package com.selroren.madsdk.view;

import android.content.Context;

import com.selroren.madsdk.AdSize;

import org.json.JSONObject;

public final class MhBannerAd extends AdView {

    public MhBannerAd(Context context, String adId, BannerAdListener bannerAdListener) {
        super(context, AdSize.Banner, adId, new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                bannerAdListener.onAdReady();
            }

            @Override
            public void onAdShow() {
                bannerAdListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                bannerAdListener.onAdClick();
            }

            @Override
            public void onAdFailed(String reason) {
                bannerAdListener.onAdFailed(reason);
            }

            @Override
            public void onAdClose() {
                bannerAdListener.onAdClose();
            }

            @Override
            public void onAdEvent(JSONObject data) {
                if (data.optString("method").equals("onAdSwitch")) {
                    bannerAdListener.onAdSwitch();
                }
            }
        });
    }

    public interface BannerAdListener {
        /**
         * 广告加载成功
         */
        void onAdReady();

        /**
         * 广告展示
         */
        void onAdShow();

        /**
         * 广告点击
         */
        void onAdClick();

        /**
         * 广告失败
         */
        void onAdFailed(String reason);

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 广告切换
         */
        void onAdSwitch();
    }


}
