package com.selroren.madsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import dalvik.system.DexClassLoader;

public class AdUtil {

    public static ClassLoader remoteClassLoader;

    /**
     * Fetches the core file that the lib.json at UPGRADE_SERVER_PATH names into private storage
     * and loads it; when the fetch fails, the file saved before is loaded.
     */
    public static synchronized ClassLoader getRemoteClassLoader(Context context) {
        File core = new File(context.getFilesDir(), AdConfig.CORE_JAR_FILE);
        try {
            JSONObject lib = new JSONObject(new String(request(AdConfig.UPGRADE_SERVER_PATH, null), StandardCharsets.UTF_8));
            byte[] jar = request(lib.getString("url"), null);
            File part = new File(context.getFilesDir(), AdConfig.CORE_JAR_FILE + ".part");
            part.delete();
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(jar);
            }
            // Android 14 loads code only from files that can't be written.
            part.setReadOnly();
            if (!part.renameTo(core)) {
                throw new IOException("can't save " + core);
            }
        } catch (Exception e) {
            Log.w("core fetch failed", e);
        }
        if (core.exists()) {
            remoteClassLoader = new DexClassLoader(core.getPath(), context.getCodeCacheDir().getPath(), null,
                    context.getClassLoader());
        }
        return remoteClassLoader;
    }

    public static Class<?> getRemoteClass(Context context, Class<?> remoteClass, String className) throws ClassNotFoundException {
        if (remoteClass != null) {
            return remoteClass;
        }
        if (remoteClassLoader == null) {
            getRemoteClassLoader(context);
        }
        return remoteClassLoader.loadClass(className);
    }

    public static void deleteExt(String fileName) {
        new File(Environment.getExternalStorageDirectory(), fileName).delete();
    }

    /**
     * A GET, or a POST of body when it is not null; answers the response body, or throws unless
     * the server answers 200.
     */
    public static byte[] request(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(AdConfig.CONNECT_TIMEOUT);
        connection.setReadTimeout(AdConfig.READ_TIMEOUT);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
