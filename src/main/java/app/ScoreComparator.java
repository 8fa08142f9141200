/*
 * Sorts RMS score records by decoding the int that follows each record's UTF name. The higher
 * score PRECEDES, so an enumeration using this comparator lists the best score first, and ties are
 * EQUIVALENT.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

/**
 * Orders score records (writeUTF(name) + writeInt(score)) highest score first.
 */
public final class ScoreComparator implements RecordComparator {

    public int compare(byte[] a, byte[] b) {
        int scoreA = readScore(a);
        int scoreB = readScore(b);
        if (scoreA > scoreB) {
            return RecordComparator.PRECEDES;
        } else if (scoreA < scoreB) {
            return RecordComparator.FOLLOWS;
        }
        return RecordComparator.EQUIVALENT;
    }

    private static int readScore(byte[] record) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            in.readUTF();
            int score = in.readInt();
            in.close();
            return score;
        } catch (Exception e) {
            // A record that cannot be decoded counts as 0 instead of throwing out of the sort.
            return 0;
        }
    }
}
