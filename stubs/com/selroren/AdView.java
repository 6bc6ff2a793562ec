/*
 * Stand-in for the remote core class that the own platform downloads (an ad service): the members
 * that com.selroren.madsdk.view.AdView calls by reflection. It answers from what it is given: the
 * ads that putAd holds per adId. See README.md.
 */
package com.selroren;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private static final int NATIVE = 9;
    private static final Map<String, JSONObject> ADS = new ConcurrentHashMap<>();
    /** What the shell last handed to the static calls, for the caller to read. */
    public static String channel;
    public static JSONObject preLoaded;

    private final JSONObject params;
    private Handler.Callback listener;
    /** What the shell last handed to the view, for the caller to read. */
    public int bannerTime;
    public JSONObject invoked;

    /**
     * The ad that loadAdView shows for adId; for a native ad, the fields of its nativeAds data.
     */
    public static void putAd(String adId, JSONObject ad) {
        ADS.put(adId, ad);
    }

    public static void setChannel(String channel) {
        AdView.channel = channel;
    }

    public static void onPreLoad(Context context, JSONObject json) {
        preLoaded = json;
    }

    public AdView(Context context, JSONObject params) {
        this(context, params, null);
    }

    public AdView(Context context, JSONObject params, Handler.Callback listener) {
        super(context);
        this.params = params;
        this.listener = listener;
        setOnClickListener(v -> send("onAdClick", ""));
    }

    public void setListener(Handler.Callback listener) {
        this.listener = listener;
    }

    public void setBannerTime(int bannerTime) {
        this.bannerTime = bannerTime;
    }

    public void invokeNonStatic(Context context, JSONObject json) {
        invoked = json;
    }

    /**
     * Fails without an ad for the adId; a native ad is handed on as onAdLoaded, any other is shown
     * here, a click on it being a click on the ad.
     */
    public void loadAdView() throws Exception {
        String adId = params.optString("adId");
        JSONObject ad = ADS.get(adId);
        if (ad == null) {
            send("onAdFailed", adId.isEmpty() ? "no adId" : "no ad for adId " + adId);
        } else if (params.optInt("adSize") == NATIVE) {
            send("onAdLoaded", new JSONObject().put("nativeAds", ad).toString());
        } else {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText(ad.optString("title", adId));
            addView(view);
            send("onAdReady", "");
            send("onAdShow", "");
        }
    }

    public void nativeAdsRegister(Context context, ViewGroup container, View clickView) {
        clickView.setOnClickListener(v -> send("onAdClick", ""));
        send("onAdShow", "");
    }

    private void send(String event, String data) {
        if (listener == null) {
            return;
        }
        Message msg = Message.obtain();
        Bundle bd = new Bundle();
        bd.putString("event", event);
        bd.putString("data", data);
        msg.setData(bd);
        new Handler(Looper.getMainLooper(), listener).sendMessage(msg);
    }
}
