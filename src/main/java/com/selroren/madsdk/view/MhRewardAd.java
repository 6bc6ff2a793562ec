/*
 * Wraps the base ad view as a reward video ad and adapts its general listener to the narrower
 * RewardAdListener. The constructor hands the reward video size and key to the superclass with an
 * anonymous listener that forwards each lifecycle callback, dropping onAdReady's view argument,
 * and turns one generic JSON event into a video-complete callback.
 */
package com.selroren.madsdk.view;

import android.content.Context;

import com.selroren.madsdk.AdSize;

import org.json.JSONObject;

public final class MhRewardAd extends AdView {

    public interface RewardAdListener {
        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String msg);

        void onAdClose();

        void onAdVideoComplete();
    }

    /**
     * The listener is captured by every forwarding callback, so a null one fails at the first
     * event.
     */
    public MhRewardAd(final Context context, final String adKey, final RewardAdListener rewardAdListener) {
        super(context, AdSize.RewardVideoAds, adKey, new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                rewardAdListener.onAdReady();
            }

            @Override
            public void onAdShow() {
                rewardAdListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                rewardAdListener.onAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                rewardAdListener.onAdFailed(msg);
            }

            @Override
            public void onAdClose() {
                rewardAdListener.onAdClose();
            }

            @Override
            public void onAdEvent(JSONObject jsonObject) {
                // optString gives a default instead of null for a missing field, so equals cannot
                // throw; events with any other method name are dropped.
                if (jsonObject.optString("method").equals("onAdVideoComplete")) {
                    rewardAdListener.onAdVideoComplete();
                }
            }
        });
    }

}
