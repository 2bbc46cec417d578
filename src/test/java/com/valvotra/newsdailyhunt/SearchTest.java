/*
 * Robolectric tests of search. ActivitySearch is opened from the home screen's imgsearch icon,
 * takes text in etsearch, and on btnsearch either alerts or finishes. After a pause and resume,
 * the home activity, kept in the home controller, shows FragmentDisplayListSearch with the
 * results. ListsTest's helpers wait for that fragment, read its rows and tap them.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.activity.ActivitySearch;
import com.valvotra.newsdailyhunt.activity.SecondActivityplay;
import com.valvotra.newsdailyhunt.fragments.FragmentDisplayList;
import com.valvotra.newsdailyhunt.fragments.FragmentDisplayListSearch;
import com.valvotra.newsdailyhunt.webserrvice.Helper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * The controller is kept so that, after the search page finishes, the same home activity can
     * be paused and resumed.
     */
    private ActivityController<MainActivityRestaurants> home;

    /** Opens the search page from the home screen's icon, searches the text; the page. */
    private ActivitySearch search(String text) {
        home = Robolectric.buildActivity(MainActivityRestaurants.class).setup();
        // The home load must end before the search icon is pressed.
        waitForPanel(home.get());
        home.get().findViewById(R.id.imgsearch).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), intent.getComponent().getClassName());
        // The search page is built by hand from the recorded intent, because Robolectric only
        // records the start.
        ActivitySearch page = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.etsearch)).setText(text);
        page.findViewById(R.id.btnsearch).performClick();
        return page;
    }

    @Test
    public void searchShowsMatchingSubcategoriesThatOpenThePlayPage() {
        // A finishing page means the search was accepted and handed back to the home screen.
        assertTrue(search("bank").isFinishing());
        // Results are checked only after home is paused and resumed, as returning from the search
        // page would do.
        home.pause().resume();
        View list = ListsTest.shown(home.get(), FragmentDisplayListSearch.class);
        assertEquals(List.of("Bank Jobs"), ListsTest.rows(list, R.id.txtjobtype));

        ListsTest.tap(list.findViewById(R.id.recycler_view), 0);
        Intent play = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SecondActivityplay.class.getName(), play.getComponent().getClassName());
        // Tapping a result stores its link in Helper.selectedurllink and starts
        // SecondActivityplay.
        assertEquals("http://127.0.0.1/portal/bank-jobs", Helper.selectedurllink);
    }

    @Test
    public void emptyTextAlertsAndNoMatchShowsServerMessageWithTryAgain() {
        // Empty text is refused on the page itself with an alert, and the page stays open.
        ActivitySearch page = search("");
        assertEquals("Please enter text to search",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.etsearch)).setText("R&D");
        page.findViewById(R.id.btnsearch).performClick();
        assertTrue(page.isFinishing());
        home.pause().resume();
        View list = ListsTest.shown(home.get(), FragmentDisplayListSearch.class);
        assertEquals("No result found", ((TextView) list.findViewById(R.id.txtmessage)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btntryagain).getVisibility());

        ListsTest.tap(home.get().findViewById(R.id.rviewmenu), 1);
        ListsTest.shown(home.get(), FragmentDisplayList.class);
        assertEquals("Latest News", text(home.get(), R.id.txttitle));
    }
}
