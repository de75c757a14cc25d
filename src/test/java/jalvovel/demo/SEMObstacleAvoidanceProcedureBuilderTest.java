/*
 * Builds the obstacle avoidance procedure between an entrance name and an exit name, then checks
 * totals, names, widths, states and one location. The order in which the builder adds statements
 * fixes the indices: the entrance first and the exit sixth.
 */
package jalvovel.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import mcln.model.MclnModel;
import mcln.model.MclnStatement;
import mcln.palette.ThreeShadesConfettiPalette;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class SEMObstacleAvoidanceProcedureBuilderTest {

    @Test
    public void buildsTheProcedureBetweenItsEntranceAndExit() {
        MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        // The names array gives the entrance and exit statements their property names.
        SEMObstacleAvoidanceProcedureBuilder.build(mclnGraphModel, "Avoidance", new String[] {"Enter", "Leave"});

        MclnModel mclnModel = mclnGraphModel.getMclnModel();
        assertEquals(12, mclnModel.getMclnStatements().size());
        assertEquals(19, mclnModel.getMclnConditions().size());
        assertEquals(42, mclnModel.getMclnArcs().size());

        List<MclnStatement> statements = mclnModel.getMclnStatements();
        assertEquals("Enter", statements.get(0).getPropertyName());
        assertEquals("Leave", statements.get(5).getPropertyName());
        assertEquals(110, statements.get(5).getNodeFixedWidth());
        assertEquals(ThreeShadesConfettiPalette.getInstance().getMclnState(ThreeShadesConfettiPalette.LIGHT_YELLOW_STATE),
                statements.get(0).getCurrentMclnState());
        // The left turn direction flipper, 9 left of the second main line statement
        assertArrayEquals(new double[] {-9.0, 17.0, 0.0}, statements.get(6).getCSysLocation(), 1e-9);
        assertEquals(ThreeShadesConfettiPalette.getInstance().getMclnState(ThreeShadesConfettiPalette.RED_STATE),
                statements.get(6).getCurrentMclnState());
    }
}
