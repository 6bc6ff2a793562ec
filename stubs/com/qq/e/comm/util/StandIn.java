/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * What the stand-in's ads share: answers come later on the main thread, as from a network.
 */
public final class StandIn {
    private StandIn() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean noFill(String posId) {
        return TextUtils.isEmpty(posId);
    }

    public static TextView adView(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * A full-screen ad: a click on its view is a click on the ad, dismissing it closes it.
     */
    public static Dialog showDialog(Context context, String text, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(adView(context, text, onClick));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
