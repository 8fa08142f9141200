/*
 * Keeps the saved progress as a single RMS record. The constructor reads the record, bounds each
 * level to 1..MAX_LEVEL and copies the levels and switches into GameController's statics. save
 * writes the same five fields in the same order over the record with the lowest id, and adds the
 * record on the first save. readRecord and firstRecordId serve both paths, so load and save pick
 * the same record. Failures are printed, not thrown.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The saved progress: one RMS record with the easy, hard and survival levels
 * and the sound and vibration switches.
 */
public final class LevelRecord {

    private static final String STORE_NAME = "levels";
    private static final int MAX_LEVEL = 50;

    public static int easyLevel = 1;
    public static int hardLevel = 1;
    public static int survivalLevel = 1;

    /** Loads the saved record into the statics and into GameController (defaults when there is none). */
    public LevelRecord() {
        // These are the defaults for a missing record: every level 1, with sound and vibration on.
        boolean sound = true;
        boolean vibration = true;
        easyLevel = 1;
        hardLevel = 1;
        survivalLevel = 1;
        byte[] data = readRecord(STORE_NAME);
        if (data != null) {
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // The fields must be read in save's order, three ints and then two booleans, 14
                // bytes in all; a shorter record throws and falls to the catch.
                easyLevel = clampLevel(in.readInt());
                hardLevel = clampLevel(in.readInt());
                survivalLevel = clampLevel(in.readInt());
                sound = in.readBoolean();
                vibration = in.readBoolean();
                in.close();
            } catch (Exception e) {
                // All five values are reset together, so a record that fails halfway never mixes
                // values it read with defaults.
                System.out.println("LevelRecord: bad record " + e);
                easyLevel = 1;
                hardLevel = 1;
                survivalLevel = 1;
                sound = true;
                vibration = true;
            }
        }
        GameController.easyProgress = easyLevel;
        GameController.hardProgress = hardLevel;
        GameController.survivalProgress = survivalLevel;
        GameController.soundOn = sound;
        GameController.vibrationOn = vibration;
        System.out.println("LevelRecord loaded " + easyLevel + "," + hardLevel + "," + survivalLevel + " sound " + sound + " vib " + vibration);
    }

    /** Writes the one record (replacing the old one) and updates the statics. */
    public static void save(int easy, int hard, int survival, boolean sound, boolean vib) {
        // The statics change before the write, so they hold the new values even when the write
        // fails. Values are not bounded here: a saved 60 reads back as 50 on the next load.
        easyLevel = easy;
        hardLevel = hard;
        survivalLevel = survival;
        RecordStore rs = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(easy);
            out.writeInt(hard);
            out.writeInt(survival);
            out.writeBoolean(sound);
            out.writeBoolean(vib);
            out.close();
            byte[] data = bytes.toByteArray();
            rs = RecordStore.openRecordStore(STORE_NAME, true);
            int id = firstRecordId(rs);
            // Overwriting the lowest id keeps the store at one record, and that is the record
            // readRecord returns.
            if (id > 0) {
                rs.setRecord(id, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            System.out.println("LevelRecord saved " + easy + "," + hard + "," + survival + " sound " + sound + " vib " + vib);
        } catch (Exception e) {
            System.out.println("LevelRecord: save failed " + e);
        } finally {
            close(rs);
        }
    }

    /** The first record of the store, or null when the store or the record is missing or empty. */
    public static byte[] readRecord(String storeName) {
        RecordStore rs = null;
        try {
            // Opening without create means a first read makes no empty store; the missing store
            // lands in the RecordStoreNotFoundException branch.
            rs = RecordStore.openRecordStore(storeName, false);
            int id = firstRecordId(rs);
            if (id > 0) {
                byte[] data = rs.getRecord(id);
                // An empty record counts as none, so the constructor keeps its defaults.
                if (data != null && data.length > 0) {
                    return data;
                }
            }
        } catch (RecordStoreNotFoundException e) {
            // nothing saved yet
        } catch (Exception e) {
            System.out.println("LevelRecord: read " + storeName + " failed " + e);
        } finally {
            close(rs);
        }
        return null;
    }

    // the lowest record id, or -1 when the store is empty
    private static int firstRecordId(RecordStore rs) throws Exception {
        // With no comparator the enumeration order is not fixed, so every id is scanned for the
        // minimum: ids 3, 1, 2 give 1.
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        int first = -1;
        while (re.hasNextElement()) {
            int id = re.nextRecordId();
            if (first < 0 || id < first) {
                first = id;
            }
        }
        re.destroy();
        return first;
    }

    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                // A close error is swallowed so it cannot replace the result or an earlier
                // exception.
                rs.closeRecordStore();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    private static int clampLevel(int level) {
        // For example, 0 becomes 1, 73 becomes 50 and 12 stays 12.
        return level < 1 ? 1 : (level > MAX_LEVEL ? MAX_LEVEL : level);
    }
}
