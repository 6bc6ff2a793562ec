/*
 * Writes and reads string settings in one private SharedPreferences file named by
 * defaultSharedPreference, optionally Base64-encoding each value. A reader must pass the same
 * encode flag to getParam that the writer passed to writeParam, or the text comes back still
 * encoded or wrongly decoded.
 */
package com.selroren.madsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class SharedPreferenceUtil {

    static String defaultSharedPreference = "default";
    public static final String APPSID = "appsid";
    public static final String CHANNELID = "chennelId";
    public static final String SHELLV = "shellv";

    public static final String INFO_SENT_TIME = "inf_post_time";
    public static final String NOTIF_SHOW_TIME = "noti_show_time";

    public static void writeParam(Context context, String paraName, String paraValue, boolean needEncode) {
        SharedPreferences sp = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String value = paraValue;
        if (needEncode) {
            // Base64.DEFAULT output ends with a line break, which getParam's decode accepts.
            value = new String(Base64.encode(paraValue.getBytes(), Base64.DEFAULT));
        }
        editor.putString(paraName, value);
        // commit writes to storage before returning, so a read right after sees the value.
        editor.commit();
    }

    public static String getParam(Context context, String paraName, boolean hasEncode) {
        SharedPreferences sp = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        // A key that was never written yields an empty string, not null.
        String value = sp.getString(paraName, "");
        if (hasEncode) {
            value = new String(Base64.decode(value, Base64.DEFAULT));
        }
        return value;
    }

}
