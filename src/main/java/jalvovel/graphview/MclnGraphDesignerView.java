/*
 * Paints a graph model's arcs, conditions, statements and text labels, mapping model coordinates
 * to pixels. The scale and origin are recomputed from the project's space and the current panel
 * size on every call, so resizing rescales the drawing. Model y grows upward and screen y
 * downward, so the mapping flips y. Arcs are drawn as polylines or Catmull-Rom curves, with
 * arrowheads in the colour of each arrow's state. Statements are filled with the colour of their
 * current state. The constructor links the graph model back to the view.
 */
package jalvovel.graphview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.JPanel;

import mcln.model.MclnArc;
import mcln.model.MclnCondition;
import mcln.model.MclnDoubleRectangle;
import mcln.model.MclnModel;
import mcln.model.MclnModelAccessories;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

/** Shows one graph model of one project, the project's space centred in the view. */
public class MclnGraphDesignerView extends JPanel {

    private static final int STATEMENT_RADIUS = 7;
    private static final int CONDITION_HALF_SIZE = 3;
    private static final int TEXT_NODE_HEIGHT = 20;
    private static final int ARROW_LENGTH = 10;
    private static final int ARROW_HALF_WIDTH = 4;
    private static final Color AXES_COLOR = new Color(0xB0B0D0);
    private static final Color OUTLINE_COLOR = new Color(0x404060);
    private static final Color ARC_COLOR = new Color(0x606060);

    /**
     * A static counter shared by all views, used only in the constructor to give each view a
     * distinct id: View-1, View-2 and so on.
     */
    private static int nOfCreatedViews = 0;

    private final String viewUID;
    private final MclnProject mclnProject;
    private final MclnGraphModel mclnGraphModel;

    public MclnGraphDesignerView(final MclnProject mclnProject, final MclnGraphModel mclnGraphModel) {
        this.viewUID = "View-" + (++nOfCreatedViews);
        this.mclnProject = mclnProject;
        this.mclnGraphModel = mclnGraphModel;
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(1000, 800));
        // Done after every field is set, so the graph model gets a fully built view.
        mclnGraphModel.setMclnGraphView(this);
    }

    public String getViewUID() {
        return viewUID;
    }

    public MclnGraphModel getMclnGraphModel() {
        return mclnGraphModel;
    }

    /** Pixels per model unit: the largest whole number that fits the project's space into the view. */
    public int getGridScrStep() {
        final MclnDoubleRectangle projectSpace = mclnProject.getProjectSpaceRectangleCopy();
        // The smaller of the two fits keeps the whole space inside the panel both ways; it is
        // truncated and held at 1 or more. A 1000×800 panel and a 40×30 space give min(25, 26.67)
        // = 25 px per unit. Before layout the size is 0, which yields 0 and then 1.
        return Math.max(1, (int) Math.min(getWidth() / projectSpace.getWidth(), getHeight() / projectSpace.getHeight()));
    }

    /** The screen point of model 0,0. */
    public int[] getScr0() {
        final MclnDoubleRectangle projectSpace = mclnProject.getProjectSpaceRectangleCopy();
        final int step = getGridScrStep();
        final double centerX = projectSpace.getX() + projectSpace.getWidth() / 2;
        // Averages the rectangle's y and lower edge, giving the vertical middle whichever edge is
        // the larger.
        final double centerY = (projectSpace.getY() + projectSpace.getLowerY()) / 2;
        // Puts the space's centre at the panel's centre; y is added because model y points up.
        // With centre x 5, step 25 and a 1000-pixel width, origin x = 500 − 125 = 375.
        return new int[] {(int) Math.round(getWidth() / 2.0 - centerX * step),
                          (int) Math.round(getHeight() / 2.0 + centerY * step)};
    }

    private Point2D toScreen(final double[] cSysLocation) {
        final int[] scr0 = getScr0();
        final int step = getGridScrStep();
        // Subtracts y×step to flip the axis: model (2, 1) with origin (375, 400) and step 25 lands
        // at (425, 375).
        return new Point2D.Double(scr0[0] + cSysLocation[0] * step, scr0[1] - cSysLocation[1] * step);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D) g;
        // Axes are drawn unless the project reports them as not painted; they cross at the screen
        // origin and span the whole panel.
        if (!mclnProject.isDesignSpaceAxesNotPainted()) {
            final int[] scr0 = getScr0();
            g2.setColor(AXES_COLOR);
            g2.drawLine(0, scr0[1], getWidth(), scr0[1]);
            g2.drawLine(scr0[0], 0, scr0[0], getHeight());
        }
        // Set after the axes, so the axes are drawn without antialiasing and every later shape
        // with it.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        final MclnModel mclnModel = mclnGraphModel.getMclnModel();
        // The order is arcs, conditions, statements, labels: later shapes cover earlier ones, so
        // nodes hide the arc ends beneath them.
        for (MclnArc mclnArc : mclnModel.getMclnArcs()) {
            paintArc(g2, mclnArc);
        }
        for (MclnCondition mclnCondition : mclnModel.getMclnConditions()) {
            final Point2D p = toScreen(mclnCondition.getCSysLocation());
            g2.setColor(OUTLINE_COLOR);
            // A filled 6×6 square centred on the condition; screen coordinates are truncated here,
            // not rounded as for statements.
            g2.fillRect((int) p.getX() - CONDITION_HALF_SIZE, (int) p.getY() - CONDITION_HALF_SIZE,
                    2 * CONDITION_HALF_SIZE, 2 * CONDITION_HALF_SIZE);
        }
        for (MclnStatement mclnStatement : mclnModel.getMclnStatements()) {
            paintStatement(g2, mclnStatement);
        }
        g2.setColor(OUTLINE_COLOR);
        for (MclnModelAccessories.MclnTextLabel mclnTextLabel : mclnModel.getMclnModelAccessories().getMclnTextLabels()) {
            final Point2D p = toScreen(mclnTextLabel.anchorCSysLocation());
            // Centred on its anchor
            g2.drawString(mclnTextLabel.text(), (float) p.getX() - g2.getFontMetrics().stringWidth(mclnTextLabel.text()) / 2f,
                    (float) p.getY());
        }
    }

    private void paintStatement(final Graphics2D g2, final MclnStatement mclnStatement) {
        final Point2D p = toScreen(mclnStatement.getCSysLocation());
        final int x = (int) Math.round(p.getX());
        final int y = (int) Math.round(p.getY());
        // Width 0 draws a round node of radius 7; any other width draws a 20-pixel-high box of
        // that width holding the property name.
        final int width = mclnStatement.getNodeFixedWidth();
        g2.setColor(mclnStatement.getCurrentMclnState().getColor());
        if (width == 0) {
            g2.fillOval(x - STATEMENT_RADIUS, y - STATEMENT_RADIUS, 2 * STATEMENT_RADIUS, 2 * STATEMENT_RADIUS);
            g2.setColor(OUTLINE_COLOR);
            g2.drawOval(x - STATEMENT_RADIUS, y - STATEMENT_RADIUS, 2 * STATEMENT_RADIUS, 2 * STATEMENT_RADIUS);
            return;
        }
        g2.fillRect(x - width / 2, y - TEXT_NODE_HEIGHT / 2, width, TEXT_NODE_HEIGHT);
        g2.setColor(OUTLINE_COLOR);
        g2.drawRect(x - width / 2, y - TEXT_NODE_HEIGHT / 2, width, TEXT_NODE_HEIGHT);
        final FontMetrics fontMetrics = g2.getFontMetrics();
        final String propertyName = mclnStatement.getPropertyName();
        // Centres the name horizontally and puts the baseline half an ascent below the centre,
        // less one pixel, so the glyphs sit about mid-box.
        g2.drawString(propertyName, x - fontMetrics.stringWidth(propertyName) / 2, y + fontMetrics.getAscent() / 2 - 1);
    }

    private void paintArc(final Graphics2D g2, final MclnArc mclnArc) {
        final List<double[]> knots = mclnArc.getKnotCSysLocations();
        final int nOfKnots = knots.size();
        final Path2D path = new Path2D.Double();
        final Point2D start = toScreen(knots.get(0));
        path.moveTo(start.getX(), start.getY());
        // Each pass appends the piece from knot i to knot i + 1, so n knots give n − 1 pieces.
        for (int i = 0; i < nOfKnots - 1; i++) {
            final Point2D p1 = toScreen(knots.get(i));
            final Point2D p2 = toScreen(knots.get(i + 1));
            if (mclnArc.isSplineArc()) {
                // Catmull-Rom curve through the knots
                final Point2D p0 = toScreen(knots.get(Math.max(i - 1, 0)));
                final Point2D p3 = toScreen(knots.get(Math.min(i + 2, nOfKnots - 1)));
                // Turns Catmull-Rom tangents into Bezier control points one sixth of the
                // neighbour-to-neighbour vector away from each knot, so the curve passes through
                // every knot with matching slopes on both sides.
                path.curveTo(p1.getX() + (p2.getX() - p0.getX()) / 6, p1.getY() + (p2.getY() - p0.getY()) / 6,
                        p2.getX() - (p3.getX() - p1.getX()) / 6, p2.getY() - (p3.getY() - p1.getY()) / 6,
                        p2.getX(), p2.getY());
            } else {
                path.lineTo(p2.getX(), p2.getY());
            }
        }
        g2.setColor(ARC_COLOR);
        // This stroke stays set on the shared Graphics, so the arrowheads and every node outline
        // painted after it use 1.2 px too.
        g2.setStroke(new BasicStroke(1.2f));
        g2.draw(path);
        // A spline arc's arrow points from its first knot to its last
        final int segmentOne = mclnArc.isSplineArc() ? 0 : mclnArc.getArrowOneSegmentIndex();
        final double[] segmentOneEnd = knots.get(mclnArc.isSplineArc() ? nOfKnots - 1 : segmentOne + 1);
        paintArrowHead(g2, mclnArc.getArrowOneTipCSysLocation(), knots.get(segmentOne), segmentOneEnd,
                mclnArc.getArcOneMclnState());
        // Only a bidirectional polyline arc keeps a second tip; its head points from the end of
        // its piece back to the start, opposite arrow one.
        if (mclnArc.getArrowTwoTipCSysLocation() != null) {
            final int segmentTwo = mclnArc.getArrowTwoSegmentIndex();
            paintArrowHead(g2, mclnArc.getArrowTwoTipCSysLocation(), knots.get(segmentTwo + 1), knots.get(segmentTwo),
                    mclnArc.getArcTwoMclnState());
        }
    }

    private void paintArrowHead(final Graphics2D g2, final double[] tip, final double[] from, final double[] to,
                                final MclnState mclnState) {
        final Point2D t = toScreen(tip);
        final double dx = to[0] - from[0];
        // From minus to, because screen y runs downward, so (dx, dy) is the direction in screen
        // orientation.
        final double dy = from[1] - to[1];
        final double length = Math.hypot(dx, dy);
        // Unit direction: from (0, 0) to (3, 4) in model units gives screen direction (3, −4),
        // length 5, unit (0.6, −0.8).
        final double ux = dx / length;
        final double uy = dy / length;
        final Path2D head = new Path2D.Double();
        head.moveTo(t.getX(), t.getY());
        // The two base corners sit 10 px back from the tip along the direction and 4 px to either
        // side along (uy, −ux); these sizes are pixels and do not follow the scale.
        head.lineTo(t.getX() - ARROW_LENGTH * ux - ARROW_HALF_WIDTH * uy, t.getY() - ARROW_LENGTH * uy + ARROW_HALF_WIDTH * ux);
        head.lineTo(t.getX() - ARROW_LENGTH * ux + ARROW_HALF_WIDTH * uy, t.getY() - ARROW_LENGTH * uy - ARROW_HALF_WIDTH * ux);
        head.closePath();
        g2.setColor(mclnState.getColor());
        g2.fill(head);
        g2.setColor(OUTLINE_COLOR);
        g2.draw(head);
    }
}
