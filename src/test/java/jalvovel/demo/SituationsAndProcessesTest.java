/*
 * Checks the demo project builder in two ways. The first test builds the controller project into a
 * fresh graph model, then checks the counts of statements, conditions and arcs, the first
 * statement's location and the single text label. The second test runs main with System.out
 * redirected into a buffer and reads the printed rule listing line by line. The tests share no
 * state, and each creates its own project or output capture.
 */
package jalvovel.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import mcln.model.MclnModel;
import mcln.model.MclnModelAccessories.MclnTextLabel;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class SituationsAndProcessesTest {

    /**
     * Tolerance for comparing coordinate arrays, so values reached by floating-point arithmetic
     * still match.
     */
    private static final double DELTA = 1e-9;

    @Test
    public void buildsTheControllerAndItsProcesses() {
        MclnProject mclnProject = new MclnProject("situations");
        MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        SituationsAndProcesses.createSituationsAndProcessesProject(mclnProject, mclnGraphModel);

        MclnModel mclnModel = mclnGraphModel.getMclnModel();
        // These counts are exact, so adding or dropping any statement, condition or arc in the
        // builder fails here.
        assertEquals(45, mclnModel.getMclnStatements().size());
        assertEquals(57, mclnModel.getMclnConditions().size());
        assertEquals(123, mclnModel.getMclnArcs().size());
        assertTrue(mclnProject.isDesignSpaceAxesNotPainted());

        // The first input generator sits at the project's left edge plus 5, three steps above y = 1
        MclnStatement firstInput = mclnModel.getMclnStatements().get(0);
        assertArrayEquals(new double[] {-45.0, 13.0, 0.0}, firstInput.getCSysLocation(), DELTA);

        List<MclnTextLabel> labels = mclnModel.getMclnModelAccessories().getMclnTextLabels();
        assertEquals(1, labels.size());
        assertEquals("L-01", labels.get(0).uid());
        assertTrue(labels.get(0).text().startsWith("Controller and Processes:"));
        // The label anchor is compared in model coordinates, the same space as the statement
        // location above.
        assertArrayEquals(new double[] {2.0, -38.5, 0.0}, labels.get(0).anchorCSysLocation(), DELTA);
    }

    @Test
    public void mainPrintsTheSituationAndTheDecisionRules() {
        // The real stream is kept so the finally block can restore it even if main throws;
        // otherwise later tests would print into the discarded buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SituationsAndProcesses.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Splitting on \R accepts both \n and \r\n line endings.
        List<String> lines = Arrays.asList(printed.toString().split("\\R"));
        // Twelve lines start with "Rule " across the whole output.
        assertEquals(12, lines.stream().filter(line -> line.startsWith("Rule ")).count());
        // Situation rule 1 recognizes fact 2 in magenta
        int situationRule = lines.indexOf("Rule 1");
        // The recognizing arc is read four lines below the rule header.
        assertEquals("Recognizing Arc:  fact =  2, state = 0xFF00FF ", lines.get(situationRule + 4));
        // Decision rule 2 generates decision 2 and recognizes situations 2 and 4
        int decisionRule = lines.lastIndexOf("Rule 2");
        // The expected lines keep their padded fact field and trailing space, so they must match
        // character for character.
        assertEquals("Generating Arc:   fact =  2, state = 0xFF0000 ", lines.get(decisionRule + 1));
        assertEquals("Recognizing Arc:  fact =  2, state = 0xFF0000 ", lines.get(decisionRule + 2));
        assertEquals("Recognizing Arc:  fact =  4, state = 0xFF0000 ", lines.get(decisionRule + 3));
    }
}
