/*
 * Builds an McLN procedure graph. The graph has a vertical main line of six statements: an
 * entrance node, four operation facts and an exit node, joined by five conditions. Direction
 * flipper facts are added to the left of operations 1 and 3, and activator facts to the right of
 * operations 1 to 4. build is the only public entry: createMainLineOperations returns the
 * statements in top-to-bottom order, and createRotationDirectionOperation picks which statements
 * to decorate by their index in that array. Every node and arc is added to the graph model right
 * after it is created. Layout and states come from static tables shared by every call.
 */
package jalvovel.demo;

import java.util.ArrayList;
import java.util.List;

import mcln.model.AvailableMclnStatementStates;
import mcln.model.MclnArc;
import mcln.model.MclnCondition;
import mcln.model.MclnModel;
import mcln.model.MclnModelFactory;
import mcln.model.MclnStatement;
import mcln.model.ModelDevFactory;
import mcln.model.PropertyRole;
import mcln.model.PropertyType;
import mcln.palette.MclnState;
import mcln.palette.ThreeShadesConfettiPalette;

import mclnview.graphview.MclnGraphModel;

/**
   Builds the obstacle avoidance procedure McLN model.
**/
public class SEMObstacleAvoidanceProcedureBuilder {

   /**
    * Fixed width passed only for the entrance and exit nodes; the operation, flipper and activator
    * statements are created without a width argument.
    */
   private static final int MCLN_NODE_WIDTH = 110;
   /**
    * Shared palette instance from which every state constant below and each row of the
    * available-states table is fetched.
    */
   private static final ThreeShadesConfettiPalette mclnStatesPalette = 
      ThreeShadesConfettiPalette.getInstance();
   /**
    * Used only as the second state of each main-line predecessor arc.
    */
   private static final MclnState CTRL_NODE_PROCESSED_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.SWAMP_STATE);
   /**
    * Initial state of the plain operation facts and the activators, the default handed to the
    * available-states set, and the second state of several output recognizing arcs.
    */
   private static final MclnState CREATION_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CREATION_STATE_ID);
   /**
    * Fetched with the same palette id as EXIT_STATE, so entrance and exit start in the same light
    * yellow state.
    */
   private static final MclnState ENTRANCE_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.LIGHT_YELLOW_STATE);
   private static final MclnState EXIT_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.LIGHT_YELLOW_STATE);
   /**
    * Second step of the entrance node's state-driven program, and also the state on the last
    * main-line successor arc, the one into the exit node.
    */
   private static final MclnState ACTIVE_ENTRANCE_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE);
   /**
    * Green state carried by the first four main-line successor arcs, by each flipper permission
    * arc and by the non-flipper upper output recognizing arc.
    */
   private static final MclnState MAIN_LINE_ARC_RECOGNITION_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE);
   /**
    * Fetched with the same palette id as RESPONSE_STATE; it is the first state of every main-line
    * predecessor arc and the state on the reset arc back to the main-line statement.
    */
   private static final MclnState OPERATION_RESPONCE_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE);
   /**
    * Left (red) and right (blue) turn states; flippers start in one of them, and flipper and
    * flipper-fed arcs choose between them by whether their condition is the upper or the lower
    * one.
    */
   private static final MclnState LEFT_TURN_STATEMENT_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.RED_STATE);
   private static final MclnState RIGHT_TURN_STATEMENT_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BLUE_STATE);
   /**
    * Used only on the generating arc from the non-flipper upper output condition into its
    * activator.
    */
   private static final MclnState TURN_HEAD_STRAIGHT_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.PURPLE_STATE);
   /**
    * Third step of the entrance program and the second state of the reset condition's
    * bidirectional arc to its activator.
    */
   private static final MclnState RESPONSE_STATE = 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE);
    // Available states of the created statements and their subject templates.
   private static final Object [] [] availableStatesData = {
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CREATION_STATE_ID), "$ is gray"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.LIGHT_YELLOW_STATE), 
            "$ control statement state"}, 
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE), "$ is green"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE), "$ is cyan"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.RED_STATE),
            "$ turn head to the left"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BLUE_STATE),
            "$ turn head to the right"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.PURPLE_STATE),
            "$ turn head straight ahead"},
         {mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE),
            "$ is canary green"}};
   /**
    * Built once at class loading from the table above, with CREATION_STATE passed as well; this
    * one instance is given to every statement the class creates.
    */
   private static final AvailableMclnStatementStates statementAvailableStates = 
      AvailableMclnStatementStates.createStatementAvailableStates(mclnStatesPalette,
         availableStatesData, CREATION_STATE);
   /** Center x. */
   private static double modelXLocation = 0;
   /**  Center y at top of model. */
   private static double modelYLocation = 32.0;
   /** Main Line Operation Locations. */
   private static double[] [] mainLineOperationLocations = {
      {modelXLocation, modelYLocation - 4.0, 0.},
      {modelXLocation, modelYLocation - 15.0, 0.},
      {modelXLocation, modelYLocation - 26.0, 0.},
      {modelXLocation, modelYLocation - 37.0, 0.},
      {modelXLocation, modelYLocation - 48.0, 0.},
      {modelXLocation, modelYLocation - 59.0, 0.}};
   /** Main Line Condition Locations. */
   private static double[] [] mainLineConditionLocations = {
      {modelXLocation, modelYLocation - 10.0, 0.},
      {modelXLocation, modelYLocation - 21.0, 0.},
      {modelXLocation, modelYLocation - 32.0, 0.},
      {modelXLocation, modelYLocation - 43.0, 0.},
      {modelXLocation, modelYLocation - 54.0, 0.}};
   /** Activator Subjects. */
   private static final String [] activatorSubjects = {
      "Execute: \"Turn Head Left or Right\" Request",
      "Execute: \"Set Head Looking Straight Ahead\" Request"};
   
   /**
      Builds this procedure model.
      @param mclnGraphModel The model to receive this build.
      @param componentName The name of the MclnComponent to build in the model.
      @param propertyNames The requested names of model properties including:
      <p>&nbsp;&nbsp;&nbsp;&nbsp;propertyNames[0] The name of the entrance property.
      <p>&nbsp;&nbsp;&nbsp;&nbsp;propertyNames[1] The name of the exit property.
   **/
   public static void build(MclnGraphModel mclnGraphModel, String componentName,
   String [] propertyNames) {
      // Create the model in the project model.
      MclnModel procedureMclnModel = mclnGraphModel.getMclnModel();
      // One dev factory over the procedure model serves both passes, so all nodes and arcs are
      // created against the same model.
      ModelDevFactory modelDevFactory = ModelDevFactory.createInstance(procedureMclnModel);
      // The location tables put the six operations at x 0 and y 28, 17, 6, -5, -16, -27, which is
      // 11 apart. The five conditions sit at y 22, 11, 0, -11, -22, so condition i is 6 below
      // operation i and 5 above operation i+1. Both tables are computed from modelXLocation and
      // modelYLocation during class initialization, so changing those fields later does not move
      // anything.
      MclnStatement [] createdStatements = createMainLineOperations(modelDevFactory, mclnGraphModel,
         mainLineOperationLocations, mainLineConditionLocations, componentName, propertyNames);
      // Must run after the main line, because it indexes the returned array and places side nodes
      // relative to those statements' locations.
      createRotationDirectionOperation(modelDevFactory, mclnGraphModel, createdStatements);
   }
  
   /**
    * Creates the main-line statements in table order, then its conditions, then chains statement,
    * condition, statement with arcs. propertyNames needs at least two entries. There must be
    * exactly one condition fewer than operations, because condition i is linked to statement i+1.
    */
   private static MclnStatement [] createMainLineOperations(ModelDevFactory modelDevFactory,
   MclnGraphModel mclnGraphModel, double[] [] mainLineOperationLocations,
   double[] [] mainLineConditionLocations, String componentName, String [] propertyNames) {
      // Create the operations
      MclnModel mclnModel = mclnGraphModel.getMclnModel();  
      // These three locals are reassigned on each pass of the loop below.
      MclnStatement mclnStatement;
      MclnState[] programStates;
      MclnState initialState;
      // Index 0 ends up holding the entrance node and the last index holds the exit node.
      MclnStatement [] createdMclnStatements = new MclnStatement [mainLineOperationLocations.length];
      for(int i = 0; i < mainLineOperationLocations.length; i++) {
         // The first row becomes the entrance with a three-step state program, the last row
         // becomes the exit, and the rows between become plain operation facts.
         if(i == 0) {  
            // Create McLN Entrance node.
            programStates = new MclnState[3];
            // Program order is ENTRANCE, then ACTIVE_ENTRANCE, then RESPONSE; the helper takes
            // index 0 as the initial state and links each entry to the next.
            programStates[0] = ENTRANCE_STATE;
            programStates[1] = ACTIVE_ENTRANCE_STATE;
            programStates[2] = RESPONSE_STATE;
            // Uses the entrance role and propertyNames[0] as the statement's name.
            mclnStatement = createMcLNFirstLastAndSubnetNodes(mclnModel, PropertyRole.PROCEDURE_ENTRANCE,
               componentName, propertyNames[0], MCLN_NODE_WIDTH, mainLineOperationLocations[i], 
               programStates, statementAvailableStates);
            // The multi-model initial state is set to the same light yellow state the program
            // starts from.
            mclnStatement.setMultiModelInitialState(ENTRANCE_STATE);
         } else {
            // With six rows this is true for indices 1 to 4.
            if(i < (mainLineOperationLocations.length - 1)) {
               initialState = CREATION_STATE;
               // Each middle statement is an "Operation" fact with an empty second text, starting
               // in CREATION_STATE.
               mclnStatement = modelDevFactory.createCompleteFactStatement(
               "Operation", "", statementAvailableStates, 
               mainLineOperationLocations[i], initialState);                           
            } else {
               initialState = EXIT_STATE;
               // The exit is a horizontal text operation with the exit role, named by
               // propertyNames[1] and given the same fixed width as the entrance.
               mclnStatement = modelDevFactory.createTextRectangleNode(PropertyType.H_TEXT_OPERATION,
               PropertyRole.PROCEDURE_EXIT, "Exit", propertyNames[1],
               MCLN_NODE_WIDTH, statementAvailableStates, mainLineOperationLocations[i], initialState);
               // As with the entrance, the multi-model initial state matches the node's initial
               // state.
               mclnStatement.setMultiModelInitialState(EXIT_STATE);
            }
         }
         // Every main-line statement is marked for state logging before it is added.
         mclnStatement.setStateShouldBeLogged();         
         createdMclnStatements[i] = mclnStatement;
         // Added at once, because the connecting loop below reads each statement's location back.
         mclnGraphModel.addMclnStatementAndUpdateView(mclnStatement);
      }   
      // Create conditions.
      MclnCondition [] createdMclnConditions = new MclnCondition [mainLineConditionLocations.length];
      // One condition for each gap between consecutive operations.
      for(int i = 0; i < mainLineConditionLocations.length; i++) {
         // Every condition is labelled "Con"; conditions are told apart only by location and by
         // their arcs.
         MclnCondition mclnCondition = modelDevFactory.createMclnCondition(
            "Con", mainLineConditionLocations[i]);   
         mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);  
         createdMclnConditions[i] = mclnCondition;
      }
      // Connect the conditions and operations.
      for(int i = 0; i < mainLineConditionLocations.length; i++) {
         // Create predecessor arc.
         MclnStatement prevStatement = createdMclnStatements[i];
         // Locations are read back from the created nodes rather than from the tables, so the arcs
         // follow where the nodes actually are.
         double [] prevStatementLocation = prevStatement.getCSysLocation();
         MclnCondition mclnCondition = createdMclnConditions[i];
         double [] conditionLocation = mclnCondition.getCSysLocation();
         MclnStatement nextStatement = createdMclnStatements[i + 1];
         double [] nextStatementLocation = nextStatement.getCSysLocation();    
         // The predecessor arc has two knots and therefore a single segment, so both arrows use
         // segment 0.
         int arrowOneSegmentIndex = 0;
         double [] arrowOneTipCSysLocation = new double [3];
         int arrowTwoSegmentIndex = 0;
         double [] arrowTwoTipCSysLocation = new double [3];     
         arrowOneTipCSysLocation[0] = prevStatementLocation[0];
         // Arrow one's tip is 3 below the statement center; statement 0 at y 28 gets its tip at y
         // 25.
         arrowOneTipCSysLocation[1] = prevStatementLocation[1] - 3.0;
         arrowTwoTipCSysLocation[0] = conditionLocation[0];
         // Arrow two's tip is 2 above the condition; condition 0 at y 22 gets its tip at y 24, so
         // both tips lie between 28 and 22.
         arrowTwoTipCSysLocation[1] = conditionLocation[1] + 2.0;   
         List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
         // The knots run from statement to condition, a straight vertical line since both are at x
         // 0.
         arcKnotCSysLocations.add(prevStatement.getCSysLocation());
         arcKnotCSysLocations.add(mclnCondition.getCSysLocation());     
         // This green value is replaced just below.
         MclnState mclnStateOne = 
            MAIN_LINE_ARC_RECOGNITION_STATE;
         MclnState mclnStateTwo = 
            CTRL_NODE_PROCESSED_STATE;
         boolean bidirectionalArc = true;
         // Both branches assign the same cyan state, so every predecessor arc carries
         // OPERATION_RESPONCE_STATE on arrow one and CTRL_NODE_PROCESSED_STATE on arrow two.
         if(i == 0) {
            mclnStateOne = OPERATION_RESPONCE_STATE;
         }
         else {
            mclnStateOne = OPERATION_RESPONCE_STATE;
         }
         // A bidirectional polyline from the previous statement into the condition, with one state
         // on each arrow.
         MclnArc recognizingArc = 
            modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(bidirectionalArc,
            arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, 
            mclnStateOne, arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo,
            prevStatement, mclnCondition);
         mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
         // Create successor arc.   
         arrowOneSegmentIndex = 0;          
         // A fresh array is made so that the tip already passed to the predecessor arc is left
         // untouched.
         arrowOneTipCSysLocation = new double [3];
         arrowOneTipCSysLocation[0] = conditionLocation[0];
         // The tip is 2.5 below the condition; condition 0 at y 22 gives y 19.5, just above
         // operation 1 at y 17.
         arrowOneTipCSysLocation[1] = conditionLocation[1] - 2.5;
         mclnStateOne = 
            MAIN_LINE_ARC_RECOGNITION_STATE;
         // Overrides the assignment above: conditions 0 to 3 feed green into the next operation,
         // and condition 4 feeds the canary ACTIVE_ENTRANCE_STATE into the exit.
         mclnStateOne = i < (mainLineConditionLocations.length - 1) ? 
            MAIN_LINE_ARC_RECOGNITION_STATE: ACTIVE_ENTRANCE_STATE;                       
         // A new knot list is built, so the predecessor arc's list is not changed.
         arcKnotCSysLocations = new ArrayList<double[]>();
         arcKnotCSysLocations.add(conditionLocation);
         arcKnotCSysLocations.add(nextStatementLocation);       
         // A single-direction arc from the condition into the next statement.
         MclnArc generatingArc = 
            modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
            arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, mclnCondition, nextStatement);
         mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
      }
      // The returned statements are the same objects already added to the graph model.
      return createdMclnStatements;    
   }
   
   /**
    * Walks the main line by index and adds the side nodes. The index tests assume the
    * six-statement layout: 0 (entrance) and 5 (exit) get nothing, 1 and 3 get a flipper and an
    * activator, and 2 and 4 get only an activator.
    */
   private static void createRotationDirectionOperation(ModelDevFactory modelDevFactory, 
   MclnGraphModel mclnGraphModel, MclnStatement [] createdMclnStatements) {
      // Only assigned, for the flipper's initial state, when i is 1 or 3.
      MclnState rotationDirectionStatementState = null;
      double [] statementLocation;
      MclnStatement mainlineMclnStatement;
      boolean createdFlipperConnections;
      // Create the Direction Flipper and Activator Nodes.
      for(int i = 0; i < createdMclnStatements.length; i++) {
         mainlineMclnStatement = createdMclnStatements[i];
         
         if(i == 1 || i == 3) {         
            // Create the facts. 
            statementLocation = mainlineMclnStatement.getCSysLocation();
            // Operation 1's flipper starts red (left) and operation 3's starts blue (right).
            rotationDirectionStatementState = i == 1 ? LEFT_TURN_STATEMENT_STATE :
               RIGHT_TURN_STATEMENT_STATE;  
            // The flipper sits 9 units left of its main-line statement at the same height, at x
            // -9.
            double [] rotationDirectionStatementLocation = 
            new double [] {statementLocation[0] - 9.0, statementLocation[1], 0.};  
            // Named "Direction Flipper", with an empty second text, and given the available-states
            // set shared by all statements.
            MclnStatement flipperMclnStatement = modelDevFactory.createCompleteFactStatement(
            "Direction Flipper", "", statementAvailableStates,
            rotationDirectionStatementLocation, rotationDirectionStatementState);
            // Flippers are logged like the main-line statements.
            flipperMclnStatement.setStateShouldBeLogged();               
            mclnGraphModel.addMclnStatementAndUpdateView(flipperMclnStatement);
            // Create the flipper conditions and arcs.
            createRotationDirectionFlipper(modelDevFactory, mclnGraphModel,
               mainlineMclnStatement, flipperMclnStatement);
         }
         // Indices 1 to 4 each get an activator.
         if(i != 0 && i != 5) {         
            // Create the activator statements.
            statementLocation = mainlineMclnStatement.getCSysLocation();
            // True exactly where a flipper was just created, so the activator wiring can include
            // the flipper-fed conditions.
            createdFlipperConnections = (i == 1 || i == 3);
            // Flipper-backed operations get the turn-left-or-right request, while operations 2 and
            // 4 get the straight-ahead request.
            String request = createdFlipperConnections ? 
               activatorSubjects[0]: activatorSubjects[1];
            // The activator mirrors the flipper, 9 units to the right at x 9.
            double [] outputStatementLocation = 
               new double [] {statementLocation[0] + 9.0, statementLocation[1], 0.};
            // Created as a FACT with the ACTIVATOR role, starting in CREATION_STATE.
            MclnStatement outputStatement = modelDevFactory.createMclnStatementOfTypeAndRole(
            PropertyType.FACT, PropertyRole.ACTIVATOR, "Activator", request,
            statementAvailableStates, outputStatementLocation, CREATION_STATE);
            outputStatement.setStateShouldBeLogged();               
            mclnGraphModel.addMclnStatementAndUpdateView(outputStatement);
            // Connect the activator statement to the main line statement.
            connectOutputStatement(modelDevFactory, mclnGraphModel, createdFlipperConnections,
               mainlineMclnStatement, outputStatement);
         }
      }
   }
   
   /**
    * Places two conditions between the flipper at x -9 and the main-line statement at x 0. Both
    * sit at x -4, one 1 above and one 1 below the statement center. Each is wired by
    * createFlipperArcs, and the upper or lower flag swaps which turn state is recognized and which
    * is generated.
    */
   private static void createRotationDirectionFlipper(ModelDevFactory modelDevFactory,
   MclnGraphModel mclnGraphModel, MclnStatement mainLineMclnStatement, 
   MclnStatement flipperMclnStatement) {
      double [] conditionLocation;
      // All condition positions are taken relative to this location.
      double [] mainlineStatementLocation = mainLineMclnStatement.getCSysLocation();
      // Create the upper condition.
      conditionLocation = new double [] {mainlineStatementLocation[0] - 4.0, 
         mainlineStatementLocation[1] + 1.0, 0.};
      // For a statement at y 17, the upper condition is at (-4, 18).
      MclnCondition upperCondition = modelDevFactory.createMclnCondition(
         "Con", conditionLocation);   
      mclnGraphModel.addMclnConditionAndUpdateView(upperCondition);         
      // Connect the condition Arcs.
      boolean upperConnection = true;
      // The flipper is the source and the main-line statement is the target.
      createFlipperArcs(modelDevFactory, mclnGraphModel, upperConnection, 
         flipperMclnStatement, upperCondition, mainLineMclnStatement);    
      // Create the lower condition.
      conditionLocation = new double [] {mainlineStatementLocation[0] - 4.0, 
         mainlineStatementLocation[1] - 1.0, 0.};
      // For the same statement, the lower condition is at (-4, 16).
      MclnCondition lowerCondition = modelDevFactory.createMclnCondition(
         "Con", conditionLocation);   
      mclnGraphModel.addMclnConditionAndUpdateView(lowerCondition);
      // Connect the condition Arcs.
      upperConnection = false;
      // The flag is false here, so red and blue swap roles in every arc.
      createFlipperArcs(modelDevFactory, mclnGraphModel, upperConnection, 
         flipperMclnStatement, lowerCondition, mainLineMclnStatement);
   }
   
   /**
    * Builds the conditions between the main-line statement at x 0 and the activator at x 9. A
    * flipper-backed statement gets three: an upper condition fed by the left-turn state at (5,
    * y+2), a reset condition at (4, y) and a lower condition fed by the right-turn state at (5,
    * y-2). Any other statement gets an upper condition at (5, y+1) and a reset condition at (4,
    * y-1).
    */
   private static void connectOutputStatement(ModelDevFactory modelDevFactory, MclnGraphModel mclnGraphModel,
   boolean createdFlipperConnections, MclnStatement mainLineMclnStatement, MclnStatement outputStatement) {
      double [] conditionLocation;
      double [] mainlineStatementLocation = mainLineMclnStatement.getCSysLocation();
      if(createdFlipperConnections) {   
         // Create the upper condition, fed by the flipper state.
         double yOffset = createdFlipperConnections ? 2.0 : 1.0;
         // Inside this branch the flag is true, so yOffset is 2.0; a statement at y 17 gets its
         // upper condition at (5, 19).
         conditionLocation = new double [] {mainlineStatementLocation[0] + 5.0, 
            mainlineStatementLocation[1] + yOffset, 0.};
         MclnCondition upperCondition = modelDevFactory.createMclnCondition(
            "Con", conditionLocation);   
         mclnGraphModel.addMclnConditionAndUpdateView(upperCondition);         
         // Connect the condition Arcs.
         boolean flipperConnection = true;
         // Flipper true with upper true selects the left-turn states in createOutputSegmentArcs.
         boolean upperConnection = true;
         createOutputSegmentArcs(modelDevFactory, mclnGraphModel, flipperConnection,
            upperConnection, mainLineMclnStatement, upperCondition, outputStatement);    
         // Create the reset condition.
         yOffset = createdFlipperConnections ? 0.0 : -1.0;
         // yOffset is 0.0 here, so the reset condition sits level with the statement at (4, y).
         conditionLocation = new double [] {mainlineStatementLocation[0] + 4.0, 
            mainlineStatementLocation[1] + yOffset, 0.};
         MclnCondition resetCondition = modelDevFactory.createMclnCondition(
            "Con", conditionLocation);   
         mclnGraphModel.addMclnConditionAndUpdateView(resetCondition);
         // Connect the reset condition arcs.
         flipperConnection = false;
         // Both flags false select the reset wiring: an arc back to the main-line statement and a
         // bidirectional arc to the activator.
         upperConnection = false;
         createOutputSegmentArcs(modelDevFactory, mclnGraphModel, flipperConnection,
            upperConnection, mainLineMclnStatement, resetCondition, outputStatement);
         // Always true inside this branch, so flipper-backed activators always get all three
         // conditions.
         if(createdFlipperConnections) {     
            // Create the lower condition, fed by the flipper state.
            conditionLocation = new double [] {mainlineStatementLocation[0] + 5.0, 
               mainlineStatementLocation[1] - 2.0, 0.};
            // The lower condition mirrors the upper one, at (5, y-2).
            MclnCondition lowerCondition = modelDevFactory.createMclnCondition(
               "Con", conditionLocation);   
            mclnGraphModel.addMclnConditionAndUpdateView(lowerCondition);         
            // Connect the condition Arcs.
            flipperConnection = true;
            // Flipper true with upper false selects the right-turn states.
            upperConnection = false;
            createOutputSegmentArcs(modelDevFactory, mclnGraphModel, flipperConnection,
               upperConnection, mainLineMclnStatement, lowerCondition, outputStatement);    
         }
      }
      else {   
         // Create the upper condition.
         double yOffset = createdFlipperConnections ? 2.0 : 1.0;
         // The flag is false here, so the offset is 1.0; a statement at y 6 gets its upper
         // condition at (5, 7).
         conditionLocation = new double [] {mainlineStatementLocation[0] + 5.0, 
            mainlineStatementLocation[1] + yOffset, 0.};
         MclnCondition upperCondition = modelDevFactory.createMclnCondition(
            "Con", conditionLocation);   
         mclnGraphModel.addMclnConditionAndUpdateView(upperCondition);         
         // Connect the condition Arcs.
         boolean flipperConnection = false;
         // Flipper false with upper true selects green recognition and purple generated into the
         // activator.
         boolean upperConnection = true;
         createOutputSegmentArcs(modelDevFactory, mclnGraphModel, flipperConnection,
            upperConnection, mainLineMclnStatement, upperCondition, outputStatement);    
         // Create the reset condition. 
         yOffset = createdFlipperConnections ? 0.0 : -1.0;
         // The offset is -1.0 here, so a statement at y 6 gets its reset condition at (4, 5).
         conditionLocation = new double [] {mainlineStatementLocation[0] + 4.0, 
            mainlineStatementLocation[1] + yOffset, 0.};
         MclnCondition resetCondition = modelDevFactory.createMclnCondition(
            "Con", conditionLocation);   
         mclnGraphModel.addMclnConditionAndUpdateView(resetCondition);
         // Connect the reset condition arcs.
         flipperConnection = false;
         upperConnection = false;
         createOutputSegmentArcs(modelDevFactory, mclnGraphModel, flipperConnection,
            upperConnection, mainLineMclnStatement, resetCondition, outputStatement);
      }
   }
   
   /**
    * Wires a flipper condition with three arcs. A bidirectional arc runs from the flipper into the
    * condition, a generating arc runs from the condition into the main-line statement, and a
    * permission arc runs from the main-line statement back into the condition. upperConnection
    * picks which turn state each arc carries.
    */
   private static void createFlipperArcs(ModelDevFactory modelDevFactory, MclnGraphModel mclnGraphModel,
   boolean upperConnection, MclnStatement sourceStatement, MclnCondition condition, 
   MclnStatement targetStatement) {
      MclnArc generatingArc = null;
      MclnArc recognizingArc = null;
      double [] sourceStatementLocation = sourceStatement.getCSysLocation();
      double [] conditionLocation = condition.getCSysLocation();
      double [] targetStatementLocation = targetStatement.getCSysLocation();
      // Create predecessor arc.
      int arrowOneSegmentIndex = 1;
      // The three knots make two segments; index 1 puts both arrows on the second, horizontal
      // segment at the condition's height.
      int arrowTwoSegmentIndex = 1;
      double [] arrowOneTipCSysLocation = new double [3];
      // With the flipper at x -9 and the condition at x -4, arrow one's tip is at x -7 and arrow
      // two's is at x -6.
      arrowOneTipCSysLocation[0] = sourceStatementLocation[0] + 2.0;
      arrowOneTipCSysLocation[1] = conditionLocation[1];
      double [] arrowTwoTipCSysLocation = new double [3];
      arrowTwoTipCSysLocation[0] = conditionLocation[0] - 2.0;
      arrowTwoTipCSysLocation[1] = conditionLocation[1];
      List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
      // The knots are the flipper center, a bend 1 to the right of the flipper at the condition's
      // height, and the condition.
      arcKnotCSysLocations.add(sourceStatementLocation);
      // Add the knot going from statement to condition.
      arcKnotCSysLocations.add(new double [] {sourceStatementLocation[0] + 1.0,
         conditionLocation[1], 0.});
      arcKnotCSysLocations.add(conditionLocation);
      // The upper condition carries red first and blue second, and the lower condition has them in
      // reverse, so the two conditions hold the turn states in opposite orders.
      MclnState mclnStateOne = 
      upperConnection ? LEFT_TURN_STATEMENT_STATE : RIGHT_TURN_STATEMENT_STATE;
      MclnState mclnStateTwo = 
      upperConnection ? RIGHT_TURN_STATEMENT_STATE : LEFT_TURN_STATEMENT_STATE;
      boolean bidirectionalArc = true;
      recognizingArc = modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(bidirectionalArc,
         arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
         arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo, sourceStatement, condition);
      mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
      // Create flipper successor arcs.    
      arrowOneSegmentIndex = 0;          
      // The tip is 2.3 right of the condition, at x -1.7 for a condition at x -4.
      arrowOneTipCSysLocation = new double [3];
      arrowOneTipCSysLocation[0] = conditionLocation[0] + 2.3;
      arrowOneTipCSysLocation[1] = conditionLocation[1];
      // The generated state equals arrow one's state on the recognizing arc: red for upper, blue
      // for lower.
      mclnStateOne = upperConnection ? LEFT_TURN_STATEMENT_STATE : RIGHT_TURN_STATEMENT_STATE;                   
      arcKnotCSysLocations = new ArrayList<double[]>();
      // The knots are the condition, a bend at x -1 (3 right of the condition), and the main-line
      // statement center.
      arcKnotCSysLocations.add(conditionLocation);
      // Add the knot going from condition to statement.
      arcKnotCSysLocations.add(new double [] {conditionLocation[0] + 3.0,
         conditionLocation[1], 0.});
      arcKnotCSysLocations.add(targetStatementLocation);       
      generatingArc = modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
         arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, condition, targetStatement);
      mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
      // Create permission arcs.
      double yOffset = upperConnection ? 1.0 : -1.0;      
      // The offset puts the return path 1 unit further from the statement's center than the
      // condition. The upper condition at y+1 returns along y+2, and the lower one at y-1 along
      // y-2, keeping this path off the generating arc's line.
      arcKnotCSysLocations = new ArrayList<double[]>();
      // The knots are the statement center, bends at (x-1, cy±1) and (cx+1, cy±1), and the
      // condition.
      arcKnotCSysLocations.add(targetStatementLocation);
      // Add the knots going from statement back to condition.
      arcKnotCSysLocations.add(new double [] {targetStatementLocation[0] - 1.0,
      conditionLocation[1] + yOffset, 0.});   
      arcKnotCSysLocations.add(new double [] {conditionLocation[0] + 1.0,
      conditionLocation[1] + yOffset, 0.});
      arcKnotCSysLocations.add(conditionLocation);       
      arrowOneSegmentIndex = 0;          
      arrowOneTipCSysLocation = new double [3];
      arrowOneTipCSysLocation[0] = conditionLocation[0] + 2.0;
      // For the upper condition of a statement at y 17, the tip lands at (-2, 19).
      arrowOneTipCSysLocation[1] = conditionLocation[1] + yOffset;
      mclnStateOne = MAIN_LINE_ARC_RECOGNITION_STATE;
      // Runs from the main-line statement into the condition, the reverse direction of the
      // generating arc.
      MclnArc permissionArc = 
         modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
            arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, targetStatement, condition);
      mclnGraphModel.addMclnArcAndUpdateView(permissionArc);
   }
   
   /**
    * Wires one output condition between the main-line statement and the activator. With
    * flipperConnection, the statement's turn state is recognized and the same turn state is
    * generated into the activator. Otherwise, an upper condition recognizes green and generates
    * purple into the activator. A lower (reset) condition instead sends cyan back to the statement
    * and gets a bidirectional arc to the activator carrying CREATION and RESPONSE.
    */
   private static void createOutputSegmentArcs(ModelDevFactory modelDevFactory, MclnGraphModel mclnGraphModel,
   boolean flipperConnection, boolean upperConnection, MclnStatement sourceStatement,
   MclnCondition condition, MclnStatement targetStatement) {
      MclnArc generatingArc = null;
      MclnArc recognizingArc = null;
      double [] sourceStatementLocation = sourceStatement.getCSysLocation();
      double [] conditionLocation = condition.getCSysLocation();  
      double [] targetStatementLocation = targetStatement.getCSysLocation();
      // Knots going from statement to condition.
      List<double[]> arcKnotCSysLocations = new ArrayList<double[]>();
      // The shared knots are the statement center, a bend at (1, cy) and the condition.
      arcKnotCSysLocations.add(sourceStatementLocation);
      arcKnotCSysLocations.add(new double [] {sourceStatementLocation[0] + 1.0,
         conditionLocation[1], 0.});
      arcKnotCSysLocations.add(conditionLocation);
      // Arrow one is on segment 0 and arrow two on segment 1; only the recognizing arcs of the
      // first two cases use these tips.
      int arrowOneSegmentIndex = 0;
      double [] arrowOneTipCSysLocation = new double [3];
      int arrowTwoSegmentIndex = 1;
      double [] arrowTwoTipCSysLocation = new double [3];    
      // Arrow tips of the predecessor arc.
      arrowOneTipCSysLocation[0] = sourceStatementLocation[0] + 2.0;
      arrowOneTipCSysLocation[1] = conditionLocation[1];
      // For an upper flipper condition at x 5, the tips fall at (2, cy) and (3, cy).
      arrowTwoTipCSysLocation[0] = conditionLocation[0] - 2.0;
      arrowTwoTipCSysLocation[1] = conditionLocation[1];
      if(flipperConnection) {
         // Create predecessor arc.
         MclnState mclnStateOne = 
         upperConnection ? LEFT_TURN_STATEMENT_STATE : RIGHT_TURN_STATEMENT_STATE;
         // The second state is CREATION_STATE either way.
         MclnState mclnStateTwo = 
         upperConnection ? CREATION_STATE : CREATION_STATE;
         boolean bidirectionalArc = true;
         recognizingArc = modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(bidirectionalArc,
            arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
            arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo, sourceStatement, condition);
         mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
         // Create condition generating arc.
         arcKnotCSysLocations = new ArrayList<double[]>();
         // The knots are the condition, a bend at (8, cy) one unit left of the activator, and the
         // activator.
         arcKnotCSysLocations.add(conditionLocation);
         // Add the knot going from condition to statement.
         arcKnotCSysLocations.add(new double [] {targetStatementLocation[0] - 1.0,
            conditionLocation[1], 0.});          
         arcKnotCSysLocations.add(targetStatementLocation);       
         arrowOneSegmentIndex = 0;          
         arrowOneTipCSysLocation = new double [3];
         // The tip is 2 right of the condition, at (7, cy) for a condition at x 5.
         arrowOneTipCSysLocation[0] = conditionLocation[0] + 2.0;
         arrowOneTipCSysLocation[1] = conditionLocation[1];
         // The turn state recognized above is generated into the activator.
         mclnStateOne = 
            upperConnection ? LEFT_TURN_STATEMENT_STATE : RIGHT_TURN_STATEMENT_STATE;
         generatingArc = 
            modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
               arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, condition, targetStatement);
         mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
      }
      else {
         // Inside this branch upperConnection is true, so arrow one carries green and arrow two
         // CREATION_STATE.
         if(upperConnection) {
            // Create predecessor arc.
            MclnState mclnStateOne = upperConnection ? 
            MAIN_LINE_ARC_RECOGNITION_STATE : OPERATION_RESPONCE_STATE;
            MclnState mclnStateTwo = upperConnection ?
            CREATION_STATE : OPERATION_RESPONCE_STATE;
            boolean bidirectionalArc = true;
            recognizingArc = modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(bidirectionalArc,
               arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
               arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo, sourceStatement, condition);
            mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
            // Create condition generating arc.
            arcKnotCSysLocations = new ArrayList<double[]>();
            arcKnotCSysLocations.add(conditionLocation);
            // Add the knot going from condition to statement.
            arcKnotCSysLocations.add(new double [] {targetStatementLocation[0] - 1.0,
               conditionLocation[1], 0.});          
            arcKnotCSysLocations.add(targetStatementLocation);       
            arrowOneSegmentIndex = 0;          
            arrowOneTipCSysLocation = new double [3];
            arrowOneTipCSysLocation[0] = conditionLocation[0] + 2.0;
            arrowOneTipCSysLocation[1] = conditionLocation[1];
            // Purple, the state whose template reads as turning the head straight ahead.
            mclnStateOne = 
               TURN_HEAD_STRAIGHT_STATE;
            generatingArc = 
               modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
                  arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, condition, targetStatement);
            mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
         }
         else {
            // Create the generating arc back to the source statement.
            arcKnotCSysLocations = new ArrayList<double[]>();
            // Walks the shared knots in reverse: condition, (1, cy), then the main-line statement.
            arcKnotCSysLocations.add(conditionLocation);
            // Add the knot going from condition to statement.
            arcKnotCSysLocations.add(new double [] {sourceStatementLocation[0] + 1.0,
               conditionLocation[1], 0.});     
            arcKnotCSysLocations.add(sourceStatementLocation);
            arrowOneSegmentIndex = 0;          
            arrowOneTipCSysLocation = new double [3];
            // The tip points back toward the statement; for a reset condition at (4, y-1) it lands
            // at (2, y-1).
            arrowOneTipCSysLocation[0] = conditionLocation[0] - 2.0;
            arrowOneTipCSysLocation[1] = conditionLocation[1];
            // Cyan in both branches.
            MclnState mclnStateOne = upperConnection ? 
            OPERATION_RESPONCE_STATE : OPERATION_RESPONCE_STATE;
            // Runs from the condition into the main-line statement, unlike the other output arcs.
            generatingArc = 
               modelDevFactory.createSingleDirectionalMclnPolylineArc(arcKnotCSysLocations, 
                  arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne, condition, sourceStatement);
            mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
            
            // Create the bidirectional arc to the target statement.
            arcKnotCSysLocations = new ArrayList<double[]>();
            arcKnotCSysLocations.add(conditionLocation);
            // Add the knot going from condition to statement.
            arcKnotCSysLocations.add(new double [] {targetStatementLocation[0] - 1.0,
               conditionLocation[1], 0.});          
            // Three knots: condition, (8, cy), activator.
            arcKnotCSysLocations.add(targetStatementLocation);       
            arrowOneSegmentIndex = 0;   
            // Both arrows sit on the first segment; for a reset condition at x 4 the tips are at x
            // 6 and x 7, both between 4 and 8.
            arrowTwoSegmentIndex = 0;       
            arrowOneTipCSysLocation = new double [3];
            arrowOneTipCSysLocation[0] = conditionLocation[0] + 2.0;
            arrowOneTipCSysLocation[1] = conditionLocation[1];
            arrowTwoTipCSysLocation = new double [3];
            arrowTwoTipCSysLocation[0] = targetStatementLocation[0] - 2.0;
            arrowTwoTipCSysLocation[1] = conditionLocation[1];            
            // CREATION_STATE is on the arrow near the condition, RESPONSE_STATE on the arrow near
            // the activator.
            mclnStateOne = CREATION_STATE;
            MclnState mclnStateTwo = RESPONSE_STATE;
            boolean bidirectionalArc = true;
            // The endpoints are passed as condition then activator, while the other bidirectional
            // arcs here start at a statement.
            recognizingArc = modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(bidirectionalArc,
               arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, mclnStateOne,
               arrowTwoSegmentIndex, arrowTwoTipCSysLocation, mclnStateTwo, condition, targetStatement);
            mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);
         }
      }
   }

   /**
     Creates and returns a McLN "First", or "Last", or Subnet node.
     @param mclnModel The model for the created node.
     @param propertyRole Specifies the role of the created statement.
     @param componentName The name of the MclnComponent to build in the model.
     @param propertyName The name of the created statement.
     @param nodeFixedWidth Fixed width of the created statement.
     @param statementLocation Location of the center of the created statement.
     @param programStates States of the created statement's state-driven program.
     @param statementAvailableStates Available alternate states for the created statement.
   */
   static MclnStatement createMcLNFirstLastAndSubnetNodes(MclnModel mclnModel, PropertyRole propertyRole,
   String componentName, String propertyName, int nodeFixedWidth, double [] statementLocation,
   MclnState [] programStates, AvailableMclnStatementStates statementAvailableStates) {
      // No invoked procedure UID is given.
      String invokedProcedureUID = null;
      MclnState initialState;
      // programStates needs at least three entries, and its first entry becomes the initial state.
      initialState = programStates[0];
      // Create the state-driven program data.   
      Object [] [] stateDrivenProgramData = {
         {programStates[0], 1, programStates[1]},
         {programStates[1], 1, programStates[2]}};
      // Collect the arc states.
      List<MclnState> arcStates = new ArrayList<MclnState>();
      // The arc state list holds the same three states in program order. The program table above
      // has two rows, linking entry 0 to 1 and entry 1 to 2; the middle value of each row is
      // passed through as is.
      arcStates.add(programStates[0]);
      arcStates.add(programStates[1]);
      arcStates.add(programStates[2]);           
      // The created node is not added to the graph view here; createMainLineOperations adds it
      // after setting its multi-model initial state.
      MclnStatement createdNode = MclnModelFactory.createStatementNodeOfFixedWidthWithStateDrivenProgramAndPrivateStates(mclnModel,
         PropertyType.H_TEXT_OPERATION, propertyRole, invokedProcedureUID, componentName,
         propertyName, nodeFixedWidth, statementAvailableStates, statementLocation,
         initialState, stateDrivenProgramData, arcStates);
      return createdNode;
   }

}
