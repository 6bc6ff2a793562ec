package com.selroren.dsp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.listener.BannerAdListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.DspUtils;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.selroren.madsdk.view.MhBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 横幅广告调用类
 *
 */
public class BannerAd extends RelativeLayout implements ADspListener.BaseListener {
    /**
     * Log tag for the GDT branch of dspAdLoad; other log calls here use literal tags.
     */
    public final static String TAG = "BannerAdDsp";
    Context context;

    private Handler handler;

    BannerAdListener bannerAdDspListener; //广告监听
    View bannerView;
    private AdDspConfig adDspConfig;
    /**
     * Passed unchanged to setRefresh on every GDT banner this view creates, so 0 is forwarded as
     * 0.
     */
    private int refreshTime = 45; //刷新时间默认45


    /**
     * 广告请求
     *
     * @param sid 广告位ID
     */
    public void loadBanner(String sid) {
        // The handler is rebuilt on each call and bound to the main looper, so loads requested
        // from config callbacks run on the main thread. Message 0 runs dspAdLoad and 1 runs
        // mhAdLoad. It must exist before configSuccess posts to it.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0: //第三方广告
                        // configSuccess stores adDspConfig before sending message 0, so it is set
                        // here.
                        Log.d("adPlatForm:", adDspConfig.adPlatForm);
                        dspAdLoad();
                        break;

                    case 1: //自有平台广告
                        mhAdLoad();
                        break;
                }
            }
        };
        // The first call fetches the config through AdDspManager. Later calls reuse the cached
        // config and post the load directly.
        if (adDspConfig == null) {
            new AdDspManager(context, sid, "banner").preLoad(this);
        } else {
            configSuccess(adDspConfig);
        }
    }

    /**
     * 横幅广告
     *
     * @param context            上下文
     * @param bannerAdDspListener 广告监听
     */
    public BannerAd(Context context, BannerAdListener bannerAdDspListener) {
        super(context);
        this.context = context;
        this.bannerAdDspListener = bannerAdDspListener;


        try { // 预加载试图
            AdView.preLoad(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * 第三方广告
     */
    @Override
    public void dspAdLoad() {
        // Releases the earlier SDK banner and takes it out of this layout before bannerView is
        // replaced.
        if (bannerView != null) {
            destroy();//销毁上次的广告
            removeView(bannerView);
        }
        if (adDspConfig != null) {
            //判断gdt还是自有平台的广告
            if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {
                Log.d(TAG, "GDT way");
                try {
                    //上报请求事件
                    DspUtils.reportEvent(context, "9", adDspConfig);
                    // The cast requires an Activity context. Any other context throws here and
                    // ends in callFail below.
                    bannerView = new UnifiedBannerView((Activity) context, adDspConfig.app_id, adDspConfig.adslot_id, new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            if (bannerAdDspListener != null) {
                                // A no-fill goes to adDspConfig.onAdNextConfig together with the
                                // handler and is not reported directly. With no listener the
                                // no-fill is dropped.
                                adDspConfig.onAdNextConfig(adError.getErrorMsg(), bannerAdDspListener, handler);
                            }
                        }

                        @Override
                        public void onADReceive() {
                            DspUtils.reportEvent(context, "10", adDspConfig);//上报广告填充
                            if (bannerAdDspListener != null) {
                                bannerAdDspListener.onAdReady();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            DspUtils.reportEvent(context, "1", adDspConfig);//上报广告曝光
                            if (bannerAdDspListener != null) {
                                bannerAdDspListener.onAdShow();
                            }
                        }

                        @Override
                        public void onADClosed() {
                            if (bannerAdDspListener != null) {
                                bannerAdDspListener.onAdClose();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            DspUtils.reportEvent(context, "0", adDspConfig);//上报点击
                            if (bannerAdDspListener != null) {
                                bannerAdDspListener.onAdClick();
                            }
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADCloseOverlay() {

                        }
                    });

                    //设置刷新时间
                    if (refreshTime == 0) {
                        ((UnifiedBannerView) bannerView).setRefresh(0);
                    } else {
                        ((UnifiedBannerView) bannerView).setRefresh(refreshTime);
                    }

                    // MATCH_PARENT makes the banner fill this layout, so the caller decides its
                    // size.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    // On this path the view is attached before loadAD. The own-platform path
                    // attaches it after loadAd.
                    addView(bannerView, layoutParams);
                    ((UnifiedBannerView) bannerView).loadAD();


                } catch (Exception e) {
                    // Any exception while building or loading, including a cast failure, becomes a
                    // single "No Data" failure.
                    callFail();
                }
            } else {
                mhAdLoad();
            }

        } else {
            callFail();
        }
    }

    /**
     * 自有平台横幅广告调用
     */
    @Override
    public void mhAdLoad() {
        // adDspConfig is dereferenced without a check, so it must be set before this runs.
        DspUtils.reportEvent(context, "9", adDspConfig);//上报请求事件
        bannerView = new MhBannerAd(context, adDspConfig.adslot_id, new MhBannerAd.BannerAdListener() {
            @Override
            public void onAdReady() {
                DspUtils.reportEvent(context, "10", adDspConfig);//上报广告填充
                if (bannerAdDspListener != null) {
                    bannerAdDspListener.onAdReady();
                }
            }

            @Override
            public void onAdShow() {
                DspUtils.reportEvent(context, "1", adDspConfig);//上报广告曝光
                if (bannerAdDspListener != null) {
                    bannerAdDspListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                DspUtils.reportEvent(context, "0", adDspConfig);//上报点击
                if (bannerAdDspListener != null) {
                    bannerAdDspListener.onAdClick();
                }
            }

            @Override
            public void onAdFailed(String errorData) {
                // Only the own-platform path reports a failure event before handing over to
                // onAdNextConfig.
                DspUtils.reportEvent(context, "999999", adDspConfig);//上报广告失败
                if (bannerAdDspListener != null) {
                    adDspConfig.onAdNextConfig(errorData, bannerAdDspListener, handler);
                }
            }

            @Override
            public void onAdClose() {
                if (bannerAdDspListener != null) {
                    bannerAdDspListener.onAdClose();
                }
            }

            @Override
            public void onAdSwitch() {

            }
        });
        ((MhBannerAd) bannerView).loadAd();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(bannerView, layoutParams);
    }

    /**
     * 销毁方法
     */
    public void destroy() {
        // Errors from SDK teardown are swallowed, so destroy never throws. Only AdView and
        // UnifiedBannerView instances are released.
        try {
            if (bannerView instanceof AdView) {
                ((AdView) bannerView).destroy();
            } else if (bannerView instanceof UnifiedBannerView) {
                ((UnifiedBannerView) bannerView).destroy();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 广告参数成功
     *
     * @param adDspConfig
     */
    @Override
    public void configSuccess(AdDspConfig adDspConfig) {
        // The config is cached so later loadBanner calls skip the manager. loadBanner must have
        // run first, because handler is created there.
        this.adDspConfig = adDspConfig;
        handler.sendEmptyMessage(0);
    }

    /**
     * 广告参数失败
     *
     * @param fail
     */
    @Override
    public void configFail(String fail) {
        // The failure reason is discarded, and the listener always receives "No Data".
        callFail();
    }

    private void callFail() {
        if (bannerAdDspListener != null) {
            bannerAdDspListener.onAdFailed("No Data");
        }
    }
}
