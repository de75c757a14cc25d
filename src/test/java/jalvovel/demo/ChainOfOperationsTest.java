/*
 * Builds the process-operation chain demo into a fresh graph model and checks counts, locations,
 * arrow tips and states against numbers worked out from the layout. The arc test finds arcs into
 * and out of the first operation and checks knots against from-node-plus-offset and tips against
 * segment fractions. The activator test follows each recognizing arc through its condition to the
 * generating arc back, checking that the states form a cycle.
 */
package jalvovel.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import mcln.model.MclnArc;
import mcln.model.MclnModel;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;
import mcln.palette.BasicColorPalette;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class ChainOfOperationsTest {

    private static final BasicColorPalette PALETTE = BasicColorPalette.getInstance();
    /**
     * This tolerance absorbs sums such as 14 - 0.3 times 4, which are not exact in binary.
     */
    private static final double DELTA = 1e-9;

    private static MclnModel buildChain() {
        MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        ChainOfOperations.createProcessOperationChain(new MclnProject("chain"), mclnGraphModel);
        return mclnGraphModel.getMclnModel();
    }

    @Test
    public void buildsTwoChainsWithTheirStartersAndTheActivator() {
        MclnModel mclnModel = buildChain();
        assertEquals(15, mclnModel.getMclnStatements().size());
        assertEquals(18, mclnModel.getMclnConditions().size());
        assertEquals(36, mclnModel.getMclnArcs().size());
        // Arcs made with a null graph model are added once, by the chain itself
        assertEquals(36, new HashSet<>(mclnModel.getMclnArcs()).size());

        MclnStatement firstOperation = mclnModel.getMclnStatements().get(0);
        assertEquals("Operation-00", firstOperation.getPropertyName());
        assertArrayEquals(new double[] {14.0, 12.0, 0.0}, firstOperation.getCSysLocation(), DELTA);
        assertEquals(PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID), firstOperation.getCurrentMclnState());
        // The builder moves its location array on after each condition is created
        assertArrayEquals(new double[] {3.0, 12.0, 0.0}, mclnModel.getMclnConditions().get(1).getCSysLocation(), DELTA);
    }

    @Test
    public void arcKnotsAreOffsetFromTheFromNodeAndArrowsSitAtTheirFractions() {
        MclnModel mclnModel = buildChain();
        MclnStatement firstOperation = mclnModel.getMclnStatements().get(0);
        MclnArc startArc = null;
        MclnArc firstOperationArc = null;
        for (MclnArc mclnArc : mclnModel.getMclnArcs()) {
            if (mclnArc.getToNode() == firstOperation) {
                // Keeps the last arc that ends at the operation.
                startArc = mclnArc;
            }
            // Keeps only the first arc that leaves the operation.
            if (firstOperationArc == null && mclnArc.getFromNode() == firstOperation) {
                firstOperationArc = mclnArc;
            }
        }
        // Start Condition (7, 8) with offsets {10, 2} and {10, 4}, then Operation-00
        List<double[]> knots = startArc.getKnotCSysLocations();
        // The two offsets give two inner knots between the two node locations.
        assertEquals(4, knots.size());
        assertArrayEquals(new double[] {7.0, 8.0, 0.0}, knots.get(0), DELTA);
        assertArrayEquals(new double[] {17.0, 10.0, 0.0}, knots.get(1), DELTA);
        assertArrayEquals(new double[] {17.0, 12.0, 0.0}, knots.get(2), DELTA);
        assertArrayEquals(new double[] {14.0, 12.0, 0.0}, knots.get(3), DELTA);
        // (12, 9) is halfway between (7, 8) and (17, 10), so this arrow sits on segment 0 at 0.5.
        assertArrayEquals(new double[] {12.0, 9.0, 0.0}, startArc.getArrowOneTipCSysLocation(), DELTA);

        // Operation-00 (14, 12) to its condition (10, 12): arrows at 0.3 and 0.7 of the way
        assertArrayEquals(new double[] {12.8, 12.0, 0.0}, firstOperationArc.getArrowOneTipCSysLocation(), DELTA);
        // From (14, 12) to (10, 12): 14 - 0.3 times 4 = 12.8 and 14 - 0.7 times 4 = 11.2.
        assertArrayEquals(new double[] {11.2, 12.0, 0.0}, firstOperationArc.getArrowTwoTipCSysLocation(), DELTA);
        assertEquals(PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID), firstOperationArc.getArcOneMclnState());
    }

    @Test
    public void theProcessActivatorLoopsThroughItsArcStates() {
        MclnModel mclnModel = buildChain();
        MclnState magenta = PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
        MclnStatement activator = null;
        for (MclnStatement mclnStatement : mclnModel.getMclnStatements()) {
            // The last statement whose current state is magenta is taken as the activator.
            if (mclnStatement.getCurrentMclnState() == magenta) {
                activator = mclnStatement;
            }
        }
        assertArrayEquals(new double[] {0.0, -9.0, 0.0}, activator.getCSysLocation(), DELTA);

        // Each recognized state leads, through its condition, to the next one
        Map<MclnState, MclnState> nextStates = new HashMap<>();
        for (MclnArc recognizingArc : mclnModel.getMclnArcs()) {
            for (MclnArc generatingArc : mclnModel.getMclnArcs()) {
                // A pair counts when the first arc leaves the activator for a condition and the
                // second leaves that same condition back to the activator.
                if (recognizingArc.getFromNode() == activator && generatingArc.getFromNode() == recognizingArc.getToNode()
                        && generatingArc.getToNode() == activator) {
                    nextStates.put(recognizingArc.getArcOneMclnState(), generatingArc.getArcOneMclnState());
                }
            }
        }
        MclnState yellow = PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
        MclnState cyan = PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID);
        // The three states form a cycle, yellow to cyan to magenta and back to yellow, so every
        // state has exactly one successor.
        assertEquals(Map.of(yellow, cyan, cyan, magenta, magenta, yellow), nextStates);
    }
}
