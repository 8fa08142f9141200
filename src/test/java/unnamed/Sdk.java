package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;

import app.Assets;
import app.GameController;
import app.Phone;
import app.StartMidlet;
import standin.StandInServer;

/** Test helpers for the ad SDK tests: the phone's UI thread, soft keys, logs, the proxy. */
final class Sdk {
    /**
     * Like Runnable, but allowed to throw, so steps can use reflection and the test's helpers.
     */
    interface Action {
        void run() throws Exception;
    }

    private Sdk() {
    }

    /**
     * Runs a on the phone's event thread, as a key or a tap would be, then lets the screen
     * changes it asked for happen (they queue behind it); returns the screen shown.
     */
    static Displayable ui(final Action a) throws Exception {
        final StartMidlet m = Phone.start();
        final Throwable[] failed = new Throwable[1];
        // done[0] is set when the action has run; done[1] by a marker queued after it, so screen
        // changes the action queued have run by then.
        final boolean[] done = new boolean[2];
        m.display.callSerially(() -> {
            try {
                a.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
            done[0] = true;
        });
        // A MIDlet that ends leaves queued events unrun, so ending also stops the wait.
        Phone.waitFor("the event", () -> done[0] || ended(m), 20000);
        m.display.callSerially(() -> done[1] = true);
        Phone.waitFor("the screen changes", () -> done[1] || ended(m), 20000);
        // The failure is rethrown on the test thread; anything not an Exception is an Error here.
        if (failed[0] instanceof Exception) {
            throw (Exception) failed[0];
        } else if (failed[0] != null) {
            throw (Error) failed[0];
        }
        return m.display.getCurrent();
    }

    /** The MIDlet has ended (notifyDestroyed): MicroEmulator has dropped its context. */
    static boolean ended(StartMidlet m) {
        return MIDletBridge.getMIDletContext(m) == null;
    }

    static Displayable current() throws Exception {
        return Phone.start().display.getCurrent();
    }

    static Displayable tap(final Displayable d, final int x, final int y) throws Exception {
        return ui(() -> Phone.tap(d, x, y));
    }

    /** Taps a main-menu item where GameController.buildMainMenu puts it. */
    static Displayable menu(String item) throws Exception {
        final StartMidlet m = Phone.start();
        final GameController g = m.menuScreen;
        ui(() -> m.setScreen(g));
        int w = g.getWidth();
        int dy = Assets.buttonBackground.getHeight() / 2;
        int right = w - 10 - Assets.exitButtonUnselected.getWidth() / 2;
        // Places as buildMainMenu lays them out; an unknown item leaves at null, and the tap then
        // fails with a NullPointerException.
        int[] at = item.equals("start") ? new int[] {w / 2, dy + 20}
                : item.equals("about") ? new int[] {w / 2 - 80, dy + 100}
                : item.equals("freeapp") ? new int[] {w / 2 + Assets.highScoreButtonSelected.getWidth() + 40, dy + 100}
                : item.equals("exit") ? new int[] {right, 80}
                : item.equals("removeadv") ? new int[] {right, 90 + 2 * Assets.helpButtonUnselected.getHeight()} : null;
        return tap(g, at[0], at[1]);
    }

    /** Presses the soft key labelled so on d: its CommandListener gets the command. */
    static Displayable press(final Displayable d, String label) throws Exception {
        // getCommands and getCommandListener are not in the MIDP API, so they are looked up by
        // reflection and made accessible.
        for (Object o : (java.util.Vector<?>) call(d, "getCommands")) {
            final Command c = (Command) o;
            if (c.getLabel().equals(label)) {
                // The listener is called on the event thread, as a real key press would be.
                return ui(() -> ((CommandListener) call(d, "getCommandListener")).commandAction(c, d));
            }
        }
        throw new AssertionError("no soft key " + label + " on " + d.getTitle());
    }

    /** The labels of d's soft keys. */
    static String keys(Displayable d) throws Exception {
        StringBuffer sb = new StringBuffer();
        for (Object o : (java.util.Vector<?>) call(d, "getCommands")) {
            sb.append(sb.length() == 0 ? "" : "|").append(((Command) o).getLabel());
        }
        return sb.toString();
    }

    static void type(Form f, int item, String text) {
        ((TextField) f.get(item)).setString(text);
    }

    /** Waits until the display shows a screen of the class c (set by a background thread). */
    static Displayable waitScreen(final Class<?> c) throws Exception {
        final StartMidlet m = Phone.start();
        Phone.waitFor("a " + c.getSimpleName(), () -> c.isInstance(m.display.getCurrent()), 15000);
        return m.display.getCurrent();
    }

    /** The colour at (x, y) when d is painted. */
    static int pixel(Displayable d, int x, int y) throws Exception {
        // Paint is called directly on a 240x400 image rather than through the display.
        Image img = Image.createImage(240, 400);
        Method m = find(d.getClass(), "paint", javax.microedition.lcdui.Graphics.class);
        synchronized (d) {
            m.invoke(d, img.getGraphics());
        }
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare with 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }

    static int count(String text, String part) {
        int n = 0;
        // Searching again from at + 1 counts overlapping matches: "aa" in "aaa" counts 2.
        for (int at = text.indexOf(part); at != -1; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }

    /** The tests' stand-in's request log. */
    static String log() throws Exception {
        Phone.start();
        return log(Phone.server);
    }

    static String log(StandInServer s) {
        synchronized (s.log) {
            return String.join("\n", s.log);
        }
    }

    /** Waits until the stand-in has logged part n times in all. */
    static void waitLog(final StandInServer s, final String part, final int n) throws Exception {
        // The count covers the whole log, so callers pass the total expected so far.
        Phone.waitFor(n + "x " + part, () -> count(log(s), part) >= n, 15000);
    }

    /** The game asked the phone to open url (platformRequest; MicroEmulator prints it). */
    static boolean opened(String url) {
        return Phone.output().contains("handle the following URL: " + url);
    }

    static AdController controller() throws Exception {
        return (AdController) get(AdBanner.class, "controller");
    }

    /** Waits until the full-screen ad requests made so far have been answered and read. */
    static void settle() throws Exception {
        Phone.start();
        Phone.waitFor("the full-screen ad requests", () -> count(log(Phone.server), "AdsFullReq")
                == count(Phone.output(), "Hello indide getadv"), 15000);
    }

    /** Sends the phone's HTTP to port: another stand-in or a closed port; 0 is the tests' stand-in. */
    static void proxy(int port) {
        // The phone's HTTP goes through http.proxyPort, so this one setting decides which server
        // answers.
        System.setProperty("http.proxyPort", String.valueOf(port == 0 ? Phone.server.port() : port));
    }

    /** A second stand-in that answers Nodata for banners and full-screen ads. */
    static StandInServer noAdsServer() throws Exception {
        System.setProperty("stub.noads", "true");
        try {
            return StandInServer.start(0);
        } finally {
            System.clearProperty("stub.noads");
        }
    }

    static int closedPort() throws Exception {
        // Nothing listens on the port once it is closed, so connections to it are refused.
        ServerSocket s = new ServerSocket(0);
        s.close();
        return s.getLocalPort();
    }

    /** A field of o (a static one when o is a Class). */
    static Object get(Object o, String name) throws Exception {
        // Walks up the superclasses, since getDeclaredField sees only a class's own fields.
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // A static field is read with a null receiver.
                return f.get(o instanceof Class ? null : o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object call(Object o, String name) throws Exception {
        return find(o.getClass(), name).invoke(o);
    }

    private static Method find(Class<?> c, String name, Class<?>... args) throws Exception {
        for (; c != null; c = c.getSuperclass()) {
            try {
                // Matches the exact argument types; setAccessible lets private and package methods
                // be invoked.
                Method m = c.getDeclaredMethod(name, args);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
