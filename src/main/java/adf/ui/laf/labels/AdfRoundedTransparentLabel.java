/*
 * Paints the label's own background before JLabel draws its text or icon. It fills the background
 * as an antialiased rounded rectangle in the background colour, outlines it in the border colour,
 * then hands over to JLabel. The rounding constant picks the corner arc diameter.
 */
package adf.ui.laf.labels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label painting its background as a rounded rectangle with a border; outside the corners it stays transparent. */
public class AdfRoundedTransparentLabel extends JLabel {

    public enum TextLabelRounding {
        MEDIUM(12),
        BIG(24);

        /**
         * Arc width and height in pixels for both fillRoundRect and drawRoundRect: 12 for MEDIUM,
         * 24 for BIG.
         */
        private final int cornerDiameter;

        TextLabelRounding(final int cornerDiameter) {
            this.cornerDiameter = cornerDiameter;
        }
    }

    private final Color borderColor;
    private final TextLabelRounding textLabelRounding;

    public AdfRoundedTransparentLabel(final Icon icon, final int alignment, final Color borderColor,
                                      final TextLabelRounding textLabelRounding) {
        super(icon, alignment);
        this.borderColor = borderColor;
        this.textLabelRounding = textLabelRounding;
    }

    public AdfRoundedTransparentLabel(final String text, final int alignment, final Color borderColor,
                                      final TextLabelRounding textLabelRounding) {
        super(text, alignment);
        this.borderColor = borderColor;
        this.textLabelRounding = textLabelRounding;
    }

    /** Never opaque, whatever setOpaque asked: the corners show what lies beneath. */
    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // Works on a copy of the Graphics, so the antialiasing hint and colours set here do not
        // carry into super.paintComponent; the copy is disposed before that call.
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        final int diameter = textLabelRounding.cornerDiameter;
        g2.setColor(getBackground());
        // One less than width and height keeps the outline's right and bottom edges inside the
        // component: a 100×30 label gets a shape spanning pixels 0 to 99 and 0 to 29.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, diameter, diameter);
        g2.setColor(borderColor);
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, diameter, diameter);
        g2.dispose();
        // Runs last so text and icon land on top; with isOpaque false, Swing's UI update does not
        // fill the whole rectangle first and cover the rounded shape.
        super.paintComponent(g);
    }
}
