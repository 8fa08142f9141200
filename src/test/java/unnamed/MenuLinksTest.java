package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.GameController;
import app.Phone;

/** Job 13: the menu's Free apps and Remove ads links; nothing is bought, the ads stay on. */
public class MenuLinksTest {

    @Test
    public void freeAppsAndRemoveAdsOpenTheirLinksAndTheAdsStayOn() throws Exception {
        GameController menu = Phone.start().menuScreen;
        Sdk.menu("freeapp");
        // Waited for rather than checked at once, since the link only shows once the phone has
        // printed it.
        Phone.waitFor("the free apps link", () -> Sdk.opened("http://ads.example/go/moreapps"), 5000);
        // Remove ads keeps the menu on screen; only the link opens.
        assertEquals(menu, Sdk.menu("removeadv"));
        Phone.waitFor("the purchase link", () -> Sdk.opened("http://ads.example/go/removeads"), 5000);
        assertTrue(AdBanner.isEnabled());
        assertEquals(0x1E5AA8, Sdk.pixel(menu, 40, 45)); // the top banner is still shown
    }
}
