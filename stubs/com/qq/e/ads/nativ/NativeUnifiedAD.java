/*
 * Stand-in for Tencent's GDT ad SDK (an ad service, not served by any registry here): only the
 * members that com.selroren.dsp.view calls. It answers from what it is given: no fill where the
 * slot id is empty, else a fill made from the ids. See README.md.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Loads count items, item i made from the slot id and i.
     */
    public void loadData(int count) {
        StandIn.post(() -> {
            if (StandIn.noFill(posId) || count < 1) {
                listener.onNoAD(new AdError("no native ad for slot '" + posId + "'"));
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(list);
        });
    }
}
