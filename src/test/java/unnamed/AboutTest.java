/*
 * Exercises About through the SDK helpers: its title and text, the feedback form's checks and its
 * post, how the message is URL-encoded, a reply that has no length, the alert when no connection
 * can be made, the service code that asks for a password and checks a licence, and the update
 * prompt. Feedback posts are counted in the log before and after a submit, so each test can tell
 * how many requests its own submit caused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URLDecoder;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import app.Phone;

/** Job 9: About, its feedback form and its update prompt. */
public class AboutTest {

    /**
     * Opens Feedback from About, fills field 0 with the email and field 2 with the message, and
     * returns the form unsubmitted. Callers can then switch the proxy before pressing Submit.
     */
    private static Form feedbackForm(String email, String message) throws Exception {
        Form f = (Form) Sdk.press(Sdk.menu("about"), "Feedback");
        assertEquals("Please submit your Feedback", f.getTitle());
        Sdk.type(f, 0, email);
        Sdk.type(f, 2, message);
        return f;
    }

    private static int feedbackPosts() throws Exception {
        // A count taken before and after a submit gives the posts it added, whatever earlier tests
        // left in the log.
        return Sdk.count(Sdk.log(), " feedback ");
    }

    @Test
    public void aboutNamesTheGameAndItsFeedbackIsPostedAndThanked() throws Exception {
        Displayable about = Sdk.menu("about");
        assertEquals("About", about.getTitle());
        assertEquals("Bunny Shooter\nVersion 1.0\n", ((StringItem) ((Form) about).get(0)).getText());
        int posts = feedbackPosts();
        Sdk.press(feedbackForm("me@example.com", "Nice game"), "Submit");
        Alert thanks = (Alert) Sdk.waitScreen(Alert.class);
        assertEquals("Thanks for your Valuable Feedback.", thanks.getString());
        assertEquals(posts + 1, feedbackPosts());
        // In the logged post the email's @ and . appear as %40 and %2E, and the space in the
        // message as %20.
        assertTrue(Sdk.log().contains("feedback duc=bunnyshooter&offset=1001&email=me%40example%2Ecom body Desc=Nice%20game&"));
        assertEquals(about, Sdk.press(thanks, "OK"));
    }

    @Test
    public void aMessageWithAnAmpersandReachesTheServerWhole() throws Exception {
        String message = "Tom & Jerry = f\u00fcn";
        Sdk.press(feedbackForm("me@example.com", message), "Submit");
        Sdk.press(Sdk.waitScreen(Alert.class), "OK");
        String log = Sdk.log();
        // Takes the text after the last " body Desc=" (11 characters) up to the next &. The
        // decoded value equals the whole message only if the & typed in it was encoded.
        // lastIndexOf picks this test's post over earlier ones.
        String desc = log.substring(log.lastIndexOf(" body Desc=") + 11).split("&")[0];
        assertEquals(message, URLDecoder.decode(desc, "UTF-8"));
    }

    /** A reply without Content-Length (chunked) is read: the feedback is posted once and thanked. */
    @Test
    public void aReplyWithoutALengthIsReadAndPostedOnce() throws Exception {
        final int[] posts = new int[1];
        // The server listens on a free local port. Passing length 0 to sendResponseHeaders makes
        // the reply chunked, and the body is one byte. posts counts only URIs containing
        // WriteFeedback, so the assert shows a single post.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            posts[0] += ex.getRequestURI().toString().contains("WriteFeedback") ? 1 : 0;
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write('1');
            ex.close();
        });
        chunked.start();
        Form f = feedbackForm("me@example.com", "Nice game");
        // The proxy is switched after the form is built, so only the submit goes through the local
        // server. The finally block restores proxy 0 and stops the server.
        Sdk.proxy(chunked.getAddress().getPort());
        try {
            Sdk.press(f, "Submit");
            assertEquals("Thanks for your Valuable Feedback.", ((Alert) Sdk.waitScreen(Alert.class)).getString());
            assertEquals(1, posts[0]);
        } finally {
            Sdk.proxy(0);
            chunked.stop(0);
        }
    }

    @Test
    public void anEmptyMessageOrAnInvalidEmailIsRefused() throws Exception {
        int posts = feedbackPosts();
        String bad = "Please enter valid E-mail address.";
        // A message of spaces only gets the empty-field alert, and the three addresses each get
        // the email alert. The final count shows none of them was posted.
        String[][] cases = {{"me@example.com", "  ", "Message field cannot be left empty."},
            {"me.example.com", "hi", bad}, {"me@examplecom", "hi", bad}, {"a@b.c", "hi", bad}};
        for (String[] c : cases) {
            Displayable shown = Sdk.press(feedbackForm(c[0], c[1]), "Submit");
            // c[0] is the assert's message, so a failure names the email that got the wrong alert.
            assertEquals(c[0], c[2], ((Alert) shown).getString());
        }
        assertEquals(posts, feedbackPosts());
    }

    @Test
    public void feedbackWithoutAConnectionSaysSo() throws Exception {
        Form f = feedbackForm("me@example.com", "Nice game");
        Sdk.proxy(Sdk.closedPort());
        try {
            Sdk.press(f, "Submit");
            // The alert is polled for up to 15 s rather than taken from press, since it appears
            // only once the connection to the closed port fails.
            Phone.waitFor("the connection alert", () -> Sdk.current() instanceof Alert
                    && "Unable to establish Connection !".equals(((Alert) Sdk.current()).getString()), 15000);
        } finally {
            Sdk.proxy(0);
        }
    }

    @Test
    public void theServiceCodeAsksAPasswordAndARefusedLicenceLeavesTheAdsOn() throws Exception {
        // The message *12345* brings up a password form instead of a feedback post.
        Form password = (Form) Sdk.press(feedbackForm("", "*12345*"), "Submit");
        assertEquals("Please enter password", password.getTitle());
        Sdk.type(password, 0, "secret");
        Alert refused = (Alert) Sdk.press(password, "Submit");
        assertEquals("Unable to establish Connection !", refused.getString());
        String log = Sdk.log();
        // All three check URLs are logged with 200, yet the alert reports no connection, nothing
        // logs an unlock and ads stay enabled.
        for (int i = 1; i <= 3; i++) {
            assertTrue(log.contains("/licence/check" + i + ".php?duc=bunnyshooter&pwd=secret -> 200"));
        }
        assertFalse(log.contains("unlock"));
        assertTrue(AdBanner.isEnabled());
    }

    @Test
    public void theUpdatePromptFindsNoUpdateAndReturnsToAbout() throws Exception {
        Displayable about = Sdk.menu("about");
        Form prompt = (Form) Sdk.press(about, "Update");
        assertTrue(((StringItem) prompt.get(0)).getText().contains("'Bunny Shooter'"));
        Alert none = (Alert) Sdk.press(prompt, "Yes");
        assertEquals("No Update available", none.getString());
        assertEquals(about, Sdk.press(none, "OK"));
        // Update then No returns straight to About.
        assertEquals(about, Sdk.press(Sdk.press(about, "Update"), "No"));
    }
}
