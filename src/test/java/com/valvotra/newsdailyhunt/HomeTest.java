package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsCategoriesInGridAndDrawer() {
        MainActivityRestaurants activity = startHome();
        assertEquals("News Daily", text(activity, R.id.txttitle));
        RecyclerView grid = activity.findViewById(R.id.container_body).findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.rviewmenu);
        assertEquals(4, menu.getAdapter().getItemCount());
    }
}
