package com.velrolin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.hhjk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the app under Robolectric: it starts the activities and services
 * that the app starts, lets the main loop and the clock run, and tells which screen is in front.
 */
public class AppRunner {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private final BlockingQueue<Runnable> calls = new LinkedBlockingQueue<>();
    private final ExecutorService network = Executors.newCachedThreadPool();
    private final AtomicInteger underWay = new AtomicInteger();

    /**
     * Background work (the server calls) waits until the main loop has run, as on a phone, where
     * the network is slower than the screens that wait for its answers.
     */
    public AppRunner() {
        BackgroundExecutor.setExecutor(calls::add);
    }

    /** Starts the manifest's launcher activity and lets the app route by itself. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        return settle();
    }

    /** Starts the app and opens Main's fortune tab; gives Main. */
    public Activity launchFortuneTab() {
        Activity main = launch();
        main.findViewById(R.id.btn_fortune).performClick();
        settle();
        return main;
    }

    /**
     * Runs the app's clock for ten seconds at least, and on until nothing has been started and no
     * server call has been under way for a while; then gives the screen in front.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 30000;
        for (int round = 0, quiet = 0; (round < 40 || quiet < 8) && System.currentTimeMillis() < end; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            boolean busy = startWhatWasStarted();
            for (Runnable call; (call = calls.poll()) != null; busy = true) {
                final Runnable work = call;
                underWay.incrementAndGet();
                network.execute(() -> {
                    try {
                        work.run();
                    } finally {
                        underWay.decrementAndGet();
                    }
                });
            }
            busy |= underWay.get() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return front();
    }

    /**
     * Hands what a closed screen set with setResult to the screen in front, which started it for
     * that result, as the system does; then lets the app run.
     */
    public Activity returnResult(Activity closed) {
        shadowOf(front()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        return settle();
    }

    /**
     * Destroys the activities and services it started, as the system does when the app goes
     * away, so that none of them stays on the bus to answer a later test's events.
     */
    public void close() {
        activities.forEach(ActivityController::close);
        services.values().forEach(ServiceController::destroy);
    }

    /** The newest activity that is neither finished nor destroyed. */
    public Activity front() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Destroys the activities that have finished, as the system soon does (they leave the bus). */
    public void destroyFinished() {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.close();
            }
        }
    }

    /**
     * As the system does once the screens above it have finished: destroys those, and brings the
     * screen now in front back (restarted, given the result of the one it started for a result,
     * resumed); then settles.
     */
    public Activity resumeFront() {
        shadowOf(Looper.getMainLooper()).idle();
        Activity top = front();
        Activity closed = null;
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).get() != top; i--) {
            ActivityController<? extends Activity> gone = activities.remove(i);
            (closed == null ? gone.pause().stop() : gone).destroy();
            closed = gone.get();
        }
        if (top != null && closed != null) {
            ActivityController<? extends Activity> back = activities.get(activities.size() - 1).restart();
            try {
                shadowOf(top).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // the closed screen was not started for a result
            }
            back.resume();
        }
        return settle();
    }

    private boolean startWhatWasStarted() {
        ShadowApplication shadow = shadowOf(app);
        boolean started = false;
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; started = true) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(load(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; started = true) {
            if (intent.getComponent() != null) {
                start(intent);
            }
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type = (Class<? extends Activity>) load(intent.getComponent().getClassName());
        Activity top = front();
        if (top != null) {
            shadowOf(Looper.getMainLooper()).idle();
            activities.get(activities.size() - 1).pause().stop();
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    private static Class load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that the screen in front shows, in the order of its views. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen in front into a PNG file. */
    public static File screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
