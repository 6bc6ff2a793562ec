package com.selroren.dsp.utils;

import android.content.Context;

import com.selroren.dsp.model.AdDspConfig;
import com.selroren.madsdk.util.AdConfig;
import com.selroren.madsdk.util.AdUtil;
import com.selroren.madsdk.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DspUtils {
    private static final ExecutorService REPORTER = Executors.newSingleThreadExecutor();

    /**
     * Sends the event for the config's entry in use to the report server, off the main thread and
     * in order; a failure is logged.
     */
    public static void reportEvent(Context context, final String event, AdDspConfig adDspConfig) {
        try {
            final byte[] body = new JSONObject().put("event", event).put("app", context.getPackageName())
                    .put("sid", adDspConfig.sid).put("type", adDspConfig.type)
                    .put("platform", adDspConfig.adPlatForm.getValue()).put("app_id", adDspConfig.app_id)
                    .put("adslot_id", adDspConfig.adslot_id).toString().getBytes(StandardCharsets.UTF_8);
            REPORTER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdUtil.request(AdConfig.REPORT_SERVER_PATH, body);
                    } catch (Exception e) {
                        Log.w("report " + event + " failed", e);
                    }
                }
            });
        } catch (Exception e) {
            Log.w("report " + event + " failed", e);
        }
    }
}
