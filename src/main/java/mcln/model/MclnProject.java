/*
 * Holds a project's name, a fixed design-space rectangle and an axes-painting flag, and creates
 * conditions, statements and polyline arcs by calling their constructors with fixed defaults. The
 * statement creators chain: the plain state-driven one delegates with null private states. Both
 * state-driven creators give an undefined role, an empty component name and fixed width 0.
 * Single-directional arcs pass zero and nulls for the second arrow.
 */
package mcln.model;

import java.util.List;

import mcln.palette.MclnState;

/** The project: its name, its design space and the creation of the model's entities. */
public class MclnProject {

    private final String projectName;
    /** Model units: x -50...50, y -40...40 */
    private final MclnDoubleRectangle projectSpaceRectangle = new MclnDoubleRectangle(-50.0, 40.0, 100.0, 80.0);
    /**
     * This is false until setDesignSpaceAxesNotPainted is called.
     */
    private boolean designSpaceAxesNotPainted;

    public MclnProject(String projectName) {
        this.projectName = projectName;
    }

    public MclnCondition createMclnCondition(String subject, double[] cSysLocation) {
        return new MclnCondition(subject, cSysLocation);
    }

    public MclnStatement createMclnStatementWithStateDrivenProgram(
            MclnModel mclnModel, PropertyType propertyType, String subject,
            AvailableMclnStatementStates availableStates, double[] cSysLocation,
            MclnState initialMclnState, Object[][] stateDrivenProgramData) {
        return createMclnStatementWithStateDrivenProgramAndPrivateStates(mclnModel, propertyType, subject,
                availableStates, cSysLocation, initialMclnState, stateDrivenProgramData, null);
    }

    public MclnStatement createMclnStatementWithStateDrivenProgramAndPrivateStates(
            MclnModel mclnModel, PropertyType propertyType, String subject,
            AvailableMclnStatementStates availableStates, double[] cSysLocation,
            MclnState initialMclnState, Object[][] stateDrivenProgramData, List<MclnState> privateMclnStates) {
        // The role is UNDEFINED, the third constructor argument is null, the component name is
        // empty and the fixed width is 0; only the caller's subject, states, location and program
        // vary.
        return new MclnStatement(propertyType, PropertyRole.UNDEFINED, null, "", subject, 0, availableStates,
                cSysLocation, initialMclnState, stateDrivenProgramData, privateMclnStates);
    }

    public MclnStatement createMclnStatementWithRoleAndPrivateStates(
            PropertyType propertyType, PropertyRole propertyRole, String componentName, String subject,
            AvailableMclnStatementStates availableStates, double[] cSysLocation,
            MclnState initialMclnState, List<MclnState> privateMclnStates) {
        // Unlike the state-driven creators, this takes the role and component name from the caller
        // and passes null program data.
        return new MclnStatement(propertyType, propertyRole, null, componentName, subject, 0, availableStates,
                cSysLocation, initialMclnState, null, privateMclnStates);
    }

    public MclnArc createSingleDirectionalMclnPolylineArc(
            List<double[]> knotCSysLocations, int arrowSegmentIndex, double[] arrowTipCSysLocation,
            MclnState arcMclnState, MclnNode fromNode, MclnNode toNode) {
        // Here false marks the arc single-directional, and the second arrow gets segment 0 with a
        // null tip and a null state.
        return new MclnArc(false, knotCSysLocations, arrowSegmentIndex, arrowTipCSysLocation, arcMclnState,
                0, null, null, fromNode, toNode);
    }

    public MclnArc createDevelopedBidirectionalPolylineMclnArc(
            boolean bidirectional, List<double[]> knotCSysLocations,
            int arrowOneSegmentIndex, double[] arrowOneTipCSysLocation, MclnState arcOneMclnState,
            int arrowTwoSegmentIndex, double[] arrowTwoTipCSysLocation, MclnState arcTwoMclnState,
            MclnNode fromNode, MclnNode toNode) {
        // The bidirectional flag is passed through as given; DemoCreationUtils always passes true.
        return new MclnArc(bidirectional, knotCSysLocations,
                arrowOneSegmentIndex, arrowOneTipCSysLocation, arcOneMclnState,
                arrowTwoSegmentIndex, arrowTwoTipCSysLocation, arcTwoMclnState, fromNode, toNode);
    }

    public void setDesignSpaceAxesNotPainted(boolean designSpaceAxesNotPainted) {
        this.designSpaceAxesNotPainted = designSpaceAxesNotPainted;
    }

    public boolean isDesignSpaceAxesNotPainted() {
        return designSpaceAxesNotPainted;
    }

    /**
     * Each call returns a fresh rectangle with the same corner and size: x -50, top 40, width 100,
     * height 80.
     */
    public MclnDoubleRectangle getProjectSpaceRectangleCopy() {
        return new MclnDoubleRectangle(projectSpaceRectangle.getX(), projectSpaceRectangle.getY(),
                projectSpaceRectangle.getWidth(), projectSpaceRectangle.getHeight());
    }
}
