/*
 * Holds ten pairs of path tables with their path lengths. pad builds each table from literal rows
 * into a zero-filled 24 by 16 array during class initialisation. Every full table winds across
 * seven rows: along a row, one cell down at its end, then back along the next row. Each Ad table
 * is exactly the first five rows of its full table, so its path is a prefix of the full path. Ten
 * tables of five levels cover levels 1 to 50, the bound LevelRecord applies.
 */
package app;

/**
 * The paths of the Hard game (LevelCanvas): table N serves levels 5N-4 to 5N.
 * layoutN[y][x]: y is the board row from the top, x the column. 0 is off the path,
 * 1..pathLengthN is the order the balls travel (each value once, consecutive values
 * side by side), 1 is the entry on the top row. The Ad tables fit the shorter board
 * under the top banner; LevelCanvas sets pathLengthN = pathLengthNAd when ads are on.
 * The tables are padded with zeros to 24 rows x 16 columns, more than any board
 * LevelCanvas builds (it reads only its board's cells); the paths keep off the
 * board's last two rows.
 */
public final class LookupTables {

    /**
     * Each length equals the largest value in its table: four rows of 8 plus three joining cells
     * give 35, rows of 7 give 31 and rows of 6 give 27. The fields are not final, so a value
     * written here stays for the rest of the run, while the table still holds the full length as
     * its largest value.
     */
    public static int pathLength1 = 35;
    public static int pathLength1Ad = 26;
    public static int pathLength2 = 35;
    public static int pathLength2Ad = 26;
    public static int pathLength3 = 31;
    public static int pathLength3Ad = 23;
    public static int pathLength4 = 31;
    public static int pathLength4Ad = 23;
    public static int pathLength5 = 31;
    public static int pathLength5Ad = 23;
    public static int pathLength6 = 31;
    public static int pathLength6Ad = 23;
    public static int pathLength7 = 27;
    public static int pathLength7Ad = 20;
    public static int pathLength8 = 27;
    public static int pathLength8Ad = 20;
    public static int pathLength9 = 27;
    public static int pathLength9Ad = 20;
    public static int pathLength10 = 27;
    public static int pathLength10Ad = 20;

    /**
     * Levels 1 to 5: the path enters at the top-left corner, uses all eight columns and ends at
     * the bottom-left.
     */
    public static int[][] layout1 = pad(new int[][] {
        { 1,  2,  3,  4,  5,  6,  7,  8},
        { 0,  0,  0,  0,  0,  0,  0,  9},
        {17, 16, 15, 14, 13, 12, 11, 10},
        {18,  0,  0,  0,  0,  0,  0,  0},
        {19, 20, 21, 22, 23, 24, 25, 26},
        { 0,  0,  0,  0,  0,  0,  0, 27},
        {35, 34, 33, 32, 31, 30, 29, 28}
    });

    /**
     * These are rows 0 to 4 of layout1, so the path stops at 26, the right end of row 4.
     */
    public static int[][] layout1Ad = pad(new int[][] {
        { 1,  2,  3,  4,  5,  6,  7,  8},
        { 0,  0,  0,  0,  0,  0,  0,  9},
        {17, 16, 15, 14, 13, 12, 11, 10},
        {18,  0,  0,  0,  0,  0,  0,  0},
        {19, 20, 21, 22, 23, 24, 25, 26}
    });

    /**
     * Levels 6 to 10: the mirror of layout1, entering top-right and ending bottom-right.
     */
    public static int[][] layout2 = pad(new int[][] {
        { 8,  7,  6,  5,  4,  3,  2,  1},
        { 9,  0,  0,  0,  0,  0,  0,  0},
        {10, 11, 12, 13, 14, 15, 16, 17},
        { 0,  0,  0,  0,  0,  0,  0, 18},
        {26, 25, 24, 23, 22, 21, 20, 19},
        {27,  0,  0,  0,  0,  0,  0,  0},
        {28, 29, 30, 31, 32, 33, 34, 35}
    });

    public static int[][] layout2Ad = pad(new int[][] {
        { 8,  7,  6,  5,  4,  3,  2,  1},
        { 9,  0,  0,  0,  0,  0,  0,  0},
        {10, 11, 12, 13, 14, 15, 16, 17},
        { 0,  0,  0,  0,  0,  0,  0, 18},
        {26, 25, 24, 23, 22, 21, 20, 19}
    });

    /**
     * Levels 11 to 15: columns 0 to 6, with column 7 empty, entering top-left and ending
     * bottom-left at 31.
     */
    public static int[][] layout3 = pad(new int[][] {
        { 1,  2,  3,  4,  5,  6,  7,  0},
        { 0,  0,  0,  0,  0,  0,  8,  0},
        {15, 14, 13, 12, 11, 10,  9,  0},
        {16,  0,  0,  0,  0,  0,  0,  0},
        {17, 18, 19, 20, 21, 22, 23,  0},
        { 0,  0,  0,  0,  0,  0, 24,  0},
        {31, 30, 29, 28, 27, 26, 25,  0}
    });

    public static int[][] layout3Ad = pad(new int[][] {
        { 1,  2,  3,  4,  5,  6,  7,  0},
        { 0,  0,  0,  0,  0,  0,  8,  0},
        {15, 14, 13, 12, 11, 10,  9,  0},
        {16,  0,  0,  0,  0,  0,  0,  0},
        {17, 18, 19, 20, 21, 22, 23,  0}
    });

    /**
     * Levels 16 to 20: columns 1 to 7, entering top-right and ending at 31 on the right end of the
     * bottom row.
     */
    public static int[][] layout4 = pad(new int[][] {
        { 0,  7,  6,  5,  4,  3,  2,  1},
        { 0,  8,  0,  0,  0,  0,  0,  0},
        { 0,  9, 10, 11, 12, 13, 14, 15},
        { 0,  0,  0,  0,  0,  0,  0, 16},
        { 0, 23, 22, 21, 20, 19, 18, 17},
        { 0, 24,  0,  0,  0,  0,  0,  0},
        { 0, 25, 26, 27, 28, 29, 30, 31}
    });

    public static int[][] layout4Ad = pad(new int[][] {
        { 0,  7,  6,  5,  4,  3,  2,  1},
        { 0,  8,  0,  0,  0,  0,  0,  0},
        { 0,  9, 10, 11, 12, 13, 14, 15},
        { 0,  0,  0,  0,  0,  0,  0, 16},
        { 0, 23, 22, 21, 20, 19, 18, 17}
    });

    /**
     * Levels 21 to 25: columns 1 to 7, entering at x=1 on the top row and ending at x=1 on the
     * bottom row.
     */
    public static int[][] layout5 = pad(new int[][] {
        { 0,  1,  2,  3,  4,  5,  6,  7},
        { 0,  0,  0,  0,  0,  0,  0,  8},
        { 0, 15, 14, 13, 12, 11, 10,  9},
        { 0, 16,  0,  0,  0,  0,  0,  0},
        { 0, 17, 18, 19, 20, 21, 22, 23},
        { 0,  0,  0,  0,  0,  0,  0, 24},
        { 0, 31, 30, 29, 28, 27, 26, 25}
    });

    public static int[][] layout5Ad = pad(new int[][] {
        { 0,  1,  2,  3,  4,  5,  6,  7},
        { 0,  0,  0,  0,  0,  0,  0,  8},
        { 0, 15, 14, 13, 12, 11, 10,  9},
        { 0, 16,  0,  0,  0,  0,  0,  0},
        { 0, 17, 18, 19, 20, 21, 22, 23}
    });

    /**
     * Levels 26 to 30: columns 0 to 6, entering at x=6 and ending at x=6.
     */
    public static int[][] layout6 = pad(new int[][] {
        { 7,  6,  5,  4,  3,  2,  1,  0},
        { 8,  0,  0,  0,  0,  0,  0,  0},
        { 9, 10, 11, 12, 13, 14, 15,  0},
        { 0,  0,  0,  0,  0,  0, 16,  0},
        {23, 22, 21, 20, 19, 18, 17,  0},
        {24,  0,  0,  0,  0,  0,  0,  0},
        {25, 26, 27, 28, 29, 30, 31,  0}
    });

    public static int[][] layout6Ad = pad(new int[][] {
        { 7,  6,  5,  4,  3,  2,  1,  0},
        { 8,  0,  0,  0,  0,  0,  0,  0},
        { 9, 10, 11, 12, 13, 14, 15,  0},
        { 0,  0,  0,  0,  0,  0, 16,  0},
        {23, 22, 21, 20, 19, 18, 17,  0}
    });

    /**
     * Levels 31 to 35: columns 1 to 6, entering at x=1 and ending at x=1 with 27.
     */
    public static int[][] layout7 = pad(new int[][] {
        { 0,  1,  2,  3,  4,  5,  6,  0},
        { 0,  0,  0,  0,  0,  0,  7,  0},
        { 0, 13, 12, 11, 10,  9,  8,  0},
        { 0, 14,  0,  0,  0,  0,  0,  0},
        { 0, 15, 16, 17, 18, 19, 20,  0},
        { 0,  0,  0,  0,  0,  0, 21,  0},
        { 0, 27, 26, 25, 24, 23, 22,  0}
    });

    public static int[][] layout7Ad = pad(new int[][] {
        { 0,  1,  2,  3,  4,  5,  6,  0},
        { 0,  0,  0,  0,  0,  0,  7,  0},
        { 0, 13, 12, 11, 10,  9,  8,  0},
        { 0, 14,  0,  0,  0,  0,  0,  0},
        { 0, 15, 16, 17, 18, 19, 20,  0}
    });

    /**
     * Levels 36 to 40: columns 1 to 6, entering at x=6 and ending at x=6.
     */
    public static int[][] layout8 = pad(new int[][] {
        { 0,  6,  5,  4,  3,  2,  1,  0},
        { 0,  7,  0,  0,  0,  0,  0,  0},
        { 0,  8,  9, 10, 11, 12, 13,  0},
        { 0,  0,  0,  0,  0,  0, 14,  0},
        { 0, 20, 19, 18, 17, 16, 15,  0},
        { 0, 21,  0,  0,  0,  0,  0,  0},
        { 0, 22, 23, 24, 25, 26, 27,  0}
    });

    public static int[][] layout8Ad = pad(new int[][] {
        { 0,  6,  5,  4,  3,  2,  1,  0},
        { 0,  7,  0,  0,  0,  0,  0,  0},
        { 0,  8,  9, 10, 11, 12, 13,  0},
        { 0,  0,  0,  0,  0,  0, 14,  0},
        { 0, 20, 19, 18, 17, 16, 15,  0}
    });

    /**
     * Levels 41 to 45: columns 2 to 7, entering at x=2 and ending at x=2.
     */
    public static int[][] layout9 = pad(new int[][] {
        { 0,  0,  1,  2,  3,  4,  5,  6},
        { 0,  0,  0,  0,  0,  0,  0,  7},
        { 0,  0, 13, 12, 11, 10,  9,  8},
        { 0,  0, 14,  0,  0,  0,  0,  0},
        { 0,  0, 15, 16, 17, 18, 19, 20},
        { 0,  0,  0,  0,  0,  0,  0, 21},
        { 0,  0, 27, 26, 25, 24, 23, 22}
    });

    public static int[][] layout9Ad = pad(new int[][] {
        { 0,  0,  1,  2,  3,  4,  5,  6},
        { 0,  0,  0,  0,  0,  0,  0,  7},
        { 0,  0, 13, 12, 11, 10,  9,  8},
        { 0,  0, 14,  0,  0,  0,  0,  0},
        { 0,  0, 15, 16, 17, 18, 19, 20}
    });

    /**
     * Levels 46 to 50: columns 0 to 5, entering at x=5 and ending at x=5.
     */
    public static int[][] layout10 = pad(new int[][] {
        { 6,  5,  4,  3,  2,  1,  0,  0},
        { 7,  0,  0,  0,  0,  0,  0,  0},
        { 8,  9, 10, 11, 12, 13,  0,  0},
        { 0,  0,  0,  0,  0, 14,  0,  0},
        {20, 19, 18, 17, 16, 15,  0,  0},
        {21,  0,  0,  0,  0,  0,  0,  0},
        {22, 23, 24, 25, 26, 27,  0,  0}
    });

    public static int[][] layout10Ad = pad(new int[][] {
        { 6,  5,  4,  3,  2,  1,  0,  0},
        { 7,  0,  0,  0,  0,  0,  0,  0},
        { 8,  9, 10, 11, 12, 13,  0,  0},
        { 0,  0,  0,  0,  0, 14,  0,  0},
        {20, 19, 18, 17, 16, 15,  0,  0}
    });

    /**
     * Each literal row is copied to the left edge of a fresh row of 16 zeros, and the rows past
     * the literal stay zero. A board wider than eight columns or deeper than the literal therefore
     * reads off-path cells. A literal with more than 24 rows, or a row longer than 16, would throw
     * while the class initialises.
     */
    private static int[][] pad(int[][] rows) {
        int[][] table = new int[24][16];
        for (int y = 0; y < rows.length; y++) {
            System.arraycopy(rows[y], 0, table[y], 0, rows[y].length);
        }
        return table;
    }
}
