/*
 * Passes raw JSON reply strings to ResponseParser and checks the response objects it builds:
 * success flag, code, items, and an error message picked by the language held in ConfigPrefs.
 * setUp stores "en" before each test, so a test that switches to "cn" affects only its own later
 * parses. The last test shows that parsing a profile reply with code 60000 also logs out the
 * shared Profile singleton.
 */
package lib.ut.api;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ut.net.response.ListResponse;
import lib.ut.net.response.ObjectResponse;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ResponseParserTest {

    @Before
    public void setUp() {
        // The language is read when a reply is parsed, so it has to be in prefs before a test's
        // first parse.
        ConfigPrefs.getInstance().putValue("language", "en");
    }

    @Test
    public void successFillsTheList() throws JSONException {
        ObjectResponse<Demand> r = ResponseParser.parseDemands(
                "{\"error_code\":1000,\"demands\":[{\"id\":\"7\",\"title\":\"Visa\"}]}");
        assertTrue(r.isSuccess());
        assertEquals(1, r.getItems().size());
        // Items are read by field key, so the title comes back through Demand.DemandField.title
        // rather than a getter.
        assertEquals("Visa", r.getItems().get(0).getString(Demand.DemandField.title));

        // a reply without an error code counts as success
        assertTrue(ResponseParser.parseDemands("{\"demands\":[]}").isSuccess());
    }

    @Test
    public void errorKeepsCodeAndMessageInTheAppLanguage() throws JSONException {
        // The reply carries a "cn" message under error and an English one under error_en, plus a
        // demand list that the failed response must not expose.
        String reply = "{\"error_code\":3001,\"error\":\"\u5931\u8d25\",\"error_en\":\"Demand not found\",\"demands\":[{\"id\":\"7\"}]}";
        ObjectResponse<Demand> r = ResponseParser.parseDemands(reply);
        assertFalse(r.isSuccess());
        assertEquals(3001, r.getCode());
        assertEquals("Demand not found", r.getMessage());
        assertTrue(r.getItems().isEmpty());

        // The same reply is parsed again after the switch, and the message now comes from error
        // instead of error_en.
        ConfigPrefs.getInstance().putValue("language", "cn");
        assertEquals("\u5931\u8d25", ResponseParser.parseDemands(reply).getMessage());
    }

    @Test
    public void loginExpiredLogsTheUserOut() throws JSONException {
        // Setting a user_type is what makes the profile count as logged in, giving the expired
        // reply something to undo.
        Profile.getInstance().put(Profile.ProfileField.user_type, 100);
        assertTrue(Profile.getInstance().isLoggedIn());

        ListResponse<Profile> r = ResponseParser.parseProfile("{\"error_code\":60000,\"error_en\":\"Please log in again\"}");

        assertFalse(r.isSuccess());
        assertEquals("Please log in again", r.getMessage());
        assertFalse(Profile.getInstance().isLoggedIn());
    }
}
