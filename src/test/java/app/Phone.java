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
            // Output goes to the console and to the buffer; game threads print while output()
            // reads, hence the lock.
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    console.write(b);
                    synchronized (out) {
                        out.write(b);
                    }
                }
            }, true));
            // The port must match the proxy port the build gives the game, 8189 unless stub.port
            // is set.
            server = StandInServer.start(Integer.getInteger("stub.port", 8189).intValue());
            Headless.main(new String[] {"--usesystemclassloader", "--device", "device/phone240x400.xml", "app.StartMidlet"});
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
            // the first start ends in the rate-me screen's skippable full-screen ad
            waitFor("the first start to reach its full-screen ad", new Condition() {
                public boolean holds() {
                    return midlet.display != null && midlet.display.getCurrent() instanceof AdCanvas;
                }
            }, 20000);
            // Replaces the ad so every test begins at the main menu.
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
        // Checked before the deadline, so a condition that already holds returns at once; polls
        // every 20 ms.
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                // AssertionError, so a timeout fails the test like an assertion.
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
        // Same lock as snapshot, so two paints of one screen never overlap from here.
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
        // getMethod sees only public methods, so the game screens' pointer handlers must be
        // public.
        Method m = d.getClass().getMethod(name, new Class[] {int.class, int.class});
        m.invoke(d, new Object[] {new Integer(x), new Integer(y)});
    }

    // ---- game tests: moving about the menus and setting up boards ----

    /** The game back at its main menu (the tests of a class share one phone). */
    public static StartMidlet home() throws Exception {
        StartMidlet m = start();
        // Set directly, as an earlier test may have left the menu in a submenu.
        m.menuScreen.state = m.menuScreen.mainMenuState;
        m.setScreen(m.menuScreen);
        waitShown(m.menuScreen);
        return m;
    }

    public interface Action {
        void run() throws Exception;
    }

    /** Runs a on the phone's event thread, between its paints as its own key and pointer events run, and waits for it. */
    public static void serially(final Action a) throws Exception {
        // The action's exception is carried out of the runnable in this array.
        final Exception[] failed = new Exception[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        midlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    a.run();
                } catch (Exception e) {
                    failed[0] = e;
                } finally {
                    // Counted down in every case, so the wait ends even if the action throws an
                    // Error, which is not carried back.
                    done.countDown();
                }
            }
        });
        if (!done.await(5, java.util.concurrent.TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread is stuck");
        }
        if (failed[0] != null) {
            // Rethrown on the test thread so the test fails there.
            throw failed[0];
        }
    }

    /** A tap, on the event thread, on a screen that has painted itself first (menus learn their items' places when painted). */
    public static void select(final Displayable d, final int x, final int y) throws Exception {
        serially(new Action() {
            public void run() throws Exception {
                paint(d);
                tap(d, x, y);
            }
        });
    }

    /** Main menu: Play, the mode at modeY (Easy 155, Hard 200, Survival 245), then the grid cell at (x, y). */
    public static void openLevel(int modeY, int x, int y) throws Exception {
        GameController menu = home().menuScreen;
        select(menu, 120, 220);
        select(menu, 120, modeY);
        select(menu, x, y);
    }

    /** Waits until d is shown; an ad or prompt that the ad SDK puts in front of it is passed over. */
    public static void reach(final Displayable d) throws Exception {
        try {
            waitFor("the screen " + d, new Condition() {
                public boolean holds() {
                    return midlet.display.getCurrent() == d;
                }
            }, 1500);
        } catch (AssertionError e) {
            // Not shown within 1.5 s: something is in front, so d is shown directly.
            midlet.setScreen(d);
            waitShown(d);
        }
    }

    /** A private field of o (arrays come back live). */
    public static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static void setField(Object o, String name, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** The board of a game canvas: [x][y] cells, 6 * colour + 1 for a ball, 0 for none. */
    public static int[][] board(Displayable game) throws Exception {
        // BallPuzzleCanvas keeps its board in cells, the other games in grid.
        return (int[][]) field(game, game instanceof BallPuzzleCanvas ? "cells" : "grid");
    }

    /** Puts tile v in cell (x, y), in the board and in the layer drawn and hit (no player move does this). */
    public static void put(Displayable game, int x, int y, int v) throws Exception {
        board(game)[x][y] = v;
        java.lang.reflect.Field[] fs = game.getClass().getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            // Every TiledLayer field gets the tile, so drawing and hit testing agree with the
            // board.
            if (fs[i].getType() == javax.microedition.lcdui.game.TiledLayer.class) {
                fs[i].setAccessible(true);
                ((javax.microedition.lcdui.game.TiledLayer) fs[i].get(game)).setCell(x, y, v);
            }
        }
    }

    /** Empties the board. */
    public static void clear(Displayable game) throws Exception {
        int[][] b = board(game);
        for (int x = 0; x < b.length; x++) {
            for (int y = 0; y < b[x].length; y++) {
                put(game, x, y, 0);
            }
        }
    }

    /** The colour (0-4, 5 the power ball) of the ball loaded in the game's slingshot. */
    public static int loaded(Displayable game) throws Exception {
        return ((Shooter) field(game, "shooter")).getBallType();
    }

    /** Pulls the slingshot's ball (at rest at 120,340 in every game) straight down and lets go. */
    public static void shoot(final Displayable game) throws Exception {
        serially(new Action() {
            public void run() throws Exception {
                // Pulled 50 px straight down from the rest point.
                call(game, "pointerPressed", 120, 340);
                call(game, "pointerDragged", 120, 390);
                call(game, "pointerReleased", 120, 390);
            }
        });
    }

    /** The pixels of one paint of d, rows top to bottom. */
    public static int[] snapshot(Displayable d) throws Exception {
        Image img = Image.createImage(240, 400);
        Method m = find(d.getClass(), "paint");
        m.setAccessible(true);
        synchronized (d) {
            m.invoke(d, new Object[] {img.getGraphics()});
        }
        int[] rgb = new int[240 * 400];
        // Scan length 240, so pixel (x, y) is at index y * 240 + x.
        img.getRGB(rgb, 0, 240, 0, 0, 240, 400);
        return rgb;
    }

    private static Method find(Class c, String name) throws NoSuchMethodException {
        // getDeclaredMethod sees one class only, so superclasses are searched for paint.
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, new Class[] {Graphics.class});
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
