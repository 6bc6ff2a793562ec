/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Arrays;
import java.util.List;

/**
 * Item i of a load: odd items are three-image ads. Binding adds the ad logo to the container
 * and makes the click views click the ad; a click after destroy is an error.
 */
public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return posId + " ad " + index;
    }

    public String getDesc() {
        return "about " + getTitle();
    }

    public String getIconUrl() {
        return url("icon");
    }

    public String getImgUrl() {
        return url("img");
    }

    public List<String> getImgList() {
        return Arrays.asList(url("img0"), url("img1"), url("img2"));
    }

    public int getAdPatternType() {
        return index % 2 == 1 ? 3 : 1;
    }

    private String url(String name) {
        return "http://gdt.ads.example/" + posId + "/" + index + "/" + name + ".png";
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        TextView logo = new TextView(context);
        logo.setText("AD");
        container.addView(logo, logoParams != null ? logoParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (destroyed) {
                    listener.onADError(new AdError("ad " + getTitle() + " is destroyed"));
                } else {
                    listener.onADClicked();
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * A resumed ad is seen again.
     */
    public void resume() {
        if (listener != null && !destroyed) {
            listener.onADExposed();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
