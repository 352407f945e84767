package com.velrolin;

import android.content.Intent;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.server.RestServer_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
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
            if (!(e.getCause() instanceof BindException)) {
                throw new IllegalStateException(e.getCause());
            }
            // started already by an earlier test class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected App app() {
        return (App) RuntimeEnvironment.getApplication();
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
