/*
 * Holds shared settings for the app: preloaded fonts, a ten-row pattern table, interface label and
 * message strings, three 50-entry per-level tables, and a blocking helper that fetches a URL's
 * body as text. Its static initializers run in textual order when the class is first used, so the
 * unassigned font lookups and the length printout happen before or between the field assignments
 * beside them. The fields are public, static and non-final, so any class can read them or reassign
 * them. fetchUrlText reports every failure as a marker string and does not throw.
 */
package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;

public final class AppConfig {

    static {
        // Runs once at class initialization, before the font fields below are assigned; it
        // requests these font variants without keeping the results.
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    /**
     * Medium and large monospace fonts in plain and bold; the list view uses largeBoldFont while
     * it paints a highlighted cell.
     */
    public static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public static Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    public static Font largeBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);


    /**
     * Ten rows of eight values each, gathered into patternGrid below.
     */
    private static int[] rowOne = {1, 2, 2, 5, 3, 4, 1, 5};
    private static int[] rowTwo = {2, 5, 4, 4, 3, 1, 1, 2};
    private static int[] rowThree = {3, 5, 3, 1, 2, 4, 2, 1};
    private static int[] rowFour = {4, 5, 1, 3, 3, 2, 1, 5};
    private static int[] rowFive = {5, 2, 3, 4, 5, 1, 2, 3};
    private static int[] rowSix = {1, 4, 2, 5, 3, 5, 2, 5};
    private static int[] rowSeven = {4, 1, 2, 5, 3, 1, 2, 2};
    private static int[] rowEight = {4, 4, 2, 3, 3, 1, 2, 3};
    private static int[] rowNine = {2, 2, 4, 5, 3, 1, 1, 4};
    private static int[] rowTen = {1, 4, 4, 5, 5, 3, 2, 1};

    /**
     * Indexed as patternGrid[row][column], giving 10 rows of 8 entries.
     */
    public static int[][] patternGrid = {rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, rowNine, rowTen};

    static {
        // Runs after patternGrid is assigned because static initializers follow source order, so
        // it prints 10.
        System.out.println(">>" + patternGrid.length);
    }

    public static String backLabel = "Back";

    public static String[] modeNames = {"Local", "Global", "Both"};

    public static String saveLabel = "Save";

    public static String cancelLabel = "Cancel";

    public static String pleaseEnterText = "Please Enter";

    public static String noteLabel = "Note:";

    public static String submitScoreLabel = "Submit Score";

    public static String enterNameLabel = "Enter Name";

    public static String nameHint = "*Name";

    public static int defaultMode = 1;


    public static String sorryMessage = "Sorry! please try after some time";

    public static String enterNameFirstMessage = "Please enter name first";

    public static String submittedMessage = "Your Score is Submitted Successfully";

    public static String enterNameMessage = "Please enter your name ";

    public static String invalidNameMessage = "Please enter valid name[A-Z][0-9]";

    /**
     * 50 ascending entries (18 irregular steps, then 10000 to 72000 in steps of 2000), one per
     * slot of the 50-item level list.
     */
    public static int[] easyTargetScores =
            {
                    100, 200, 500, 750, 1000, 1200, 1500, 1800, 2000, 2500,3000,3500,4000,4500,5000,6000,7000,8000,
                    10000, 12000, 14000, 16000, 18000, 20000, 22000, 24000, 26000, 28000, 30000, 32000, 34000, 36000, 38000, 40000, 42000, 44000, 46000, 48000,50000,52000,54000,56000,58000,60000,62000,64000,66000,68000,70000,72000
            };


    /**
     * 50 ascending entries: 18 irregular steps up to 16000, then 18000 to 80000 in steps of 2000.
     */
    public static int[] hardTargetScores =
            {
                    200, 400, 600, 1000, 1500, 2000, 2500, 3000, 4000, 5000,6000,7000,8000,9000,10000,12000,14000,16000,
                    18000, 20000, 22000, 24000, 26000, 28000, 30000, 32000, 34000, 36000, 38000, 40000, 42000, 44000, 46000, 48000, 50000, 52000, 54000, 56000,58000,60000,62000,64000,66000,68000,70000,72000,74000,76000,78000,80000
            };

    /**
     * 50 entries from 90 to 580 in steps of 10.
     */
    public static int[] survivalTimes =
            {
                    90, 100, 110, 120, 130, 140, 150, 160, 170, 180,190,200,210,220,230,240,250,260,270,280,290,300,310,320,330,
                    340, 350, 360, 370, 380, 390, 400,410,420,430,440,450,460,470,480,490,500,510,520,530,540,550,560,570,580
            };

    /**
     * Blocks the calling thread for the whole request, so call it off the UI thread; it returns
     * the body, or "Nodata" (or "Nodata *") on any failure.
     */
    public static String fetchUrlText(String url) {
        // Treats the literal text "null" like a null reference and returns before any connection
        // is opened.
        if(url==null || url.equals("null"))
        {
            return "Nodata";
        }
        try {
            try {
                System.out.println(" For Ads getDataFromUrl =  " + url);
                StringBuffer responseBuffer = new StringBuffer();
                HttpConnection c = null;
                long totalDataLength = 0;
                InputStream is = null;
                int j = 0;
                int chr;

                try {
                    c = (HttpConnection) Connector.open(url);

                } catch (Exception pe) {
                    c = null;

                    return "Nodata"; // if error in connecting
                }

                // If the stream cannot be opened, the connection is closed here, since the normal
                // close at the end is not reached.
                try {
                    is = c.openInputStream();

                } catch (IOException e) {
                    if (c != null) {
                        c.close();
                    }
                    return "Nodata";
                }


                try {
                    // When the server gives a length, exactly that many read() calls are made; a
                    // -1 returned early is skipped but still counted, so a short body yields fewer
                    // characters and no error.
                    if ((totalDataLength = c.getLength()) != -1) {
                        // Each byte becomes one char with no charset decoding, so a multi-byte
                        // UTF-8 character comes out as several chars.
                        for (j = 0; j < totalDataLength; j++) {
                            if ((chr = is.read()) != -1) {
                                responseBuffer.append((char) chr);
                            }
                        }


                    } else {


                        // With no length header (getLength() returns -1), reading goes on until
                        // end of stream.
                        while ((chr = is.read()) != -1) {

                            responseBuffer.append((char) chr);
                        }


                    }
                } catch (Exception e) {


                    // A read failure closes both the stream and the connection before returning
                    // the marker.
                    e.printStackTrace();
                    is.close();
                    c.close();
                    return "Nodata";
                }

                if (is != null) {
                    is.close();
                }

                if (c != null) {
                    c.close();
                }


                // On success the text holds one char for each byte read, in order.
                return responseBuffer.toString();
            } catch (ConnectionNotFoundException cnfe) {
                cnfe.printStackTrace();
                return "Nodata";
            } catch (SecurityException se) {
                se.printStackTrace();
                return "Nodata";
            } catch (IOException ioe) {
                // An IOException that escapes the inner handlers, for example from a close() call,
                // yields "Nodata *" instead of "Nodata".
                ioe.printStackTrace();
                return "Nodata *";
            }
        } catch (Exception e) {
            // Anything else, such as a runtime exception, also becomes "Nodata".
            e.printStackTrace();
            return "Nodata";
        }
    }
}
