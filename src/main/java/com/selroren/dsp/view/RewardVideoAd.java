/*
 * Loads one rewarded video in two steps. loadRewardVideo first gets an AdDspConfig, either one
 * kept from an earlier call or one fetched through AdDspManager.preLoad. configSuccess stores it
 * and posts message 0, so dspAdLoad runs on the main thread and builds either the GDT
 * RewardVideoAD or an MhRewardAd. Each path reports tracking events through DspUtils and relays
 * its SDK callbacks to the caller's RewardAdListener. SDK errors go to adDspConfig.onAdNextConfig
 * together with the handler, and failures the class handles itself end in onAdFailed("No Data").
 */
package com.selroren.dsp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.listener.RewardAdListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.DspUtils;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.selroren.madsdk.view.MhRewardAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励视频 (rewarded video)
 * <p>
 * Rewarded video wrapper: it fetches an AdDspConfig, then loads a GDT or MH rewarded ad and
 * passes its callbacks on to the RewardAdListener.
 */
public class RewardVideoAd implements ADspListener.BaseListener {

    public static final String TAG = "RewardAd";

    /**
     * Receives every forwarded callback and may be null; in that case callbacks are dropped and
     * SDK errors are not passed to onAdNextConfig either.
     */
    RewardAdListener rewardAdListener;
    /**
     * Holds whichever SDK ad object was built last, a RewardVideoAD or an MhRewardAd; each path's
     * callbacks cast it back to the type that path created.
     */
    Object rewardView;
    Context context;
    /**
     * Set only by configSuccess and kept afterwards, so a later loadRewardVideo call skips the
     * fetch and reloads with the same config, and the id passed to that call is not used.
     */
    private AdDspConfig adDspConfig;
    private Handler handler;

    public void loadRewardVideo(String id) {
        // The handler runs on the main looper, so both load paths run on the UI thread. It must
        // exist before configSuccess runs, because that method posts message 0 to it. Message 0
        // picks the platform from the config, 1 forces the MH path, 3 answers "No Data", and other
        // values are ignored.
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
                    case 3:
                        callFail();
                        break;
                }
            }
        };
        // Exceptions from the fetch or from configSuccess are caught and dropped here, so they
        // reach no listener callback.
        try {
            if (adDspConfig == null) {
                // Hands this object to the manager as its BaseListener, whose configSuccess and
                // configFail methods are implemented below.
                new AdDspManager(context, id, "reward").preLoad(this);
            } else {
                configSuccess(adDspConfig);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only stores the context and listener and warms up the MH AdView, ignoring any exception from
     * that; no ad loads until loadRewardVideo is called.
     */
    public RewardVideoAd(Context context, RewardAdListener rewardAdListener) {
        this.context = context;
        this.rewardAdListener = rewardAdListener;
        try {
            AdView.preLoad(context);
        } catch (Exception e) {

        }
    }

    @Override
    public void dspAdLoad() {
        if (adDspConfig != null) {
            // Platforms are compared by their getValue numbers, and any platform other than GDT
            // falls through to the MH path.
            if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {
                Log.d(TAG, "GDT way");
                try {
                    // Event "9" is reported before the SDK object is built, "10" once it has
                    // loaded, "1" on exposure and "0" on click; the MH path reports the same codes
                    // at the same points.
                    DspUtils.reportEvent(context, "9", adDspConfig);
                    rewardView = new RewardVideoAD(context, adDspConfig.app_id, adDspConfig.adslot_id, new RewardVideoADListener() {

                        @Override
                        public void onADLoad() {
                            // The video is shown as soon as it loads, before the caller hears
                            // onAdReady, so on this path the caller does not trigger the display.
                            DspUtils.reportEvent(context, "10", adDspConfig);
                            ((RewardVideoAD) rewardView).showAD();
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdReady();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onADShow() {
                        }

                        // Exposure, not onADShow, is what this path forwards as onAdShow.
                        @Override
                        public void onADExpose() {
                            DspUtils.reportEvent(context, "1", adDspConfig);
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdShow();
                            }
                        }

                        @Override
                        public void onReward() {

                        }

                        @Override
                        public void onADClick() {
                            DspUtils.reportEvent(context, "0", adDspConfig);
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdClick();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdVideoComplete();
                            }
                        }

                        @Override
                        public void onADClose() {
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdClose();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            if (rewardAdListener != null) {
                                // Hands the SDK error text, the caller's listener and the handler
                                // to the config instead of failing directly; without a listener
                                // the error goes nowhere.
                                adDspConfig.onAdNextConfig(adError.getErrorMsg(), rewardAdListener, handler);
                            }
                        }
                    });
                    ((RewardVideoAD) rewardView).loadAD();
                } catch (Exception e) {
                    // A failure while building or loading becomes message 3, so onAdFailed("No
                    // Data") is delivered on the main thread.
                    handler.sendEmptyMessage(3);
                }

            } else {
                mhAdLoad();
            }
        } else {
            // Reached when dspAdLoad runs before any config was stored.
            callFail();
        }

    }

    /**
     * Uses only adslot_id from the config, while the GDT path also needs app_id; it reads
     * adDspConfig without a null check, so it relies on a config already being stored.
     */
    @Override
    public void mhAdLoad() {
        Log.d(TAG, "MH way");
        DspUtils.reportEvent(context, "9", adDspConfig);
        rewardView = new MhRewardAd(context, adDspConfig.adslot_id, new MhRewardAd.RewardAdListener() {
            @Override
            public void onAdReady() {
                DspUtils.reportEvent(context, "10", adDspConfig);
                if (rewardAdListener != null) {
                    rewardAdListener.onAdReady();
                }
            }

            @Override
            public void onAdShow() {
                DspUtils.reportEvent(context, "1", adDspConfig);
                if (rewardAdListener != null) {
                    rewardAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                DspUtils.reportEvent(context, "0", adDspConfig);
                if (rewardAdListener != null) {
                    rewardAdListener.onAdClick();
                }
            }

            // Same hand-off as the GDT onError: the failure text goes to the config with the
            // handler.
            @Override
            public void onAdFailed(String data) {
                if (rewardAdListener != null) {
                    adDspConfig.onAdNextConfig(data, rewardAdListener, handler);
                }
            }

            @Override
            public void onAdClose() {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdClose();
                }
            }

            @Override
            public void onAdVideoComplete() {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdVideoComplete();
                }
            }
        });
        ((MhRewardAd) rewardView).loadAd();


    }

    /**
     * Overwrites any earlier config, then hands loading to the handler instead of calling
     * dspAdLoad directly, so the load runs on the main thread whichever thread delivers this
     * callback.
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

    /**
     * Every failure the class reports itself uses this fixed message, never the SDK's own error
     * text.
     */
    private void callFail() {
        if (rewardAdListener != null) {
            rewardAdListener.onAdFailed("No Data");
        }
    }

}
