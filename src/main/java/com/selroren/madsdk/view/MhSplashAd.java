/*
 * Wraps the base ad view as a splash ad sized with AdSize.Initial and adapts its general listener
 * to SplashAdListener. An anonymous listener passed to the superclass forwards each lifecycle
 * callback unchanged, drops the view argument of onAdReady, and maps one generic JSON event to a
 * skip callback.
 */
package com.selroren.madsdk.view;

import android.content.Context;

import com.selroren.madsdk.AdSize;

import org.json.JSONObject;

public final class MhSplashAd extends AdView {

    public interface SplashAdListener {
        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String msg);

        void onAdClose();

        void onAdSkip();
    }

    /**
     * Every callback calls splashAdListener directly, so a null listener fails when the first
     * event arrives.
     */
    public MhSplashAd(final Context context, final String adKey, final SplashAdListener splashAdListener) {
        super(context, AdSize.Initial, adKey, new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                splashAdListener.onAdReady();
            }

            @Override
            public void onAdShow() {
                splashAdListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                splashAdListener.onAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                splashAdListener.onAdFailed(msg);
            }

            @Override
            public void onAdClose() {
                splashAdListener.onAdClose();
            }

            @Override
            public void onAdEvent(JSONObject jsonObject) {
                // Only the event whose "method" is "onAdSkip" reaches the caller; a missing field
                // yields a default string rather than null, so the comparison cannot throw.
                if (jsonObject.optString("method").equals("onAdSkip")) {
                    splashAdListener.onAdSkip();
                }
            }
        });
    }

}
