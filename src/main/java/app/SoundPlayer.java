package app;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Short game sounds played as MMAPI tones; no sound files. It never fails:
 * a device without audio simply stays silent. The callers check soundOn.
 */
public final class SoundPlayer {

    private static final int VOLUME = 80;

    // gc is not kept: the callers check GameController.soundOn themselves
    public SoundPlayer(GameController gc) {
    }

    /** A menu click. */
    public void playTap(int loops) {
        play(84, 40, loops);
    }

    /** A ball sticks to the board. */
    public void playAdd(int loops) {
        play(67, 60, loops);
    }

    /** A group of balls pops. */
    public void playPop(int loops) {
        play(76, 120, loops);
    }

    private static void play(final int note, final int durationMs, final int loops) {
        if (loops <= 1) {
            tone(note, durationMs);
            return;
        }
        // playTone does not wait for the tone to end, so repeats are spaced on their own thread
        new Thread() {
            public void run() {
                for (int i = 0; i < loops; i++) {
                    tone(note, durationMs);
                    try {
                        Thread.sleep(durationMs + 30);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    private static void tone(int note, int durationMs) {
        try {
            Manager.playTone(note, durationMs, VOLUME);
        } catch (MediaException e) {
            System.out.println("SoundPlayer: " + e);
        } catch (Throwable t) {
            // no audio device, or no MMAPI at all
            System.out.println("SoundPlayer: no sound " + t);
        }
    }
}
