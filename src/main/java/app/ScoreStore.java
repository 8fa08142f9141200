/*
 * Loads high-score entries, each a UTF name followed by an int score, from one of two record
 * stores into parallel arrays ordered by ScoreComparator.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore
{
	String recordStoreName = "";

	String[] names;

	int[] scores;

	/**
	 * Parallel to names and scores: entry i came from record recordIds[i].
	 */
	private int[] recordIds;

	private ScoreComparator comparator = new ScoreComparator();
	
	
	public ScoreStore() 
	{
		if (hasRecords() == true) {
			loadScores("easy");
		}
	}

	/**
	 * Opening with create set to true makes the easy store if it is absent, so a missing store
	 * counts as zero records.
	 */
	private static boolean hasRecords() {
	    try {
	        RecordStore recordStore = RecordStore.openRecordStore
	        ("Score_DB_Easy_#&&22", true);
	        
	        int count = recordStore.getNumRecords();
	        recordStore.closeRecordStore();
	        if(count>0)
	           return true;
	        else
	           return false;
	            
	    } 
	    catch (RecordStoreException e) {
		System.out.println(e);
	        e.printStackTrace();
	        return false;
	    }
	}
	
	/**
	 * Any mode other than "easy" reads the hard store. The arrays are sized from the record count
	 * before reading. On an exception the error is only printed, and the arrays may be left partly
	 * filled.
	 */
	protected final void loadScores(String mode)
	{
		try
		{	
			String recordStoreEasy = "Score_DB_Easy_#&&22";
			String recordStoreHard = "Score_DB_Hard#&&22";
			
			if(mode.equals("easy"))
				recordStoreName = recordStoreEasy;
			else
				recordStoreName = recordStoreHard;
			
			RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);
			
			// Records come back in the comparator's order, so index 0 holds the record it sorts
			// first.
			RecordEnumeration re = rs.enumerateRecords(null, comparator, true);
			
			int count = rs.getNumRecords();
			recordIds = new int[count];
			names = new String[count];
			scores = new int[count];
			
			int counter = 0;
			while (re.hasNextElement())
			{
				int recordId = re.nextRecordId();
				
				ByteArrayInputStream ba = null;
				DataInputStream din = null;

				ba = new ByteArrayInputStream(rs.getRecord(recordId));
				din = new DataInputStream(ba);
				
				recordIds[counter] = recordId;
				names[counter] = din.readUTF();
				scores[counter] = din.readInt();
				counter++;
				
				ba.reset();
				ba.close();
				din.close();
			}
			re.destroy();
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Problen in Read" +" Scheduled ... DB=" +e);
		}
		
	}	
	
}
