package com.selroren.madsdk.view;

import android.content.Context;
import android.view.View;

import com.selroren.madsdk.AdSize;
import com.selroren.madsdk.model.NativeData;
import com.selroren.madsdk.model.NativeSize;
import com.selroren.madsdk.model.VideoData;
import com.selroren.madsdk.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MhNativeAd {
    private AdView adView;
    NativeAdListener nativeAdListener;

    public MhNativeAd(Context context, String adId, NativeSize nativeSize, NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
        adView = new AdView(context, AdSize.NativeAds, nativeSize, adId, new AdView.AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {

            }

            @Override
            public void onAdShow() {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdFailed(reason);
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdEvent(JSONObject data) {
                if (data.optString("method").equals("onAdLoaded")) {
                    try {
                        JSONObject json_data = new JSONObject(data.optString("data"));
                        NativeData nativeData = parse(json_data.getJSONObject("nativeAds"));
                        nativeAdListener.onAdLoaded(nativeData);
                    } catch (JSONException e) {
                        Log.e(e);
                        if (nativeAdListener != null) {
                            nativeAdListener.onAdFailed(e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册(也叫渲染)环境
     *
     * @param context       上下文
     * @param containerView 注册渲染容器相对布局
     * @param clickView     哪些视图要绑定为可点击区域(ListView中的item、RecyclerView中的item、Android drawable目录下的layout)
     */
    public void registerNative(Context context, View containerView, View clickView) {
        if (adView != null) {
            if (!adView.nativeAdsRegister(context, containerView, clickView)) {
                if (nativeAdListener != null)
                    nativeAdListener.onAdFailed("context error");
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    private NativeData parse(JSONObject jsonObject) {
        NativeData nativeData = new NativeData();
        int ad_spec = jsonObject.optInt("ad_spec");
        JSONArray img_urls = jsonObject.optJSONArray("img_url");
        JSONArray icon_urls = jsonObject.optJSONArray("icon_url");
        JSONArray description = jsonObject.optJSONArray("description");
        String mob_adlog = jsonObject.optString("mob_adlog");
        String mob_adtext = jsonObject.optString("mob_adtext");
        String app_package = jsonObject.optString("app_package");
        String title = jsonObject.optString("title");

        if (ad_spec == 5) {
            String video_url = jsonObject.optString("video_url");
            int video_duration = jsonObject.optInt("video_duration");
            int video_play_type = jsonObject.optInt("video_play_type");
            VideoData videoData = new VideoData();
            videoData.setPlay_type(video_play_type);
            videoData.setVideo_duration(video_duration);
            videoData.setVideo_url(video_url);
            nativeData.setVideoData(videoData);
        }

        try {
            nativeData.setAd_spec(ad_spec);
            nativeData.setApp_package(app_package);
            nativeData.setTitle(title);
            List<String> listIconStr;
            List<String> listImgStr;
            List<String> listDesStr;
            if (icon_urls != null) {
                if (icon_urls.length() > 0) {
                    listIconStr = new ArrayList<>();
                    for (int i = 0; i < icon_urls.length(); i++) {
                        listIconStr.add(icon_urls.getString(i));
                    }
                    nativeData.setIcon_url(listIconStr);
                }
            }
            if (img_urls != null) {
                if (img_urls.length() > 0) {
                    listImgStr = new ArrayList<>();
                    for (int i = 0; i < img_urls.length(); i++) {
                        listImgStr.add(img_urls.getString(i));
                    }
                    nativeData.setImg_url(listImgStr);
                }
            }
            if (description != null) {
                if (description.length() > 0) {
                    listDesStr = new ArrayList<>();
                    for (int i = 0; i < description.length(); i++) {
                        listDesStr.add(description.getString(i));
                    }
                    nativeData.setDescription(listDesStr);
                }
            }
            nativeData.setMob_adlogo(mob_adlog);
            nativeData.setMob_adtext(mob_adtext);
        } catch (JSONException e) {
            Log.e(e);
        }
        return nativeData;
    }

    public static void preLoad(Context context) {
        AdView.preLoad(context);
    }

    public interface NativeAdListener {

        /**
         * 广告加载成功
         */
        public void onAdLoaded(NativeData nativeData);

        /**
         * 广告展示
         */
        public void onAdShow();

        /**
         * 广告点击
         */
        public void onAdClick();

        /**
         * 广告错误
         */
        public void onAdFailed(String reason);


    }
}
