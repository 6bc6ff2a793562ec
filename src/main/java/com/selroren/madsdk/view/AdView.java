package com.selroren.madsdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selroren.madsdk.AdSize;
import com.selroren.madsdk.model.NativeSize;
import com.selroren.madsdk.util.AdConfig;
import com.selroren.madsdk.util.AdUtil;
import com.selroren.madsdk.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private static final String TAG = "Shell AdView";
    public static final String REMOTE_AD_VIEW = "com.selroren.AdView";
    private static Class<?> remoteClass;
    private ViewGroup remoteObject;
    AdSize adSize;
    Activity context;

    public Handler handler = new Handler(Looper.getMainLooper());

    private Handler.Callback cbListener;
    static private int loadTimes = 0;
    private static boolean per_request = false;

    public static void preLoad(final Context context) {
        if (AdUtil.remoteClassLoader != null) {
            onPreLoad(context, ++loadTimes);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                   AdUtil.getRemoteClassLoader(context);
                   onPreLoad(context,0);
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        try {
            thread.join(10);
        } catch (Exception e) {
            Log.d(e);
        }
    }


    private static void onPreLoad(Context context, int loadTimes) {
        try {
            JSONObject json = new JSONObject();
            json.put("shellV", AdConfig.SHELL_V);
            json.put("appSid", "");
            json.put("loadTimes", loadTimes);
            remoteClass = AdUtil.getRemoteClass(context, remoteClass, REMOTE_AD_VIEW);
            Method channelMethod = remoteClass.getDeclaredMethod("setChannel", String.class);
            channelMethod.setAccessible(true);
            channelMethod.invoke(null, AdConfig.CHANNEL);
            final Method method = remoteClass.getDeclaredMethod("onPreLoad", Context.class, JSONObject.class);
            method.invoke(null, context, json);
            Log.d("shell", "AdView.onPreloaded ");
        } catch (Exception e) {
            Log.d(e);
        }
    }


    public void setBannerTime(int bannerTime) {
        if (remoteClass != null) {
            try {
                Method method = remoteClass.getDeclaredMethod("setBannerTime", int.class);
                method.invoke(remoteObject, bannerTime);
            } catch (Exception e) {
                Log.d(e);
            }
        }

    }

    public AdView(Context context, AdSize adSize, String adId) {
        super(context);
        if (adSize == null) {
            Toast.makeText(context, "请填写adSize", Toast.LENGTH_SHORT).show();
            return;
        }
        this.adSize = adSize;
        this.context = context instanceof Activity ? (Activity) context : null;
        initAdView(context, adId, adSize.getValue(), 1, null);
    }


    /**
     * for banner Ad
     */
    protected AdView(Context context, AdSize adSize, String adId, final AdViewListener listener) {
        super(context);
        this.adSize = adSize;
        initAdView(context, adId, adSize.getValue(), 1, listener);
    }

    /**
     * for native Ad
     */
    protected AdView(Context context, AdSize adSize, NativeSize nativeSize, String adId, final AdViewListener listener) {
        super(context);
        this.adSize = adSize;
        initAdView(context, adId, adSize.getValue(), nativeSize, 1, listener);
    }

    private void initAdView(Context context, String adId, int adSize, NativeSize nativeSize, int adNumber, final AdViewListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("adSize", adSize);
            json.put("shellV", AdConfig.SHELL_V);
            json.put("adNumber", adNumber);
            if (nativeSize != null) {
                json.put("adH", nativeSize.height);
                json.put("adW", nativeSize.width);
            }

            if (!(adId == null || adId.equals(""))) {
                json.put("adId", adId);
            }
            Constructor<?> cons;

            remoteClass = AdUtil.getRemoteClass(context, remoteClass, REMOTE_AD_VIEW);
            if (listener == null) {
                cons = remoteClass.getConstructor(Context.class, JSONObject.class);
                remoteObject = (ViewGroup) cons.newInstance(context, json);
                Log.d("initAdView:" + remoteClass + remoteObject);
            } else {
                cons = remoteClass.getConstructor(Context.class, JSONObject.class, Handler.Callback.class);
                cbListener = new AdViewCallback(listener, this);
                remoteObject = (ViewGroup) cons.newInstance(context, json, cbListener);
                Log.d("initAdView :" + remoteClass + remoteObject);
            }
        } catch (Exception e) {
            Log.d(e);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        try {
            if (remoteClass != null && remoteObject != null) {
                removeView(remoteObject);
                removeAllViews();
                Method loadMethod = remoteClass.getMethod("loadAdView");
                loadMethod.invoke(remoteObject);
                addView(remoteObject, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                Log.e(TAG, "remote view null: ");
            }
        } catch (NoSuchMethodException e) {
            Log.e(e);
        } catch (IllegalAccessException e) {
            Log.e(e);
        } catch (InvocationTargetException e) {
            Log.e(e.getCause());
        }
    }

    private void initAdView(Context context, String adId, int adSize, int adNumber, final AdViewListener listener) {
        initAdView(context, adId, adSize, null, 1, listener);
    }

    public void setListener(AdViewListener listener) {
        try {
            Log.d("AdView.setListener", listener);
            Method method = remoteClass.getMethod("setListener", Handler.Callback.class);
            cbListener = new AdViewCallback(listener, this);
            method.invoke(remoteObject, cbListener);
        } catch (Exception e) {
            Log.d(e);
        }
    }


    void invoke(Context context, JSONObject jsonObject) {
        try {
            remoteClass = AdUtil.getRemoteClass(getContext(), remoteClass, REMOTE_AD_VIEW);
            Method method = remoteClass.getMethod("invokeNonStatic", Context.class, JSONObject.class);
            method.invoke(remoteObject, getContext(), jsonObject);
            Log.d("invokeNonStatic:" + jsonObject);
        } catch (Exception e) {
            Log.d("invokeNonStatic:", e);
        }
    }


    /**
     * 反射 调用 native nativeAdsRegister 方法
     */
    public boolean nativeAdsRegister(Context context, View containerView, View clickView) {
        try {
            if (context != getContext()) {
                return false;
            }
            remoteClass = AdUtil.getRemoteClass(getContext(), remoteClass, REMOTE_AD_VIEW);
            Method method = remoteClass.getMethod("nativeAdsRegister", Context.class, ViewGroup.class, View.class);
            method.invoke(remoteObject, getContext(), containerView, clickView);
            return true;
        } catch (Exception e) {
            Log.d("nativeAdsRegister:", e);
            return false;
        }
    }

    public void notifyEvent(String method, JSONObject data) {
        if (cbListener == null) {
            return;
        }
        if (data == null)
            data = new JSONObject();

        try {
            Log.d("AdView.listenerAction", method, data);
            Message msg = new Message();
            Bundle bd = new Bundle();
            bd.putString("event", method);
            bd.putString("data", data.toString());
            msg.setData(bd);
            cbListener.handleMessage(msg);
        } catch (Exception e) {
            Log.d(e);
        }
    }

    class AdViewCallback implements Handler.Callback {
        private final AdViewListener listener;
        private final AdView adView;

        public AdViewCallback(AdViewListener listener, AdView adView) {
            this.adView = adView;
            this.listener = listener;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle bd = msg.getData();
                String method = bd.getString("event");
                String data = bd.getString("data");
                Log.d("AdView.setListener handleMessage", method, data);
                if ("onAdReady".equals(method)) {
                    listener.onAdReady(adView);
                } else if ("onAdShow".equals(method)) {
                    listener.onAdShow();
                } else if ("onAdClick".equals(method)) {
                    listener.onAdClick();
                } else if ("onAdFailed".equals(method)) {
                    listener.onAdFailed(data);
                } else if ("onAdClose".equals(method)) {
                    listener.onAdClose();
                } else {
                    JSONObject jsonObject = new JSONObject().put("method", method).put("data", data);
                    listener.onAdEvent(jsonObject);
                }
            } catch (Exception e) {
                Log.d(e);
            }
            return false;
        }
    }


    public interface AdViewListener {
        /**
         * 广告加载成功
         */
        public void onAdReady(AdView adView);

        /**
         * 广告展现
         */
        public void onAdShow();

        /**
         * 广告点击
         */
        public void onAdClick();

        /**
         * 广告失败
         */
        public void onAdFailed(String reason);

        /**
         * 广告关闭
         */
        public void onAdClose();


        public void onAdEvent(JSONObject data);
    }

    public void destroy() {
        removeAllViews();
    }
}
