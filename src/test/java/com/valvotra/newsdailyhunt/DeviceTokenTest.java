/*
 * Checks that starting the app sends the device token to the stub server, which writes each
 * request as a tab-separated row under a header in devicetokens.tsv. One test starts with no
 * stored token and expects the app to store one and send it. The other stores a token first and
 * expects that same token to be sent and left unchanged.
 */
package com.valvotra.newsdailyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest extends AppTestBase {

    private final ProfileSessionManager prefs = new ProfileSessionManager(RuntimeEnvironment.getApplication());

    /** Starts the app; the rows the server received in devicetokens.tsv. */
    private List<String> startAndReadTokens() throws Exception {
        startHome();
        Path tokens = data.resolve("devicetokens.tsv");
        // Waits for a non-empty file that ends in a newline, so a row still being written is not
        // read half done.
        waitFor(() -> tokens.toFile().length() > 0 && read(tokens).endsWith("\n"));
        return List.of(read(tokens).split("\n"));
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartRegistersStoresAndSendsToken() throws Exception {
        List<String> rows = startAndReadTokens();
        String token = prefs.GetSharedPreferences("devicetoken");
        // Only the length is checked, since the test does not know the form of the generated
        // token. The token itself is used as the failure message.
        assertTrue(token, token.length() > 20);
        assertEquals(List.of("devicetoken\tflag", token + "\tfalse"), rows);
    }

    @Test
    public void laterStartSendsStoredToken() throws Exception {
        String stored = "stored0token0from0an0earlier0start";
        prefs.SetSharedPreferences("devicetoken", stored);
        assertEquals(List.of("devicetoken\tflag", stored + "\tfalse"), startAndReadTokens());
        assertEquals(stored, prefs.GetSharedPreferences("devicetoken"));
    }
}
