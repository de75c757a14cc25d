/*
 * Fixes seven state ids, 0 through 6, and hands each to the shared palette constructor with its
 * colour, so getMclnState resolves any of them to a state.
 */
package mcln.palette;

public final class BasicColorPalette extends MclnStatesPalette {

    public static final int CREATION_STATE_ID = 0;
    public static final int RED_STATE_ID = 1;
    public static final int GREEN_STATE_ID = 2;
    public static final int YELLOW_STATE_ID = 3;
    public static final int CYAN_STATE_ID = 4;
    public static final int BLUE_STATE_ID = 5;
    public static final int MAGENTA_STATE_ID = 6;

    private static final BasicColorPalette basicColorPalette = new BasicColorPalette();

    public static BasicColorPalette getInstance() {
        return basicColorPalette;
    }

    private BasicColorPalette() {
        // Each row is {id, 0xRRGGBB}; ids 0 to 6 are distinct, so no row replaces another in the
        // id map.
        super(new int[][] {
            {CREATION_STATE_ID, 0xC0C0C0},
            {RED_STATE_ID, 0xFF0000},
            {GREEN_STATE_ID, 0x00C000},
            {YELLOW_STATE_ID, 0xFFFF00},
            {CYAN_STATE_ID, 0x00FFFF},
            {BLUE_STATE_ID, 0x0000FF},
            {MAGENTA_STATE_ID, 0xFF00FF}});
    }
}
