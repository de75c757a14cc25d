/*
 * Passes its arguments straight to the package-private statement constructor so code in other
 * packages can create statements. The model argument is never used, so nothing is added to a model
 * here, and the class cannot be instantiated.
 */
package mcln.model;

import java.util.List;

import mcln.palette.MclnState;

public final class MclnModelFactory {

    /** Creates the statement only: the graph model adds it to the model. */
    public static MclnStatement createStatementNodeOfFixedWidthWithStateDrivenProgramAndPrivateStates(
            MclnModel mclnModel, PropertyType propertyType, PropertyRole propertyRole,
            String invokedProcedureName, String componentName, String propertyName, int nodeFixedWidth,
            AvailableMclnStatementStates availableStates, double[] cSysLocation, MclnState initialMclnState,
            Object[][] stateDrivenProgramData, List<MclnState> privateMclnStates) {
        return new MclnStatement(propertyType, propertyRole, invokedProcedureName, componentName, propertyName,
                nodeFixedWidth, availableStates, cSysLocation, initialMclnState, stateDrivenProgramData,
                privateMclnStates);
    }

    private MclnModelFactory() {
    }
}
