/*
 * Robolectric tests of the home activity, MainActivityRestaurants: its category grid and drawer
 * menu, and the panel of message and try-again button it shows when loading fails. The first test
 * only checks a normal start. The others start the screen, then change one input: the emulated
 * network state, the categories.tsv data file, or the static ServiceList.RootIp base URL. They
 * then press btntryagain and wait with waitForPanel before checking. assertError holds the shared
 * check that txtmessage has the expected text and that it and the try-again button are both
 * visible.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsCategoriesInGridAndDrawer() {
        MainActivityRestaurants activity = startHome();
        assertEquals("News Daily", text(activity, R.id.txttitle));
        // The lookup is scoped to container_body, the area that holds the shown fragment, so the
        // grid found is that fragment's list.
        RecyclerView grid = activity.findViewById(R.id.container_body).findViewById(R.id.recycler_view);
        // With the shipped test data, the grid and the drawer menu each hold four rows.
        assertEquals(4, grid.getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.rviewmenu);
        assertEquals(4, menu.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsMessageAndTryAgainReloads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network is kept so it can be put back after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how the app is made to see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivityRestaurants activity = startHome();
        assertError(activity, "Please check your internet connection and try again.");

        // With the network back, pressing try again has to run a full load; waitForPanel waits
        // until that load has ended.
        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btntryagain).performClick();
        waitForPanel(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.rlloading).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusedBadAndFailedAnswersShowTheirMessages() throws Exception {
        // Only the header row is left, so the server has zero categories and the app reports "No
        // category found".
        Files.writeString(data.resolve("categories.tsv"),
                "category_id\tcategory_name\tcategory_image\tcategory_type\turllink\trest_image\n");
        MainActivityRestaurants activity = startHome();
        assertError(activity, "No category found");

        // Port 0 lets the system choose a free loopback port, and backlog 0 means the system
        // default.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with well-formed JSON whose response object is empty, so the
        // request succeeds but the expected fields are missing. The app reports that as "Exception
        // found try again".
        bad.createContext("/", ex -> {
            byte[] body = "{\"response\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            // The app builds its request URLs from the static RootIp. A new host and port also
            // give URLs the request queue has not cached yet.
            ServiceList.RootIp = "http://127.0.0.1:" + bad.getAddress().getPort() + "/";
            activity.findViewById(R.id.btntryagain).performClick();
            waitForPanel(activity);
            assertError(activity, "Exception found try again");
        } finally {
            bad.stop(0);
        }

        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with no listener, so the
        // next connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        ServiceList.RootIp = "http://127.0.0.1:" + closedPort + "/";
        activity.findViewById(R.id.btntryagain).performClick();
        waitForPanel(activity);
        // A refused connection reaches the app as a request error, which has its own wording.
        assertError(activity, "Error in Data loading please check your internet connection and try again");
    }

    private static void assertError(MainActivityRestaurants activity, String message) {
        assertEquals(message, text(activity, R.id.txtmessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtmessage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btntryagain).getVisibility());
    }
}
