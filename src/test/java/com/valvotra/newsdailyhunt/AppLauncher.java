package com.valvotra.newsdailyhunt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.Duration;

import newsservice.NewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): serves a copy of a data folder (-Ddata, by default the sample in
 * stubs/server/data) on a free loopback port, points the app's newsdailyhunt.rootip setting at it,
 * runs the launcher activity under Robolectric until the home screen has loaded, prints the texts
 * on screen and saves a screenshot to target/screen.png. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Path data = AppTestBase.copyOfData(System.getProperty("data", "stubs/server/data"));
        NewsService server = NewsService.start(0, data);
        System.setProperty("newsdailyhunt.rootip", server.rootUrl());
        try {
            MainActivityRestaurants activity = Robolectric.buildActivity(MainActivityRestaurants.class).setup().get();
            View panel = activity.findViewById(R.id.rlloading);
            for (int i = 0; i < 400 && !AppTestBase.loaded(activity.findViewById(R.id.container_body)); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(20);
            }
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.txttitle)).getText());
            if (panel.getVisibility() != View.GONE) {
                System.out.println("Message: " + ((TextView) activity.findViewById(R.id.txtmessage)).getText());
            }
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Category: " + ((TextView) grid.getChildAt(i).findViewById(R.id.txtjobtype)).getText());
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
