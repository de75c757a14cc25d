package mcln.palette;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/** The palette type both palettes share: its states, each found by its id. */
public abstract class MclnStatesPalette {

    private final Map<Integer, MclnState> mclnStates = new HashMap<>();

    /** Creates a state for each {id, rgb} pair. */
    protected MclnStatesPalette(final int[][] stateColors) {
        for (int[] stateColor : stateColors) {
            mclnStates.put(stateColor[0], new MclnState(stateColor[0], new Color(stateColor[1])));
        }
    }

    public MclnState getMclnState(final int stateID) {
        return mclnStates.get(stateID);
    }
}
