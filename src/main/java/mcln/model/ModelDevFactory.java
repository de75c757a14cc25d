/*
 * A factory bound to one model when created; it builds conditions, statements and arcs without
 * adding them, and the graph model adds them. The statement creators chain from the most specific
 * down. createCompleteFactStatement fixes FACT and UNDEFINED, createMclnStatementOfTypeAndRole
 * fixes width 0, and createTextRectangleNode calls the constructor with null program data and null
 * private states. The arc creators match the project's, plus a spline arc whose arrow placement
 * comes from a SplineArcKnobLocationAttributes.
 */
package mcln.model;

import java.util.List;

import mcln.palette.MclnState;

/** Creates the entities of one model; the graph model adds them to it. */
public class ModelDevFactory {

    public static ModelDevFactory createInstance(MclnModel mclnModel) {
        return new ModelDevFactory(mclnModel);
    }

    private final MclnModel mclnModel;

    private ModelDevFactory(MclnModel mclnModel) {
        this.mclnModel = mclnModel;
    }

    public MclnCondition createMclnCondition(String subject, double[] cSysLocation) {
        return new MclnCondition(subject, cSysLocation);
    }

    public MclnStatement createTextRectangleNode(
            PropertyType propertyType, PropertyRole propertyRole, String componentName, String propertyName,
            int nodeFixedWidth, AvailableMclnStatementStates availableStates, double[] cSysLocation,
            MclnState initialMclnState) {
        // The fixed width passes straight through; the tests expect 140 and 110 on some nodes,
        // while the other statement creators here give 0.
        return new MclnStatement(propertyType, propertyRole, null, componentName, propertyName, nodeFixedWidth,
                availableStates, cSysLocation, initialMclnState, null, null);
    }

    public MclnStatement createMclnStatementOfTypeAndRole(
            PropertyType propertyType, PropertyRole propertyRole, String componentName, String subject,
            AvailableMclnStatementStates availableStates, double[] cSysLocation, MclnState initialMclnState) {
        return createTextRectangleNode(propertyType, propertyRole, componentName, subject, 0,
                availableStates, cSysLocation, initialMclnState);
    }

    public MclnStatement createCompleteFactStatement(
            String componentName, String propertyName, AvailableMclnStatementStates availableStates,
            double[] cSysLocation, MclnState initialMclnState) {
        return createMclnStatementOfTypeAndRole(PropertyType.FACT, PropertyRole.UNDEFINED, componentName,
                propertyName, availableStates, cSysLocation, initialMclnState);
    }

    public MclnArc createSingleDirectionalMclnPolylineArc(
            List<double[]> knotCSysLocations, int arrowSegmentIndex, double[] arrowTipCSysLocation,
            MclnState arcMclnState, MclnNode fromNode, MclnNode toNode) {
        // Single-directional: false, and segment 0 with a null tip and a null state for the unused
        // second arrow.
        return new MclnArc(false, knotCSysLocations, arrowSegmentIndex, arrowTipCSysLocation, arcMclnState,
                0, null, null, fromNode, toNode);
    }

    public MclnArc createDevelopedBidirectionalPolylineMclnArc(
            boolean bidirectional, List<double[]> knotCSysLocations,
            int arrowOneSegmentIndex, double[] arrowOneTipCSysLocation, MclnState arcOneMclnState,
            int arrowTwoSegmentIndex, double[] arrowTwoTipCSysLocation, MclnState arcTwoMclnState,
            MclnNode fromNode, MclnNode toNode) {
        return new MclnArc(bidirectional, knotCSysLocations,
                arrowOneSegmentIndex, arrowOneTipCSysLocation, arcOneMclnState,
                arrowTwoSegmentIndex, arrowTwoTipCSysLocation, arcTwoMclnState, fromNode, toNode);
    }

    public MclnArc createMclnSplineArc(
            boolean bidirectional, SplineArcKnobLocationAttributes knobLocationAttributes,
            List<double[]> knotCSysLocations, MclnState arcMclnState, MclnNode fromNode, MclnNode toNode) {
        // The knots are taken as given. With knobIsAtTheMiddleAttributes, the knob is the middle
        // knot for an odd count (3 knots give knot 1), or halfway along the middle segment for an
        // even count.
        return new MclnArc(bidirectional, knobLocationAttributes, knotCSysLocations, arcMclnState, fromNode, toNode);
    }
}
