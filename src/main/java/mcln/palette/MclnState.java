package mcln.palette;

import java.awt.Color;

/** One state of a statement or an arc: an id within its palette and the colour it is painted with. */
public final class MclnState {

    private final int stateID;
    private final Color color;

    MclnState(final int stateID, final Color color) {
        this.stateID = stateID;
        this.color = color;
    }

    public int getStateID() {
        return stateID;
    }

    public Color getColor() {
        return color;
    }

    public String getHexColor() {
        return String.format("0x%06X", color.getRGB() & 0xFFFFFF);
    }
}
