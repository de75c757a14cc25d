/*
 * Checks that the status panel writes a mouse position only when the event comes from a designer
 * view. One helper paints the panel into an off-screen image and reports whether any pixel differs
 * from opaque white. Another builds a mouse-moved event at (300, 200) over a given component.
 */
package jalvovel.designspace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalvovel.graphview.MclnGraphDesignerView;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import mcln.model.MclnModel;
import mcln.model.MclnProject;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class MousePositionDisplayPanelTest {

    private static boolean showsText(MousePositionDisplayPanel panel) {
        // The image takes the panel's size, so the panel must be sized first; a zero width or
        // height makes BufferedImage throw.
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paint(g);
        g.dispose();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) != 0xFFFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    private static MouseEvent mouseMovedOver(Component source) {
        // MOUSE_MOVED at x = 300, y = 200, with no modifiers, a click count of 0 and no popup
        // trigger.
        return new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0L, 0, 300, 200, 0, false);
    }

    @Test
    public void writesThePositionForADesignerViewOnly() {
        MousePositionDisplayPanel panel = MousePositionDisplayPanel.createInstance(20);
        panel.setSize(640, 20);
        MclnGraphDesignerView view = new MclnGraphDesignerView(new MclnProject("mouse"), new MclnGraphModel(new MclnModel()));
        view.setSize(500, 400);

        // A plain JPanel as source must leave the panel blank.
        panel.paintMousePosition(mouseMovedOver(new JPanel()));
        assertFalse(showsText(panel));

        panel.paintMousePosition(mouseMovedOver(view));
        assertTrue(showsText(panel));
    }
}
