package com.selroren.madsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selroren.AdTestBase;
import com.selroren.madsdk.model.NativeData;
import com.selroren.madsdk.model.NativeSize;
import com.selroren.madsdk.util.AdConfig;
import com.selroren.madsdk.util.AdUtil;
import com.selroren.madsdk.util.Base64Encrypt;
import com.selroren.madsdk.util.Log;
import com.selroren.madsdk.view.AdView;
import com.selroren.madsdk.view.MhBannerAd;
import com.selroren.madsdk.view.MhNativeAd;
import com.selroren.madsdk.view.MhRewardAd;
import com.selroren.madsdk.view.MhSplashAd;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OwnPlatformTest extends AdTestBase {

    private static void putAd(String adId, String json) throws Exception {
        com.selroren.AdView.putAd(adId, new JSONObject(json));
    }

    @Test
    public void preLoadFetchesTheCoreOnceThenCountsLoads() throws Exception {
        AdUtil.remoteClassLoader = null;
        com.selroren.AdView.preLoaded = null;
        AdView.preLoad(activity);
        await(() -> com.selroren.AdView.preLoaded != null);
        File core = new File(activity.getFilesDir(), AdConfig.CORE_JAR_FILE);
        assertArrayEquals("core".getBytes(), Files.readAllBytes(core.toPath()));
        assertEquals(AdConfig.SHELL_V, com.selroren.AdView.preLoaded.getDouble("shellV"), 0);
        assertEquals(0, com.selroren.AdView.preLoaded.getInt("loadTimes"));
        assertEquals(AdConfig.CHANNEL, com.selroren.AdView.channel);

        MhNativeAd.preLoad(activity);
        int first = com.selroren.AdView.preLoaded.getInt("loadTimes");
        AdView.preLoad(activity);
        assertEquals(first + 1, com.selroren.AdView.preLoaded.getInt("loadTimes"));
    }

    @Test
    public void aFailedFetchLoadsTheSavedCoreOrNone() throws Exception {
        AdUtil.getRemoteClassLoader(activity);
        AdConfig.UPGRADE_SERVER_PATH = server.url("/missing.json");
        AdUtil.remoteClassLoader = null;
        assertNotNull(AdUtil.getRemoteClassLoader(activity));

        AdUtil.remoteClassLoader = null;
        assertTrue(new File(activity.getFilesDir(), AdConfig.CORE_JAR_FILE).delete());
        assertNull(AdUtil.getRemoteClassLoader(activity));
    }

    @Test
    public void plainAdViewShowsTheCoreAndPassesItsEvents() throws Exception {
        putAd("plain", "{\"title\":\"Plain ad\"}");
        AdView adView = new AdView(activity, AdSize.Banner, "plain");
        Calls calls = new Calls();
        adView.setListener(calls.as(AdView.AdViewListener.class));
        adView.loadAd();
        calls.await("onAdReady", "onAdShow");
        FrameLayout core = (FrameLayout) adView.getChildAt(0);
        assertEquals("Plain ad", ((TextView) core.getChildAt(0)).getText().toString());
        core.performClick();
        calls.await("onAdClick");

        adView.setBannerTime(30);
        assertEquals(30, ((com.selroren.AdView) core).bannerTime);
        adView.notifyEvent("onAdClose", null);
        adView.notifyEvent("onAdSwitch", new JSONObject().put("n", 1));
        assertTrue(calls.names.contains("onAdClose"));
        JSONObject event = (JSONObject) calls.lastArg.get("onAdEvent");
        assertEquals("onAdSwitch", event.getString("method"));
        assertEquals(1, new JSONObject(event.getString("data")).getInt("n"));
        adView.destroy();
        assertEquals(0, adView.getChildCount());

        // A view built before the core could be had stays empty once another view has loaded it.
        Field remoteClass = AdView.class.getDeclaredField("remoteClass");
        remoteClass.setAccessible(true);
        remoteClass.set(null, null);
        AdUtil.remoteClassLoader = null;
        new File(activity.getFilesDir(), AdConfig.CORE_JAR_FILE).delete();
        String upgrade = AdConfig.UPGRADE_SERVER_PATH;
        AdConfig.UPGRADE_SERVER_PATH = server.url("/missing.json");
        AdView early = new AdView(activity, AdSize.Banner, "plain");
        AdConfig.UPGRADE_SERVER_PATH = upgrade;
        new AdView(activity, AdSize.Banner, "plain");
        early.loadAd();
        assertEquals(0, early.getChildCount());
    }

    @Test
    public void anUnknownAdIdFails() throws Exception {
        Calls calls = new Calls();
        new MhBannerAd(activity, "unknown", calls.as(MhBannerAd.BannerAdListener.class)).loadAd();
        calls.await("onAdFailed:no ad for adId unknown");
        assertEquals(List.of("onAdFailed:no ad for adId unknown"), calls.names);
    }

    @Test
    public void bannerReachesItsListener() throws Exception {
        putAd("banner", "{}");
        Calls calls = new Calls();
        MhBannerAd banner = new MhBannerAd(activity, "banner", calls.as(MhBannerAd.BannerAdListener.class));
        banner.loadAd();
        calls.await("onAdReady", "onAdShow");
        banner.getChildAt(0).performClick();
        banner.notifyEvent("onAdSwitch", null);
        banner.notifyEvent("onAdClose", null);
        calls.await("onAdClick", "onAdSwitch", "onAdClose");
    }

    @Test
    public void splashReachesItsListener() throws Exception {
        putAd("splash", "{}");
        Calls calls = new Calls();
        MhSplashAd splash = new MhSplashAd(activity, "splash", calls.as(MhSplashAd.SplashAdListener.class));
        splash.loadAd();
        calls.await("onAdReady", "onAdShow");
        splash.notifyEvent("onAdSwitch", null);
        splash.notifyEvent("onAdSkip", null);
        splash.notifyEvent("onAdClose", null);
        calls.await("onAdSkip", "onAdClose");
        assertFalse(calls.names.contains("onAdSwitch"));
    }

    @Test
    public void rewardReachesItsListener() throws Exception {
        putAd("reward", "{}");
        Calls calls = new Calls();
        MhRewardAd reward = new MhRewardAd(activity, "reward", calls.as(MhRewardAd.RewardAdListener.class));
        reward.loadAd();
        calls.await("onAdReady", "onAdShow");
        reward.notifyEvent("onAdSkip", null);
        reward.notifyEvent("onAdVideoComplete", null);
        reward.notifyEvent("onAdClose", null);
        calls.await("onAdVideoComplete", "onAdClose");
        assertFalse(calls.names.contains("onAdSkip"));
    }

    @Test
    public void nativeAdParsesTheCoreDataAndBindsItsClickView() throws Exception {
        putAd("native", "{\"ad_spec\":5,\"title\":\"T\",\"app_package\":\"p\",\"icon_url\":[\"i\"],"
                + "\"img_url\":[\"a\",\"b\"],\"description\":[\"d\"],\"mob_adlog\":\"l\",\"mob_adtext\":\"x\","
                + "\"video_url\":\"v\",\"video_duration\":15,\"video_play_type\":2}");
        Calls calls = new Calls();
        MhNativeAd ad = new MhNativeAd(activity, "native", new NativeSize(300, 200), calls.as(MhNativeAd.NativeAdListener.class));
        ad.loadAd();
        calls.await("onAdLoaded");
        NativeData data = (NativeData) calls.lastArg.get("onAdLoaded");
        assertEquals(List.of("T", "p", List.of("i"), List.of("a", "b"), List.of("d"), "l", "x"), List.of(data.getTitle(),
                data.getApp_package(), data.getIcon_url(), data.getImg_url(), data.getDescription(), data.getMob_adlogo(), data.getMob_adtext()));
        assertEquals("VideoData{video_url='v', video_duration=15, play_type=2}", data.getVideoData().toString());

        TextView clickView = new TextView(activity);
        ad.registerNative(activity, new FrameLayout(activity), clickView);
        calls.await("onAdShow");
        clickView.performClick();
        calls.await("onAdClick");
        ad.registerNative(Robolectric.buildActivity(Activity.class).get(), null, clickView);
        calls.await("onAdFailed:context error");

        putAd("image", "{\"ad_spec\":1,\"video_url\":\"v\"}");
        new MhNativeAd(activity, "image", null, calls.as(MhNativeAd.NativeAdListener.class)).loadAd();
        await(() -> calls.lastArg.get("onAdLoaded") != data);
        assertNull(((NativeData) calls.lastArg.get("onAdLoaded")).getVideoData());
    }

    @Test
    public void sharedPreferencesKeepPlainAndEncodedValues() {
        SharedPreferenceUtil.writeParam(activity, SharedPreferenceUtil.APPSID, "app 1", false);
        SharedPreferenceUtil.writeParam(activity, SharedPreferenceUtil.CHANNELID, "channel 1", true);
        assertEquals("app 1", SharedPreferenceUtil.getParam(activity, SharedPreferenceUtil.APPSID, false));
        assertEquals("channel 1", SharedPreferenceUtil.getParam(activity, SharedPreferenceUtil.CHANNELID, true));
        assertEquals("Y2hhbm5lbCAx\n", SharedPreferenceUtil.getParam(activity, SharedPreferenceUtil.CHANNELID, false));
        assertEquals("", SharedPreferenceUtil.getParam(activity, SharedPreferenceUtil.SHELLV, true));
    }

    @Test
    public void logClearRemovesTheLogFileAndLogsNothingWithDebugOff() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "_b_sdk.log");
        log.getParentFile().mkdirs();
        assertTrue(log.createNewFile());
        Log.clear();
        assertFalse(log.exists());
        assertEquals(Log.UNLOGGABLE, Log.d("a", 1));
        assertEquals(Log.UNLOGGABLE, Log.e(new Exception()));
    }

    @Test
    public void base64EncryptDecodesItsAlphabetAndEncodesPlainBase64() {
        assertEquals("hi!", Base64Encrypt.base64Decode("X5v_"));
        assertEquals("hi!", Base64Encrypt.BZBase64Decode("aGkh"));
        assertEquals("aGkh\n", Base64Encrypt.base64OriginDecode("hi!"));
        assertNull(Base64Encrypt.base64Decode("#"));
    }
}
