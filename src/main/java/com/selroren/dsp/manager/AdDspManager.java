package com.selroren.dsp.manager;

import android.content.Context;
import android.os.Handler;

import com.selroren.dsp.listener.ADspListener;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.madsdk.util.AdConfig;
import com.selroren.madsdk.util.AdUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the config server for a slot's platforms.
 */
public class AdDspManager {
    private final Context context;
    private final String sid;
    private final String type;

    public AdDspManager(Context context, String sid, String type) {
        this.context = context;
        this.sid = sid;
        this.type = type;
    }

    /**
     * Fetches off the main thread and answers the listener on it.
     */
    public void preLoad(final ADspListener.BaseListener listener) {
        final Handler main = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = AdConfig.CONFIG_SERVER_PATH + "?sid=" + URLEncoder.encode(sid, "UTF-8") + "&type=" + type;
                    JSONArray platforms = new JSONObject(new String(AdUtil.request(url, null), StandardCharsets.UTF_8))
                            .getJSONArray("platforms");
                    if (platforms.length() == 0) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.configFail("no platform for " + sid);
                            }
                        });
                    } else {
                        final AdDspConfig config = new AdDspConfig(sid, type, platforms);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.configSuccess(config);
                            }
                        });
                    }
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.configFail(String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }
}
