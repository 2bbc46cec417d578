/*
 * Robolectric tests of the contact form ActivitySuggestion, opened from the drawer's lncontactus
 * row. send fills the name, number and message and presses btnrecomend, and alert reads the latest
 * alert dialog's message. A valid form ends with a thank-you toast, the activity finishing and a
 * row in suggestions.tsv under the test data folder. A bad name or number gives an alert, and the
 * file is never created.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.fragments.ActivitySuggestion;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest extends AppTestBase {

    /** Opens the form from the drawer's "contact us" row. */
    private ActivitySuggestion openForm() {
        MainActivityRestaurants activity = startHome();
        activity.findViewById(R.id.lncontactus).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySuggestion.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySuggestion.class, intent).setup().get();
    }

    private static void send(ActivitySuggestion form, String name, String number, String message) {
        ((EditText) form.findViewById(R.id.etname)).setText(name);
        ((EditText) form.findViewById(R.id.etnumber)).setText(number);
        ((EditText) form.findViewById(R.id.etcomment)).setText(message);
        form.findViewById(R.id.btnrecomend).performClick();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void sentSuggestionIsStoredThanksAndCloses() throws Exception {
        ActivitySuggestion form = openForm();
        // The message includes &, a comma and #, to check that such characters are stored
        // unchanged.
        send(form, "Asha Rao", "9876543210", "More bank & rail jobs, #1 please");
        waitFor(form::isFinishing);
        assertEquals("Thank you for your suggestion",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The stored file is tab-separated: a header line, then one line per suggestion.
        assertEquals(List.of("name\tmobileno\tmessage", "Asha Rao\t9876543210\tMore bank & rail jobs, #1 please"),
                Files.readAllLines(data.resolve("suggestions.tsv")));
    }

    @Test
    public void badNameOrNumberAlertsAndStoresNothing() {
        ActivitySuggestion form = openForm();
        send(form, "", "9876543210", "hi");
        // The expected text keeps the form's double space exactly.
        assertEquals("Please enter  name", alert());
        // Five digits is refused at once by the form's own check.
        send(form, "Asha", "98765", "hi");
        assertEquals("Please valid 10 digit mobile number", alert());
        send(form, "Asha", "98765432101", "hi");
        // Eleven digits gets a different wording and needs waitFor, so that alert comes only after
        // a delay, not at once like the two above.
        waitFor(() -> alert().equals("Please enter a valid 10 digit mobile number"));
        assertFalse(form.isFinishing());
        // No toast and no suggestions.tsv prove that none of the three tries was stored.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(Files.exists(data.resolve("suggestions.tsv")));
    }
}
