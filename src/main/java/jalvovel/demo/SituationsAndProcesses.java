/*
 * Builds a demonstration McLN model into a project and its graph view, layer by layer from left to
 * right. The layers are input generator statements, situation facts with their conditions,
 * decision facts, process-state facts, and one chain of operations per process.
 * createSituationsAndProcessesProject calls the layer builders in a fixed order, because each
 * later step looks up nodes returned by earlier steps by list index and places new nodes relative
 * to their locations. Two static rule tables say which input generators feed which situation
 * condition, and which situation output conditions feed which decision. Each statement, condition
 * and arc is added to the graph model as soon as it is created, and main only prints the two rule
 * tables.
 */
package jalvovel.demo;

import jalvovel.graphview.SyntacticBlocksFactory;

import java.util.ArrayList;
import java.util.List;

import mcln.model.AvailableMclnStatementStates;
import mcln.model.MclnArc;
import mcln.model.MclnCondition;
import mcln.model.MclnDoubleRectangle;
import mcln.model.MclnModel;
import mcln.model.MclnModelAccessories;
import mcln.model.MclnNode;
import mcln.model.MclnProject;
import mcln.model.MclnStatement;
import mcln.model.PropertyType;
import mcln.palette.BasicColorPalette;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

import vw.valgebra.VAlgebra;

/**
 * Holds only static members; the state shared between methods is the rule tables, the palette and
 * the two operation state fields.
 */
public class SituationsAndProcesses {

	/**
	 * Text of the single label that createSituationsAndProcessesProject places at x 2, at the
	 * project rectangle's lower y plus 1.5.
	 */
	private static final String LABEL_TEXT =
		"Controller and Processes:  Input -> Situations -> Decisions -> Process States -> Chains of Process Operations.";
	
	/**
	 * Passed as the first argument to every createDevelopedBidirectionalPolylineMclnArc call in
	 * this class.
	 */
	private static final boolean BIDIRECTIONAL_ARC = true;
	
	/**
	 * Shared palette from getInstance; every MclnState in the static tables and in createProcess's
	 * state set is looked up here by color id.
	 */
	private static final BasicColorPalette McLN_STATE_PALETTE = BasicColorPalette.getInstance();
	
	/**
	 * Initial state given to each process-state fact created in createProcessStateFacts.
	 */
	private static final MclnState PROCESS_STATE_FACT_INITIAL_STATE =
			McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID);
	
	/**
	 * Tick value put into the state-driven program of operation i in createProcess. Its length of
	 * 8 caps a chain at 8 operations, and the longest chain built here has 7.
	 */
	private static final int[] OPERATION_TICKS =
			{1, 1, 1, 1, 1, 1, 1, 1};
			
	/**
	 * One row per input generator, with row i going to generator i in createFactsLayer; each row
	 * here is an ordering of the values 0 to 5. At least N_OF_INPUT_GENERATORS (7) rows are
	 * needed, or createFactsLayer indexes past the end.
	 */
	private static int[][] INPUT_STATES_ORDER = {
			{3, 2, 1, 4, 5, 0},
			{4, 5, 3, 1, 0, 2},
			{1, 2, 0, 4, 5, 3},
			{3, 1, 5, 2, 4, 0},
			{4, 0, 3, 5, 1, 2},
			{3, 2, 1, 4, 0, 5},	
			{5, 0, 2, 1, 3, 4}};
	
	
	/**
	 * One rule per row. Entry 0 is {situation index, state}, and its index picks the target
	 * situation condition in createSituationRecognizingArcs. Each later entry is {input generator
	 * index, arc state} and yields one arc from that generator to the rule's condition. Example:
	 * rule 2 gives arcs from generator 0 (GREEN), generator 2 (RED) and generator 3 (CYAN) into
	 * situation condition 2. All indices must stay below 7, the size of both lists.
	 */
	private static Object[][][] SITUATION_RECOGNITION_RULES = {
			{   //        0
				{0, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{1, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.BLUE_STATE_ID)}
			},
			{   //        1	
				{1, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{0, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
				{1, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{2, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.MAGENTA_STATE_ID)}
			},
			{	//        2
				{2, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{0, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
	            {2, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
	            {3, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID)}
			},
		  	{	//        3
				{3, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
			    {2, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
			    {4, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)}
			},
			{   //        4
			  	{4, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
			    {3, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID)},
			    {5, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)}
			},
			{	//        5
				{5, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{3, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.CYAN_STATE_ID)},
			    {6, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.YELLOW_STATE_ID)}
			},
			{	//        6
				{6, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
				{5, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.GREEN_STATE_ID)},
			    {6, McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)}
			}
	};
	
	/**
	 * Prints rules of either table shape, with entry 0 printed as the generating arc and the other
	 * entries as recognizing arcs. A one-element entry 0 holds only a state, and a one-element
	 * later entry borrows its state from entry 0. That is what lets DECISION_INFERENCE_RULES
	 * print: decision rule 2 prints fact 2, then facts 2 and 4, all with the RED state's hex
	 * color.
	 */
	private static void printSituationRecognitionRules(Object[][][] situationRecognitionRules)
	{
		for (int i = 0; i<situationRecognitionRules.length; i++) {
			Object[][] currentRule = situationRecognitionRules[i];
			System.out.println("Rule " + i);
			for (int j = 0; j<currentRule.length; j++) {
				if (j == 0) {
					Object[] generatingArc =  currentRule[j];
					// Two-element entries carry the index first; a one-element entry carries only
					// a state, so the rule index is printed in its place.
					int conclusionFact = generatingArc.length == 1 ? i : (int) generatingArc[0];
					// The state is the last element in both the one- and the two-element shapes.
					MclnState mclnState = (MclnState) generatingArc[generatingArc.length - 1];
					System.out.println(
							String.format("%-17s fact = %2d, state = ", "Generating Arc:", conclusionFact)
							+ mclnState.getHexColor() + " ");
				} else {
					Object[] recognizingArc =  currentRule[j];
					int conclusionFact = (int) recognizingArc[0];
					// A later entry with no state of its own reuses currentRule[0][0]. The cast
					// needs entry 0 to hold only an MclnState, as it does in
					// DECISION_INFERENCE_RULES; situation rules never reach this branch because
					// their entries have two elements.
					MclnState mclnState = (MclnState) (recognizingArc.length == 1 ? currentRule[0][0] : recognizingArc[1]);
					System.out.println(
							String.format("%-17s fact = %2d, state = ", "Recognizing Arc:", conclusionFact)
							+ mclnState.getHexColor() + " ");
				}
			}
		}
	}
	
	/**
	 * One rule per decision, with rule i used for decision i in createDecisionInputArcs, so there
	 * must be at least as many rules as decisions (5). Entry 0 holds a state. Each later entry is
	 * an index into the situation output conditions (0 to 6), and each index yields one
	 * bidirectional arc from that condition to the decision. Example: rule 3 links output
	 * conditions 3 and 5 to decision 3.
	 */
	private static Object[][][] DECISION_INFERENCE_RULES = {
				{ //0
					{McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
					{0},
					{1}


				},
				{ //1	
					{McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
					{1}
				},
				{	//2
					{McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
					{2},
					{4}
				},
				{	//3
					{McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
					{3},
					{5}
				},
				{	//4
					{McLN_STATE_PALETTE.getMclnState(BasicColorPalette.RED_STATE_ID)},
					{6}
				},
	};
	
	/**
	 * Set on each createProcess call to the BLUE state of that call's operation state set and read
	 * within the same call. Each call overwrites the value left by the previous process.
	 */
	static MclnState operationActiveState = null;
	/**
	 * YELLOW state of the same set. It is the third element of each operation's program row and
	 * the state of the arc from each operation to the condition after it.
	 */
	static MclnState operationCompletedState = null;

	/**
	 * The steps run in a fixed order because each one takes lists returned by earlier ones. X
	 * positions are chained offsets from the project rectangle's x: inputs at 5, situations at 13,
	 * decisions at 21, process-state facts at 30, operations from 37. The method ends by adding
	 * one text label through a fresh accessories object.
	 */
	public static void createSituationsAndProcessesProject(
			MclnProject mclnProject,
			MclnGraphModel mclnGraphModel)
	{	
		// These sizes must agree with the static tables: 7 generators need 7 rows in
		// INPUT_STATES_ORDER, 7 situations back the indices in both rule tables, and 5 processes
		// need 5 decision rules and the five createProcess calls below.
		final int N_OF_INPUT_GENERATORS = 7;
		final int N_OF_SITUATION_FACTS = 7;
		
	    final int N_OF_CONCLUSION_FACTS = 7;
		final int N_OF_PROCESSES = 5;
			
		final int[][]generatorsStateOrder = INPUT_STATES_ORDER;
		
		// Origin for the vertical centering of layers: the input and situation layers are centered
		// on Y0 + 1, and the decision layer on Y0.
		final double X0 = 0;
		final double Y0 = 0;

		final double DISTANCE_BETWEEN_INPUT_FACTS = 4;	
		final double DISTANCE_BETWEEN_SITUATION_FACTS = 4;	
		final double DISTANCE_BETWEEN_ELEMENTS = 3;
		
		// Each layer's x is projectRectangleX plus its offset; the offsets build on each other 8
		// apart, giving 5, 13 and 21.
		final double X_INPUT_GENERATORS_OFFSET = 5;
		final double X_SITUATION_FACTS_OFFSET = X_INPUT_GENERATORS_OFFSET + 8;
		final double X_DECISION_LAYER_OFFSET = X_SITUATION_FACTS_OFFSET + 8;

		MclnModel mclnModel = mclnGraphModel.getMclnModel();
		
		// Prevents design space axes painting
		mclnProject.setDesignSpaceAxesNotPainted(true);

		// Determine area where fact and abstract facts are placed
		MclnDoubleRectangle progetRectangle = mclnProject.getProjectSpaceRectangleCopy();
		// Only the rectangle's origin is used to place nodes; its lower y is read again later for
		// the label.
		double projectRectangleX = progetRectangle.getX();
		double projectRectangleY = progetRectangle.getY();
		
		// Generators are centered on y = 1: with spacing 4 and 7 facts, createFactsLayer starts at
		// 1 + 4*3 = 13 and steps down to -11.
		List<MclnStatement> inputGenerators = createInputFacts(
				mclnProject, mclnGraphModel, generatorsStateOrder,
				X0, Y0 + 1,
				projectRectangleX, projectRectangleY,
				X_INPUT_GENERATORS_OFFSET, DISTANCE_BETWEEN_INPUT_FACTS, N_OF_INPUT_GENERATORS);
		
		// Uses the same y values as the generators, so situation i sits level with generator i, 8
		// units further right.
		List<MclnStatement> situations = createSituationFacts(
				mclnProject, mclnGraphModel,
                X0, Y0 + 1,
                projectRectangleX, projectRectangleY,
                X_SITUATION_FACTS_OFFSET, DISTANCE_BETWEEN_SITUATION_FACTS, N_OF_SITUATION_FACTS);
		
		// Returns only the condition placed left of each situation; those are the targets that the
		// recognition rules index into.
		List<MclnCondition> situationConditions = createSituationConditions(
                mclnProject, mclnGraphModel,
                X0, Y0 + 1,
                projectRectangleX, projectRectangleY,
                X_SITUATION_FACTS_OFFSET, DISTANCE_BETWEEN_SITUATION_FACTS,
                situations);
		
		// An offset of 0.25 puts each arrow tip a quarter of the way from the generator toward the
		// condition. Both lists must already exist, because the rules pick nodes by index.
		createSituationRecognizingArcs(
				mclnProject,
				mclnGraphModel,
				SITUATION_RECOGNITION_RULES,
				0.25,
				inputGenerators,
				situationConditions);
		
		// Decisions are centered on Y0 = 0 with a fixed spacing of 5, giving y = 10, 5, 0, -5, -10
		// at x offset 21.
		List<MclnStatement> decisions = createDecisions(
				mclnProject, mclnGraphModel,
				X0, Y0,
				projectRectangleX, projectRectangleY,
				X_DECISION_LAYER_OFFSET, N_OF_PROCESSES, N_OF_CONCLUSION_FACTS);

		// One output condition per situation, 4 units to its right; the decision rules index into
		// this list.
		List<MclnCondition> situationOutputConditions = createSituationOutputConditions(
				mclnProject, mclnGraphModel,
				situations,
				decisions);
		
		// Uses DECISION_INFERENCE_RULES row i for decision i.
		createDecisionInputArcs(
				mclnProject, mclnGraphModel,
				DECISION_INFERENCE_RULES,
				situationOutputConditions,
				decisions);
			
		// Must stay true here. With false, createProcessStateFacts stores null entries, and
		// connectDecisionLayerToProcessStateFacts and createProcess read locations from those
		// entries.
		boolean verticalOrientation = true;	
		// Process-state facts go 9 right of the decisions (x offset 30), starting at
		// projectRectangleY - 5 and stepping down by 5.
		double xActivatorsLayerOffset = X_DECISION_LAYER_OFFSET + 9;	
		double yOffset = 5;
		double distanceBetweenElements = 5.0;
		
		// N_OF_PROCESSES here is the count of process-state facts, one per decision.
		List<MclnStatement> processStateFacts = createProcessStateFacts(
				mclnProject, mclnGraphModel,
				verticalOrientation,
				projectRectangleX, projectRectangleY,
				xActivatorsLayerOffset, yOffset,
				distanceBetweenElements, N_OF_PROCESSES);
		
		// Activation conditions sit 5 right of their decision. Because they use the same yOffset
		// and spacing as the process-state facts, condition i is level with fact i.
		double xOffset = 5.0;
		int nOfConditions = N_OF_PROCESSES;
		distanceBetweenElements = 5.0;
		
		// Needs decisions and processStateFacts to each hold at least nOfConditions entries,
		// paired by index.
		connectDecisionLayerToProcessStateFacts(
				mclnProject, mclnGraphModel,
				projectRectangleY, xOffset, yOffset,
				decisions, processStateFacts,
				distanceBetweenElements, nOfConditions);
		
		boolean horizontalProcess = true;
		// Operation chains start 7 right of the process-state facts, at x offset 37.
		double processesXOffset = xActivatorsLayerOffset + 7;
		
		yOffset = -5.0;
		distanceBetweenElements = 7.0;
		int nOfOperations = 3;
		// createProcess takes each chain's y from its process-state fact's location, so chain 0,
		// with 3 operations, lies on the row of fact 0.
		createProcess(
				mclnProject, mclnGraphModel,
				processStateFacts.get(0),
				projectRectangleX, processesXOffset,
				distanceBetweenElements, nOfOperations);

		yOffset = -10.0;
		nOfOperations = 7;
		// 7 operations, the longest chain here, still within the 8 entries of OPERATION_TICKS.
		createProcess(
				mclnProject, mclnGraphModel,
				processStateFacts.get(1),
				projectRectangleX, processesXOffset,
				distanceBetweenElements, nOfOperations);
		
		yOffset = -15.0;
		nOfOperations = 4;
		createProcess(
				mclnProject, mclnGraphModel,
				processStateFacts.get(2),
				projectRectangleX, processesXOffset,
				distanceBetweenElements, nOfOperations);
				
		yOffset = -20.0;
		nOfOperations = 5;
		// 5 operations at spacing 7 span x offsets 37 to 37 + 4*7 = 65.
		createProcess(
				mclnProject, mclnGraphModel,
				processStateFacts.get(3),
				projectRectangleX, processesXOffset,
				distanceBetweenElements, nOfOperations);
		
		yOffset = -25.0;
		nOfOperations = 2;
		// 2 operations, so createProcess builds just one inner condition between them.
		createProcess(
				mclnProject, mclnGraphModel,
				processStateFacts.get(4),
				projectRectangleX, processesXOffset,
				distanceBetweenElements, nOfOperations);		
		
		
		// Initial Location for Labels in current Layer
		double x0 = X0 + 2.0;
		
		// The label's y is 1.5 past the project rectangle's lower y, while its x is fixed at 2 and
		// not tied to the rectangle.
		double y0 = progetRectangle.getLowerY() + 1.5;
		
		// Creates a new MclnModelAccessories object, to store McLN shapes not owned by a particular entity in the model 
		MclnModelAccessories mclnModelAccessories = MclnModelAccessories.createMclnModelAccessories();
		
		// Creates a new label and adds it to the current accessories
		double[] labelAnchorLocation = {x0, y0, 0.0};
		mclnModelAccessories.createAndAddMclnTextLabel("L-01", LABEL_TEXT, labelAnchorLocation);
			
		// Updates section of the associated model to include the given mclnModelAccessories
		mclnGraphModel.updateMclnModelAccessories(mclnModelAccessories);	

	}

	
	/**
	 * Input layer: createFactsLayer with layer 1 makes each statement an input generator built
	 * from its row of generatorsStateOrder.
	 */
	private static List<MclnStatement> createInputFacts(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			int[][] generatorsStateOrder,
            double x0,
            double y0,
            double projectRectangleX,
            double projectRectangleY,
            double xOffset,
            double DISTANCE_BETWEEN_INPUT_FACTS,
            int N_OF_SOURCE_FACTS)
	{
		return createFactsLayer(
				mclnProject, mclnGraphModel,
				1, generatorsStateOrder,
				x0, y0,
				projectRectangleX, projectRectangleY,
				xOffset, DISTANCE_BETWEEN_INPUT_FACTS, N_OF_SOURCE_FACTS);
	}
	
	/**
	 * Situation layer: layer 2 makes plain fact statements, and the null state order does not
	 * matter because createFactsLayer reads it only for layer 1.
	 */
	private static List<MclnStatement> createSituationFacts(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            double x0,
            double y0,
            double projectRectangleX,
            double projectRectangleY,
            double xOffset,
            double DISTANCE_BETWEEN_SITUATION_FACTS,
            int N_OF_SITUATION_FACTS)
	{
		List<MclnStatement> situationFacts =
				createFactsLayer(
						mclnProject, mclnGraphModel,
						2, null,
						x0, y0,
						projectRectangleX, projectRectangleY,
						xOffset, DISTANCE_BETWEEN_SITUATION_FACTS, N_OF_SITUATION_FACTS);
		
		return situationFacts;
	}
	
	/**
	 * For each situation, adds an upper condition 4 to its left with a MAGENTA generating arc into
	 * the situation, plus a lower condition 2 below it, joined to the situation both ways by bent
	 * arcs. Only the upper conditions are returned, in situation order; the lower ones live only
	 * in the graph model. The starting y repeats createFactsLayer's formula, so with the same y0
	 * and spacing each upper condition is level with its situation.
	 */
	private static List<MclnCondition> createSituationConditions(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            double x0,
            double y0,
            double projectRectangleX,
            double projectRectangleY,
            double xOffset,
            double DISTANCE_BETWEEN_SITUATION_FACTS,
            List<MclnStatement> situations)
	{
		int nOfSituationFacts = situations.size();
		
		int conditionDistanceFromSituation = 4;
		
		double startingX = projectRectangleX +  xOffset;
		// Same centering as createFactsLayer: 7 situations give (int) 3.5 = 3 steps, so y starts
		// at y0 + 12.
		int steps = (int) (nOfSituationFacts/2.0);
		double startingY = y0 + DISTANCE_BETWEEN_SITUATION_FACTS * steps;			
		double currentY = startingY;       
		
		List<MclnCondition> situationConditions = new ArrayList<MclnCondition>();
		
		for (int i=0; i<nOfSituationFacts; i++) {
				
				double[] situationLocation = situations.get(i).getCSysLocation();
				// The condition's x comes from the situation's actual location; only y is computed
				// by stepping.
				double currentX = situationLocation[0] - conditionDistanceFromSituation;
				double[] conditionLocation = {currentX, currentY + 0.0, 0.0};
				
				// CREATING UPPER STATEMENT INPUT CONDITION
				MclnCondition situationUpperInputCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
				mclnGraphModel.addMclnConditionAndUpdateView(situationUpperInputCondition);
				situationConditions.add(situationUpperInputCondition);

				List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
				arcKnotCSysLocations.add(conditionLocation);
				arcKnotCSysLocations.add(situations.get(i).getCSysLocation());
				
				int arrowSegmentIndex = 0;
				// Weights 0.3 and 0.7 put the arrow tip nearer the situation end of the arc.
				double[] arcMidPoint = VAlgebra.linCom3(0.3, arcKnotCSysLocations.get(0), 0.7, arcKnotCSysLocations.get(1));
				double[] arrowTipCSysLocation = arcMidPoint;
				
				// CREATING GENERATING ARC
				AvailableMclnStatementStates situationAvailableStates = situations.get(i).getAvailableMclnStatementStates();
				MclnState arcMclnState = situationAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
				
				MclnArc upperGeneratingArc = createRegularArc(
						mclnProject,
						arcKnotCSysLocations,
						arrowSegmentIndex, arrowTipCSysLocation,
						arcMclnState,
						situationUpperInputCondition,
						situations.get(i));
				
				mclnGraphModel.addMclnArcAndUpdateView(upperGeneratingArc);

				// Every index in this loop passes this test, so each situation also gets a lower
				// condition and the two arcs below.
				if (i != nOfSituationFacts) {
					// CREATING LOWER STATEMENT INPUT CONDITION
					double[] lowerConditionLocation = {situationLocation[0], currentY - 2, 0.0};
					
					MclnCondition situationFactLowerInputCondition = mclnProject.createMclnCondition("Condition", lowerConditionLocation);
					mclnGraphModel.addMclnConditionAndUpdateView(situationFactLowerInputCondition);
					
					// RECOGNIZING ARC												
					arcKnotCSysLocations = new ArrayList<double[]>();
					// The path runs from the situation 3 right, then 2 down, then left into the
					// lower condition. arrowSegmentIndex 2 puts the arrow on that last leg, with
					// its tip 1 right of the condition.
					arcKnotCSysLocations.add(situationLocation);
					arcKnotCSysLocations.add(new double[]{situationLocation[0] + 3, situationLocation[1], 0.0});
					arcKnotCSysLocations.add(new double[]{situationLocation[0] + 3, situationLocation[1] - 2, 0.0});
					arcKnotCSysLocations.add(lowerConditionLocation);
					arrowSegmentIndex = 2;
					arcMidPoint = new double[]{situationFactLowerInputCondition.getCSysLocation()[0] + 1, 
			    							  situationFactLowerInputCondition.getCSysLocation()[1] + 0.0, 
			    							  0.0};
					arrowTipCSysLocation = arcMidPoint;
					// CREATING RECOGNIZING ARC
					arcMclnState = situationAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
					MclnArc lowerRecognizingArc = createRegularArc(
							mclnProject,
							arcKnotCSysLocations,
							arrowSegmentIndex,
							arrowTipCSysLocation,
							arcMclnState,
							situations.get(i),
							situationFactLowerInputCondition);
					mclnGraphModel.addMclnArcAndUpdateView(lowerRecognizingArc);
				
					// GENERATING ARC
					arcKnotCSysLocations = new ArrayList<double[]>();
					// The return path mirrors it on the left: from the condition 3 left, 2 up,
					// then into the situation. Its arrow sits on the first leg, 2 left of the
					// condition, and this arc uses CREATION rather than MAGENTA.
					arcKnotCSysLocations.add(lowerConditionLocation);
					arcKnotCSysLocations.add(new double[]{lowerConditionLocation[0] - 3, lowerConditionLocation[1], 0.0});
					arcKnotCSysLocations.add(new double[]{lowerConditionLocation[0] - 3, lowerConditionLocation[1] + 2, 0.0});
					arcKnotCSysLocations.add(situationLocation);		
					arrowSegmentIndex = 0;
					arcMidPoint = new double[]{lowerConditionLocation[0] - 2, lowerConditionLocation[1], 0.0};
					arrowTipCSysLocation = arcMidPoint;
					// CREATING GENERATING ARC				
					arcMclnState = situationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
					MclnArc lowerGeneratingArc = createRegularArc(
							mclnProject,
							arcKnotCSysLocations,
							arrowSegmentIndex,
							arrowTipCSysLocation,
							arcMclnState,
							situationFactLowerInputCondition,
							situations.get(i));
					mclnGraphModel.addMclnArcAndUpdateView(lowerGeneratingArc);
				}
				
				// Steps down by the situation spacing, so the next upper condition stays level
				// with the next situation.
				currentY -= DISTANCE_BETWEEN_SITUATION_FACTS;
		}
		
		return situationConditions;
	}
	
	/**
	 * For each rule, entry 0 picks the target situation condition, and each later entry adds a
	 * straight arc from one input generator to it, in that entry's state. Entry 0 must come first
	 * in each rule, because the target is set only there. Arc colors come only from the later
	 * entries. Example: rule 5 adds generator 3 with CYAN and generator 6 with YELLOW into
	 * condition 5.
	 */
	private static void createSituationRecognizingArcs(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			Object[][][] situationRecognitionRules,
			double arrowTipOffset,
			List<MclnStatement> inputGenerators,
			List<MclnCondition> situationConditions)
	{
		for (int i = 0; i<situationRecognitionRules.length; i++) {
			Object[][] currentRule = situationRecognitionRules[i];
			
			int conclusionFactIndex = -1;
			MclnStatement generatorNode = null;
			MclnCondition situationCondition = null;
			MclnState state = null;
			MclnStatement conclusionNode = null;
			
			for (int j = 0; j<currentRule.length; j++) {
				if ( j == 0) {
					Object[] generatingArc =  currentRule[j];
					conclusionFactIndex = (int) generatingArc[0];
					
					// The index from entry 0 must be below situationConditions.size(), which is 7
					// here.
					situationCondition = situationConditions.get(conclusionFactIndex);

					state = (MclnState) generatingArc[1];
				} else {
					Object[] recognizingArcSpec =  currentRule[j];
					int premiseFactIndex = (int) recognizingArcSpec[0];
					
					// The generator index must be below inputGenerators.size(), which is 7 here.
					generatorNode = inputGenerators.get(premiseFactIndex);
					
					MclnState arcMclnState = (MclnState) recognizingArcSpec[1];
					
					MclnArc recognizingArc = createStraightArcFromInput(
							mclnProject, arcMclnState,
							arrowTipOffset,
							generatorNode,
							situationCondition);
					
					mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
				}
			}
		}
	}
	
	/**
	 * Integer-coordinate overload: places the condition at z 0 and defers to the array version.
	 */
	private static MclnCondition createSingleCondition(
            MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            int xLocation,
            int yLocation)
	{
		double[] conditionLocation = {xLocation, yLocation, 0.0};
		return createSingleCondition(mclnProject, mclnGraphModel, conditionLocation);
	}
	
	/**
	 * Creates a condition labelled "Condition" and adds it to the graph model at once, so callers
	 * must not add it again.
	 */
	private static MclnCondition createSingleCondition(
            MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            double[] conditionLocation)
	{
		MclnCondition mclnCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
		mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);
		return mclnCondition;
	}
	
	/**
	 * Builds a two-knot arc from fromNode to toNode but does not add it; the caller adds it to the
	 * graph model. The arrow tip weights the source by 1 - arrowTipOffset and the target by
	 * arrowTipOffset, so 0.25 gives weights 0.75 and 0.25, placing the tip near the source.
	 */
	private static MclnArc createStraightArcFromInput(
			MclnProject mclnProject,
			MclnState arcMclnState,
			double arrowTipOffset,
			MclnNode fromNode,
			MclnNode toNode)
	{
			List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
			arcKnotCSysLocations.add(fromNode.getCSysLocation());
			arcKnotCSysLocations.add(toNode.getCSysLocation());				
			int arrowSegmentIndex = 0;
			double[] arcMidPoint = VAlgebra.linCom3(1.0 - arrowTipOffset, arcKnotCSysLocations.get(0), arrowTipOffset, arcKnotCSysLocations.get(1));
			double[] arrowTipCSysLocation = arcMidPoint;
	        
	        MclnArc arc =
	        		mclnProject.createSingleDirectionalMclnPolylineArc(
	                		arcKnotCSysLocations,
	                		arrowSegmentIndex, arrowTipCSysLocation,
	                		arcMclnState,
	                		fromNode, toNode);
	        
	        return arc;
	}


	
	/**
	 * Straight-line variant: the knots are just the two node locations, and the work is passed to
	 * the knot-list version.
	 */
	private static MclnArc createRegularArc(
			MclnProject mclnProject, 
			int arrowSegmentIndex,
			double[] arrowTipCSysLocation,
			MclnState arcMclnState,
			MclnNode fromNode,
			MclnNode toNode)
	{
	        List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
	        arcKnotCSysLocations.add(fromNode.getCSysLocation());
	        arcKnotCSysLocations.add(toNode.getCSysLocation());				
	        MclnArc arc = createRegularArc(mclnProject, arcKnotCSysLocations, arrowSegmentIndex, arrowTipCSysLocation, arcMclnState, fromNode, toNode);
	        return arc;
	}
	
	/**
	 * Creates a single-direction polyline arc from fromNode to toNode along the given knots, with
	 * the arrow on segment arrowSegmentIndex at arrowTipCSysLocation. It does not add the arc to
	 * the graph model; each caller does that right after.
	 */
	private static MclnArc createRegularArc(
			MclnProject mclnProject,
			List<double[]> arcKnotCSysLocations,
			int arrowSegmentIndex,
			double[] arrowTipCSysLocation,
			MclnState arcMclnState,
			MclnNode fromNode,
			MclnNode toNode
			)
	{
	        MclnArc arc =
	        		mclnProject.createSingleDirectionalMclnPolylineArc(
	                		arcKnotCSysLocations,
	                		arrowSegmentIndex, arrowTipCSysLocation,
	                		arcMclnState,
	                		fromNode, toNode);
	        	
	        return arc;
	}

	

	
	/**
	 * Creates N_OF_PROCESSES plain facts in one column at projectRectangleX + xOffset, spaced 5
	 * apart and centered on y0. Example: 5 decisions with y0 = 0 give 2 steps, so y runs 10, 5, 0,
	 * -5, -10. They are returned top to bottom, which is the index order the decision rules and
	 * the process wiring rely on.
	 */
	private static List<MclnStatement> createDecisions(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            double x0,
            double y0,            
            double projectRectangleX,
            double projectRectangleY,
            double xOffset,
            int N_OF_PROCESSES,
            int N_OF_CONCLUSION_FACTS)
	{
		final double DISTANCE_BETWEEN_ELEMENTS = 5.0;
		
		double startingX = projectRectangleX +  xOffset;
		int steps = (int) (N_OF_PROCESSES/2.0);
		double startingY = y0 + DISTANCE_BETWEEN_ELEMENTS * steps;			
		double currentY = startingY;       
		
		List<MclnStatement> factsOfLayer = new ArrayList<MclnStatement>();
		
		for (int i=0; i<N_OF_PROCESSES; i++) {
			
			double[] mclnStatementLocation = {startingX, currentY, 0.0};
					
			// Each decision is a plain fact statement from the factory, added to the view right
			// away.
			MclnStatement decisionStatement = SyntacticBlocksFactory.createFactProperty(mclnStatementLocation);
			
			mclnGraphModel.addMclnStatementAndUpdateView(decisionStatement);
			factsOfLayer.add(decisionStatement);
			currentY -= DISTANCE_BETWEEN_ELEMENTS;
		}
		
		return factsOfLayer;
	}
	

	/**
	 * Adds one condition per situation, 4 to its right, with a MAGENTA arc from the situation, and
	 * returns the conditions in situation order. firstConditionsOffsets shifts each condition
	 * vertically by situation index, so that array needs an entry for each situation (7 here).
	 * Example: situation 2 at y 5 gets its condition at y 3.
	 */
	private static List<MclnCondition> createSituationOutputConditions(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			List<MclnStatement> situations, List<MclnStatement> decisions)
	{
		int nOfSituations = situations.size();
		int nOfDecisions = decisions.size();
		
		List<MclnCondition> decisionConditions = new ArrayList<MclnCondition>();
		
		int[] conditionsToCreate = {1, 1, 1, 2, 2, 1, 1};
		int[] firstConditionsOffsets = {0, -1, -2, -2, -2, -2, 0};
		int[] secondConditionsOffsets = {0,  0, 2,  0,  0,  0, 0};

		for (int i = 0; i<nOfSituations; i++) {
			MclnStatement situation = situations.get(i);
			double[] situationLocation = situation.getCSysLocation();
            // Vertical shift for situation i; index i must be below the array length of 7.
            int yOffset = firstConditionsOffsets[i];
            
			// CREATING CONDITION
            double[] conditionLocation = {situationLocation[0] + 4, situationLocation[1] + yOffset, 0.0};
    		MclnCondition decisionInputCondition = createSingleCondition(mclnProject, mclnGraphModel, conditionLocation);
    		decisionConditions.add(decisionInputCondition);

            // CREATING GENERATING ARC
            List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
			// L-shaped path: first across to the condition's x at the situation's height, then
			// vertically to the condition. The arrow tip is the midpoint of the first leg. With a
			// zero offset, the second leg has no length.
			arcKnotCSysLocations.add(situationLocation);
			arcKnotCSysLocations.add(new double[]{conditionLocation[0], situationLocation[1], 0.0});
			arcKnotCSysLocations.add(conditionLocation);
			int arrowSegmentIndex = 0;
			double[] arrowTipCSysLocation = VAlgebra.linCom3(0.5, arcKnotCSysLocations.get(0), 0.5, arcKnotCSysLocations.get(1));
            
			AvailableMclnStatementStates situationAvailableStates = situation.getAvailableMclnStatementStates();
			MclnState arcMclnState = situationAvailableStates.getMclnState(BasicColorPalette.MAGENTA_STATE_ID);
			
			// DRAWING GENERATING ARC
			MclnArc decisionGeneratingArc = createRegularArc(
					mclnProject,
					arcKnotCSysLocations,
					arrowSegmentIndex,
					arrowTipCSysLocation,
					arcMclnState,
					situation,
					decisionInputCondition);
			mclnGraphModel.addMclnArcAndUpdateView(decisionGeneratingArc);
		}
		
		return decisionConditions;
	}
	

	
	/**
	 * For odd-index decisions only, draws a straight YELLOW arc from the decision to the next
	 * entry of situationResettingConditions, taken in list order, with the arrow tip at the
	 * midpoint. With 5 decisions, decisions 1 and 3 use conditions 0 and 1, so the list needs one
	 * condition per odd index.
	 */
	private static void createDecisionToSituationResetConditionArcs(
            MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            List<MclnStatement> decisions,
            List<MclnCondition> situationResettingConditions)
	{
		
		int nOfDecisions = decisions.size();
		
		int[] conditionToCreate = {-1, 1, -1, 1, -1, 2, -1, 2, -1, 1};
		
		int conditionsIndex = 0;
		
		for (int i=0; i<nOfDecisions; i++) {
	
			if (i % 2 != 0) {
				MclnStatement decision = decisions.get(i);

				double[] decisionLocation = decision.getCSysLocation();

				// Conditions are consumed in order, one per odd decision.
				MclnCondition situationResettingCondition = situationResettingConditions.get(conditionsIndex++);
				double[] conditionLocation = situationResettingCondition.getCSysLocation();

				List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
				arcKnotCSysLocations.add(decision.getCSysLocation());
				arcKnotCSysLocations.add(situationResettingCondition.getCSysLocation());				
				
				int arrowSegmentIndex = 0;
				double[] arrowTipCSysLocation = VAlgebra.linCom3(0.5, decisionLocation, 0.5, conditionLocation);

				AvailableMclnStatementStates processFactAvailableStates = decision.getAvailableMclnStatementStates();
				MclnState mclnState = processFactAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);								
				MclnArc decisionStateRecognizingArc = createRegularArc(
						mclnProject,
						arcKnotCSysLocations,
						arrowSegmentIndex,
						arrowTipCSysLocation,
						mclnState,
						decision,
						situationResettingCondition);
				
				mclnGraphModel.addMclnArcAndUpdateView(decisionStateRecognizingArc);
			}
		}
	}
	

	/**
	 * For decision i, reads rule i and adds one bidirectional arc per listed situation output
	 * condition, so the rules must cover every decision index. Both arrows lie on the straight
	 * segment, 35% and 65% of the way from condition to decision. Each arc gets setSemaphore
	 * before it is added.
	 */
	private static void createDecisionInputArcs(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			Object[][][] decisionRules,
			List<MclnCondition> situationOutputConditions,
			List<MclnStatement> decisions)
	{
		int nOfDecisions = decisions.size();

		for (int i= 0; i<nOfDecisions; i++) {
			int conclusionFactIndex = - 1;
			MclnStatement decision = decisions.get(i);

			double[] decisionLocation = decision.getCSysLocation();
			MclnCondition situationOutputCondition = null;
			Object[][] currentRuleSpecification = decisionRules[i];
			MclnState mclnState = null;
			for (int j = 0; j<currentRuleSpecification.length; j++) {
				if (j == 0) {
					mclnState = (MclnState) currentRuleSpecification[j][0];
				} else {
					// Later entries index situationOutputConditions, and their values must be
					// below its size (7).
					conclusionFactIndex =  (int) currentRuleSpecification[j][0];
					situationOutputCondition = situationOutputConditions.get(conclusionFactIndex);
					
					double[] situationConditionLocation = situationOutputCondition.getCSysLocation();
					
					List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();

			    	arcKnotCSysLocations.add(situationConditionLocation);
			    	arcKnotCSysLocations.add(decisionLocation);

					int arrowOneSegmentIndex = 0;
					double[] arrowOneTipCSysLocation =
						VAlgebra.linCom3(0.65, situationConditionLocation, 0.35, decisionLocation);
					int arrowTwoSegmentIndex = 0;
					double[] arrowTwoTipCSysLocation =
							VAlgebra.linCom3(0.35, situationConditionLocation, 0.65, decisionLocation);

					// Arc colors come from the decision's own state set: RED on the arrow nearer
					// the condition, CREATION on the one nearer the decision.
					AvailableMclnStatementStates processFactAvailableStates = decision.getAvailableMclnStatementStates();
					
					MclnState mclnStateOne = processFactAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
					MclnState mclnStateTwo = processFactAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
					
					MclnArc recognizingArc =
							mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
									arcKnotCSysLocations,
									arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
									arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
									situationOutputCondition, decision);
							
						recognizingArc.setSemaphore();
						mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
				}
			}
		}
	}
	
	
	/**
	 * Places N_OF_SOURCE_FACTS statements in one column at projectRectangleX + xOffset, starting
	 * distanceBetweenElements * floor(N/2) above y0 and stepping down, so an odd count is centered
	 * on y0. Layer 1 makes input generators, layer 2 makes plain facts, and any other layer value
	 * adds nothing and returns an empty list. Example: 7 facts with spacing 4 and y0 = 1 run from
	 * 13 down to -11.
	 */
	private static List<MclnStatement> createFactsLayer(MclnProject mclnProject,
			MclnGraphModel
			mclnGraphModel,
			int layer,
			int[][] generatorsStateOrder,
			double x0, double y0,
			double projectRectangleX, double projectRectangleY,
			double xOffset,
			double distanceBetweenElements,
			int N_OF_SOURCE_FACTS)
	{
		MclnModel mclnModel = mclnGraphModel.getMclnModel();
		
		double startingX = projectRectangleX +  xOffset;
		// Casting n/2.0 to int floors it for non-negative n: 7 gives 3 and 5 gives 2.
		int steps = (int) (N_OF_SOURCE_FACTS/2.0);
		double startingY = y0 + distanceBetweenElements * steps;			
		double currentY = startingY;       
		
		List<MclnStatement> factsOfLayer = new ArrayList<MclnStatement>();
		
		for (int i=0; i<N_OF_SOURCE_FACTS; i++) {
			
			double[] mclnStatementLocation = {startingX, currentY, 0.0};
			
			if (layer == 1) {
				// Row i must exist, so for layer 1 generatorsStateOrder needs at least
				// N_OF_SOURCE_FACTS rows.
				int[] generatorStateOrder = generatorsStateOrder[i];
				MclnStatement mclnStatement =
						SyntacticBlocksFactory.createInputGeneratorProperty(
						mclnModel,
						mclnStatementLocation,
						true,
						generatorStateOrder, true);
				
				mclnGraphModel.addMclnStatementAndUpdateView(mclnStatement);
					factsOfLayer.add(mclnStatement);
					currentY -= distanceBetweenElements;
				} else if (layer == 2) {
					MclnStatement mclnStatement =
						SyntacticBlocksFactory.createFactProperty(mclnStatementLocation);
					mclnGraphModel.addMclnStatementAndUpdateView(mclnStatement);
						factsOfLayer.add(mclnStatement);
						currentY -= distanceBetweenElements;
				}
			}
		
		return factsOfLayer;
	}
	
	

	/**
	 * Creates nOfOperations facts, each starting in PROCESS_STATE_FACT_INITIAL_STATE, in a column
	 * at projectRectangleX + xOffset from projectRectangleY - yOffset downward. With
	 * verticalOrientation false, no statement is made and y does not advance. Example: yOffset 5
	 * and spacing 5 give y = rectY - 5, -10, -15, -20, -25.
	 */
	private static List<MclnStatement> createProcessStateFacts(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
            boolean verticalOrientation,
            double projectRectangleX,
            double projectRectangleY,
            double xOffset,
            double yOffset,
            double distanceBetweenElements,
            int nOfOperations)
	{
		double startingX = projectRectangleX +  xOffset;
		double startingY = projectRectangleY -  yOffset;	
		double currentY = startingY;       
		
		List<MclnStatement> processState = new ArrayList<MclnStatement>();
		
		for (int i= 0; i<nOfOperations; i++) {

            // CREATING MCLN ACTIVATOR 
            double[] mclnActivatorLocation = new double[]{startingX, currentY, 0.0};
            
			MclnStatement mclnActivator = null;
			if (verticalOrientation) {
				mclnActivator =
		             SyntacticBlocksFactory.createFactProperty(mclnActivatorLocation, PROCESS_STATE_FACT_INITIAL_STATE);	
				mclnGraphModel.addMclnStatementAndUpdateView(mclnActivator);
				
				currentY -= distanceBetweenElements;
			}
			
		    // Added even when null, so list index i always matches decision i.
		    processState.add(mclnActivator);
		}
		return processState;		
	}



	/**
	 * For each index i, wires decision i to process-state fact i through two new conditions. An
	 * activation condition level with fact i joins the decision by a bidirectional arc and feeds
	 * the fact with a RED arc. A reset condition 2 above the decision gets a GREEN arc from the
	 * fact and joins back to the decision by a bidirectional arc. Both lists need at least
	 * nOfConditions entries.
	 */
	private static void connectDecisionLayerToProcessStateFacts(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			double projectRectangleY,
			double xOffset,
			double yOffset,
			List<MclnStatement> decisions,
			List<MclnStatement> processStateFacts,
			double distanceBetweenElements,
			int nOfConditions)
	{
		// Starts where createProcessStateFacts starts for the same yOffset; stepping by the same
		// distance keeps activation condition i level with fact i.
		double currentY = projectRectangleY -  yOffset;	
		
		for (int i= 0; i<nOfConditions; i++) {
			MclnStatement decision = decisions.get(i);
			double[] decisionLocation = decision.getCSysLocation();
			
			// The condition's x follows the decision (decision x + xOffset), while its y follows
			// the process-state column.
			double currentX = decision.getCSysLocation()[0] + xOffset;
			
			// CREATING MCLN CONDTION 
			double[] conditionLocation = new double[]{currentX, currentY, 0.0};
		    MclnCondition processStateActivationCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
		    mclnGraphModel.addMclnConditionAndUpdateView(processStateActivationCondition);
		    
		    currentY -= distanceBetweenElements;
            
		    // CONNECTING CONDITIONS TO DECISION FACT 
			int arrowOneSegmentIndex = 0;
			double[] arrowOneTipCSysLocation = new double[3];
			int arrowTwoSegmentIndex = 0;
			double[] arrowTwoTipCSysLocation = new double[3];
			
			// Both arrow tips use the condition's y, and z stays 0 from the fresh array.
			arrowOneTipCSysLocation[0] = decision.getCSysLocation()[0] + 1.5;
			arrowOneTipCSysLocation[1] = processStateActivationCondition.getCSysLocation()[1];
			
			arrowTwoTipCSysLocation[0] = processStateActivationCondition.getCSysLocation()[0] - 1.5;
			arrowTwoTipCSysLocation[1] = processStateActivationCondition.getCSysLocation()[1];			
			
			List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
			arcKnotCSysLocations.add(decision.getCSysLocation());
			arcKnotCSysLocations.add(processStateActivationCondition.getCSysLocation());
			
			// DRAWING DECISION CONDITION 
			AvailableMclnStatementStates processFactAvailableStates = decision.getAvailableMclnStatementStates();
			
			// States from the decision's set: RED for the arrow 1.5 right of the decision, YELLOW
			// for the one 1.5 left of the condition.
			MclnState mclnStateOne = processFactAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
			MclnState mclnStateTwo = processFactAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
			
			MclnArc recognizingArc =
					mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
							arcKnotCSysLocations,
							arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
							arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
							decision, processStateActivationCondition);
					
			mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
			

		    // CONNECT TO AVAILABE FACT FOR OPERATION
			
			arrowOneSegmentIndex = 0;
			arrowOneTipCSysLocation = new double[3];
			arrowTwoSegmentIndex = 0;
			arrowTwoTipCSysLocation = new double[3];
			
			// Tip 2.5 right of the activation condition, on the straight arc to the fact.
			arrowOneTipCSysLocation[0] = processStateActivationCondition.getCSysLocation()[0] + 2.5;
			arrowOneTipCSysLocation[1] = processStateActivationCondition.getCSysLocation()[1];
			

			// Paired with decision i by index.
			MclnStatement processStateFact = processStateFacts.get(i);
			
			// DRWAING CONDITION FACT TO R AVAILABLE FACT ARC 
			processFactAvailableStates = processStateFact.getAvailableMclnStatementStates();
			// From here until the reassignment further down, processFactAvailableStates holds the
			// process-state fact's states, so this RED and the GREEN below are the fact's own
			// states.
			mclnStateOne = processFactAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
			
			arcKnotCSysLocations = new ArrayList<double[]>();
			arcKnotCSysLocations.add(processStateActivationCondition.getCSysLocation());
			arcKnotCSysLocations.add(processStateFact.getCSysLocation());
			
			MclnArc generatingArc =
					mclnProject.createSingleDirectionalMclnPolylineArc(
		            		arcKnotCSysLocations,
		            		arrowOneSegmentIndex, arrowOneTipCSysLocation,
						    mclnStateOne,
						    processStateActivationCondition, processStateFact);
			
			mclnGraphModel.addMclnArcAndUpdateView(generatingArc);

    		// CREATING MCLN FULFILMENT CONDTION 
			double[] decisionFulfilmentInputConditionLocation =
					new double[]{conditionLocation[0], decisionLocation[1] + 2, 0.0};
		    // The reset condition shares the activation condition's x but sits 2 above the
		    // decision's y.
		    MclnCondition decisionResetCondition = mclnProject.createMclnCondition("Condition",
		    		decisionFulfilmentInputConditionLocation);
		    
		    mclnGraphModel.addMclnConditionAndUpdateView(decisionResetCondition);

            // CREATING PROCESS STATE ACKNOWLEDGEMENT RECOGNIZING-ARC 
			arrowOneSegmentIndex = 1;
			arrowOneTipCSysLocation = new double[3];

			// Segment 1 is the horizontal leg at the reset condition's height, from the corner at
			// the fact's x to the condition; the tip sits 2 right of the condition on that leg.
			arrowOneTipCSysLocation[0] = decisionResetCondition.getCSysLocation()[0] + 2.0;
			arrowOneTipCSysLocation[1] = decisionResetCondition.getCSysLocation()[1];

			mclnStateOne = processFactAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
			
			arcKnotCSysLocations = new ArrayList<double[]>();
			arcKnotCSysLocations.add(processStateFact.getCSysLocation());
			arcKnotCSysLocations.add(new double[]
					{processStateFact.getCSysLocation()[0], decisionResetCondition.getCSysLocation()[1],
					 0});
			arcKnotCSysLocations.add(decisionResetCondition.getCSysLocation());
			
			// CREATING RECOGNIZING ARC 
			MclnArc processStateRecognizingArc =
					mclnProject.createSingleDirectionalMclnPolylineArc(
							arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
							processStateFact,
							decisionResetCondition);
			
			mclnGraphModel.addMclnArcAndUpdateView(processStateRecognizingArc);

            // CREATING GENERATING ARCS
			
			// RESET ARC 
			arcKnotCSysLocations = new ArrayList<double[]>();
			// Path: the reset condition, then a corner 2 above the decision, then the decision
			// itself.
			arcKnotCSysLocations.add(decisionResetCondition.getCSysLocation());
			arcKnotCSysLocations.add(new double[]{decision.getCSysLocation()[0], decision.getCSysLocation()[1] + 2, 0.0});
			arcKnotCSysLocations.add(decision.getCSysLocation());				
		
			arrowOneSegmentIndex = 0;
			arrowOneTipCSysLocation = new double[3];
			arrowTwoSegmentIndex = 0;
			arrowTwoTipCSysLocation = new double[3];

			// Arrow one sits 1.5 left of the reset condition; arrow two sits 1.5 right of the
			// corner above the decision.
			arrowOneTipCSysLocation[0] = decisionResetCondition.getCSysLocation()[0] - 1.5;
			arrowOneTipCSysLocation[1] = decisionResetCondition.getCSysLocation()[1];
			
			arrowTwoTipCSysLocation[0] = decision.getCSysLocation()[0] + 1.5;
			arrowTwoTipCSysLocation[1] = decision.getCSysLocation()[1] + 2;
			
			// DRAWING CONDITION DECISION ARCS 
			processFactAvailableStates = decision.getAvailableMclnStatementStates();
			// Switches back to the decision's state set: CREATION for arrow one, YELLOW for arrow
			// two.
			mclnStateOne = processFactAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
			mclnStateTwo = processFactAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
				
			MclnArc decisionGeneratingArc =
					mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
							arcKnotCSysLocations,
							arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
							arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
							decisionResetCondition, decision);
			
			decisionGeneratingArc.setSecondBidirectionalArcToBeProbing();
			
			mclnGraphModel.addMclnArcAndUpdateView(decisionGeneratingArc);
			
		    
		}		
	}
	
	/**
	 * Builds one horizontal chain of operations on processStateFact's row, starting at
	 * projectRectangleX + xOffset and spaced distanceBetweenElements apart. Between neighbours it
	 * adds a condition, with a bidirectional arc from the earlier operation and a BLUE arc into
	 * the later one. An entry condition right of the fact starts the first operation. A completion
	 * condition leads from the last operation back to the fact. nOfOperations must be 1 to 8: zero
	 * leaves firstOperation null, and above 8 runs past OPERATION_TICKS.
	 */
	private static void createProcess(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			MclnStatement processStateFact,
            double projectRectangleX,
            double xOffset,
            double distanceBetweenElements,
            int nOfOperations)
	{

		MclnModel mclnModel = mclnGraphModel.getMclnModel();	
		
		double startingX = projectRectangleX +  xOffset;
		// The chain's y is the process-state fact's y, so each process lies on its fact's row.
		double startingY = processStateFact.getCSysLocation()[1];		
		double currentX = startingX;       
		
		double conditionOffsetX = 4;

		// One state set, starting in CREATION, is built per call and shared by all operations of
		// this chain; the two static fields are taken from it.
		MclnState initialMclnState = McLN_STATE_PALETTE.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		AvailableMclnStatementStates operationAvailableStates =
				createOperationAvailableStates(McLN_STATE_PALETTE, initialMclnState);
		
		operationActiveState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);
		
		operationCompletedState = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		
		MclnStatement firstOperation = null;
		MclnStatement lastOperation = null;
		MclnStatement operation = null;
		
		MclnCondition mclnCondition = null;
		// The first inner condition sits 4 right of the first operation; its x is advanced at the
		// end of each iteration.
		double[] conditionLocation = {currentX + conditionOffsetX, startingY, 0.0};
		List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
		
		for (int i= 0; i<nOfOperations; i++) {

            // Names run Operation-00, Operation-01 and so on; the fixed 0 prefix fits the
            // single-digit indices used here.
            String operationName = "Operation-0" + i;
            
			// One program row per operation: active state, tick value from OPERATION_TICKS[i], and
			// completed state.
			Object[][] stateDrivenProgramData = {
					{operationActiveState, OPERATION_TICKS[i], operationCompletedState}
				  };
            
            // CREATING OPERATION 
            double[] mclnOperationLocation = {currentX, startingY, 0.0};

  			// Each operation is a V_OPERATION statement built on the shared state set, starting in
  			// CREATION, with its one-row program.
  			operation =
  					mclnProject.createMclnStatementWithStateDrivenProgram(
  					mclnModel, PropertyType.V_OPERATION, operationName,
            		operationAvailableStates, mclnOperationLocation, initialMclnState,
            		stateDrivenProgramData);
  			
  			operation.setStateShouldBeLogged();
			
		    mclnGraphModel.addMclnStatementAndUpdateView(operation);
		    
		    if (i==0) {
		    	firstOperation = operation;
		    }

            // CREATING GENERATION ARCS FOR OPERATION
			if (i > 0) {
				// From the second operation on, links the condition made in the previous iteration
				// to this operation with a BLUE arc, tip 1.1 left of the operation. mclnCondition
				// is still null at i = 0, which is why that iteration skips this block.
				arcKnotCSysLocations.clear();
				arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
				arcKnotCSysLocations.add(operation.getCSysLocation());

				int arrowSegmentIndex = 0;
				double[] arrowTipCSysLocation = {operation.getCSysLocation()[0] - 1.1, operation.getCSysLocation()[1], 0.0};
				MclnState arcMclnState = operationActiveState;
				MclnArc generatingArc =
						mclnProject.createSingleDirectionalMclnPolylineArc(
			                		arcKnotCSysLocations,
			                		arrowSegmentIndex, arrowTipCSysLocation,
			                		arcMclnState,
			                		mclnCondition, operation);
			    	
				mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
			}
			
			// The last operation gets no following condition because the break skips it, so a
			// chain of n operations has n - 1 inner conditions; with n = 1 the first operation is
			// also the last.
			if (i == nOfOperations - 1) {
				lastOperation = operation;
				break;
			}
		    
            // CREATING MCLN CONDITION AFTER
		    mclnCondition = mclnProject.createMclnCondition("Condition", conditionLocation);
		    mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);

		    
			// DRAWING AUTOCLEANUP ARCS
			arcKnotCSysLocations = new ArrayList<double[]>();
			// Bidirectional arc from this operation to the condition after it: YELLOW
			// (operationCompletedState) 1.5 right of the operation, CREATION 1.5 left of the
			// condition.
			arcKnotCSysLocations.add(operation.getCSysLocation());
			arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
			
			int arrowOneSegmentIndex = 0;
			double[] arrowOneTipCSysLocation = new double[3];
			int arrowTwoSegmentIndex = 0;
			double[] arrowTwoTipCSysLocation = new double[3];
			
			arrowOneTipCSysLocation[0] = operation.getCSysLocation()[0] + 1.5;
			arrowOneTipCSysLocation[1] = operation.getCSysLocation()[1];

			arrowTwoTipCSysLocation[0] = mclnCondition.getCSysLocation()[0] - 1.5;
			arrowTwoTipCSysLocation[1] = mclnCondition.getCSysLocation()[1];

			MclnState  mclnStateOne = operationCompletedState;
			MclnState mclnStateTwo =
			operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
			
			MclnArc recognizingArc =
					mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
							arcKnotCSysLocations,
							arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
							arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
							operation, mclnCondition);
					
			mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
			
			// Example with offset 37 and spacing 7: operations at rectX + 37, 44 and 51, inner
			// conditions at 41 and 48.
			currentX += distanceBetweenElements;
			
			conditionLocation[0] = currentX + conditionOffsetX;
		}
		
		// The entry condition sits 4 right of the process-state fact on the same row; with the
		// fact at offset 30 and operations from 37, it lands at 34.
		conditionLocation = new double[]{processStateFact.getCSysLocation()[0] + conditionOffsetX, startingY, 0.0};
	    MclnCondition processStateFactToFirstOperationCondition =
	    		mclnProject.createMclnCondition("Condition", conditionLocation);
	    
	    mclnGraphModel.addMclnConditionAndUpdateView(processStateFactToFirstOperationCondition);
	    
	    // DRAWING AUTOCLEANUP ARCS
		int arrowOneSegmentIndex = 0;
		double[] arrowOneTipCSysLocation = new double[3];
		int arrowTwoSegmentIndex = 0;
		double[] arrowTwoTipCSysLocation = new double[3];
		
		arrowOneTipCSysLocation[0] = processStateFact.getCSysLocation()[0] + 1.5;
		arrowOneTipCSysLocation[1] = processStateFact.getCSysLocation()[1];

		arrowTwoTipCSysLocation[0] = processStateFactToFirstOperationCondition.getCSysLocation()[0] - 1.3;
		arrowTwoTipCSysLocation[1] = processStateFactToFirstOperationCondition.getCSysLocation()[1];

		// These states come from the operations' state set, not the fact's: RED 1.5 right of the
		// fact, YELLOW 1.3 left of the entry condition.
		MclnState  mclnStateOne = operationAvailableStates.getMclnState(BasicColorPalette.RED_STATE_ID);
		MclnState mclnStateTwo =
				operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);

		arcKnotCSysLocations = new ArrayList<double[]>();
		arcKnotCSysLocations.add(processStateFact.getCSysLocation());
		arcKnotCSysLocations.add(processStateFactToFirstOperationCondition.getCSysLocation());
		
		MclnArc recognizingArc =
				mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
						arcKnotCSysLocations,
						arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
						arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
						processStateFact, processStateFactToFirstOperationCondition);
				
		mclnGraphModel.addMclnArcAndUpdateView(recognizingArc); 
			
	    arcKnotCSysLocations = new ArrayList<double[]>();
	    arcKnotCSysLocations.add(processStateFactToFirstOperationCondition.getCSysLocation());
	    // Needs at least one operation, since firstOperation is set only inside the loop.
	    arcKnotCSysLocations.add(firstOperation.getCSysLocation());
	    
	    int arrowSegmentIndex = 0;
	    double[] arrowTipCSysLocation =
	    		new double[] {
	    		processStateFactToFirstOperationCondition.getCSysLocation()[0] + 1.9,
	    		processStateFactToFirstOperationCondition.getCSysLocation()[1],
	    		0.0};
	    // BLUE generating arc from the entry condition into the first operation, tip 1.9 right of
	    // the condition.
	    MclnState arcMclnState = operationAvailableStates.getMclnState(BasicColorPalette.BLUE_STATE_ID);

	    MclnArc generatingArc =
	    		mclnProject.createSingleDirectionalMclnPolylineArc(
	            		arcKnotCSysLocations,
	            		arrowSegmentIndex, arrowTipCSysLocation,
	            		arcMclnState,
	            		processStateFactToFirstOperationCondition, firstOperation);
	    	
	    mclnGraphModel.addMclnArcAndUpdateView(generatingArc);

		
	  // CLOSING LOOP 
		int closureArcVOffset = 2;
	    // The completion condition takes the entry condition's x and the row's y + 2.
	    conditionLocation =
	    		new double[]{processStateFactToFirstOperationCondition.getCSysLocation()[0], 
	    				startingY + closureArcVOffset, 0.0};
	    MclnCondition completionCondition =
	    		mclnProject.createMclnCondition("Completion Condition", conditionLocation);
	    
	    mclnGraphModel.addMclnConditionAndUpdateView(completionCondition);


		arcKnotCSysLocations = new ArrayList<double[]>();
		// Path from the last operation: 2 right, 2 up, then along y + 2 to the completion
		// condition. Segment 2 is that long leg and holds both arrow tips, one at the last
		// operation's x and one 2 right of the completion condition.
		arcKnotCSysLocations.add(lastOperation.getCSysLocation());
		arcKnotCSysLocations.add(
				VAlgebra.initVec3(lastOperation.getCSysLocation()[0] + closureArcVOffset, lastOperation.getCSysLocation()[1],
						0.0));
		arcKnotCSysLocations.add(
				VAlgebra.initVec3(lastOperation.getCSysLocation()[0] + closureArcVOffset,
						lastOperation.getCSysLocation()[1] + closureArcVOffset, 0.0));
		arcKnotCSysLocations.add(completionCondition.getCSysLocation());
		
		arrowOneSegmentIndex = 2;
		arrowOneTipCSysLocation = new double[3];
		arrowTwoSegmentIndex = 2;
		arrowTwoTipCSysLocation = new double[3];

		arrowOneTipCSysLocation[0] =
				lastOperation.getCSysLocation()[0];
		arrowOneTipCSysLocation[1] = completionCondition.getCSysLocation()[1];

		arrowTwoTipCSysLocation[0] = completionCondition.getCSysLocation()[0] + 2.0;
		arrowTwoTipCSysLocation[1] = completionCondition.getCSysLocation()[1];

		// YELLOW STATE TO OPERATION TO CLOSE LOOP AND CREATION STATE TO CONDITION TO CLOSE LOOP 
		mclnStateOne = operationAvailableStates.getMclnState(BasicColorPalette.YELLOW_STATE_ID);
		mclnStateTwo = operationAvailableStates.getMclnState(BasicColorPalette.CREATION_STATE_ID);
		
		MclnArc closureRecognizingArc =
				mclnProject.createDevelopedBidirectionalPolylineMclnArc(BIDIRECTIONAL_ARC,
						arcKnotCSysLocations,
						arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
						arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
						lastOperation, completionCondition);
				
		mclnGraphModel.addMclnArcAndUpdateView(closureRecognizingArc);
		
		arcKnotCSysLocations = new ArrayList<double[]>();
		// GREEN loop arc from the completion condition across to the fact's x, then to the fact,
		// tip 3 left of the condition. It closes the cycle fact, entry condition, operations,
		// completion condition, fact.
		arcKnotCSysLocations.add(completionCondition.getCSysLocation());
		arcKnotCSysLocations.add(
				VAlgebra.initVec3(processStateFact.getCSysLocation()[0],
						completionCondition.getCSysLocation()[1], 0.0));
		arcKnotCSysLocations.add(processStateFact.getCSysLocation());
		
	    int loopArcArrowSegmentIndex = 0;
	    double[] loopArcArrowTipCSysLocation = new double[3];

	    loopArcArrowTipCSysLocation[0] =
	    		completionCondition.getCSysLocation()[0] - 3.0;
	    loopArcArrowTipCSysLocation[1] =
	    		completionCondition.getCSysLocation()[1];

	    MclnState loopArcMclnState =
	    		operationAvailableStates.getMclnState(BasicColorPalette.GREEN_STATE_ID);
	    
	    MclnArc loopArc =
	    		mclnProject.createSingleDirectionalMclnPolylineArc(
	            		arcKnotCSysLocations,
	            		loopArcArrowSegmentIndex, loopArcArrowTipCSysLocation,
	            		loopArcMclnState,
	            		completionCondition, processStateFact);
	    	
	    mclnGraphModel.addMclnArcAndUpdateView(loopArc);
	}


	
	/**
	 * Builds the five-state set shared by a chain's operations: each row pairs a palette state
	 * with its text, and initialMclnState is passed as the starting state. Every color id that
	 * createProcess looks up (CREATION, GREEN, YELLOW, RED, BLUE) is listed here.
	 */
	private static AvailableMclnStatementStates createOperationAvailableStates(
			BasicColorPalette mclnStatesPalette,
			MclnState initialMclnState)
	{
	 	Object[][] availableStatesData = new Object[][] {
	 			{mclnStatesPalette.getMclnState(BasicColorPalette.CREATION_STATE_ID),
	 				"$ is idling"},
	 			{mclnStatesPalette.getMclnState(BasicColorPalette.GREEN_STATE_ID),
	 				"$ is available"},
	 			{mclnStatesPalette.getMclnState(BasicColorPalette.YELLOW_STATE_ID),
	 				"$ process activated"},
	 			{mclnStatesPalette.getMclnState(BasicColorPalette.RED_STATE_ID),
	 				"$ is active"},
	 			{mclnStatesPalette.getMclnState(BasicColorPalette.BLUE_STATE_ID),
	 				"$ execution finished."}
	 			};
	 		 	
	 	AvailableMclnStatementStates availableStatementStates =
	 			AvailableMclnStatementStates.createStatementAvailableStates(
	 					mclnStatesPalette, availableStatesData, initialMclnState);
	 			
	 	return availableStatementStates;
	}

	
	/**
	 * Prints both rule tables to standard output and builds no model. The second call works only
	 * because printSituationRecognitionRules handles one-element entries.
	 */
	public static void main(String[] args)
	{
		SituationsAndProcesses.printSituationRecognitionRules(SITUATION_RECOGNITION_RULES);
		SituationsAndProcesses.printSituationRecognitionRules(DECISION_INFERENCE_RULES);
	}
}
