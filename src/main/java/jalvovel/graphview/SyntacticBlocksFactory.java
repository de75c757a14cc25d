/*
 * Builds statements through the model factory, all with fixed width 0, role UNDEFINED and an empty
 * component name. Every statement shares one table of seven basic palette colour states, whose
 * default is the creation state. Facts may start in any state, while inputs always start in the
 * creation state and record a generator state order. None gets a program or private states, and
 * none is added to a model here.
 */
package jalvovel.graphview;

import mcln.model.AvailableMclnStatementStates;
import mcln.model.MclnModel;
import mcln.model.MclnModelFactory;
import mcln.model.MclnStatement;
import mcln.model.PropertyRole;
import mcln.model.PropertyType;
import mcln.palette.BasicColorPalette;
import mcln.palette.MclnState;

/** Ready-made statements: a fact, and an input fact run by a generator. */
public final class SyntacticBlocksFactory {

    private static final BasicColorPalette BASIC_COLOR_PALETTE = BasicColorPalette.getInstance();
    /**
     * Serves as the table's initial state and as the start state wherever no other is given.
     */
    private static final MclnState CREATION_STATE = BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID);

    /**
     * Created once and shared by every statement built here, so a change to it shows in all of
     * them.
     */
    private static final AvailableMclnStatementStates FACT_AVAILABLE_STATES =
            AvailableMclnStatementStates.createStatementAvailableStates(BASIC_COLOR_PALETTE, new Object[][] {
                {CREATION_STATE, "$ is not set"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID), "$ is red"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID), "$ is green"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID), "$ is yellow"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID), "$ is cyan"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID), "$ is blue"},
                {BASIC_COLOR_PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID), "$ is magenta"}},
                CREATION_STATE);

    public static MclnStatement createFactProperty(final double[] cSysLocation) {
        return createFactProperty(cSysLocation, CREATION_STATE);
    }

    public static MclnStatement createFactProperty(final double[] cSysLocation, final MclnState initialState) {
        // Passes no model; the factory ignores that argument, so facts and inputs differ only in
        // type, name, start state and generator order.
        return createProperty(null, PropertyType.FACT, "Fact", cSysLocation, initialState);
    }

    /**
     * An input fact whose generator runs through its available states in the order of those indices.
     * The two flags are taken as the callers pass them; this design program does not run generators.
     */
    public static MclnStatement createInputGeneratorProperty(final MclnModel mclnModel,
                                                             final double[] cSysLocation,
                                                             final boolean firstFlag,
                                                             final int[] generatorStateOrder,
                                                             final boolean secondFlag) {
        final MclnStatement inputProperty = createProperty(mclnModel, PropertyType.INPUT, "Input", cSysLocation, CREATION_STATE);
        // Stores the caller's array itself, so later changes to it by the caller show in the
        // statement.
        inputProperty.setInputGeneratorStateOrder(generatorStateOrder);
        return inputProperty;
    }

    private static MclnStatement createProperty(final MclnModel mclnModel, final PropertyType propertyType,
                                                final String propertyName, final double[] cSysLocation,
                                                final MclnState initialState) {
        // Width 0 makes the designer view draw these as round nodes; the nulls mean no invoked
        // procedure, no program and no private states.
        return MclnModelFactory.createStatementNodeOfFixedWidthWithStateDrivenProgramAndPrivateStates(
                mclnModel, propertyType, PropertyRole.UNDEFINED, null, "", propertyName, 0,
                FACT_AVAILABLE_STATES, cSysLocation, initialState, null, null);
    }

    private SyntacticBlocksFactory() {
    }
}
