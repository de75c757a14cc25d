/*
 * Shows a one-line status readout of the mouse position over a graph designer view. Mouse events
 * are passed to paintMousePosition, which reads the view's ID, grid step and screen origin,
 * formats them with the mouse offset into the stored text, and repaints at once. paint then draws
 * that text over a white background. A single shared instance is created once with createInstance
 * and fetched afterwards with getInstance.
 */
package jalvovel.designspace;

import jalvovel.graphview.MclnGraphDesignerView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public final class MousePositionDisplayPanel extends JPanel {

    private static MousePositionDisplayPanel mousePositionDisplayPanel = null;

    /**
     * Must run before getInstance. Assertions check this only when enabled; otherwise a second
     * call replaces the stored instance.
     */
    public static MousePositionDisplayPanel createInstance(final int height) {
        assert (mousePositionDisplayPanel == null): "The instance of MousePositionPanel already exists";
        mousePositionDisplayPanel = new MousePositionDisplayPanel(height);
        return mousePositionDisplayPanel;
    }

    public static MousePositionDisplayPanel getInstance() {
        assert (mousePositionDisplayPanel != null): "The instance of MousePositionPanel does not exists";
        return mousePositionDisplayPanel;
    }

    private static final int PANEL_WIDTH = 640;
    private static final String MOUSE_DISPLAY_FORMAT = "View UID: %s //  Model center: X0 = %d, Y0 = %d   ||   Grid: step = %d   ||   Mouse grid position: x = %d, y = %d";
    private static final Color TEXT_COLOR = new Color(0x404060);

    private final int textBase;

    private String text = "";

    private MousePositionDisplayPanel(final int height) {
        super();
        // Puts the text baseline 3 pixels above the panel's bottom edge.
        this.textBase = height - 3;
        this.setOpaque(true);
        this.setBackground(Color.WHITE);
        this.setPreferredSize(new Dimension(PANEL_WIDTH, height));
    }

    public void paintMousePosition(final MouseEvent me) {
        final Object source = me.getSource();
        if (!(source instanceof MclnGraphDesignerView)) {
            return;
        }
        final MclnGraphDesignerView mclnGraphDesignerView = (MclnGraphDesignerView) source;
        final String viewUID = mclnGraphDesignerView.getViewUID();
        final int gridScreenStep = mclnGraphDesignerView.getGridScrStep();
        final int[] screenZero = mclnGraphDesignerView.getScr0();
        // Offsets are measured from the view's screen origin, with y flipped so up is positive.
        // For example, origin (320, 240) and mouse (330, 200) give x = 10, y = 40.
        final int screenX = me.getX() - screenZero[0];
        final int screenY = screenZero[1] - me.getY();
        // The reported model center is the screen origin itself.
        final int modelX = screenZero[0];
        final int modelY = screenZero[1];
        text = String.format(MOUSE_DISPLAY_FORMAT, viewUID, modelX, modelY, gridScreenStep, screenX, screenY);
        final Rectangle rect = getBounds();
        // Redraws synchronously during the mouse event instead of queuing a repaint.
        paintImmediately(0, 0, rect.width, rect.height);
    }

    @Override
    public void paint(Graphics g) {
        // The opaque white fill from the superclass clears the previous text before the new text
        // is drawn.
        super.paint(g);
        g.setColor(TEXT_COLOR);
        g.drawString(text, 0, textBase);
    }

}
