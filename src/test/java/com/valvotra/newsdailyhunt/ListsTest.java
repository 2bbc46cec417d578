/*
 * Robolectric tests of browsing. Tapping a home category opens FragmentDisplayList with its
 * subcategories, and tapping a subcategory opens FragmentJobList with a page of posts that btnnext
 * and btnprivius step through. A category of another type launches SecondActivityplay, which opens
 * its link. SearchTest also uses the package-level helpers: tap lays out and touches a row, shown
 * waits until container_body holds a loaded fragment of a given type, and rows reads one text from
 * every row. titles takes expected titles straight from posts.tsv, so the expectations follow the
 * data file.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.activity.SecondActivityplay;
import com.valvotra.newsdailyhunt.fragments.FragmentDisplayList;
import com.valvotra.newsdailyhunt.fragments.FragmentJobList;
import com.valvotra.newsdailyhunt.webserrvice.Helper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

    /** Taps row N of a list as a finger would (down, up at its centre). */
    static void tap(RecyclerView list, int row) {
        // A row that has not been laid out has no view. Measuring at 1080 wide and up to 4000
        // tall, then laying out, makes the adapter bind the rows so the row's view exists.
        if (list.getLayoutManager().findViewByPosition(row) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        View child = list.getLayoutManager().findViewByPosition(row);
        // The row's centre, in the list's own coordinates, is the point both touch events use.
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the list rather than the row view, so touch listeners on the
        // RecyclerView see them. A down and an up 50 ms later at one point count as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the tap posted, such as click handlers and fragment
        // transactions, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until container_body shows a fragment of the type whose loading has ended; its view. */
    static View shown(MainActivityRestaurants activity, Class<?> type) {
        // The type check comes first, so the previous fragment, still in place while the new one
        // loads, does not satisfy the wait. loaded(...) then tells whether the new view's loading
        // has ended.
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
            return type.isInstance(f) && f.getView() != null && loaded(f.getView());
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    static RecyclerView grid(MainActivityRestaurants activity) {
        return activity.findViewById(R.id.container_body).findViewById(R.id.recycler_view);
    }

    static List<String> rows(View page, int textId) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row must already have a laid-out view, because findViewByPosition gives null
            // for a row that has none.
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The titles of posts from id `from` down to id `to`, as posts.tsv has them. */
    private List<String> titles(int from, int to) throws Exception {
        List<String> lines = Files.readAllLines(data.resolve("posts.tsv"));
        List<String> titles = new ArrayList<>();
        for (int id = from; id >= to; id--) {
            titles.add(lines.get(id).split("\t")[4]);
        }
        return titles;
    }

    private View click(MainActivityRestaurants activity, View page, int button) {
        page.findViewById(button).performClick();
        // Each button press loads a new FragmentJobList page, so the returned view replaces the
        // old one.
        return shown(activity, FragmentJobList.class);
    }

    @Test
    public void categoryOpensSubcategoriesWhosePostsPage() throws Exception {
        MainActivityRestaurants activity = startHome();
        // Row 0 of the grid is the Government Jobs category, whose first subcategory holds the
        // paged posts.
        tap(grid(activity), 0);
        View list = shown(activity, FragmentDisplayList.class);
        assertEquals("Government Jobs", text(activity, R.id.txttitle));
        assertEquals(List.of("Central Govt Jobs", "State Govt Jobs", "Bank Jobs", "Railway Jobs"),
                rows(list, R.id.txtjobtype));

        tap(list.findViewById(R.id.recycler_view), 0);
        View page = shown(activity, FragmentJobList.class);
        assertEquals("Government Jobs / Central Govt Jobs", text(activity, R.id.txttitle));
        // Pages hold ten posts, newest first: ids 23 to 14, then 13 to 4, then 3 to 1. The first
        // page hides previous and the last, with three posts, hides next.
        assertEquals(titles(23, 14), rows(page, R.id.txttitle));
        assertEquals(View.GONE, page.findViewById(R.id.btnprivius).getVisibility());
        page = click(activity, page, R.id.btnnext);
        assertEquals(titles(13, 4), rows(page, R.id.txttitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnprivius).getVisibility());
        page = click(activity, page, R.id.btnnext);
        assertEquals(titles(3, 1), rows(page, R.id.txttitle));
        assertEquals(View.GONE, page.findViewById(R.id.btnnext).getVisibility());
        page = click(activity, page, R.id.btnprivius);
        assertEquals(titles(13, 4), rows(page, R.id.txttitle));
        page = click(activity, page, R.id.btnprivius);
        assertEquals(titles(23, 14), rows(page, R.id.txttitle));
        // performClick runs even on the hidden previous button. Going back from the first page
        // gives a "No data found" toast and leaves the first page's rows in place.
        page = click(activity, page, R.id.btnprivius);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals(titles(23, 14), rows(page, R.id.txttitle));
        assertEquals(View.GONE, page.findViewById(R.id.btnprivius).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnnext).getVisibility());

        // Row 1 of the first page is post 22, and tapping it records that post in
        // Helper.selectedmap.
        tap(page.findViewById(R.id.recycler_view), 1);
        assertEquals("22", Helper.selectedmap.get(Helper.Key_id));
        assertEquals(titles(22, 22).get(0), Helper.selectedmap.get(Helper.Key_post_title));

        // A data row whose id is not a number makes the next page load fail, so the page shows its
        // try-again button.
        Files.writeString(data.resolve("posts.tsv"), "id\tpost_subcategories\nbroken\t101\n");
        page = click(activity, page, R.id.btnnext);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btntryagain).getVisibility());
        // Drawer row 1 leaves the failed page for the Latest News list.
        tap(activity.findViewById(R.id.rviewmenu), 1);
        shown(activity, FragmentDisplayList.class);
        assertEquals("Latest News", text(activity, R.id.txttitle));
    }

    @Test
    public void emptyPageSaysNoDataAndRefusedPageToastsServerMessage() throws Exception {
        // Appends subcategory 105, which then shows as the fifth row (index 4) of the first
        // category's list. Its page has no posts.
        Files.writeString(data.resolve("subcategories.tsv"), "105\tEmpty Jobs\thttp://127.0.0.1/e.png\t\t1\n",
                java.nio.file.StandardOpenOption.APPEND);
        MainActivityRestaurants activity = startHome();
        tap(grid(activity), 0);
        View list = shown(activity, FragmentDisplayList.class);
        tap(list.findViewById(R.id.recycler_view), 4);
        View page = shown(activity, FragmentJobList.class);
        assertEquals("No data found", ((TextView) page.findViewById(R.id.empty)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btnnext).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnprivius).getVisibility());

        activity.onBackPressed();
        list = shown(activity, FragmentDisplayList.class);
        List<String> lines = Files.readAllLines(data.resolve("subcategories.tsv"));
        // Deleting the line for 101, the subcategory shown as row 0, leaves it on screen while the
        // server no longer knows it. Tapping it then yields the server's "No such subcategory" as
        // a toast and an empty page.
        lines.removeIf(line -> line.startsWith("101\t"));
        Files.write(data.resolve("subcategories.tsv"), lines);
        tap(list.findViewById(R.id.recycler_view), 0);
        page = shown(activity, FragmentJobList.class);
        assertEquals("No such subcategory", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.btnnext).getVisibility());
    }

    @Test
    public void otherCategoryTypeOpensItsLinkOnTheDevice() {
        MainActivityRestaurants activity = startHome();
        // Grid row 3 is a category of the other type, so tapping it starts an activity instead of
        // showing a fragment.
        tap(grid(activity), 3);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivityplay.class.getName(), play.getComponent().getClassName());

        // Robolectric records started activities without creating them, so the page is built from
        // the recorded intent. It starts ACTION_VIEW on the link during creation and then
        // finishes.
        SecondActivityplay page = Robolectric.buildActivity(SecondActivityplay.class, play).create().get();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/portal/employment-news"), view.getData());
        assertTrue(page.isFinishing());
    }
}
