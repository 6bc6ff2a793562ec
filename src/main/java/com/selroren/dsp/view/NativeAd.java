package com.selroren.dsp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.listener.NativeAdListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdDspInfo;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.DspUtils;
import com.selroren.madsdk.model.NativeData;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.selroren.madsdk.view.MhNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain controller, not a view. Ads are drawn into the caller's NativeContainer through
 * registerNative.
 */
public class NativeAd implements ADspListener.BaseListener {
    /**
     * Static, so setAdMAXNum changes the count for every NativeAd instance. Only the GDT loadData
     * call uses it.
     */
    private static int NUM = 1;
    public static final String TAG = "NativeAdDsp";
    NativeAdListener nativeAdDspListener;
    private AdDspConfig adDspConfig;
    private Handler handler;
    Object nativeAd;
    NativeUnifiedADData nativeADDataRef;
    Context context;
    boolean logoShow = true;

    /**
     * 最大广告数量设定 只支持gdt广告
     *
     * @param num 广告数量
     */
    public void setAdMAXNum(int num) {
        // No range check; the value reaches loadData as given.
        NUM = num;
    }

    /**
     * 广告请求
     *
     * @param sid 广告位ID
     */
    public void loadNative(String sid) {
        try {
            // Message 2 registers GDT event listeners after binding. A Throwable during setup is
            // caught below, so loadNative itself never throws.
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case 0://三方广告
                            Log.d("Native platform ", adDspConfig.adPlatForm);
                            dspAdLoad();
                            break;

                        case 1://自有平台信息流
                            mhAdLoad();
                            break;

                        case 2: //gdt广告注册点击事件
                            gdtRegisterListener();
                            break;
                    }
                }
            };
            if (adDspConfig == null) {
                new AdDspManager(context, sid, "native").preLoad(this);
            } else {
                configSuccess(adDspConfig);
            }
        } catch (Throwable throwable) {
            // Only the cause is logged, which may be null when the throwable has no cause.
            Log.e(throwable.getCause());
        }
    }


    /**
     * 信息流广告
     *
     * @param context
     * @param nativeAdDspListener 广告监听
     */
    public NativeAd(Context context, NativeAdListener nativeAdDspListener) {
        this.context = context;
        this.nativeAdDspListener = nativeAdDspListener;

        try { // 预加载试图
            AdView.preLoad(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * 三方信息流请求
     */
    @Override
    public void dspAdLoad() {
        // The NONE platform is treated as no ad and reported as "NO AD" without fallback.
        if (adDspConfig != null && adDspConfig.adPlatForm.getValue() != AdPlatForm.NONE.getValue()) {
            //判断gdt还是自有平台的广告
            if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {
                try {
                    Log.d("GDT");
                    //上报请求事件
                    DspUtils.reportEvent(context, "9", adDspConfig);

                    nativeAd = new NativeUnifiedAD(context, adDspConfig.app_id, adDspConfig.adslot_id, new NativeADUnifiedListener() {

                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            // The fill event is reported even when the list is null or empty.
                            DspUtils.reportEvent(context, "10", adDspConfig);//上报广告填充
                            if (list != null && list.size() > 0) {
                                // Only the first item is kept for binding. When NUM > 1,
                                // registerNative still binds only that item, even though all items
                                // are reported.
                                nativeADDataRef = list.get(0);
                                List<AdDspInfo> nativeAdList = parseFromGDT(list);
                                // An empty parsed list produces no callback, so the listener hears
                                // neither ready nor failure.
                                if (nativeAdDspListener != null && nativeAdList.size() > 0) {
                                    nativeAdDspListener.onNativeReady(nativeAdList);
                                }
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            if (nativeAdDspListener != null) {
                                adDspConfig.onAdNextConfig(adError.getErrorMsg(), nativeAdDspListener, handler);
                            }
                        }
                    });
                    ((NativeUnifiedAD) nativeAd).loadData(NUM);

                } catch (Throwable e) {
                    callFail();
                }

            } else {
                mhAdLoad();
            }
        } else {//无广告
            if (nativeAdDspListener != null) {
                nativeAdDspListener.onAdFailed("NO AD");
            }
        }
    }

    /**
     * 解析gdt的数据
     *
     * @param list
     * @return
     */
    private static final List<AdDspInfo> parseFromGDT(List<NativeUnifiedADData> list) {
        List<AdDspInfo> adDspInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                NativeUnifiedADData nativeUnifiedADData = list.get(i);
                AdDspInfo dataInfo = new AdDspInfo();
                dataInfo.setTitle(nativeUnifiedADData.getTitle());
                dataInfo.setIcon_url(nativeUnifiedADData.getIconUrl());
                // 3: 三图广告
                if (nativeUnifiedADData.getAdPatternType() == 3) {
                    dataInfo.setImg_url(nativeUnifiedADData.getImgList());
                } else {
                    List<String> lists = new ArrayList<>();
                    lists.add(nativeUnifiedADData.getImgUrl());
                    dataInfo.setImg_url(lists);
                }

                dataInfo.setDescription(nativeUnifiedADData.getDesc());
                adDspInfos.add(dataInfo);
            }
        }
        return adDspInfos;
    }

    /**
     * 解析自有平台的数据
     *
     * @param data
     * @return
     */
    private static final List<AdDspInfo> parseFromMh(NativeData data) {
        List<AdDspInfo> adDspInfos = new ArrayList<>();
        // Null data yields an empty list. The result never holds more than one entry.
        if (data != null) {
            AdDspInfo dataInfo = new AdDspInfo();
            dataInfo.setTitle(data.getTitle());
            if (data.getIcon_url() != null && data.getIcon_url().size() > 0) {
                // Only the first icon and the first description are kept; missing ones leave those
                // fields unset.
                dataInfo.setIcon_url(data.getIcon_url().get(0));
            }
            dataInfo.setImg_url(data.getImg_url());
            if (data.getDescription() != null && data.getDescription().size() > 0) {
                dataInfo.setDescription(data.getDescription().get(0));
            }
            adDspInfos.add(dataInfo);
        }
        return adDspInfos;
    }

    /**
     * 自有平台的广告请求
     */
    @Override
    public void mhAdLoad() {
        Log.d("MH");
        // Any Throwable during setup is swallowed, and the listener gets no failure callback.
        // adDspConfig must already be set.
        try {
            //上报请求事件
            DspUtils.reportEvent(context, "9", adDspConfig);

            nativeAd = new MhNativeAd(context, adDspConfig.adslot_id, null, new MhNativeAd.NativeAdListener() {
                @Override
                public void onAdLoaded(NativeData nativeData) {
                    DspUtils.reportEvent(context, "10", adDspConfig);//上报广告填充
                    if (nativeData != null) {
                        List<AdDspInfo> nativeAdList = parseFromMh(nativeData);
                        if (nativeAdDspListener != null) {
                            nativeAdDspListener.onNativeReady(nativeAdList);
                        }
                    }
                }

                @Override
                public void onAdShow() {//上报广告曝光
                    DspUtils.reportEvent(context, "1", adDspConfig);
                    if (nativeAdDspListener != null) {
                        nativeAdDspListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {//上报点击
                    DspUtils.reportEvent(context, "0", adDspConfig);
                    if (nativeAdDspListener != null) {
                        nativeAdDspListener.onAdClick();
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    if (nativeAdDspListener != null) {
                        adDspConfig.onAdNextConfig(reason, nativeAdDspListener, handler);
                    }
                }
            });
            ((MhNativeAd) nativeAd).loadAd();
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
        this.adDspConfig = adDspConfig;
        // loadNative must have run first, because the handler is created there.
        handler.sendEmptyMessage(0);
    }

    /**
     * 广告参数失败
     *
     * @param fail
     */
    @Override
    public void configFail(String fail) {
        callFail();
    }

    private void callFail() {
        if (nativeAdDspListener != null) {
            nativeAdDspListener.onAdFailed("No Data");
        }
    }

    /**
     * 是否显示logo
     *
     * @param isShow
     */
    public void setLogoShow(boolean isShow) {
        this.logoShow = isShow;
    }

    public void registerNative(NativeContainer nativeContainer, View clickView) {
        if (nativeAd != null) {
            if (nativeAd instanceof NativeUnifiedAD && nativeADDataRef != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(clickView);
                // When logoShow is false, a 0x0 layout is passed for the logo; otherwise null is
                // passed.
                FrameLayout.LayoutParams params = null;
                if (!logoShow) {
                    params = new FrameLayout.LayoutParams(0, 0);
                }
                // Binding happens before message 2 is posted, so the event listener is attached to
                // data that is already bound.
                nativeADDataRef.bindAdToView(context, nativeContainer, params, clickViews);

                //需要注册广告事件
                Message message = Message.obtain();
                message.what = 2;
                // Posting defers the show report and listener registration until after this call
                // returns, on the main thread.
                handler.sendMessage(message);
            } else if (nativeAd instanceof MhNativeAd) { //自有平台信息流的注册
                ((MhNativeAd) nativeAd).registerNative(context, null, clickView);
            }
        }
    }

    /**
     * Show and exposure are reported at registration time; onADExposed below does nothing.
     */
    private void gdtRegisterListener() {
        if (nativeAdDspListener != null) {
            nativeAdDspListener.onAdShow();
        }
        DspUtils.reportEvent(context, "1", adDspConfig);
        //gdt需要手动注册事件

        nativeADDataRef.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

            }

            @Override
            public void onADClicked() {
                DspUtils.reportEvent(context, "0", adDspConfig);//上报点击
                if (nativeAdDspListener != null) {
                    nativeAdDspListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (nativeAdDspListener != null) {
                    nativeAdDspListener.onAdFailed(adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Only GDT data is resumed; the own-platform ad object is not touched.
     */
    public void resume() {
        if (nativeADDataRef != null) {
            nativeADDataRef.resume();
        }
    }

    /**
     * Only GDT data is released here; the own-platform ad object is left as is.
     */
    public void destroy() {
        if (nativeADDataRef != null) {
            nativeADDataRef.destroy();
        }
    }
}
