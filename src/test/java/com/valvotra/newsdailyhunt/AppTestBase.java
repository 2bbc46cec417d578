package com.valvotra.newsdailyhunt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsservice.NewsService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stubs/ server on a free loopback port with a copy of the sample data, points the app
 * at it, and drives the app from its launcher activity.
 */
public abstract class AppTestBase {

    protected NewsService server;
    protected Path data;

    @Before
    public void startServer() throws IOException {
        data = copyOfData("stubs/server/data");
        server = NewsService.start(0, data);
        ServiceList.RootIp = server.rootUrl();
        Helper.ishomesearch = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh temporary copy of a data folder, which the server may then change. */
    static Path copyOfData(String folder) throws IOException {
        Path copy = Files.createTempDirectory("newsdata");
        try (var files = Files.list(Paths.get(folder))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(file.getFileName()));
            }
        }
        return copy;
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and waits until the home list has loaded or failed. */
    protected MainActivityRestaurants startHome() {
        ActivityController<MainActivityRestaurants> controller = Robolectric.buildActivity(MainActivityRestaurants.class).setup();
        MainActivityRestaurants activity = controller.get();
        waitForPanel(activity);
        return activity;
    }

    /** Waits until the loading panel is hidden or shows Try again. */
    protected static void waitForPanel(MainActivityRestaurants activity) {
        waitFor(() -> loaded(activity.findViewById(R.id.container_body)));
    }

    /** Whether the page's loading panel is hidden or shows Try again. */
    static boolean loaded(View page) {
        View panel = page.findViewById(R.id.rlloading);
        return panel != null && (panel.getVisibility() == View.GONE
                || panel.findViewById(R.id.btntryagain).getVisibility() == View.VISIBLE);
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
