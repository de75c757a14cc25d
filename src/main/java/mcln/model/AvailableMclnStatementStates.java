package mcln.model;

import java.util.LinkedHashMap;
import java.util.Map;

import mcln.palette.MclnState;
import mcln.palette.MclnStatesPalette;

/** The states a statement may take, each with its interpretation template ("$ is idling", $ = the subject). */
public class AvailableMclnStatementStates {

    /** Takes the rows {MclnState, String template}. */
    public static AvailableMclnStatementStates createStatementAvailableStates(
            MclnStatesPalette mclnStatesPalette, Object[][] availableStatesData, MclnState initialMclnState) {
        return new AvailableMclnStatementStates(mclnStatesPalette, availableStatesData, initialMclnState);
    }

    private final MclnStatesPalette mclnStatesPalette;
    private final Map<MclnState, String> interpretationTemplates = new LinkedHashMap<>();
    private final MclnState initialMclnState;

    private AvailableMclnStatementStates(
            MclnStatesPalette mclnStatesPalette, Object[][] availableStatesData, MclnState initialMclnState) {
        this.mclnStatesPalette = mclnStatesPalette;
        for (Object[] availableState : availableStatesData) {
            interpretationTemplates.put((MclnState) availableState[0], (String) availableState[1]);
        }
        this.initialMclnState = initialMclnState;
    }

    /** The listed state of that id, or null when none is listed. */
    public MclnState getMclnState(int stateID) {
        for (MclnState mclnState : interpretationTemplates.keySet()) {
            if (mclnState.getStateID() == stateID) {
                return mclnState;
            }
        }
        return null;
    }
}
