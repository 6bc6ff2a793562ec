/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
