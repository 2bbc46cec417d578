/*
 * Starts the home screen against the stub server and drives the drawer and header controls,
 * checking where each one leads. The checks cover the drawer's open state, the fragment in
 * container_body and its header title, the back stack depth, the intents the activity starts, and
 * the dialogs and toasts it shows. Dialogs and toasts are found through Robolectric's shadows.
 * After each click, frames are drawn so that animations and fragment transactions complete before
 * the checks run.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.activity.ActivityTMC;
import com.valvotra.newsdailyhunt.activity.SecondActivity;
import com.valvotra.newsdailyhunt.fragments.ActivityUserChoice;
import com.valvotra.newsdailyhunt.fragments.FragmentDisplayList;
import com.valvotra.newsdailyhunt.fragments.FragmentShare;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {

    /**
     * Both the share text and the rate-us view intent are expected to carry this store page link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.valvotra.newsdailyhunt";

    @Test
    public void menuIconAndItsLayoutOpenAndCloseTheDrawer() {
        MainActivityRestaurants activity = startHome();
        click(activity, R.id.ic_main_menu);
        // The menu icon and header_left_lay both toggle the drawer. The sequence checks that each
        // of them both opens and closes it.
        assertTrue(drawerOpen(activity));
        click(activity, R.id.header_left_lay);
        assertFalse(drawerOpen(activity));
        click(activity, R.id.header_left_lay);
        assertTrue(drawerOpen(activity));
        click(activity, R.id.ic_main_menu);
        assertFalse(drawerOpen(activity));
    }

    @Test
    public void drawerCategoryClosesDrawerAndOpensItsSubcategoriesOnce() {
        MainActivityRestaurants activity = startHome();
        // Opening a category from the grid and pressing Back leaves the back stack empty again.
        // The final count of 1 therefore shows that the drawer tap added exactly one entry.
        ListsTest.tap(ListsTest.grid(activity), 0);
        ListsTest.shown(activity, FragmentDisplayList.class);
        activity.onBackPressed();
        waitForPanel(activity);
        click(activity, R.id.ic_main_menu);
        // Drawer row 1 is the category that the sample data titles "Latest News", whose two
        // subcategories are asserted below.
        ListsTest.tap(activity.findViewById(R.id.rviewmenu), 1);
        // The row tap does not go through click, so frames are drawn here to let the drawer close
        // and the fragment change.
        frames(activity);
        assertFalse(drawerOpen(activity));
        View list = ListsTest.shown(activity, FragmentDisplayList.class);
        assertEquals("Latest News", text(activity, R.id.txttitle));
        assertEquals(java.util.List.of("National News", "Sports News"), ListsTest.rows(list, R.id.txtjobtype));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void shareRowClosesDrawerAndOffersStoreLink() {
        MainActivityRestaurants activity = startHome();
        click(activity, R.id.ic_main_menu);
        click(activity, R.id.lnshare);
        assertFalse(drawerOpen(activity));
        assertTrue(body(activity) instanceof FragmentShare);
        assertEquals("Share", text(activity, R.id.txttitle));

        activity.findViewById(R.id.btnshare).performClick();
        // The next started activity is the chooser, not the send intent, because the fragment
        // wraps the send intent in it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsOpensStorePageOrShowsErrorOffline() {
        MainActivityRestaurants activity = startHome();
        click(activity, R.id.lnrateus);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Do you like this app?", dialogText(first));
        // Yes in the first dialog closes it and opens a second one. Both dialogs have a btnyes, so
        // each button is looked up within its own dialog.
        first.findViewById(R.id.btnyes).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("Would you rate us on the store?", dialogText(second));

        second.findViewById(R.id.btnyes).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());

        // With no active network, the same Yes is expected to show the offline toast and start
        // nothing.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        second.findViewById(R.id.btnyes).performClick();
        // The toast's view is a bare TextView, as CustomToast builds it, so its text is read
        // directly.
        assertEquals("Check your internet connection",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Null means no activity was started after the earlier view intent was taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tmcRowShowsTermsAndHeaderHomeIconGoesBack() {
        MainActivityRestaurants activity = startHome();
        click(activity, R.id.lntmc);
        assertTrue(body(activity) instanceof ActivityTMC);
        assertEquals("Terms & Conditions", text(activity, R.id.txttitle));
        assertEquals(activity.getString(R.string.terms_and_conditions), text(activity, R.id.txtterms));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // imghome empties the whole back stack rather than going back one step, and the home
        // fragment fills the body again.
        click(activity, R.id.imghome);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(body(activity) instanceof ActivityUserChoice);
    }

    @Test
    public void homeRowRestartsMainScreenInClearedTask() {
        MainActivityRestaurants activity = startHome();
        click(activity, R.id.lnhome);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityRestaurants.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly these two, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtRootShowsAdPageAndQuitDialog() {
        MainActivityRestaurants activity = startHome();
        activity.onBackPressed();
        // Back with an empty stack starts the ad page and shows the quit dialog together.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), ad.getComponent().getClassName());
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit?", dialogText(quit));
        quit.findViewById(R.id.dialog_quit_button_no).performClick();
        assertFalse(quit.isShowing());

        // Robolectric does not launch started activities by itself, so the ad page is built here
        // from the captured intent.
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class, ad).setup().get();
        page.findViewById(R.id.btnclose).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void alertWorkingShowsItsDialog() {
        MainActivityRestaurants activity = startHome();
        // alertworking is called directly, and only its dialog and message are checked.
        activity.alertworking();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("We are working on it. Please check back soon.", dialogText(dialog));
    }

    /** Clicks the view, then draws frames so drawer slides and fragment changes finish. */
    private static void click(MainActivityRestaurants activity, int id) {
        activity.findViewById(id).performClick();
        frames(activity);
    }

    /** Draws 60 frames, so that drawer slides and fragment changes finish. */
    private static void frames(MainActivityRestaurants activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the size of the decor view, and createBitmap throws for a width or
        // height of zero. The window must therefore be laid out before this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each advance the main looper by 960 ms. Each frame is also drawn,
        // so animations that run while the view draws move forward as they would on screen.
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean drawerOpen(MainActivityRestaurants activity) {
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        View drawer = activity.findViewById(R.id.fragment_navigation_drawer);
        return layout.isDrawerOpen(drawer) && layout.isDrawerVisible(drawer);
    }

    private static Fragment body(MainActivityRestaurants activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String dialogText(Dialog dialog) {
        // Reads the first child of the content root's first child as a TextView. Every dialog
        // checked here must therefore place its message text first in its layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }
}
