package com.selroren.dsp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * A GDT NativeAdContainer subtype, so registerNative can hand it to bindAdToView.
 */
public class NativeContainer extends NativeAdContainer {

    public NativeContainer(Context context) {
        super(context);
    }

    public NativeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
