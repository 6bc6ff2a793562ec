package com.selroren.dsp.model;

import android.os.Handler;

import com.selroren.dsp.listener.ADspListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A slot's config: the server's ordered list of platforms, with the entry in use in the public
 * fields.
 */
public class AdDspConfig {
    public final String sid;
    public final String type;
    public AdPlatForm adPlatForm;
    public String app_id;
    public String adslot_id;
    private final JSONArray platforms;
    private int index = -1;

    public AdDspConfig(String sid, String type, JSONArray platforms) {
        this.sid = sid;
        this.type = type;
        this.platforms = platforms;
        next();
    }

    private boolean next() {
        JSONObject entry = platforms.optJSONObject(++index);
        if (entry == null) {
            return false;
        }
        adPlatForm = AdPlatForm.fromValue(entry.optInt("platform"));
        app_id = entry.optString("app_id");
        adslot_id = entry.optString("adslot_id");
        return true;
    }

    /**
     * Moves to the next platform and has the view load again through message 0; with none left
     * the listener gets the reason.
     */
    public void onAdNextConfig(String reason, ADspListener.AdListener listener, Handler handler) {
        if (next()) {
            handler.sendEmptyMessage(0);
        } else {
            listener.onAdFailed(reason);
        }
    }
}
