/*
 * Builds the east space exploration task into a fresh graph model and checks its main line, output
 * units and spline arcs. The tests pick statements by index, so they depend on the order in which
 * the builder adds them. A null list of procedure names leaves the procedure node with its default
 * name and no invoked procedure.
 */
package jalvovel.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mcln.model.MclnArc;
import mcln.model.MclnModel;
import mcln.model.MclnStatement;
import mcln.palette.ThreeShadesConfettiPalette;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class SEMEastSpaseExplorationTaskBuilderTest {

    private static final double DELTA = 1e-9;

    /**
     * The graph model receives each entity as it is built, and the model is read back afterwards.
     */
    private static MclnModel buildTask(String[] invokedProcedureNames) {
        MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        SEMEastSpaseExplorationTaskBuilder.build(mclnGraphModel, "Rover", invokedProcedureNames);
        return mclnGraphModel.getMclnModel();
    }

    @Test
    public void buildsTheMainLineAndItsOutputUnits() {
        // Statement 3 must take the first of these names as its invoked procedure.
        MclnModel mclnModel = buildTask(new String[] {"Obstacle Avoidance", "Other Procedure"});
        assertEquals(13, mclnModel.getMclnStatements().size());
        assertEquals(17, mclnModel.getMclnConditions().size());
        assertEquals(44, mclnModel.getMclnArcs().size());

        List<MclnStatement> statements = mclnModel.getMclnStatements();
        assertEquals("Random Wandering", statements.get(0).getPropertyName());
        assertEquals(140, statements.get(0).getNodeFixedWidth());
        assertEquals(ThreeShadesConfettiPalette.getInstance().getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE),
                statements.get(0).getCurrentMclnState());
        assertEquals("Obstacle Avoidance", statements.get(3).getInvokedProcedureName());
        assertArrayEquals(new double[] {0.0, -31.0, 0.0}, statements.get(7).getCSysLocation(), DELTA);
    }

    @Test
    public void withoutProcedureNamesTheProcedureNodeInvokesNone() {
        MclnModel mclnModel = buildTask(null);
        assertEquals("Procedure", mclnModel.getMclnStatements().get(3).getPropertyName());
        assertNull(mclnModel.getMclnStatements().get(3).getInvokedProcedureName());
    }

    @Test
    public void splineArcsKeepTheirOwnKnotsAndCarryTheirKnobAtTheMiddle() {
        MclnModel mclnModel = buildTask(null);
        // The first output statement, right of "Move Forward"
        MclnStatement outputStatement = mclnModel.getMclnStatements().get(8);
        assertEquals("Action: Take Direction", outputStatement.getPropertyName());
        MclnArc lowerArc = null;
        for (MclnArc mclnArc : mclnModel.getMclnArcs()) {
            // Keeps the last arc leaving the output statement, taken as its lower connection.
            if (mclnArc.getFromNode() == outputStatement) {
                lowerArc = mclnArc;
            }
        }
        assertTrue(lowerArc.isSplineArc());
        // Its middle knot is 1 below the middle of the lower connection, though the builder moved that point up after
        double[] middleKnot = lowerArc.getKnotCSysLocations().get(1);
        // The knot is 2 below the statement, so the middle of the lower connection is 1 below it.
        assertEquals(outputStatement.getCSysLocation()[1] - 2.0, middleKnot[1], DELTA);
        // With three knots the knob is the middle knot, index 1, and the arrow tip must equal it.
        assertArrayEquals(middleKnot, lowerArc.getArrowOneTipCSysLocation(), DELTA);
    }

    @Test
    public void bothConditionsOfAnOutputUnitLeadBackToItsProcessStatement() {
        MclnModel mclnModel = buildTask(null);
        MclnStatement processStatement = mclnModel.getMclnStatements().get(1);
        assertEquals("Move Forward", processStatement.getPropertyName());
        int splineArcsToProcess = 0;
        for (MclnArc mclnArc : mclnModel.getMclnArcs()) {
            // Only spline arcs are counted, so straight arcs into the process statement do not
            // affect the total.
            if (mclnArc.getToNode() == processStatement && mclnArc.isSplineArc()) {
                splineArcsToProcess++;
            }
        }
        // There is one spline arc from each of the output unit's two conditions.
        assertEquals(2, splineArcsToProcess);
    }
}
