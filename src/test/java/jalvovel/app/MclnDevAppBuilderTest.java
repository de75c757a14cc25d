/*
 * Tests the app builder's command-line entry. The entry starts a Swing frame and builds a demo
 * model, so each test waits on the event thread before inspecting frames. One test checks that
 * refused arguments print a usage text to standard error and leave no displayable frame. The other
 * finds the designer view in the frame, checks the built model and that the waiting sign was
 * removed, and then disposes the frame.
 */
package jalvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalvovel.graphview.MclnGraphDesignerView;
import jalvovel.waitingSign.WaitingSignHolderPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mcln.model.MclnModel;

import org.junit.Test;

public class MclnDevAppBuilderTest {

    /**
     * This is a depth-first search of the component tree that returns the first component of that
     * type, or null when there is none.
     */
    private static Component find(Container container, Class<?> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return component;
            }
            if (component instanceof Container) {
                Component found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Waits for the frame's task, then for the builder's task it queues
    private static void waitForTheEventThread() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void refusesAnUnknownDemoOrMissingNames() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is captured with autoflush, so the printed text is in the buffer before
        // it is counted.
        System.setErr(new PrintStream(printed, true));
        try {
            MclnDevAppBuilder.main(new String[] {"bogus"});
            // Three names, where the passing test gives four, so this call is refused too.
            MclnDevAppBuilder.main(new String[] {"procedure", "Avoidance", "Enter"});
            waitForTheEventThread();
        } finally {
            // Standard error is restored even when a call throws, so later tests print normally.
            System.setErr(err);
        }
        // The pattern \R splits on any line break; the two refused calls must print exactly two
        // lines in all.
        assertEquals(2, printed.toString().split("\\R").length);
        assertTrue(printed.toString().startsWith("Usage: "));
        // No frame may be displayable; this also needs every earlier test to have disposed its
        // frames.
        assertTrue(Arrays.stream(Frame.getFrames()).noneMatch(Frame::isDisplayable));
    }

    @Test
    public void buildsTheNamedDemoIntoItsView() throws Exception {
        MclnDevAppBuilder.main(new String[] {"procedure", "Avoidance", "Enter", "Leave"});
        waitForTheEventThread();
        SwingUtilities.invokeAndWait(() -> {
            // This takes the first displayable frame and relies on no other test having left one
            // open.
            JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).findFirst().get();
            MclnGraphDesignerView view = (MclnGraphDesignerView) find(frame.getContentPane(), MclnGraphDesignerView.class);
            MclnModel mclnModel = view.getMclnGraphModel().getMclnModel();
            assertEquals(12, mclnModel.getMclnStatements().size());
            assertEquals("Enter", mclnModel.getMclnStatements().get(0).getPropertyName());
            // The waiting sign is gone once the model is built
            assertNull(find(frame.getLayeredPane(), WaitingSignHolderPanel.class));
            // The frame is disposed so that the usage test still finds no displayable frame.
            frame.dispose();
        });
    }
}
