package app;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import standin.StandInServer;
import unnamed.AdCanvas;

/**
 * Test helper: runs the game once per test JVM in MicroEmulator's headless MIDP runtime
 * (240x400 device, RMS in memory), with the stand-in server behind the HTTP proxy that
 * the build sets (http.proxyPort = stub.port).
 */
public final class Phone {

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static StandInServer server;
    private static StartMidlet midlet;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Phone() {
    }

    /** The running game, started on the first call and shown at its main menu. */
    public static synchronized StartMidlet start() throws Exception {
        if (midlet == null) {
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    console.write(b);
                    synchronized (out) {
                        out.write(b);
                    }
                }
            }, true));
            server = StandInServer.start(Integer.getInteger("stub.port", 8189).intValue());
            Headless.main(new String[] {"--usesystemclassloader", "--device", "device/phone240x400.xml", "app.StartMidlet"});
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
            // the first start ends in the rate-me screen's skippable full-screen ad
            waitFor("the first start to reach its full-screen ad", new Condition() {
                public boolean holds() {
                    return midlet.display != null && midlet.display.getCurrent() instanceof AdCanvas;
                }
            }, 20000);
            midlet.setScreen(midlet.menuScreen);
            waitShown(midlet.menuScreen);
        }
        return midlet;
    }

    /** Everything printed since the game started (its System.out tracing). */
    public static String output() {
        synchronized (out) {
            return new String(out.toByteArray());
        }
    }

    public static void waitFor(String what, Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the display shows d (setCurrent is asynchronous). */
    public static void waitShown(final Displayable d) throws Exception {
        waitFor("the screen " + d, new Condition() {
            public boolean holds() {
                return midlet.display.getCurrent() == d;
            }
        }, 5000);
    }

    /** Paints d once into an off-screen 240x400 image, as the display would. */
    public static void paint(Displayable d) throws Exception {
        Graphics g = Image.createImage(240, 400).getGraphics();
        Method m = find(d.getClass(), "paint");
        m.setAccessible(true);
        synchronized (d) {
            m.invoke(d, new Object[] {g});
        }
    }

    /** A finger press and release at (x, y), with a paint in between, as on the phone. */
    public static void tap(Displayable d, int x, int y) throws Exception {
        call(d, "pointerPressed", x, y);
        paint(d);
        call(d, "pointerReleased", x, y);
    }

    public static void call(Displayable d, String name, int x, int y) throws Exception {
        Method m = d.getClass().getMethod(name, new Class[] {int.class, int.class});
        m.invoke(d, new Object[] {new Integer(x), new Integer(y)});
    }

    private static Method find(Class c, String name) throws NoSuchMethodException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, new Class[] {Graphics.class});
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
