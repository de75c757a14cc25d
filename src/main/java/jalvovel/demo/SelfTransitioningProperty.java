package jalvovel.demo;

import java.util.List;

import mcln.model.MclnCondition;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;
import mcln.model.PropertyType;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

/**
 * A statement that moves itself through the states of its arcs: for each state a condition
 * recognizes it and generates the next one, the last leading back to the first.
 */
public class SelfTransitioningProperty {

	private static final double CONDITION_Y_OFFSET = -4.0;
	private static final double DISTANCE_BETWEEN_CONDITIONS = 4.0;
	private static final double[][] GENERATING_ARC_KNOT_OFFSETS = {{1.5, 0.0}};

	/**
	 * Creates the statement at (x, y), its conditions and arcs, and adds them all to the graph model.
	 * The statement lists no available states: it takes those of its arcs.
	 */
	public static MclnStatement createSelfTransitioningProperty(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			double x, double y,
			MclnState initialState,
			List<MclnState> privateStates,
			MclnState[] arcStatesDefinition) {

		MclnStatement selfTransitioningStatement = mclnProject.createMclnStatementWithStateDrivenProgramAndPrivateStates(
				mclnGraphModel.getMclnModel(), PropertyType.FACT, "Self Transitioning Property",
				null, new double[] {x, y, 0.0}, initialState, null, privateStates);
		mclnGraphModel.addMclnStatementAndUpdateView(selfTransitioningStatement);

		int nOfStates = arcStatesDefinition.length;
		for (int i = 0; i < nOfStates; i++) {
			double conditionX = x + DISTANCE_BETWEEN_CONDITIONS * (i - (nOfStates - 1) / 2.0);
			MclnCondition transitionCondition = mclnProject.createMclnCondition(
					"Transition Condition", new double[] {conditionX, y + CONDITION_Y_OFFSET, 0.0});
			mclnGraphModel.addMclnConditionAndUpdateView(transitionCondition);
			DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
					mclnProject, mclnGraphModel, selfTransitioningStatement, transitionCondition,
					0.6, arcStatesDefinition[i]);
			DemoCreationUtils.createSingleDirectionalPolylineMclnArc(
					mclnProject, mclnGraphModel, transitionCondition, selfTransitioningStatement,
					GENERATING_ARC_KNOT_OFFSETS, 1, 0.5, arcStatesDefinition[(i + 1) % nOfStates]);
		}
		return selfTransitioningStatement;
	}
}
