/*
 * Shows a splash ad inside a ViewGroup the caller supplies, once two independent steps have both
 * finished. The constructor starts the config fetch through AdDspManager. configSuccess stores the
 * AdDspConfig and posts message 0, so dspAdLoad runs on the main thread and builds either a GDT
 * SplashAD (gInitial) or an MhSplashAd. Separately, the caller passes the container to
 * loadInitial, and the forReady flag lets whichever step arrives second trigger the display. SDK
 * callbacks report tracking events through DspUtils and are relayed to the SplashAdListener, while
 * SDK errors go to adDspConfig.onAdNextConfig along with the handler.
 */
package com.selroren.dsp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.listener.SplashAdListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.DspUtils;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.selroren.madsdk.view.MhSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告 (splash ad)
 */
public class SplashAd extends RelativeLayout implements ADspListener.BaseListener {
    public static final String TAG = "InitialAdDsp";
    private AdDspConfig adDspConfig;
    SplashAdListener initialAdDspListener;
    /**
     * Holds the ad built by gInitial or mhAdLoad; loadInitial tells the two apart with instanceof
     * because each SDK displays in its own way.
     */
    Object initialView;
    Context context;
    /**
     * Container from the latest loadInitial call; dspAdLoad reuses it when the ad is built after
     * the container was supplied.
     */
    ViewGroup viewGroup;
    /**
     * 初始化就绪 (init ready)
     * <p>
     * The splash shows only after two things have both happened: loadInitial was called and an ad
     * object was built. forReady records that the first of them has happened, and whichever comes
     * second does the display.
     */
    private boolean forReady = false;
    /**
     * Handles message 0 (load by the config's platform) and 1 (force the MH path); any other value
     * does nothing beyond the default dispatch.
     */
    Handler handler;

    public SplashAd(final Context context, String id, SplashAdListener initialAdDspListener) {
        super(context);
        this.context = context;
        this.initialAdDspListener = initialAdDspListener;
        try {
            AdView.preLoad(context);
            this.handler = new Handler(context.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case 0:
                            dspAdLoad();
                            break;
                        case 1:
                            mhAdLoad();
                            break;
                    }
                }
            };
            if (adDspConfig == null) {
                // A new object has no config yet, so the fetch starts from the constructor,
                // passing this as the BaseListener whose configSuccess and configFail are below.
                new AdDspManager(context, id, "splash").preLoad(this);
            } else {
                configSuccess(adDspConfig);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Example: if loadInitial(container) comes first, forReady becomes true and nothing shows;
     * when dspAdLoad later builds the ad, it sees forReady and calls back here, which then
     * displays it. If the ad is built first, dspAdLoad sets forReady and this call displays at
     * once.
     */
    public void loadInitial(ViewGroup viewGroup) {
        if (this.viewGroup != viewGroup) {
            this.viewGroup = viewGroup;
        }
        if (forReady) {
            // A null container or an ad that was never built leaves nothing shown and sends no
            // callback.
            if (initialView != null && viewGroup != null) {
                // The MH splash is loaded only at display time and is itself added as a child
                // view, while the GDT splash fetches and renders into the container on its own.
                if (initialView instanceof MhSplashAd) {
                    ((MhSplashAd) initialView).loadAd();
                    viewGroup.addView((MhSplashAd) initialView);
                } else if (initialView instanceof SplashAD) {
                    ((SplashAD) initialView).fetchAndShowIn(viewGroup);
                }
            }
        } else {
            this.forReady = true;
        }
    }


    @Override
    public void dspAdLoad() {
        if (adDspConfig != null) {
            if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {
                Log.d("initial channel gdt");
                gInitial();
            } else {
                mhAdLoad();
            }
            // Runs after the ad is built, so that a container supplied earlier receives the new
            // ad.
            if (forReady) {
                loadInitial(viewGroup);
            } else {
                this.forReady = true;
            }
        } else {
            // Reached when dspAdLoad runs before any config was stored.
            callFail();
        }
    }


    /**
     * context must be an Activity. Otherwise the cast fails, the listener gets "No Data" and
     * initialView keeps its previous value, so loadInitial has nothing new to show.
     */
    private void gInitial() {


        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdsDismissed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (initialAdDspListener != null) {
                    // No-fill text goes to the config with this handler instead of failing
                    // directly; nothing is passed on when there is no listener.
                    adDspConfig.onAdNextConfig(adError.getErrorMsg(), initialAdDspListener, handler);
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                DspUtils.reportEvent(context, "0", adDspConfig);
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdClick();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                // This path forwards no separate load callback, so exposure reports both "10" and
                // "1", and the caller gets onAdShow but never onAdReady here.
                DspUtils.reportEvent(context, "10", adDspConfig);
                DspUtils.reportEvent(context, "1", adDspConfig);
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdShow();
                }
            }
        };

        try {
            DspUtils.reportEvent(context, "9", adDspConfig);
            initialView = new SplashAD((Activity) context, null, adDspConfig.app_id, adDspConfig.adslot_id, splashListener, 0, null);
        } catch (Throwable e) {
            callFail();
        }

    }

    /**
     * Only builds the MhSplashAd; its loadAd call happens in loadInitial, so nothing is fetched
     * until a container is present.
     */
    @Override
    public void mhAdLoad() {
        DspUtils.reportEvent(context, "9", adDspConfig);
        initialView = new MhSplashAd(context, adDspConfig.adslot_id, new MhSplashAd.SplashAdListener() {
            @Override
            public void onAdReady() {
                DspUtils.reportEvent(context, "10", adDspConfig);
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdReady();
                }
            }

            @Override
            public void onAdShow() {
                DspUtils.reportEvent(context, "1", adDspConfig);
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                DspUtils.reportEvent(context, "0", adDspConfig);
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdClick();
                }
            }

            @Override
            public void onAdFailed(String data) {
                if (initialAdDspListener != null) {
                    adDspConfig.onAdNextConfig(data, initialAdDspListener, handler);
                }
            }

            // Closing and skipping both end in onAdsDismissed, the same callback the GDT
            // onADDismissed uses.
            @Override
            public void onAdClose() {
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdsDismissed();
                }
            }

            @Override
            public void onAdSkip() {
                if (initialAdDspListener != null) {
                    initialAdDspListener.onAdsDismissed();
                }
            }
        });


    }

    /**
     * Overwrites any earlier config and hands loading to the main-thread handler instead of
     * calling dspAdLoad directly.
     */
    @Override
    public void configSuccess(AdDspConfig adDspConfig) {
        this.adDspConfig = adDspConfig;
        handler.sendEmptyMessage(0);
    }

    /**
     * The fetch's failure text is dropped and the listener sees only "No Data".
     */
    @Override
    public void configFail(String fail) {
        callFail();
    }

    private void callFail() {
        if (initialAdDspListener != null) {
            initialAdDspListener.onAdFailed("No Data");
        }
    }

}
