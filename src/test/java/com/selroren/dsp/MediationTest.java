package com.selroren.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.selroren.AdTestBase;
import com.selroren.dsp.listener.BannerAdListener;
import com.selroren.dsp.listener.InterstitialListener;
import com.selroren.dsp.listener.NativeAdListener;
import com.selroren.dsp.listener.RewardAdListener;
import com.selroren.dsp.listener.SplashAdListener;
import com.selroren.dsp.model.AdDspInfo;
import com.selroren.dsp.view.BannerAd;
import com.selroren.dsp.view.InterstitialAd;
import com.selroren.dsp.view.NativeAd;
import com.selroren.dsp.view.NativeContainer;
import com.selroren.dsp.view.RewardVideoAd;
import com.selroren.dsp.view.SplashAd;
import com.selroren.madsdk.view.MhBannerAd;
import com.selroren.madsdk.view.MhSplashAd;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MediationTest extends AdTestBase {
    private static final String GDT = "{\"platform\":2,\"app_id\":\"app\",\"adslot_id\":\"%s\"}";
    private static final String OWN = "{\"platform\":1,\"adslot_id\":\"%s\"}";

    /** Serves the slot's platforms, each entry formatted with its slot id. */
    private void config(String sid, String type, String... entries) {
        server.serveConfig(sid, type, "{\"platforms\":[" + String.join(",", entries) + "]}");
    }

    private static void ownAd(String adId) {
        com.selroren.AdView.putAd(adId, new JSONObject());
    }

    private static ViewGroup dialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(android.R.id.content);
    }

    @Test
    public void bannerShowsGdtReportsItsEventsAndReusesTheConfig() throws Exception {
        config("b-gdt", "banner", String.format(GDT, "g1"));
        Calls calls = new Calls();
        BannerAd banner = new BannerAd(activity, calls.as(BannerAdListener.class));
        banner.loadBanner("b-gdt");
        calls.await("onAdReady", "onAdShow");
        UnifiedBannerView gdt = (UnifiedBannerView) banner.getChildAt(0);
        gdt.getChildAt(0).performClick();
        calls.await("onAdClick");
        assertEquals(List.of("9", "10", "1", "0"), events("b-gdt", 4));
        JSONObject report = server.reports.get(0);
        assertEquals(List.of("banner", 2, "app", "g1", activity.getPackageName()), List.of(report.get("type"),
                report.get("platform"), report.get("app_id"), report.get("adslot_id"), report.get("app")));

        server.serveConfig("b-gdt", "banner", "{}");
        banner.loadBanner("b-gdt");
        calls.await("onAdClose");
        assertEquals(List.of("9", "10", "1", "0", "9", "10", "1"), events("b-gdt", 7));
        assertEquals(1, banner.getChildCount());
        banner.destroy();
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }

    @Test
    public void bannerShowsTheOwnPlatform() throws Exception {
        ownAd("m-banner");
        config("b-own", "banner", String.format(OWN, "m-banner"));
        Calls calls = new Calls();
        BannerAd banner = new BannerAd(activity, calls.as(BannerAdListener.class));
        banner.loadBanner("b-own");
        calls.await("onAdReady", "onAdShow");
        MhBannerAd own = (MhBannerAd) banner.getChildAt(0);
        own.getChildAt(0).performClick();
        calls.await("onAdClick");
        assertEquals(List.of("9", "10", "1", "0"), events("b-own", 4));
        banner.destroy();
        assertEquals(0, own.getChildCount());
    }

    @Test
    public void interstitialShowsWhicheverComesFirst() throws Exception {
        config("i-gdt", "interstitial", String.format(GDT, "g2"));
        Calls early = new Calls();
        InterstitialAd beforeConfig = new InterstitialAd(activity, "i-gdt", early.as(InterstitialListener.class));
        beforeConfig.loadAd();
        early.await("onAdReady");

        Calls late = new Calls();
        InterstitialAd afterConfig = new InterstitialAd(activity, "i-gdt", late.as(InterstitialListener.class));
        events("i-gdt", 3);
        assertTrue(late.names.isEmpty());
        afterConfig.loadAd();
        late.await("onAdReady");
        afterConfig.showAD();
        late.await("onAdShow");
        dialogContent().getChildAt(0).performClick();
        late.await("onAdClick");
        afterConfig.destroy();
        late.await("onAdClose");
        beforeConfig.showAsPopup();
        early.await("onAdShow");
        assertEquals(List.of("9", "10", "9", "10", "1", "0", "1"), events("i-gdt", 7));

        config("i-own", "interstitial", String.format(OWN, "m-inter"));
        Calls own = new Calls();
        new InterstitialAd(activity, "i-own", own.as(InterstitialListener.class)).loadAd();
        own.await("onAdFailed:No Data");
    }

    @Test
    public void nativeGivesGdtItemsAndBindsTheFirst() throws Exception {
        config("n-gdt", "native", String.format(GDT, "g3"));
        Calls calls = new Calls();
        NativeAd nativeAd = new NativeAd(activity, calls.as(NativeAdListener.class));
        nativeAd.setAdMAXNum(2);
        nativeAd.loadNative("n-gdt");
        calls.await("onNativeReady");
        List<?> items = (List<?>) calls.lastArg.get("onNativeReady");
        AdDspInfo first = (AdDspInfo) items.get(0);
        AdDspInfo second = (AdDspInfo) items.get(1);
        assertEquals(List.of("g3 ad 0", "about g3 ad 0", "http://gdt.ads.example/g3/0/icon.png"),
                List.of(first.getTitle(), first.getDescription(), first.getIcon_url()));
        assertEquals(List.of("http://gdt.ads.example/g3/0/img.png"), first.getImg_url());
        assertEquals(3, second.getImg_url().size());

        NativeContainer container = new NativeContainer(activity);
        TextView clickView = new TextView(activity);
        nativeAd.setLogoShow(false);
        nativeAd.registerNative(container, clickView);
        calls.await("onAdShow");
        assertEquals(0, container.getChildAt(0).getLayoutParams().width);
        clickView.performClick();
        calls.await("onAdClick");
        nativeAd.resume();
        nativeAd.destroy();
        clickView.performClick();
        calls.await("onAdFailed:ad g3 ad 0 is destroyed");
        assertEquals(List.of("9", "10", "1", "0"), events("n-gdt", 4));
    }

    @Test
    public void nativeGivesTheOwnPlatformItemOrNoAd() throws Exception {
        com.selroren.AdView.putAd("m-native", new JSONObject("{\"title\":\"own\",\"icon_url\":[\"i1\",\"i2\"],\"description\":[\"d\"]}"));
        config("n-own", "native", String.format(OWN, "m-native"));
        Calls calls = new Calls();
        NativeAd nativeAd = new NativeAd(activity, calls.as(NativeAdListener.class));
        nativeAd.loadNative("n-own");
        calls.await("onNativeReady");
        List<?> items = (List<?>) calls.lastArg.get("onNativeReady");
        AdDspInfo info = (AdDspInfo) items.get(0);
        assertEquals(List.of(1, "own", "i1", "d"), List.of(items.size(), info.getTitle(), info.getIcon_url(), info.getDescription()));
        TextView clickView = new TextView(activity);
        nativeAd.registerNative(new NativeContainer(activity), clickView);
        calls.await("onAdShow");
        clickView.performClick();
        calls.await("onAdClick");
        assertEquals(List.of("9", "10", "1", "0"), events("n-own", 4));

        config("n-none", "native", "{\"platform\":0}");
        Calls none = new Calls();
        new NativeAd(activity, none.as(NativeAdListener.class)).loadNative("n-none");
        none.await("onAdFailed:NO AD");
    }

    @Test
    public void rewardShowsGdtOnLoadOrTheOwnAd() throws Exception {
        config("r-gdt", "reward", String.format(GDT, "g4"));
        Calls calls = new Calls();
        new RewardVideoAd(activity, calls.as(RewardAdListener.class)).loadRewardVideo("r-gdt");
        calls.await("onAdReady", "onAdShow", "onAdVideoComplete");
        dialogContent().getChildAt(0).performClick();
        calls.await("onAdClick");
        ShadowDialog.getLatestDialog().dismiss();
        calls.await("onAdClose");
        assertEquals(List.of("9", "10", "1", "0"), events("r-gdt", 4));

        ownAd("m-reward");
        config("r-own", "reward", String.format(OWN, "m-reward"));
        Calls own = new Calls();
        new RewardVideoAd(activity, own.as(RewardAdListener.class)).loadRewardVideo("r-own");
        own.await("onAdReady", "onAdShow");
        assertEquals(List.of("9", "10", "1"), events("r-own", 3));
    }

    @Test
    public void splashShowsInTheGroupWhicheverComesFirst() throws Exception {
        config("s-gdt", "splash", String.format(GDT, "g5"));
        Calls calls = new Calls();
        FrameLayout group = new FrameLayout(activity);
        new SplashAd(activity, "s-gdt", calls.as(SplashAdListener.class)).loadInitial(group);
        calls.await("onAdShow");
        ViewGroup splash = (ViewGroup) group.getChildAt(0);
        splash.getChildAt(0).performClick();
        splash.getChildAt(1).performClick();
        calls.await("onAdClick", "onAdsDismissed");
        assertEquals(0, group.getChildCount());
        assertEquals(List.of("9", "10", "1", "0"), events("s-gdt", 4));

        ownAd("m-splash");
        config("s-own", "splash", String.format(OWN, "m-splash"));
        Calls own = new Calls();
        SplashAd ownSplash = new SplashAd(activity, "s-own", own.as(SplashAdListener.class));
        events("s-own", 1);
        assertTrue(own.names.isEmpty());
        ownSplash.loadInitial(group);
        own.await("onAdReady", "onAdShow");
        assertTrue(group.getChildAt(0) instanceof MhSplashAd);

        Calls noActivity = new Calls();
        new SplashAd(activity.getApplicationContext(), "s-gdt", noActivity.as(SplashAdListener.class));
        noActivity.await("onAdFailed:No Data");
    }

    @Test
    public void aConfigFailureAnswersNoData() throws Exception {
        Calls calls = new Calls();
        new BannerAd(activity, calls.as(BannerAdListener.class)).loadBanner("unknown");
        new InterstitialAd(activity, "unknown", calls.as(InterstitialListener.class));
        new NativeAd(activity, calls.as(NativeAdListener.class)).loadNative("unknown");
        new RewardVideoAd(activity, calls.as(RewardAdListener.class)).loadRewardVideo("unknown");
        new SplashAd(activity, "unknown", calls.as(SplashAdListener.class));
        await(() -> calls.names.size() == 5);
        assertEquals(List.of("onAdFailed:No Data"), calls.names.stream().distinct().toList());

        Calls empty = new Calls();
        config("empty", "banner");
        new BannerAd(activity, empty.as(BannerAdListener.class)).loadBanner("empty");
        empty.await("onAdFailed:No Data");

        Calls down = new Calls();
        server.stop();
        new BannerAd(activity, down.as(BannerAdListener.class)).loadBanner("b-gdt");
        down.await("onAdFailed:No Data");
    }

    @Test
    public void aNoFillFallsBackToTheNextPlatformUntilNoneIsLeft() throws Exception {
        ownAd("m-next");
        config("f-banner", "banner", String.format(GDT, ""), String.format(OWN, "m-next"));
        Calls calls = new Calls();
        BannerAd banner = new BannerAd(activity, calls.as(BannerAdListener.class));
        banner.loadBanner("f-banner");
        calls.await("onAdReady", "onAdShow");
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof MhBannerAd);
        assertEquals(List.of("9", "9", "10", "1"), events("f-banner", 4));
        assertFalse(calls.names.toString().contains("onAdFailed"));

        config("f-splash", "splash", String.format(GDT, ""), String.format(OWN, "m-missing"));
        Calls last = new Calls();
        new SplashAd(activity, "f-splash", last.as(SplashAdListener.class)).loadInitial(new FrameLayout(activity));
        last.await("onAdFailed:no ad for adId m-missing");

        config("f-native", "native", String.format(GDT, ""));
        Calls gdt = new Calls();
        new NativeAd(activity, gdt.as(NativeAdListener.class)).loadNative("f-native");
        gdt.await("onAdFailed:no native ad for slot ''");
    }
}
