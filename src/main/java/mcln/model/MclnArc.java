/*
 * Holds what is needed to draw an arc: its knots, each arrow's segment and tip, the state each
 * arrow shows, and its two end nodes. A polyline constructor and a spline constructor both pass
 * through one private constructor that copies every location array. Later changes to the caller's
 * arrays therefore do not move the arc. A spline arc has non-null knob attributes, puts arrow one
 * on segment 0 with a tip computed from its knots, and has no second arrow.
 */
package mcln.model;

import java.util.ArrayList;
import java.util.List;

import mcln.palette.MclnState;

/** An arc from one node to another through its knots, with an arrow (two for a bidirectional polyline arc). */
public class MclnArc {

    private final boolean bidirectional;
    /** Null for a polyline arc. */
    private final SplineArcKnobLocationAttributes knobLocationAttributes;
    /**
     * Holds private copies, but the getter hands out this list itself, so callers can still change
     * the stored knots.
     */
    private final List<double[]> knotCSysLocations = new ArrayList<>();
    /**
     * The knot index that starts arrow one's segment; the view takes the direction from this knot
     * to the next.
     */
    private final int arrowOneSegmentIndex;
    private final double[] arrowOneTipCSysLocation;
    private final MclnState arcOneMclnState;
    /**
     * Matters only when the second tip is non-null; arrow two points from knot index + 1 back to
     * knot index.
     */
    private final int arrowTwoSegmentIndex;
    /** Null when the arc has no second arrow. */
    private final double[] arrowTwoTipCSysLocation;
    private final MclnState arcTwoMclnState;
    private final MclnNode fromNode;
    private final MclnNode toNode;
    private MclnStatement nodeDefiningArcStateOne;
    private boolean semaphore;
    private boolean secondBidirectionalArcToBeProbing;

    /** The one creation of a polyline arc; arrow two is kept for a bidirectional arc only. */
    MclnArc(boolean bidirectional, List<double[]> knotCSysLocations,
            int arrowOneSegmentIndex, double[] arrowOneTipCSysLocation, MclnState arcOneMclnState,
            int arrowTwoSegmentIndex, double[] arrowTwoTipCSysLocation, MclnState arcTwoMclnState,
            MclnNode fromNode, MclnNode toNode) {
        // Dropping tip two unless bidirectional makes a null second tip the one sign of a
        // single-arrow arc; segment index and state two are still stored.
        this(bidirectional, null, knotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, arcOneMclnState,
                arrowTwoSegmentIndex, bidirectional ? arrowTwoTipCSysLocation : null, arcTwoMclnState, fromNode, toNode);
    }

    /** The one creation of a spline arc: its arrow sits where the knob attributes put it. */
    MclnArc(boolean bidirectional, SplineArcKnobLocationAttributes knobLocationAttributes,
            List<double[]> knotCSysLocations, MclnState arcMclnState, MclnNode fromNode, MclnNode toNode) {
        // The tip is computed once from the knots passed in, so moving knots later does not move
        // the arrow.
        this(bidirectional, knobLocationAttributes, knotCSysLocations, 0,
                knobLocationAttributes.getKnobCSysLocation(knotCSysLocations), arcMclnState, 0, null, null,
                fromNode, toNode);
    }

    private MclnArc(boolean bidirectional, SplineArcKnobLocationAttributes knobLocationAttributes,
                    List<double[]> knotCSysLocations,
                    int arrowOneSegmentIndex, double[] arrowOneTipCSysLocation, MclnState arcOneMclnState,
                    int arrowTwoSegmentIndex, double[] arrowTwoTipCSysLocation, MclnState arcTwoMclnState,
                    MclnNode fromNode, MclnNode toNode) {
        this.bidirectional = bidirectional;
        this.knobLocationAttributes = knobLocationAttributes;
        // The builders reuse and change their location arrays after creating an arc
        for (double[] knotCSysLocation : knotCSysLocations) {
            this.knotCSysLocations.add(knotCSysLocation.clone());
        }
        this.arrowOneSegmentIndex = arrowOneSegmentIndex;
        // Tip one is copied too and must not be null; only tip two may be absent.
        this.arrowOneTipCSysLocation = arrowOneTipCSysLocation.clone();
        this.arcOneMclnState = arcOneMclnState;
        this.arrowTwoSegmentIndex = arrowTwoSegmentIndex;
        this.arrowTwoTipCSysLocation = arrowTwoTipCSysLocation == null ? null : arrowTwoTipCSysLocation.clone();
        this.arcTwoMclnState = arcTwoMclnState;
        this.fromNode = fromNode;
        this.toNode = toNode;
    }

    public boolean isSplineArc() {
        // The knob attributes alone mark a spline arc, since polyline arcs pass null for them.
        return knobLocationAttributes != null;
    }

    public List<double[]> getKnotCSysLocations() {
        return knotCSysLocations;
    }

    public int getArrowOneSegmentIndex() {
        return arrowOneSegmentIndex;
    }

    public double[] getArrowOneTipCSysLocation() {
        return arrowOneTipCSysLocation;
    }

    public MclnState getArcOneMclnState() {
        return arcOneMclnState;
    }

    public int getArrowTwoSegmentIndex() {
        return arrowTwoSegmentIndex;
    }

    public double[] getArrowTwoTipCSysLocation() {
        return arrowTwoTipCSysLocation;
    }

    public MclnState getArcTwoMclnState() {
        return arcTwoMclnState;
    }

    public MclnNode getFromNode() {
        return fromNode;
    }

    public MclnNode getToNode() {
        return toNode;
    }

    public void setNodeDefiningArcStateOne(MclnStatement nodeDefiningArcStateOne) {
        this.nodeDefiningArcStateOne = nodeDefiningArcStateOne;
    }

    public void setSemaphore() {
        semaphore = true;
    }

    public void setSecondBidirectionalArcToBeProbing() {
        secondBidirectionalArcToBeProbing = true;
    }
}
