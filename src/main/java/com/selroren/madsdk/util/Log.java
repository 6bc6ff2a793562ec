package com.selroren.madsdk.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

public final class Log {
    public static final String TAG = "maihan shell";

    private final static String LOG_FILE = "_b_sdk.log";
    private final static SimpleDateFormat LOG_TIME_FM = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSS");
    public final static int UNLOGGABLE = -1;

    static {
        clear();
    }

    public static void clear() {
        AdUtil.deleteExt(LOG_FILE);
    }

    private static synchronized void debug(String tag, String msg) {

    }

    private static void debug(String tag, String msg, Throwable tr) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            if (tr != null)
                tr.printStackTrace(pw);
            debug(tag, new StringBuilder(msg).append('\n').append(sw.toString())
                    .toString());
            pw.close();
            sw.close();
        } catch (IOException e) {
            android.util.Log.w("Log.debug", "", e);
        }
    }

    public static boolean isLoggable() {
        return AdConfig.DEBUG_MODE;
    }

    private static String join(Object[] msgs) {
        StringBuilder m = new StringBuilder();
        for (Object msg : msgs) {
            msg = null == msg ? "" : msg;
            m.append(msg).append(' ');
        }

        return m.toString();
    }

    public static int v(Object... msgs) {
        if (!isLoggable())
            return UNLOGGABLE;
        return v(join(msgs));
    }

    public static int v(String msg) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg);
        return android.util.Log.v(TAG, msg);
    }

    public static int v(Throwable tr) {
        return v("", tr);
    }

    public static int v(String msg, Throwable tr) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.v(TAG, msg, tr);
    }

    public static int d(Object... msgs) {
        if (!isLoggable())
            return UNLOGGABLE;
        return d(join(msgs));
    }

    public static int d(String msg) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg);
        return android.util.Log.d(TAG, msg);
    }

    public static int d(Throwable tr) {
        return d("", tr);
    }

    public static int d(String msg, Throwable tr) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.d(TAG, msg, tr);
    }

    public static int w(String msg) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg);
        return android.util.Log.w(TAG, msg);
    }

    public static int w(Object... msgs) {
        if (!isLoggable())
            return UNLOGGABLE;
        return w(join(msgs));
    }

    public static int w(String msg, Throwable tr) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.w(TAG, msg, tr);
    }

    public static int w(Throwable tr) {
        return w("", tr);
    }

    public static int e(Object... msgs) {
        if (!isLoggable())
            return UNLOGGABLE;
        return e(join(msgs));
    }

    public static int e(String msg) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg);
        return android.util.Log.e(TAG, msg);
    }

    public static int e(Throwable tr) {
        return e("", tr);
    }

    public static int e(String msg, Throwable tr) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.e(TAG, msg, tr);
    }

    public static int i(String msg) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg);
        return android.util.Log.i(TAG, msg);
    }

    public static int i(Object... msgs) {
        if (!isLoggable())
            return UNLOGGABLE;
        return i(join(msgs));
    }

    public static int i(String msg, Throwable tr) {
        if (!isLoggable())
            return UNLOGGABLE;
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.i(TAG, msg, tr);
    }

    public static int wtf(String msg, Throwable tr) {
        msg = null == msg ? "" : msg;
        debug(TAG, msg, tr);
        return android.util.Log.i(TAG, msg, tr);
    }
}
