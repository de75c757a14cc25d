/*
 * Checks, on the Swing event thread, that the waiting sign is added to the frame's layered pane on
 * the palette layer and centred over the parent panel. It also checks that the sign leaves the
 * pane once hidden.
 */
package jalvovel.waitingSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WaitingSignHolderPanelTest {

    @Test
    public void showsCentredOverItsParentAndGoesWhenHidden() throws Exception {
        // invokeAndWait blocks until the body finishes, and a failed assertion comes back wrapped
        // in InvocationTargetException, which fails the test through the throws clause.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            JPanel parent = new JPanel();
            parent.setPreferredSize(new Dimension(600, 400));
            frame.add(parent, BorderLayout.CENTER);
            frame.pack();
            frame.setVisible(true);
            JLayeredPane layeredPane = frame.getLayeredPane();

            WaitingSignHolderPanel sign = WaitingSignHolderPanel.createWaitingSignHolderPanel(frame, parent, "Building", 300);
            sign.showWaitingSign();
            assertSame(layeredPane, sign.getParent());
            assertEquals(JLayeredPane.PALETTE_LAYER.intValue(), layeredPane.getLayer(sign));
            // The sign's location is relative to the layered pane, so the parent's origin is
            // converted into pane coordinates.
            Point parentOrigin = SwingUtilities.convertPoint(parent, 0, 0, layeredPane);
            // A 300-wide sign gives (600 - 300) / 2 = 150 across, and a height of 130 gives (400 -
            // 130) / 2 = 135 down.
            assertEquals(new Point(parentOrigin.x + (600 - 300) / 2, parentOrigin.y + (400 - 130) / 2), sign.getLocation());

            sign.hideWaitingSign();
            assertNotEquals(layeredPane, sign.getParent());
            frame.dispose();
        });
    }
}
