package com.velrolin;

import android.content.Intent;

import com.velrolin.api.REST;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.fhjr.App;
import com.velrolin.model.UserLoginExt;
import com.velrolin.fhjr.server.RestServer_;
import com.velrolin.fhjr.util.CacheDataUtils;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) on the address that the build gives the app
 * (the hhjk.server property), once per test JVM, and helps a test wait for bus events.
 */
public abstract class ServerTest {

    static {
        try {
            int port = URI.create(System.getProperty("hhjk.server", "http://localhost:8089")).getPort();
            Class.forName("PlatformServer").getMethod("start", int.class, String.class)
                    .invoke(null, port, "stubs/server/seed.json");
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (!(e.getCause().getCause() instanceof BindException)) {
                throw new IllegalStateException(e.getCause());
            }
            // started already by an earlier test class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts from the server's seed data, with a bus of its own (screens that earlier
     * tests left registered would answer its events too) and an empty cache (its database outlives
     * a test's app); background work runs at once unless an AppRunner holds it back.
     */
    @Before
    public void freshBusAndBackgroundWork() throws ReflectiveOperationException, java.io.IOException {
        java.net.HttpURLConnection reset = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("hhjk.server", "http://localhost:8089") + "/reset").openConnection();
        reset.setRequestMethod("POST");
        reset.getResponseCode();
        reset.disconnect();
        BackgroundExecutor.setExecutor(Executors.newCachedThreadPool());
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        CacheDataUtils.deteleData();
    }

    protected App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Logs in with the server, as the login screen does, and keeps the user in the app. */
    protected UserLoginExt logIn(String mobile, String password) {
        LoginResponse response = new REST().response(new LoginRequest(mobile, password));
        UserLoginExt user = app().diskCache.getUser();
        user.copy(response.result.data);
        user.user.isLogined = true;
        app().diskCache.save(user);
        return user;
    }

    /** Creates the RestServer that App started, as the system would. */
    protected ServiceController<RestServer_> startRestServer() {
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("App starts RestServer", started);
        assertEquals(RestServer_.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(RestServer_.class, started).create();
    }

    /** Collects every event posted on the bus, on whatever thread it is posted. */
    public static class Events {
        private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object event) {
            events.add(event);
        }

        public <T> T await(Class<T> type) throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                Object event = events.poll(left, TimeUnit.MILLISECONDS);
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            throw new AssertionError("no " + type.getSimpleName() + " on the bus");
        }

        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}
