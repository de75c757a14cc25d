/*
 * Builds a demo MCLN model in which operation statements are chained through conditions and arcs,
 * and a process statement closes each chain into a loop. The entry method builds two such loops.
 * The first has five operations and a process that runs its own two-tick program. The second has
 * seven operations, arcs whose first state is defined by a node, and a self-transitioning
 * activator wired to the process. The chain builders record firstOperation and lastOperation in
 * static fields, and the process builders then read them, so a chain must be built before its
 * process. The other static arc fields are scratch values, set just before each arc call.
 */
package jalvovel.demo;

import java.util.ArrayList;
import java.util.List;

import mcln.model.AvailableMclnStatementStates;
import mcln.model.MclnArc;
import mcln.model.MclnCondition;
import mcln.model.MclnModel;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;
import mcln.model.PropertyRole;
import mcln.model.PropertyType;
import mcln.palette.BasicColorPalette;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

public class ChainOfOperations {

	/**
	 * One shared palette supplies every MclnState used here, so states from different tables are
	 * looked up by the same ids.
	 */
	private static final BasicColorPalette BASIC_STATES_PALETTE = BasicColorPalette.getInstance();
	/**
	 * INITIAL_STATE and COMPLETION_POINT_INITIAL_STATE are both the green state; only
	 * STARTING_POINT_INITIAL_STATE starts at the creation state.
	 */
	public static final MclnState INITIAL_STATE = BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID);
	public static final MclnState COMPLETION_POINT_INITIAL_STATE = BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID);
	public static final MclnState STARTING_POINT_INITIAL_STATE = BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID);
	
	/**
	 * Each row pairs a palette state with its description text; this table feeds only the static
	 * initializer below.
	 */
	private static Object [][] availableStatesData =
		{
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID), "$ is idling"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID), "$ is executed"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID), "$ is idling active"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID), "$ is started as R"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID), "$ is started as C"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID),"$ started as B"},
		{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID), "$ started as M"}
		};

	/**
	 * Built once in the static initializer and read by the two activator builders;
	 * createProcessStarterAndArcs and createProcessStartingAndCompletion declare a local of the
	 * same name and do not use this field.
	 */
	private static AvailableMclnStatementStates statementAvailableStates;
	
	/**
	 * Length of the first chain; it must not exceed OPERATION_TICKS1.length, because the chain
	 * builders index that array by operation number.
	 */
	private static final int N_OF_OPERATIONS = 5;
	/**
	 * Tick count for operation i of the first chain, used when node dependency is off; five
	 * entries fit the five operations built first.
	 */
	private static final int [] OPERATION_TICKS1 = {1, 1, 2, 1, 1};
	/**
	 * Tick counts for the second chain, where node dependency is on; seven entries match the seven
	 * operations built there, and operation 3 takes three ticks.
	 */
	private static final int [] OPERATION_TICKS2 = {1, 1, 1, 3, 1, 1, 1};

// Static variables that needed in methods:
	private static MclnStatement firstOperation = null;
	/**
	 * Assigned on the final pass of a chain loop and read by the process builders to attach the
	 * closing arc, so each chain build overwrites the previous value.
	 */
	private static MclnStatement lastOperation = null;
	/**
	 * This field and the arrow fields below are scratch parameters, reassigned just before each
	 * DemoCreationUtils call; nothing reads them later.
	 */
	private static double [][] arcKnotPointOffsets = null;
	private static int arrowSegmentIndex = -1;
	private static double arrowTipPercent = 0.0;
	private static MclnState arcMclnState = null;
	private static int arrowOneSegmentIndex = 0;
	private static double arrowOneTipPercent = 0.0;
	private static MclnState arcOneMclnState = null;
	private static int arrowTwoSegmentIndex = 0;
	private static double arrowTwoTipPercent = 0.0;
	private static MclnState arcTwoMclnState = null;
	/**
	 * Only createProcessStartingAndCompletion assigns this field and processStartingPoint below.
	 */
	private static MclnStatement processCompletionPoint = null;
	private static MclnStatement processStartingPoint = null;
	
	static {
		// Runs after the static fields above are initialized in textual order, so
		// BASIC_STATES_PALETTE and availableStatesData are already set; initial state is green.
		statementAvailableStates = AvailableMclnStatementStates.createStatementAvailableStates(
				BASIC_STATES_PALETTE, availableStatesData, ChainOfOperations.INITIAL_STATE);
	}

	// Entry
	public static void createProcessOperationChain(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel) {
		
		// Spacing between neighbouring operations; it is passed negated to the chain builder so
		// that each chain grows toward smaller x.
		double distanceBetweenElements = 7.0;
		double x0 = 0.0;
		double y0 = 0.0;
		// The first loop is built without node-defined arc states; the second loop switches this
		// to true.
		boolean generateArcStateDependency = false;
		
		// The first operation sits at x = 14, so with a step of -7 the five operations land at x =
		// 14, 7, 0, -7, -14 on row y = 12.
		double startingX = x0 + 2.0 * distanceBetweenElements;
		double startingY = y0 + 12.0;
		// Also sets firstOperation and lastOperation, which the call below relies on.
		ChainOfOperations.createChainOfHorizontalOperations(
				mclnProject, mclnGraphModel, generateArcStateDependency,
				x0, y0, startingX, startingY, -distanceBetweenElements, N_OF_OPERATIONS);

		double xBase = x0;
		// The process row sits 4 below the chain's y, at (0, 8), between the start and finished
		// conditions at x = 7 and x = -7.
		double yBase = startingY - 4.0;
		// Must come after the chain call, because it links lastOperation to the process and the
		// process back to firstOperation.
		ChainOfOperations.createProcessStarterAndArcs(
				mclnProject, mclnGraphModel, generateArcStateDependency,
				distanceBetweenElements, xBase, yBase,
				N_OF_OPERATIONS);

		generateArcStateDependency = true;
		// The second chain starts at x = 21, y = 3, so its seven operations run from x = 21 down
		// to x = -21.
		startingX = x0 + 3.0 * distanceBetweenElements;
		startingY = y0 + 3.0;
		final boolean OLD=true;
		// OLD is a constant true, so this block always runs.
		if (OLD) {
			// Overwrites firstOperation and lastOperation with this chain's ends before the
			// process builder below reads them.
			ChainOfOperations.createChainOfHorizontalOperations(
				mclnProject, mclnGraphModel, generateArcStateDependency,
				x0, y0, startingX, startingY, -distanceBetweenElements, 7);
			
			xBase = x0;
			yBase = startingY - 4.0;
			// In dependency mode the builder returns a programless FACT statement at (0, -1),
			// which the activator then drives.
			MclnStatement processState = ChainOfOperations.createProcessStarterAndArcs(
					mclnProject, mclnGraphModel, generateArcStateDependency,
					distanceBetweenElements, xBase, yBase,
					7);
			
			// The activator is placed 8 below the process, at (0, -9).
			MclnStatement processActivator = ChainOfOperations.createProcessActivator(
					mclnProject, mclnGraphModel, processState);
			// Adds an activator condition at (0, -5), between the activator and the process, and
			// routes arcs through it.
			ChainOfOperations.connectProcessActivatorToProcessState(
					mclnProject, mclnGraphModel, processActivator, processState);
		}
	}
	
	/**
	 * Builds nOfOperations operation statements in a row, stepping x by distanceBetweenElements,
	 * with a condition after every operation except the last. Each condition gets a bidirectional
	 * arc from its operation and a single-directional arc into the next operation. Arcs are
	 * created without a graph model and added to the view explicitly. The first and last
	 * operations are stored in the static fields.
	 */
	private static void createChainOfHorizontalOperations(
		MclnProject mclnProject, MclnGraphModel mclnGraphModel,
		boolean generateNodeDependency,
		double x0, double y0, double startingX, double startingY,
		double distanceBetweenElements, int nOfOperations) {
		
	  MclnModel mclnModel = mclnGraphModel.getMclnModel();
		
		// yStep is 0, so the row is horizontal and chainStartY equals startingY.
		double xStep = distanceBetweenElements;
		double yStep = 0.0;
		
		double chainStartX = startingX;
		double chainStartY = startingY + 2.0 * yStep;
		
		String operationName = "Operation-00";
		double currentX = chainStartX;
		double currentY = chainStartY;
		// The same arrays are reused for every operation; their x entries are advanced at the end
		// of each pass.
		double [] operationLocation = {currentX, currentY, 0.0};
		double conditionOffset = 4.0;
		// The condition sits 4 units from its operation toward the next one; with a step of -7 the
		// operation at x = 14 gets a condition at 10, and the next operation is at 7.
		double [] conditionLocation = {currentX - conditionOffset, currentY, 0.0};
		
		List <double []> arcKnotCSysLocations = new ArrayList<>();
		
		// Mcln state definitions, independent of the operation:
		BasicColorPalette mclnStatesPalette = BasicColorPalette.getInstance();
		// Operations start in the creation state and share one state set built by
		// createOperationAvailableStates.
		MclnState initialMclnState = mclnStatesPalette.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		AvailableMclnStatementStates operationAvailableStates = ChainOfOperations.createOperationAvailableStates(
				mclnStatesPalette, initialMclnState);
		
		MclnState creationState = operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		MclnState operationActiveState1 = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		MclnState operationActiveState2 = operationAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
		MclnState operationActiveState3 = operationAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
		MclnState operationActiveState4 = operationAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID);
		MclnState operationActiveState5 = operationAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
		MclnState operationCompletedState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);

		MclnStatement operation = null;
		MclnStatement prevOperation = null;
		MclnCondition mclnCondition = null;
		MclnArc recognizingArc = null;
		MclnArc generatingArc = null;
		Object[][] stateDrivenProgramData;
		
		// i indexes OPERATION_TICKS1 or OPERATION_TICKS2, so nOfOperations must fit the array
		// chosen by generateNodeDependency.
		for(int i=0; i<nOfOperations; i++) {
			operationName = "Operation-0" + i;
			// Each of the five rows moves one active state to the completed (blue) state after the
			// tick count for operation i; in the second chain, operation 3 therefore needs 3
			// ticks.
			if (!generateNodeDependency) {
				stateDrivenProgramData = new Object[][] {
					{operationActiveState1, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState2, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState3, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState4, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState5, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState}
				};
			} else {
				stateDrivenProgramData = new Object[][] {
					{operationActiveState1, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState2, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState3, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState4, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState5, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState}
				};
			}
	// Create the i-th operation
			List<MclnState> arcStates = new ArrayList<>();
			// In dependency mode, the operation lists the creation and blue states as states its
			// arcs can set; otherwise the list stays empty.
			if (generateNodeDependency) {
				arcStates.add(operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
				arcStates.add(operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID));
			}
			operation = mclnProject.createMclnStatementWithStateDrivenProgramAndPrivateStates(
					mclnModel,
					PropertyType.V_OPERATION, operationName, operationAvailableStates, operationLocation,
					initialMclnState, stateDrivenProgramData, arcStates);
			// Marks the operation so its state changes are logged.
			operation.setStateShouldBeLogged();
			mclnGraphModel.addMclnStatementAndUpdateView(operation);
			// The first operation is kept so the process builder can route its start arc to it.
			if (i==0) {
				ChainOfOperations.firstOperation = operation;
			}
			
			// The horizontal arc (a straight directional polyline) attaches the previous condition with the current operation
			if (i > 0) {
				arcKnotCSysLocations.clear();
				arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
				arcKnotCSysLocations.add(operation.getCSysLocation());
				double [] arrowTipCSysLocation = new double[3];
				arrowTipCSysLocation[0] = operation.getCSysLocation()[0] + 1.1;
				arrowTipCSysLocation[1] = operation.getCSysLocation()[1];
				ChainOfOperations.arrowTipPercent = 0.5;
				ChainOfOperations.arcMclnState = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
				// The arc runs from the condition made on the previous pass into the current
				// operation, with one arrow halfway along carrying the yellow state; a null graph
				// model means it is added to the view below.
				generatingArc = DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
						mclnProject, null, mclnCondition, operation, 
						ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
				// In dependency mode the previous operation is set as the node defining this arc's
				// first state, which ties each link to the operation before it.
				if (generateNodeDependency) {
					generatingArc.setNodeDefiningArcStateOne(prevOperation);
				}
				// Adds the bidirectional arc built on the previous pass, so every such arc reaches
				// the view one pass late; the last one, from pass n-2, is added on pass n-1.
				mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
				mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
			}
			
			// The last operation gets no trailing condition, so n operations produce n-1
			// conditions and the chain ends open for the process builder.
			if (i == nOfOperations - 1) {
				lastOperation = operation;
				break;
			}
			
			// Create a condition to be connected to the current operation
			mclnCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
			mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);	
			
			// Connect the operation with its following condition by a line-arc
			// having arrow-tips in two opposite directions 
			arcKnotCSysLocations = new ArrayList<>();
			arcKnotCSysLocations.add(operation.getCSysLocation());
			arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
			ChainOfOperations.arrowOneTipPercent = 0.3;
			ChainOfOperations.arcOneMclnState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);
			ChainOfOperations.arrowTwoTipPercent = 0.7;
			ChainOfOperations.arcTwoMclnState = operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
			// Arrows at 0.3 and 0.7 carry the blue (completed) and creation states; the graph
			// model is null, so the next pass adds this arc.
			recognizingArc = DemoCreationUtils.createStraightBiDirectionalPolylineMclnArc(
							mclnProject, null, operation, mclnCondition,
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
							ChainOfOperations.arrowTwoTipPercent, ChainOfOperations.arcTwoMclnState);
			// Kept for the next pass, which uses it as the state-defining node of its incoming
			// arc.
			prevOperation = operation;
			// Moves both reused location arrays one step, keeping the 4-unit condition offset.
			currentX += xStep;
			operationLocation[0] = currentX;
			conditionLocation[0] = currentX - conditionOffset;
		}
	}

	/**
	 * Creates the process statement at (xBase, yBase) and closes the loop. lastOperation feeds a
	 * finished condition to the left, which feeds the process. The process feeds a start condition
	 * to the right, which routes back to firstOperation. The flag chooses between a programmed
	 * INPUT process and a programless FACT whose arcs take their first state from the process.
	 */
	private static MclnStatement createProcessStarterAndArcs(
		MclnProject mclnProject, MclnGraphModel mclnGraphModel,
		boolean generateArcStateDependency,
		double distanceBetweenElements,
		double xBase, double yBase,
		int nOfOperations) {
		
		MclnModel mclnModel = mclnGraphModel.getMclnModel();
		
		// Number of horizontal spans for the return arc: 5 operations give 5/2 - 1 = 1, and 7 give
		// 7/2 - 1 = 2.
		int nIntervals = nOfOperations/2 - 1;
		double [] processStateLocation = {xBase, yBase, 0.0};
		// The local table and the local statementAvailableStates shadow the static fields, so
		// everything below uses the states built here.
		Object [][] availableStatesData =
			{
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID), "$ is idling"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID), "$ is executed"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID), "$ is idling active"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID), "$ is started as R"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID), "$ is started as C"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID),"$ started as B"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID), "$ started as M"}
			};
		AvailableMclnStatementStates statementAvailableStates = 
				AvailableMclnStatementStates.createStatementAvailableStates(
						BASIC_STATES_PALETTE, availableStatesData, ChainOfOperations.INITIAL_STATE);
		
		MclnStatement processState;
		if (!generateArcStateDependency) {
			// Process with a program that moves it from idling to activated state
			MclnState idlingState = statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
			MclnState processActivatedState = statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
			// The program moves the process from green (idling) to yellow (activated) after 2
			// ticks.
			int ticks = 2;
			Object [][] stateDrivenProgramData = {{idlingState, ticks, processActivatedState}};
			processState = mclnProject.createMclnStatementWithStateDrivenProgram(
					mclnModel, PropertyType.INPUT, "Process", statementAvailableStates, processStateLocation, 
					ChainOfOperations.INITIAL_STATE, stateDrivenProgramData);
			processState.setStateShouldBeLogged();
			mclnGraphModel.addMclnStatementAndUpdateView(processState);
		} else {
			// Process without a program; its arcs can set the listed private states
			Object [][] stateDrivenProgramData = null;
			List<MclnState> arcStates = new ArrayList<>();
			arcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
			arcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID));
			arcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID));
			// The program data is null and three private states are listed; the activator's arcs
			// drive this process.
			processState = mclnProject.createMclnStatementWithStateDrivenProgramAndPrivateStates(
					mclnModel, PropertyType.FACT, "Parameterised Process", statementAvailableStates, processStateLocation, 
					ChainOfOperations.INITIAL_STATE, stateDrivenProgramData, arcStates);
			processState.setStateShouldBeLogged();
			mclnGraphModel.addMclnStatementAndUpdateView(processState);
		}
		
		// Condition connecting the last operation to the process
		double [] processStateInputConditionLocation = {xBase - distanceBetweenElements, yBase, 0.0};
		MclnCondition processStateInputCondition = mclnProject.createMclnCondition("Finished Condition", processStateInputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(processStateInputCondition);
		
		// Two knot offsets route the arc from lastOperation around to the finished condition; both
		// arrows go on segment index 2, and the 0.2 and 0.8 tip fractions keep them apart.
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {-3.0,   0.0},	{-3.0,  -2.0}     
		};
		ChainOfOperations.arrowOneSegmentIndex = 2;
		ChainOfOperations.arrowOneTipPercent = 0.2;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);
		ChainOfOperations.arrowTwoSegmentIndex = 2;
		ChainOfOperations.arrowTwoTipPercent = 0.8;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		// Reads lastOperation, so the chain must already exist; this helper adds the arc to the
		// view itself.
		DemoCreationUtils.createBiDirectionalPolylineMclnArc(
		  mclnProject, mclnGraphModel, 
		  lastOperation, processStateInputCondition,
		  ChainOfOperations.arcKnotPointOffsets, ChainOfOperations.arrowOneSegmentIndex, 
		  ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
		  ChainOfOperations.arrowTwoSegmentIndex, ChainOfOperations.arrowTwoTipPercent, 
		  ChainOfOperations.arcTwoMclnState);
		
		ChainOfOperations.arrowTipPercent = 0.5;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
		// A green arrow halfway along carries the condition into the process.
		DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
				mclnProject, mclnGraphModel, 
				processStateInputCondition, processState, 
				ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
		
		// Condition connecting the process to the first operation
		double [] processStateOutputConditionLocation = {xBase + distanceBetweenElements, yBase, 0.0};
		// The start condition sits one spacing right of the process, at x = 7.
		MclnCondition processStateOutputCondition = mclnProject.createMclnCondition("Start Condition", processStateOutputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(processStateOutputCondition);
		
		ChainOfOperations.arrowOneTipPercent = 0.3;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		ChainOfOperations.arrowTwoTipPercent = 0.7;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
		// Arrows at 0.3 and 0.7 carry the yellow (activated) and red states between the process
		// and the start condition.
		MclnArc processStateOutputArc =
				 DemoCreationUtils.createStraightBiDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, processState, processStateOutputCondition, 
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
							ChainOfOperations.arrowTwoTipPercent, ChainOfOperations.arcTwoMclnState);
		// Only in dependency mode does the process define this arc's first state.
		if (generateArcStateDependency) {
			processStateOutputArc.setNodeDefiningArcStateOne(processState);
		}
		
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {9.0,   2.0},	{9.0,   4.0}     
		};
		// Knot x offset is 7 * 1 + 3 = 10 for five operations; measured from the start condition
		// at x = 7, that reaches 17, three past the first operation at 14. For seven operations, 7
		// * 2 + 3 = 17 gives 24 against 21.
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {distanceBetweenElements * nIntervals + 3.0,   2.0, 0.0},	{distanceBetweenElements * nIntervals + 3.0, 4.0, 0.0}     
		};
		ChainOfOperations.arrowSegmentIndex = 0;
		ChainOfOperations.arrowTipPercent = 0.5;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		// The arrow is on segment 0 at its midpoint and carries the yellow state into
		// firstOperation.
		MclnArc arcFromProcessStateOutputConditionToFirstOperation = 
				DemoCreationUtils.createSingleDirectionalPolylineMclnArc(
					mclnProject, mclnGraphModel, 
					processStateOutputCondition, firstOperation,
					ChainOfOperations.arcKnotPointOffsets, ChainOfOperations.arrowSegmentIndex, 
					ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
		if (generateArcStateDependency) {
			arcFromProcessStateOutputConditionToFirstOperation.setNodeDefiningArcStateOne(processState);
		}
		// Returned so the entry method can attach an activator to it.
		return processState;
	}

	/**
	 * Builds a pair of programless FACT statements around (xBase, yBase). A completion point 2 to
	 * the left starts green, and a starting point 2 to the right starts in the creation state;
	 * both are stored in static fields. The starting point routes through a start condition to
	 * firstOperation, and lastOperation routes through a completion condition to the completion
	 * point. Both arcs into and out of the starting side take their first state from the starting
	 * point.
	 */
	private static void createProcessStartingAndCompletion(
		MclnProject mclnProject, MclnGraphModel mclnGraphModel,
		double distanceBetweenElements,
		double xBase, double yBase,
		int nOfOperations) {
		
		MclnModel mclnModel = mclnGraphModel.getMclnModel();

		// Same span count as in createProcessStarterAndArcs: 1 for five operations, 2 for seven.
		int nIntervals = nOfOperations/2 - 1;
		Object [][] availableStatesData =
			{
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID), "$ is idling"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID), "$ is executed"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID), "$ is idling active"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID), "$ is started as R"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID), "$ is started as C"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID), "$ started as M"},
			{BASIC_STATES_PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID),"$ started as B"}
			};
		// The same seven states as the other tables, listed in a different order; initial state is
		// green.
		AvailableMclnStatementStates statementAvailableStates = 
				AvailableMclnStatementStates.createStatementAvailableStates(
					BASIC_STATES_PALETTE, availableStatesData, ChainOfOperations.INITIAL_STATE);
		
		// Create the completion point located left of {xBase, yBase}
		List<MclnState> completionPointArcStates = new ArrayList<>();
		completionPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
		completionPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID));
		completionPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID));
		completionPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID));
		// The completion point takes four arc-settable states, including blue, which marks an
		// operation as completed.
		double [] processCompletionLocation = {xBase - 2.0, yBase, 0.0};
		// This factory is called without the model, unlike the starting point below.
		ChainOfOperations.processCompletionPoint =
				mclnProject.createMclnStatementWithRoleAndPrivateStates(
					PropertyType.FACT, PropertyRole.UNDEFINED, "", 
					"Parameterised Process", statementAvailableStates, processCompletionLocation, COMPLETION_POINT_INITIAL_STATE, completionPointArcStates);
		ChainOfOperations.processCompletionPoint.setStateShouldBeLogged();
		mclnGraphModel.addMclnStatementAndUpdateView(processCompletionPoint);
		
		// Create the starting point located right of {xBase, yBase}; it has no program.
		List<MclnState> startingPointArcStates = new ArrayList<>();
		startingPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
		startingPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID));
		startingPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID));
		startingPointArcStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID));
		Object [][] stateDrivenProgramData = null;
		double [] processStateLocation = {xBase + 2.0, yBase, 0.0};
		// The starting point has no program; its four private states, including yellow, cyan and
		// magenta, can only be set through arcs.
		ChainOfOperations.processStartingPoint =
				mclnProject.createMclnStatementWithStateDrivenProgramAndPrivateStates(
					mclnModel, PropertyType.FACT, "Parameterised Process", statementAvailableStates, processStateLocation, 
					STARTING_POINT_INITIAL_STATE, stateDrivenProgramData, startingPointArcStates);
		ChainOfOperations.processStartingPoint.setStateShouldBeLogged();
		mclnGraphModel.addMclnStatementAndUpdateView(processStartingPoint);
				
		// The start condition sits at xBase + 7 + 3, which is 10 for xBase = 0.
		double [] processStateOutputConditionLocation = {xBase + distanceBetweenElements + 3.0, yBase, 0.0};
		MclnCondition startingPointOutputCondition = mclnProject.createMclnCondition("Start Condition", processStateOutputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(startingPointOutputCondition);
		
		ChainOfOperations.arrowOneTipPercent = 0.5;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		ChainOfOperations.arrowTwoTipPercent = 0.8;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
		// A single-directional arc, so only the arrowOne position and the creation state are
		// passed.
		MclnArc processStartingPointOutputArc =
				 DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, processStartingPoint, startingPointOutputCondition, 
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState);
		// The starting point defines this arc's first state, so the arc follows whatever the arcs
		// set on it.
		processStartingPointOutputArc.setNodeDefiningArcStateOne(ChainOfOperations.processStartingPoint);
		
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {9.0,   2.0},	{9.0,   4.0}     
		};
		// Without the extra 3 used in createProcessStarterAndArcs, the route still ends in the
		// same place: the condition at 10 plus 7 * 1 gives 17 for five operations.
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {distanceBetweenElements * nIntervals,   2.0, 0.0},	{distanceBetweenElements * nIntervals, 4.0, 0.0}     
		};
		ChainOfOperations.arrowSegmentIndex = 0;
		ChainOfOperations.arrowTipPercent = 0.5;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		MclnArc arcFromProcessStateOutputConditionToFirstOperation = 
				DemoCreationUtils.createSingleDirectionalPolylineMclnArc(
					mclnProject, mclnGraphModel, 
					startingPointOutputCondition, firstOperation,
					ChainOfOperations.arcKnotPointOffsets, ChainOfOperations.arrowSegmentIndex, 
					ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
		// The starting point also defines the first state of the arc into firstOperation, so the
		// chain starts when the starting point changes.
		arcFromProcessStateOutputConditionToFirstOperation.setNodeDefiningArcStateOne(ChainOfOperations.processStartingPoint);

		// Create the completion condition.

		double [] processCompletionPointInputConditionLocation = {xBase - distanceBetweenElements, yBase, 0.0};
		// The completion condition sits one spacing left of xBase.
		MclnCondition processCompletionInputCondition = mclnProject.createMclnCondition("Completion Condition", processCompletionPointInputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(processCompletionInputCondition);
 
		// Same routing and arrow layout as the finished-condition arc in
		// createProcessStarterAndArcs.
		ChainOfOperations.arcKnotPointOffsets = new double[][] {
		  {-3.0,   0.0},	{-3.0,  -2.0}     
		};
		ChainOfOperations.arrowOneSegmentIndex = 2;
		ChainOfOperations.arrowOneTipPercent = 0.2;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);
		ChainOfOperations.arrowTwoSegmentIndex = 2;
		ChainOfOperations.arrowTwoTipPercent = 0.8;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		DemoCreationUtils.createBiDirectionalPolylineMclnArc(
		  mclnProject, mclnGraphModel, 
		  lastOperation, processCompletionInputCondition,
		  ChainOfOperations.arcKnotPointOffsets, ChainOfOperations.arrowOneSegmentIndex, 
		  ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
		  ChainOfOperations.arrowTwoSegmentIndex, ChainOfOperations.arrowTwoTipPercent, 
		  ChainOfOperations.arcTwoMclnState);
		
		ChainOfOperations.arrowTipPercent = 0.3;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
		// The green arrow sits at 0.3 of this arc rather than at its midpoint.
		DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
				mclnProject, mclnGraphModel, 
				processCompletionInputCondition, 
				ChainOfOperations.processCompletionPoint, ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
	}
	
	
	/**
	 * Builds the seven-state set used by every operation: creation (idling), five active colours,
	 * and blue for finished. The caller chooses the initial state.
	 */
	private static AvailableMclnStatementStates createOperationAvailableStates(
			BasicColorPalette mclnStatesPalette, MclnState initialMclnState) {
		Object [][] availableStatesData =
		  {
			{mclnStatesPalette.getMclnState(BasicColorPalette.CREATION_STATE_ID), "$ is idling"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.RED_STATE_ID), "$ is Y active"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.YELLOW_STATE_ID), "$ is R active"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.GREEN_STATE_ID), "$ is G active"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.CYAN_STATE_ID), "$ is C active"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.MAGENTA_STATE_ID), "$ is M active"},
			{mclnStatesPalette.getMclnState(BasicColorPalette.BLUE_STATE_ID), "$ execution finished."}
		  };
		AvailableMclnStatementStates availableStatementStates = 
				AvailableMclnStatementStates.createStatementAvailableStates(
						mclnStatesPalette, availableStatesData, initialMclnState);
		return availableStatementStates;
	}

	// Variant in which the arc creation utilities add the arcs to the view themselves
	private static void createChainOfHorizontalOperationsNew(
		MclnProject mclnProject, MclnGraphModel mclnGraphModel,
		boolean generateNodeDependency,
		double x0, double y0, double startingX, double startingY,
		double distanceBetweenElements, int nOfOperations) {
		
	  MclnModel mclnModel = mclnGraphModel.getMclnModel();
		
		double xStep = distanceBetweenElements;
		double yStep = 0.0;
		
		double chainStartX = startingX;
		double chainStartY = startingY + 2.0 * yStep;
		
		String operationName = "Operation-00";
		double currentX = chainStartX;
		double currentY = chainStartY;
		double [] operationLocation = {currentX, currentY, 0.0};
		double conditionOffset = 4.0;
		double [] conditionLocation = {currentX - conditionOffset, currentY, 0.0};
		
		List <double []> arcKnotCSysLocations = new ArrayList<>();
		
		// Mcln state definitions, independent of the operation:
		BasicColorPalette mclnStatesPalette = BasicColorPalette.getInstance();
		MclnState initialMclnState = mclnStatesPalette.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		AvailableMclnStatementStates operationAvailableStates = ChainOfOperations.createOperationAvailableStates(
				mclnStatesPalette, initialMclnState);
		
		MclnState creationState = operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		MclnState operationActiveState1 = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		MclnState operationActiveState2 = operationAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
		MclnState operationActiveState3 = operationAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
		MclnState operationActiveState4 = operationAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID);
		MclnState operationActiveState5 = operationAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
		MclnState operationCompletedState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);

		MclnStatement operation = null;
		MclnStatement prevOperation = null;
		MclnCondition mclnCondition = null;
		MclnArc generatingArc = null;
		Object[][] stateDrivenProgramData;
		
		for(int i=0; i<nOfOperations; i++) {
			operationName = "Operation-0" + i;
			if (!generateNodeDependency) {
				stateDrivenProgramData = new Object[][] {
					{operationActiveState1, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState2, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState3, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState4, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState},
					{operationActiveState5, ChainOfOperations.OPERATION_TICKS1[i], operationCompletedState}
				};
			} else {
				stateDrivenProgramData = new Object[][] {
					{operationActiveState1, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState2, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState3, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState4, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState},
					{operationActiveState5, ChainOfOperations.OPERATION_TICKS2[i], operationCompletedState}
				};
			}
	// Create the i-th operation
			List<MclnState> arcStates = new ArrayList<>();
			if (generateNodeDependency) {
				arcStates.add(operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
				arcStates.add(operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID));
			}
			operation = mclnProject.createMclnStatementWithStateDrivenProgramAndPrivateStates(
					mclnModel,
					PropertyType.V_OPERATION, operationName, operationAvailableStates, operationLocation,
					initialMclnState, stateDrivenProgramData, arcStates);
			operation.setStateShouldBeLogged();
			mclnGraphModel.addMclnStatementAndUpdateView(operation);
			if (i==0) {
				ChainOfOperations.firstOperation = operation;
			}
			
			// The horizontal arc (a straight directional polyline) attaches the previous condition with the current operation
			if (i > 0) {
				arcKnotCSysLocations.clear();
				arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
				arcKnotCSysLocations.add(operation.getCSysLocation());
				double [] arrowTipCSysLocation = new double[3];
				arrowTipCSysLocation[0] = operation.getCSysLocation()[0] + 1.1;
				arrowTipCSysLocation[1] = operation.getCSysLocation()[1];
				ChainOfOperations.arrowTipPercent = 0.5;
				ChainOfOperations.arcMclnState = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
				// Passing the graph model lets the helper add the arc to the view, so, unlike in
				// createChainOfHorizontalOperations, no deferred add is needed.
				generatingArc = DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
						mclnProject, mclnGraphModel, mclnCondition, operation, 
						ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
				if (generateNodeDependency) {
					generatingArc.setNodeDefiningArcStateOne(prevOperation);
				}
			}
			
			if (i == nOfOperations - 1) {
				lastOperation = operation;
				break;
			}
			
			// Create a condition to be connected to the current operation
			mclnCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
			mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);	
			
			// Connect the operation with its following condition by a line-arc
			// having arrow-tips in two opposite directions 
			arcKnotCSysLocations = new ArrayList<>();
			arcKnotCSysLocations.add(operation.getCSysLocation());
			arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
			ChainOfOperations.arrowOneTipPercent = 0.3;
			ChainOfOperations.arcOneMclnState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);
			ChainOfOperations.arrowTwoTipPercent = 0.7;
			ChainOfOperations.arcTwoMclnState = operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
			// Added to the view by the helper, so no arc reference is kept between passes.
			DemoCreationUtils.createStraightBiDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, operation, mclnCondition,
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
							ChainOfOperations.arrowTwoTipPercent, ChainOfOperations.arcTwoMclnState);
			prevOperation = operation;
			currentX += xStep;
			operationLocation[0] = currentX;
			conditionLocation[0] = currentX - conditionOffset;
		}
	}

	/**
	 * Builds a self-transitioning statement 8 below (xBase, yBase) from the static state set. It
	 * has three private states and starts in magenta. Its arc-state sequence lists yellow, cyan,
	 * magenta and then yellow again.
	 */
	private static MclnStatement createProcessActivatorNew(
			MclnProject mclnProject,
			MclnGraphModel mclnGraphModel,
			double xBase, double yBase,
			MclnStatement process) {
		// Yellow appears at both ends of this four-entry array.
		MclnState [] arcStatesDefinition = {
			statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID),
			statementAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID),
			statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID),
			statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID)};

		List<MclnState> privateStates = new ArrayList<>();
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID));
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID));
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID));
		MclnState initialState = statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
		
		MclnStatement processActivator = SelfTransitioningProperty.createSelfTransitioningProperty(
				mclnProject, mclnGraphModel, 
				xBase, yBase - 8.0,
				initialState,
				privateStates,
				arcStatesDefinition);
		return processActivator;
	}
	
	/**
	 * Builds the activator 8 below the given process, using the static state set; it starts in
	 * magenta. It cycles arc states yellow, cyan and magenta, and its four private states are
	 * creation, red, green and blue.
	 */
	private static MclnStatement createProcessActivator(
			MclnProject mclnProject,
			MclnGraphModel mclnGraphModel,
			MclnStatement process) {
		MclnState [] arcStatesDefinition = {
			statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID),
			statementAvailableStates.getMclnState(BasicColorPalette.CYAN_STATE_ID),
			statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID)
		};

		List<MclnState> privateStates = new ArrayList<>();
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID));
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID));
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID));
		privateStates.add(statementAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID));
		
		// Only the process's x and y are used; its z is ignored.
		double [] processStateLocation = process.getCSysLocation();
		double xBase = processStateLocation[0];
		double yBase = processStateLocation[1];
		MclnState initialState = statementAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
		
		MclnStatement processActivator = SelfTransitioningProperty.createSelfTransitioningProperty(
				mclnProject, mclnGraphModel, 
				xBase, yBase - 8.0,
				initialState,
				privateStates,
				arcStatesDefinition);
		return processActivator;
	}
	
	/**
	 * Places an activator condition 4 below the process. The activator feeds that condition with a
	 * yellow arrow, and the condition reaches the process through a bidirectional arc carrying the
	 * creation and green states. The activator defines the first state of both arcs.
	 */
	private static void connectProcessActivatorToProcessState(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel, 
			MclnStatement processActivator, MclnStatement processState) {
		double [] processStateLocation = processState.getCSysLocation();
		double xBase = processStateLocation[0];
		double yBase = processStateLocation[1];
		double [] activatorLocation = {xBase, yBase - 7.0, 0.0};
		// State lookups use the process's own state set, so colours resolve against the process
		// statement.
		AvailableMclnStatementStates statementAvailableStates = processState.getAvailableMclnStatementStates();
		double [] activatorOutputConditionLocation = {xBase, yBase - 4.0, 0.0};
		MclnCondition activatorOutputCondition = mclnProject.createMclnCondition("Activator Condition", activatorOutputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(activatorOutputCondition);
		
		ChainOfOperations.arrowTipPercent = 0.5;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		MclnArc arcFromActivatorToActivatorOutputCondition = 
				 DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, processActivator, activatorOutputCondition, 
							ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
		arcFromActivatorToActivatorOutputCondition.setNodeDefiningArcStateOne(processActivator);
		
		// Arrows at 0.35 and 0.65 carry the creation and green states between the condition and
		// the process.
		ChainOfOperations.arrowOneTipPercent = 0.35;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		ChainOfOperations.arrowTwoTipPercent = 0.65;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
		MclnArc arcFromActivatorOutputConditionToProcessState = 
				 DemoCreationUtils.createStraightBiDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, 
							activatorOutputCondition, processState, 
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState, 
							ChainOfOperations.arrowTwoTipPercent, ChainOfOperations.arcTwoMclnState);
		// The activator, not the process, defines this arc's first state, so the activator's
		// current state drives the process.
		arcFromActivatorOutputConditionToProcessState.setNodeDefiningArcStateOne(processActivator);
	}
	
	/**
	 * Same layout as connectProcessActivatorToProcessState, but for a starting point. The arc from
	 * the activator condition to the starting point is single-directional and carries the creation
	 * state at 0.3. The activator defines the first state of both arcs.
	 */
	private static void connectProcessActivatorToProcess(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel, 
			MclnStatement processActivator, MclnStatement processStartingPoint) {
		double [] processStateLocation = processStartingPoint.getCSysLocation();
		double xBase = processStateLocation[0];
		double yBase = processStateLocation[1];
		double [] activatorLocation = {xBase, yBase - 7.0, 0.0};
		// States come from the starting point's own state set.
		AvailableMclnStatementStates statementAvailableStates = processStartingPoint.getAvailableMclnStatementStates();
		double [] activatorOutputConditionLocation = {xBase, yBase - 4.0, 0.0};
		MclnCondition activatorOutputCondition = mclnProject.createMclnCondition("Activator Condition", activatorOutputConditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(activatorOutputCondition);
		
		ChainOfOperations.arrowTipPercent = 0.5;
		ChainOfOperations.arcMclnState = statementAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		MclnArc arcFromActivatorToActivatorOutputCondition = 
				 DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, processActivator, activatorOutputCondition, 
							ChainOfOperations.arrowTipPercent, ChainOfOperations.arcMclnState);
		arcFromActivatorToActivatorOutputCondition.setNodeDefiningArcStateOne(processActivator);
		
		ChainOfOperations.arrowOneTipPercent = 0.3;
		ChainOfOperations.arcOneMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		ChainOfOperations.arrowTwoTipPercent = 0.65;
		ChainOfOperations.arcTwoMclnState = statementAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		MclnArc arcFromActivatorOutputConditionToProcessState = 
				 DemoCreationUtils.createStraightSingleDirectionalPolylineMclnArc(
							mclnProject, mclnGraphModel, 
							activatorOutputCondition, processStartingPoint, 
							ChainOfOperations.arrowOneTipPercent, ChainOfOperations.arcOneMclnState);
		// The activator defines the first state of the arc into the starting point, as it does for
		// the arc into the condition above.
		arcFromActivatorOutputConditionToProcessState.setNodeDefiningArcStateOne(processActivator);
	}
}
