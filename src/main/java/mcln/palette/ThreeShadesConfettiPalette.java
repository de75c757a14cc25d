/*
 * Defines twenty state ids, 0 through 19, and a single palette instance pairing each id with a
 * colour; the base class turns every pair into a state kept in an id map, so getMclnState returns
 * the state for any of these ids and null for any other id.
 */
package mcln.palette;

public final class ThreeShadesConfettiPalette extends MclnStatesPalette {

    /**
     * Id 0 is the creation state, as in the basic palette.
     */
    public static final int CREATION_STATE_ID = 0;
    public static final int VERY_LIGHT_GRAY_STATE = 1;
    public static final int RED_STATE = 2;
    public static final int GREEN_STATE = 3;
    public static final int BLUE_STATE = 4;
    public static final int LIGHT_YELLOW_STATE = 5;
    public static final int YELLOW_STATE = 6;
    public static final int MID_YELLOW_STATE = 7;
    public static final int DARK_YELLOW_STATE = 8;
    public static final int PURPLE_STATE = 9;
    public static final int CYAN_STATE = 10;
    public static final int BEIGE_STATE = 11;
    public static final int SWAMP_STATE = 12;
    public static final int BROWN_STATE = 13;
    public static final int VERY_LIGHT_ORANGE_STATE = 14;
    public static final int ORANGE_STATE = 15;
    public static final int VERY_LIGHT_PINK_STATE = 16;
    public static final int LIGHT_PINK_STATE = 17;
    public static final int PINK_STATE = 18;
    public static final int CANARY_STATE = 19;

    /**
     * Built once when the class is initialized; the private constructor leaves getInstance as the
     * only way to reach a palette of this type.
     */
    private static final ThreeShadesConfettiPalette threeShadesConfettiPalette = new ThreeShadesConfettiPalette();

    public static ThreeShadesConfettiPalette getInstance() {
        return threeShadesConfettiPalette;
    }

    private ThreeShadesConfettiPalette() {
        // Rows are {id, 0xRRGGBB}; new Color keeps full opacity, and because the ids are distinct
        // no row overwrites another.
        super(new int[][] {
            {CREATION_STATE_ID, 0xA0A0A0},
            {VERY_LIGHT_GRAY_STATE, 0xE6E6E6},
            {RED_STATE, 0xFF0000},
            {GREEN_STATE, 0x00C000},
            {BLUE_STATE, 0x0000FF},
            {LIGHT_YELLOW_STATE, 0xFFFF99},
            {YELLOW_STATE, 0xFFFF00},
            {MID_YELLOW_STATE, 0xE6CC00},
            {DARK_YELLOW_STATE, 0xB39B00},
            {PURPLE_STATE, 0x800080},
            {CYAN_STATE, 0x00FFFF},
            {BEIGE_STATE, 0xF5F5DC},
            {SWAMP_STATE, 0x6B6B2F},
            {BROWN_STATE, 0x8B4513},
            {VERY_LIGHT_ORANGE_STATE, 0xFFDDB3},
            {ORANGE_STATE, 0xFFA500},
            {VERY_LIGHT_PINK_STATE, 0xFFE4EC},
            {LIGHT_PINK_STATE, 0xFFB6C1},
            {PINK_STATE, 0xFF69B4},
            {CANARY_STATE, 0xCCFF00}});
    }
}
