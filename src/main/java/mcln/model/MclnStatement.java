/*
 * Holds a statement's fixed description: type, role, names, width, available states, start state,
 * program rows and private states. MclnNode keeps its location. The current state is final and set
 * from the initial state, so it stays as created; the designer view paints with it. The remaining
 * fields are set afterwards through store and set methods: generator order, logging flag,
 * multi-model initial state and the three procedure states.
 */
package mcln.model;

import java.util.List;

import mcln.palette.MclnState;

public class MclnStatement extends MclnNode {

    private final PropertyType propertyType;
    private final PropertyRole propertyRole;
    private final String invokedProcedureName;
    private final String componentName;
    private final String propertyName;
    /**
     * 0 selects the round node in the designer view; any other value is the box width in pixels.
     */
    private final int nodeFixedWidth;
    private final AvailableMclnStatementStates availableMclnStatementStates;
    /**
     * Fixed at creation; the view fills the node with this state's colour.
     */
    private final MclnState currentMclnState;
    /** Rows {fromState, ticks, toState}; null when the statement has no program. */
    private final Object[][] stateDrivenProgramData;
    private final List<MclnState> privateMclnStates;
    /**
     * Kept as passed, so it is the caller's array, not a copy.
     */
    private int[] inputGeneratorStateOrder;
    private boolean stateShouldBeLogged;
    private MclnState multiModelInitialState;
    private MclnState procedureActivationState;
    private MclnState procedureActivatedState;
    private MclnState procedureCompletedState;

    /** The one creation of a statement; nodeFixedWidth is 0 for a statement of no fixed width. */
    MclnStatement(PropertyType propertyType, PropertyRole propertyRole, String invokedProcedureName,
                  String componentName, String propertyName, int nodeFixedWidth,
                  AvailableMclnStatementStates availableMclnStatementStates, double[] cSysLocation,
                  MclnState initialMclnState, Object[][] stateDrivenProgramData, List<MclnState> privateMclnStates) {
        // The node base clones the location, so the caller may reuse its array.
        super(cSysLocation);
        this.propertyType = propertyType;
        this.propertyRole = propertyRole;
        this.invokedProcedureName = invokedProcedureName;
        this.componentName = componentName;
        this.propertyName = propertyName;
        this.nodeFixedWidth = nodeFixedWidth;
        this.availableMclnStatementStates = availableMclnStatementStates;
        this.currentMclnState = initialMclnState;
        this.stateDrivenProgramData = stateDrivenProgramData;
        // Stored as passed: the private state list and the program rows stay shared with the
        // caller.
        this.privateMclnStates = privateMclnStates;
    }

    public AvailableMclnStatementStates getAvailableMclnStatementStates() {
        return availableMclnStatementStates;
    }

    public MclnState getCurrentMclnState() {
        return currentMclnState;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getNodeFixedWidth() {
        return nodeFixedWidth;
    }

    public String getInvokedProcedureName() {
        return invokedProcedureName;
    }

    public void setInputGeneratorStateOrder(int[] inputGeneratorStateOrder) {
        this.inputGeneratorStateOrder = inputGeneratorStateOrder;
    }

    public void setStateShouldBeLogged() {
        stateShouldBeLogged = true;
    }

    public void setMultiModelInitialState(MclnState multiModelInitialState) {
        this.multiModelInitialState = multiModelInitialState;
    }

    public void storeProcedureActivationState(MclnState procedureActivationState) {
        this.procedureActivationState = procedureActivationState;
    }

    public void storeProcedureActivatedState(MclnState procedureActivatedState) {
        this.procedureActivatedState = procedureActivatedState;
    }

    public void storeProcedureCompletedState(MclnState procedureCompletedState) {
        this.procedureCompletedState = procedureCompletedState;
    }
}
