package com.selroren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selroren.madsdk.util.AdConfig;
import com.selroren.stubs.AdServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the SDK at a fresh ad-server stand-in and gives each test an Activity, as an app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected AdServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        server.serveCore("core".getBytes());
        AdConfig.UPGRADE_SERVER_PATH = server.url("/lib.json");
        AdConfig.CONFIG_SERVER_PATH = server.url("/config");
        AdConfig.REPORT_SERVER_PATH = server.url("/report");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, as the app's main thread would. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The events reported for the slot, in order, once count have arrived. */
    protected List<String> events(String sid, int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        await(() -> {
            events.clear();
            for (JSONObject report : server.reports) {
                if (report.optString("sid").equals(sid)) {
                    events.add(report.optString("event"));
                }
            }
            return events.size() >= count;
        });
        return events;
    }

    /** An app's listener of any interface: it keeps each call, with its String argument. */
    public static class Calls implements InvocationHandler {
        public final List<String> names = new CopyOnWriteArrayList<>();
        public final Map<String, Object> lastArg = new ConcurrentHashMap<>();

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Calls";
            }
            Object arg = args == null ? null : args[0];
            names.add(method.getName() + (arg instanceof String ? ":" + arg : ""));
            if (arg != null) {
                lastArg.put(method.getName(), arg);
            }
            return null;
        }

        public void await(String... names) throws InterruptedException {
            AdTestBase.await(() -> this.names.containsAll(List.of(names)));
        }
    }
}
