package com.selroren.dsp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.listener.InterstitialListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.DspUtils;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告调用类
 *
 */
public class InterstitialAd extends RelativeLayout implements ADspListener.BaseListener {
    public final static String TAG = "InterstitialAd";
    Object intersAd;
    Context context;
    InterstitialListener interstitialListener;

    /**
     * A two-step gate. loadAd requests an ad only after both the caller's loadAd and the GDT
     * object creation have happened. Whichever comes first only sets this flag.
     */
    private boolean forReady = false;
    private Handler handler;
    private AdDspConfig adDspConfig;

    /**
     * 广告请求
     *
     * @param sid 广告位ID
     */
    public InterstitialAd(Context context, String sid, InterstitialListener interstitialListener) {
        super(context);
        this.context = context;
        this.interstitialListener = interstitialListener;

        try { // 预加载试图
            AdView.preLoad(context);
        } catch (Exception ignored) {
        }
        // Created before the config request because configSuccess posts message 0 to it.
        handler = new Handler(context.getMainLooper()) {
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
        // adDspConfig is always null inside the constructor, so the manager branch always runs.
        if (adDspConfig == null) {
            new AdDspManager(context, sid, "interstitial").preLoad(this);
        } else {
            configSuccess(adDspConfig);
        }
    }

    /**
     * 请求广告
     */
    public void loadAd() {
        // Once the gate is open, every further call issues a new loadAD on the same object.
        if (forReady) {
            if (intersAd != null && intersAd instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) intersAd).loadAD();
            }
        } else {
            forReady = true;
        }
    }

    public void showAD() {
        // Does nothing until the GDT object exists, so callers should wait for onAdReady.
        if (intersAd != null && intersAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) intersAd).show();
        }
    }

    /**
     * 弹出方式展示广告
     */
    public void showAsPopup() {
        if (intersAd != null && intersAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) intersAd).showAsPopupWindow();
        }
    }


    @Override
    public void configSuccess(AdDspConfig adDspConfig) {
        this.adDspConfig = adDspConfig;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void configFail(String fail) {
        callFail();
    }

    /**
     * gdt插屏广告
     */
    @Override
    public void dspAdLoad() {
        if (intersAd != null) {
            destroy();//销毁上次的广告
        }
        if (adDspConfig != null) {
            //判断gdt还是自有平台的广告
            if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {
                Log.d(TAG, "GDT way");
                try {
                    //上报请求事件
                    DspUtils.reportEvent(context, "9", adDspConfig);
                    // These callbacks call interstitialListener without a null check, so it must
                    // be non-null. Unlike the banner, a no-fill here is reported directly and not
                    // passed to onAdNextConfig.
                    intersAd = new UnifiedInterstitialAD((Activity) context, adDspConfig.app_id, adDspConfig.adslot_id, new UnifiedInterstitialADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            interstitialListener.onAdFailed(adError.getErrorMsg());
                        }

                        @Override
                        public void onADReceive() {
                            DspUtils.reportEvent(context, "10", adDspConfig);//上报广告填充
                            interstitialListener.onAdReady();
                        }

                        @Override
                        public void onADExposure() {
                            DspUtils.reportEvent(context, "1", adDspConfig);//上报曝光事件
                            interstitialListener.onAdShow();
                        }

                        @Override
                        public void onADClicked() {
                            DspUtils.reportEvent(context, "0", adDspConfig);//上报点击事件
                            interstitialListener.onAdClick();
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADOpened() {

                        }

                        @Override
                        public void onADClosed() {
                            interstitialListener.onAdClose();
                        }
                    });

                    // Pairs with loadAd. If the caller already asked, load now; otherwise arm the
                    // gate for the caller's later loadAd.
                    if (forReady) { //提前预加载
                        loadAd();
                    } else {
                        forReady = true;
                    }

                } catch (Exception e) {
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
     * 销毁方法
     */
    public void destroy() {
        // The ad is closed before it is destroyed. Clearing the field makes the next dspAdLoad
        // skip destroy.
        if (intersAd instanceof UnifiedInterstitialAD) {

            ((UnifiedInterstitialAD) intersAd).close();
            ((UnifiedInterstitialAD) intersAd).destroy();

            intersAd = null;
        }
    }

    @Override
    public void mhAdLoad() {
        // The own-platform interstitial is not supported, so this path always reports failure.
        callFail();
    }

    private void callFail() {
        if (interstitialListener != null) {
            interstitialListener.onAdFailed("No Data");
        }
    }
}
