/*
 * Builds a fixed demo task graph into a given MclnGraphModel. The graph has a vertical main line
 * of eight operation statements, running from an entrance node through a procedure-invocation node
 * to an exit node, joined by seven conditions. Five of the operations also get an activator fact
 * to their right. build first calls createMainLineOperations, which creates statements, then
 * conditions, then arcs, because each arc needs both end nodes and their locations. It then hands
 * the returned statements to createOutputConnectors, which wires each chosen operation to its
 * activator through two extra conditions. Geometry, names and states come from parallel static
 * tables indexed by operation position, and each created node and arc is added to the graph model
 * as soon as it is built.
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
import mcln.model.SplineArcKnobLocationAttributes;
import mcln.palette.MclnState;
import mcln.palette.ThreeShadesConfettiPalette;

import mclnview.graphview.MclnGraphModel;

import vw.valgebra.VAlgebra;

public class SEMEastSpaseExplorationTaskBuilder {


  /**
   * Fixed node widths, one per main-line operation, indexed like TASK_OPERATION_NAMES and
   * PROCESS_OPERATION_LOCATIONS; the entrance and exit nodes get 140 and the rest get 100.
   */
  private static int []MCLN_NODE_WIDTHS=
  { 140, 100, 100, 100, 100, 100, 100, 140 }; 

  private final static ThreeShadesConfettiPalette mclnStatesPalette=ThreeShadesConfettiPalette.getInstance();
                    
  /**
   * Several constants below look up the same palette entry under different roles. Swamp is also
   * PROCEDURE_STATE; very light pink serves ENTRANCE_STATE, PROCEDURE_INITIAL_STATE and
   * EXIT_STATE; canary serves the active, activated and execution states; green serves the arc and
   * activation states; cyan serves both response states.
   */
  private static final MclnState CTRL_NODE_SUB_PROCESS_COMPLETION_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.SWAMP_STATE);

  private static final MclnState CREATION_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CREATION_STATE_ID);

  private static final MclnState ENTRANCE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE);
  
  private static final MclnState MAIN_LINE_FACT_STATE= 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CREATION_STATE_ID);

  private static final MclnState PROCEDURE_INITIAL_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE);

  private static final MclnState PROCEDURE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.SWAMP_STATE);

  private static final MclnState EXIT_STATE= 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE);

  private static final MclnState ACTIVE_ENTRANCE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE);

  private static final MclnState MAIN_LINE_ARC_OPERATION_ACTIVE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE);

  private static final MclnState MAIN_LINE_ARC_EXPECTED_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE);

  private static final MclnState OPERATION_RESPONSE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE);

  private static final MclnState ACTIVE_EXIT_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE);

  /**
   * Procedure activation reuses the green expected arc state itself, so changing
   * MAIN_LINE_ARC_EXPECTED_STATE also changes the activation state stored on the procedure node.
   */
  private static final MclnState PROCEDURE_ACTIVATION_STATE= MAIN_LINE_ARC_EXPECTED_STATE;

  private static final MclnState PROCEDURE_ACTIVATED_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE);

  private static final MclnState PROCEDURE_COMPLETED_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.YELLOW_STATE);

  private static final MclnState PROCEDURE_EXECUTION_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE);

  private static final MclnState RESPONSE_STATE= 
       mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE);

  
  private static MclnState[] OUTPUT_UNIT_STATES = { 
      MAIN_LINE_ARC_EXPECTED_STATE,  MAIN_LINE_ARC_EXPECTED_STATE, MAIN_LINE_ARC_EXPECTED_STATE, 
      MAIN_LINE_ARC_EXPECTED_STATE,  MAIN_LINE_ARC_EXPECTED_STATE, MAIN_LINE_ARC_EXPECTED_STATE,
      MAIN_LINE_ARC_EXPECTED_STATE 
    };

  
  private static String[][]OUTPUT_UNIT_ACTIVATOR_ATTRIBUTES =

  { { "Abstract Activator", "Action: Take Direction" },   
    { "Abstract Activator", "Action: Look Straight Ahead" }
  };


  /**
   * Rows of palette state and description text that build statementAvailableStates, the state set
   * shared by the entrance, plain operation, procedure and activator statements.
   */
  private static final Object[][] availableStatesData = { 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_GRAY_STATE), "$ is very light gray" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CREATION_STATE_ID), "$ is gray" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.RED_STATE), "$ is red" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE), "$ is green" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BLUE_STATE), "$ is blue" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.LIGHT_YELLOW_STATE),
                                                                        "$ is light yellow" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.YELLOW_STATE), "$ is yellow" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.MID_YELLOW_STATE), 
                                                                            "$ is mid yellow" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.DARK_YELLOW_STATE),
                                                                     "$ is dark yellow" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.PURPLE_STATE), "$ is purple" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CYAN_STATE), "$ is cyan" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BEIGE_STATE), "$ is bege" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.SWAMP_STATE), 
                                                               "$ is swamp brown" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BROWN_STATE), "$ is brown" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_ORANGE_STATE),
                                                                    "$ is very light orange" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.ORANGE_STATE), "$ is orange" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE), 
                                                                        "$ is very light pink" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.LIGHT_PINK_STATE),
                                                                  "$ is light pink" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.PINK_STATE), "$ is pink" }, 

      { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE), 
                                                                   "$ is canary green" } 

  };


  /**
   * CREATION_STATE is passed as the third argument; it looks up the same palette entry as the
   * second row.
   */
  private final static AvailableMclnStatementStates statementAvailableStates= 
      AvailableMclnStatementStates.createStatementAvailableStates(mclnStatesPalette,
             availableStatesData,CREATION_STATE);

  private final static MclnState CHOOSER_STATE= 
      mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.RED_STATE);  

  /**
   * Four chooser states in row order; CHOOSER_STATE comes first, so it also becomes the default
   * passed for directionChooserStatementAvailableStates.
   */
  private final static MclnState DIRECTION_CHOOSER_ARC_STATES[]=
  {
   CHOOSER_STATE,
   mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.YELLOW_STATE),
   mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.PURPLE_STATE),
   mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.BLUE_STATE)
  };

  private static final Object[][] directionChooserStatementAvailableStatesData = { 
    { DIRECTION_CHOOSER_ARC_STATES[0], "$ take direction southeast" }, 
    { DIRECTION_CHOOSER_ARC_STATES[1], "$ take direction northwest" }, 
    { DIRECTION_CHOOSER_ARC_STATES[2], "$ take direction southwest" }, 
    { DIRECTION_CHOOSER_ARC_STATES[3], "$ take direction northeast" },
   };

/**
 * The default argument is read back out of row zero by a cast, so the first row must hold an
 * MclnState or class initialization fails with a ClassCastException.
 */
private final static AvailableMclnStatementStates directionChooserStatementAvailableStates= 
   AvailableMclnStatementStates.createStatementAvailableStates(mclnStatesPalette,
          directionChooserStatementAvailableStatesData,
         (MclnState) directionChooserStatementAvailableStatesData[0][0]);

  /**
   * State set used only by the exit node. The first row's pink state doubles as the default and
   * matches the EXIT_STATE the exit node starts in. The canary and green rows carry the same text.
   */
  private static final Object[][] taskExitStatementAvailableStatesData = { 

          { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.VERY_LIGHT_PINK_STATE),
            "$ Initial State" }, 
          { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.SWAMP_STATE), "$ Task Exited" 
          }, { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.CANARY_STATE), 
                                                    "$ Task Completed" },  
          { mclnStatesPalette.getMclnState(ThreeShadesConfettiPalette.GREEN_STATE), 
            "$ Task Completed" } 
          };


  private final static AvailableMclnStatementStates taskExitStatementAvailableStates= 
             AvailableMclnStatementStates.createStatementAvailableStates(mclnStatesPalette,
                         taskExitStatementAvailableStatesData,
                         (MclnState)taskExitStatementAvailableStatesData[0][0]);

  private static double MODEL_X_LOCATION = 0.0;
  private static double MODEL_Y_LOCATION= 32;
  /**
   * Eight operation centres on a vertical line at x 0, spaced 9 units downward: y runs 32, 23, 14,
   * 5, -4, -13, -22, -31. The row count fixes how many main-line statements are built.
   */
  private static double[][] PROCESS_OPERATION_LOCATIONS= 
  {
    { MODEL_X_LOCATION, MODEL_Y_LOCATION, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-9, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-18, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-27, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-36, 0.0 }, 
   
    { MODEL_X_LOCATION, MODEL_Y_LOCATION-45, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-54, 0.0 },

    { MODEL_X_LOCATION, MODEL_Y_LOCATION-63, 0.0 }
    
   };

  // condition locations on the vertical main line
  private static double[][] PROCESS_CONDITION_LOCATIONS= 
  {
     { MODEL_X_LOCATION,PROCESS_OPERATION_LOCATIONS[0][1]-5, 0.0 },
   
     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[1][1]-5, 0.0 },

     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[2][1]-5.0, 0.0 },

     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[3][1]-5.0,0.0 },

     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[4][1]-5.0, 0.0 },

     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[5][1]-5.0,  0.0 },

     { MODEL_X_LOCATION, PROCESS_OPERATION_LOCATIONS[6][1]-5.0, 0.0 }

  };

  /**
   * Operation labels indexed by position. Index 3 must stay the procedure entry because
   * PROCEDURE_STATEMENT_INDEX selects it, and the last entry becomes the exit node.
   */
  private static final String[]TASK_OPERATION_NAMES=

  {"Random Wandering","Move Forward","Look Around","Procedure",
   "Move Backward","Turn Left","Turn Right","Exit"};

  private static SplineArcKnobLocationAttributes arrowKnobLocationAttributes= null;

  /**
   * Main-line position that becomes the procedure-invocation node. Both createMainLineOperations
   * and createOutputConnectors branch on it, and the recognizing arc at the same index gets the
   * swamp completion state.
   */
  private static final int PROCEDURE_STATEMENT_INDEX= 3;

  private final static String INVOKED_PROCEDURE_UID= "M-0006";

  /**
   * Shared by every spline arc created in createMcLNToExternalWorldConnection.
   */
  private static SplineArcKnobLocationAttributes knobIsAtTheMiddleAttributes=
          SplineArcKnobLocationAttributes.knobIsAtTheMiddleAttributes(); 

  /**
   * invokedMMProcedureNames may be null, which leaves the procedure node with a null procedure
   * name; otherwise only its first element is read, and an empty array would throw. The chooser
   * statement is passed as null, so no output arc gets a state-defining node.
   */
  public static void build(MclnGraphModel mclnGraphModel,String componentName, 
                                                   String[] invokedMMProcedureNames)
  {
    MclnModel taskMclnModel= mclnGraphModel.getMclnModel();

    ModelDevFactory modelDevFactory= ModelDevFactory.createInstance(taskMclnModel);

    Object[] createdMainlineNodes=
        createMainLineOperations(modelDevFactory, mclnGraphModel, PROCESS_OPERATION_LOCATIONS, 
         PROCESS_CONDITION_LOCATIONS,componentName, TASK_OPERATION_NAMES,invokedMMProcedureNames);

    // The casts rely on the fixed order of the returned pair: statements at index 0, conditions at
    // index 1.
    MclnStatement createdMainLineStatements[]=(MclnStatement[])createdMainlineNodes[0];

    MclnCondition createdMainlineConditions[]=(MclnCondition[])createdMainlineNodes[1];

    createOutputConnectors(modelDevFactory, mclnGraphModel, 
            createdMainLineStatements,null);
  }

  /**
   * Builds one statement per operation location and one condition per condition location. Each
   * condition then gets two arcs, joining statement i to condition i and condition i to statement
   * i+1. The condition table must be at least one row shorter than the operation table, else
   * createdMclnStatements[i + 1] runs past the end; 8 statements and 7 conditions here give a
   * single chain from entrance to exit. operationNames and MCLN_NODE_WIDTHS need an entry per
   * operation.
   */
  private static Object[] createMainLineOperations(ModelDevFactory modelDevFactory,
      MclnGraphModel mclnGraphModel,
      double[][] mainLineOperationLocations,
      double[][] mainLineConditionLocations,
      String componentName, String[] operationNames,String[]invokedMMProcedureNames)
  {
    

    MclnStatement []createdMclnStatements= new MclnStatement[mainLineOperationLocations.length];

    MclnModel mclnModel= mclnGraphModel.getMclnModel();

    for (int i= 0; i < mainLineOperationLocations.length; i++)
    {
      MclnStatement mclnStatement;
      
      if (i == 0)
      {
        // Entrance program: pink entrance moves to canary after one tick, then to cyan response
        // after another. Passing three states selects the two-step branch in
        // createMcLNFirstLastAndSubnetNodes.
        MclnState programStates[]= { ENTRANCE_STATE, ACTIVE_ENTRANCE_STATE, RESPONSE_STATE };
        int []ticks={1,1};

        mclnStatement=createMcLNFirstLastAndSubnetNodes(
            mclnModel, PropertyRole.TASK_ENTRANCE,componentName, operationNames[i], 
            MCLN_NODE_WIDTHS[i], mainLineOperationLocations[i], ENTRANCE_STATE, 
                       programStates, ticks,statementAvailableStates);
      } 
      else if(i==PROCEDURE_STATEMENT_INDEX)
      {
        String invokedMMProcedureName=(invokedMMProcedureNames!=null) ?
                                                       invokedMMProcedureNames[0]:null;

        MclnState[] procedureProgramStates;
        
        // In multi-model execution the procedure's program starts from its yellow completed state,
        // otherwise from the green expected state; either way it has one step to RESPONSE_STATE.
        if(mclnModel.isMultiModelProjectExecutionMode())
        {
          procedureProgramStates= new MclnState[] { PROCEDURE_COMPLETED_STATE, 
                                                                        RESPONSE_STATE };
        }
        else
        {
          procedureProgramStates= new MclnState[] { MAIN_LINE_ARC_EXPECTED_STATE, 
                                                                         RESPONSE_STATE };
        }

        mclnStatement=createMcLNProcedureNode(mclnModel, PropertyRole.PROCEDURE_INVOCATION,
                            invokedMMProcedureName,
                            componentName,operationNames[i], MCLN_NODE_WIDTHS[i], 
                     mainLineOperationLocations[i], PROCEDURE_INITIAL_STATE, 
                                   procedureProgramStates,statementAvailableStates);  
        
        // The three stored states are green activation, canary activated and yellow completed;
        // they are attached only after the node has been created.
        mclnStatement.storeProcedureActivationState(PROCEDURE_ACTIVATION_STATE);
        
        mclnStatement.storeProcedureActivatedState(PROCEDURE_ACTIVATED_STATE);
        
        mclnStatement.storeProcedureCompletedState(PROCEDURE_COMPLETED_STATE);
      }
      else if (i < (mainLineOperationLocations.length-1))
      {

        // Plain operation nodes (indexes 1, 2, 4, 5, 6 here) have no state-driven program; the
        // EXIT_STATE assignment below decides their starting state, which is pink.
        MclnState initialState = MAIN_LINE_FACT_STATE;
      
        
        initialState = EXIT_STATE;
        
        mclnStatement= modelDevFactory.createTextRectangleNode(PropertyType.H_TEXT_OPERATION,
            PropertyRole.OPERATION_INVOCATION,componentName, operationNames[i], 
               MCLN_NODE_WIDTHS[i], statementAvailableStates, mainLineOperationLocations[i], 
                                                                              initialState);

        // The same pink state is recorded as the node's multi-model initial state.
        mclnStatement.setMultiModelInitialState(EXIT_STATE);
      }
      else
      {
          // Exit node: a one-step program from canary ACTIVE_EXIT_STATE to the swamp completion
          // state, with its own exit state set. Two states select the single-transition branch, so
          // ticks needs only one entry.
          MclnState initialState = EXIT_STATE;
          
          MclnState programStates[]= { ACTIVE_EXIT_STATE, CTRL_NODE_SUB_PROCESS_COMPLETION_STATE };

         int []ticks={1};
          
          mclnStatement= createMcLNFirstLastAndSubnetNodes(
              mclnModel,PropertyRole.TASK_EXIT,componentName, operationNames[i], 
             MCLN_NODE_WIDTHS[i], mainLineOperationLocations[i], initialState, 
                programStates,ticks,taskExitStatementAvailableStates);
       }
      
      // Every main-line node is marked for state logging and added to the graph at once, before
      // any condition or arc refers to it.
      mclnStatement.setStateShouldBeLogged();
      
      createdMclnStatements[i]= mclnStatement;
      
      mclnGraphModel.addMclnStatementAndUpdateView(mclnStatement);
    }
    
    // All conditions are created before any arc, so each iteration of the arc loop finds condition
    // i ready.
    MclnCondition[] createdMclnConditions= new MclnCondition[mainLineConditionLocations.length];
  
    for (int i= 0; i < mainLineConditionLocations.length; i++)
    {
      MclnCondition mclnCondition=modelDevFactory.createMclnCondition("Con", 
                           mainLineConditionLocations[i]);
      
      mclnGraphModel.addMclnConditionAndUpdateView(mclnCondition);
      
      createdMclnConditions[i]= mclnCondition;
    }
    
    for (int i= 0; i < mainLineConditionLocations.length; i++)
    {
      MclnStatement prevStatement= createdMclnStatements[i];
      
      double []prevStatementLocation=prevStatement.getCSysLocation();

      MclnCondition mclnCondition= createdMclnConditions[i];
      
      double []conditionLocation=mclnCondition.getCSysLocation();

      MclnStatement nextStatement= createdMclnStatements[i + 1];
      
      double []nextStatementLocation=nextStatement.getCSysLocation();

      // Arrow tips sit 2 units in from each end along the vertical line. With statement 0 at y 32
      // and condition 0 at y 27, arrow one points at y 30 and arrow two at y 29, both on segment 0
      // of the two-knot polyline.
      boolean bidirectionalArc= true;
      
      int arrowOneSegmentIndex= 0;
      
      double[] arrowOneTipCSysLocation= new double[3];
      
      int arrowTwoSegmentIndex= 0;
      
      double[] arrowTwoTipCSysLocation= new double[3];
      
      arrowOneTipCSysLocation[0]= prevStatementLocation[0];
      
      arrowOneTipCSysLocation[1]= prevStatementLocation[1]- 2.0;
      
      arrowTwoTipCSysLocation[0]= conditionLocation[0];
      
      arrowTwoTipCSysLocation[1]= conditionLocation[1]+ 2.0;
            
      List<double[]> arcKnotCSysLocations= new ArrayList<double[]>();
      
      arcKnotCSysLocations.add(prevStatement.getCSysLocation());
      
      arcKnotCSysLocations.add(mclnCondition.getCSysLocation());
      
      MclnState mclnStateOne;
      
      // The first arrow always carries cyan OPERATION_RESPONSE_STATE, the same palette entry as
      // the RESPONSE_STATE that the entrance and procedure programs end in.
      if (i == 0)
      {
        mclnStateOne= OPERATION_RESPONSE_STATE;
      }
      else
      {
        mclnStateOne= OPERATION_RESPONSE_STATE;
      }
      
      MclnState mclnStateTwo;
      
      // Conditions after the entrance (0) and the procedure (3) expect the swamp completion state
      // on the second arrow; the other operations use CREATION_STATE.
      if ((i == 0) || (i == PROCEDURE_STATEMENT_INDEX))
      {
        mclnStateTwo= CTRL_NODE_SUB_PROCESS_COMPLETION_STATE;
      }
      else
      {
        mclnStateTwo= CREATION_STATE;
      }

      // The recognizing arc runs from the previous statement to the condition and carries both
      // arrow states.
      MclnArc recognizingArc= modelDevFactory.createDevelopedBidirectionalPolylineMclnArc(
          bidirectionalArc, arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipCSysLocation, 
                            mclnStateOne, arrowTwoSegmentIndex, arrowTwoTipCSysLocation, 
                            mclnStateTwo, prevStatement, mclnCondition);
      
      mclnGraphModel.addMclnArcAndUpdateView(recognizingArc);

      // The generating arc reuses the arrow-one variables. Its tip sits 2 units below the
      // condition, for example y 25 for condition 0, pointing toward the next statement.
      arrowOneSegmentIndex= 0;

      arrowOneTipCSysLocation=new double[3];

      arrowOneTipCSysLocation[0]= conditionLocation[0];

      arrowOneTipCSysLocation[1]= conditionLocation[1]- 2.0;
 
      // Generating arcs 0 through 5 carry the green active state. Only the last one, i 6 here,
      // which feeds the exit node, carries canary ACTIVE_EXIT_STATE, the first state of the exit
      // program.
      if ((i==0) ||(i < (mainLineConditionLocations.length-1)))
      {
        mclnStateOne= MAIN_LINE_ARC_OPERATION_ACTIVE_STATE;
      }
      else
      {
        mclnStateOne= ACTIVE_EXIT_STATE;
      }

      arcKnotCSysLocations= new ArrayList<double[]>();
      
      arcKnotCSysLocations.add(conditionLocation);
      
      arcKnotCSysLocations.add(nextStatementLocation);
      
      MclnArc generatingArc= modelDevFactory.createSingleDirectionalMclnPolylineArc(
                                   arcKnotCSysLocations, arrowOneSegmentIndex, 
                                   arrowOneTipCSysLocation, mclnStateOne, mclnCondition, 
                                                                          nextStatement);
      
      mclnGraphModel.addMclnArcAndUpdateView(generatingArc);
    }
    
    Object[] createdNodes= new Object[] { createdMclnStatements, createdMclnConditions };
    
    return createdNodes;
  }

  /**
   * Adds an ACTIVATOR fact beside every main-line statement except the entrance, the procedure
   * node and the last one (indexes 1, 2, 4, 5, 6 here). Each fact is wired in through
   * createMcLNControllerOutputStatementUnit; chooserStatement may be null.
   */
  private static void createOutputConnectors(ModelDevFactory modelDevFactory, 
                                                                       MclnGraphModel mclnGraphModel,
      MclnStatement mainLineStatements[],MclnStatement chooserStatement)
  {
    for (int i= 0; i < mainLineStatements.length; i++)
    {
      if ((i != 0)&&(i!=PROCEDURE_STATEMENT_INDEX)&&(i != (mainLineStatements.length - 1)))
      {
        // stateIndex picks the activator text by parity. For i 1, 2, 4, 5, 6 it is 0, 1, 3, 4, 5,
        // giving Take Direction, Look Straight Ahead, Look Straight Ahead, Take Direction, Look
        // Straight Ahead.
        int stateIndex= i - 1;
        
        String componentName= OUTPUT_UNIT_ACTIVATOR_ATTRIBUTES[stateIndex%2][0];

        String requiredOperation= OUTPUT_UNIT_ACTIVATOR_ATTRIBUTES[stateIndex%2][1];

        MclnStatement processStatement= mainLineStatements[i];

        double processStatementLocation[]= processStatement.getCSysLocation();

        // Example: Move Forward at (0, 23) gets its activator at (9, 23), level with it.
        double outXLocation=(processStatementLocation[0] + 9.0);

        double outYlocation=  processStatementLocation[1];

        double []outputStatementLocation= { outXLocation,outYlocation, 0.0 };

        // Activators start in CREATION_STATE and use the shared statement state set.
        MclnStatement outputStatement=modelDevFactory.createMclnStatementOfTypeAndRole(
          PropertyType.FACT,PropertyRole.ACTIVATOR,
          componentName, requiredOperation, statementAvailableStates, 
             outputStatementLocation, CREATION_STATE);

        outputStatement.setStateShouldBeLogged();
            
        mclnGraphModel.addMclnStatementAndUpdateView(outputStatement);
        
        boolean lastOperation= false;

        MclnState leftUpperArcRecognitionState= MAIN_LINE_ARC_EXPECTED_STATE;
         
        // Only the first activator (i 1) receives the chooser statement; with build passing null,
        // it stays null.
        MclnStatement stateDefiningStatement= (stateIndex==0) ? chooserStatement : null;
 
        // Upper arcs expect green, reset arcs carry cyan RESPONSE_STATE, and return arcs to the
        // statements use CREATION_STATE.
        createMcLNControllerOutputStatementUnit(modelDevFactory, mclnGraphModel, processStatement, 
            outputStatement,lastOperation, leftUpperArcRecognitionState,
            RESPONSE_STATE, CREATION_STATE,stateDefiningStatement);
      }
    }
  }
  
  // both the initial and final nodes have the same implementation
  private static MclnStatement createMcLNFirstLastAndSubnetNodes(MclnModel mclnModel, 
      PropertyRole propertyRole,String componentName,
      String propertyName,int nodeFixedWidth, double[] statementLocation, MclnState initialState,
      MclnState[] programStates,int[] ticks,AvailableMclnStatementStates availableStates)
  {
    // Turns the ordered programStates into transition rows of from-state, tick count, to-state.
    // Three states give two chained rows using ticks[0] and ticks[1]; any other length gives one
    // row from the first to the second state using ticks[0]. Fewer than two states throws
    // ArrayIndexOutOfBoundsException, and states past the third are ignored. The states, in order,
    // also become the node's arc states.
    MclnStatement createdNode;

    String invokedProcedureUID=null;

    Object[][] stateDrivenProgramData;

    List<MclnState> arcStates= new ArrayList<MclnState>();

    
    // A null initialState falls back to the first program state; the callers shown here always
    // pass one.
    if (initialState == null)
    {
      initialState = programStates[0];
    }
    
    if (programStates.length == 3)
    {
      // Entrance example: rows (pink, 1, canary) and (canary, 1, cyan).
      stateDrivenProgramData = new Object[][] 
      {
          { programStates[0], ticks[0], programStates[1] }, 
         { programStates[1], ticks[1], programStates[2] } 
       };
      
      arcStates.add(programStates[0]);
      arcStates.add(programStates[1]);
      arcStates.add(programStates[2]);
     
    } else {
        // Exit example: a single row (canary, 1, swamp).
        stateDrivenProgramData = new Object[][] 
        { 
         { programStates[0], ticks[0], programStates[1] } 
        };
      
      arcStates.add(programStates[0]);
      arcStates.add(programStates[1]);
    }
    
    // The node is built directly through MclnModelFactory with the H_TEXT_OPERATION type and the
    // supplied role, not through a ModelDevFactory.
    createdNode=MclnModelFactory.
        createStatementNodeOfFixedWidthWithStateDrivenProgramAndPrivateStates(
               mclnModel, PropertyType.H_TEXT_OPERATION, propertyRole, invokedProcedureUID,
               componentName,propertyName, nodeFixedWidth, availableStates,statementLocation, 
                                                     initialState, stateDrivenProgramData, arcStates);
    return createdNode;
  }

  
  /**
   * Uses the same transition-row scheme as createMcLNFirstLastAndSubnetNodes, but every tick is
   * fixed at 1 and the supplied procedure name is passed as the invoked-procedure identifier. A
   * null programStates leaves the program data null and the arc-state list empty. Here it receives
   * two states, for example green to cyan outside multi-model mode, which gives one row.
   */
  private static MclnStatement createMcLNProcedureNode(MclnModel mclnModel,
                                                   PropertyRole propertyRole,
                                                   String invokedMMProcedureName,
                                                   String componentName,
                                                   String propertyName,
                                                   int nodeFixedWidth, 
                                                   double[] statementLocation,
                                                   MclnState initialState,
                                                   MclnState[] programStates,
                                                   AvailableMclnStatementStates 
                                                                       statementAvailableStates)
  {
    MclnStatement createdNode;

    Object[][] stateDrivenProgramData= null;

    List<MclnState> arcStates= new ArrayList<MclnState>();
        
     if (programStates != null)
     {
       if (programStates.length == 3)
       {
         stateDrivenProgramData = new Object[][] 
       { 
        { programStates[0], 1, programStates[1] }, 
        { programStates[1], 1, programStates[2] } 
       };
            
         arcStates.add(programStates[0]);
         arcStates.add(programStates[1]);
         arcStates.add(programStates[2]);
       }
       else
       {
         stateDrivenProgramData = new Object[][]  
         {
          { programStates[0], 1, programStates[1] } 
         };
            
            arcStates.add(programStates[0]);
            arcStates.add(programStates[1]);
        }
    }
    
    createdNode=
        MclnModelFactory.createStatementNodeOfFixedWidthWithStateDrivenProgramAndPrivateStates(
             mclnModel, PropertyType.H_TEXT_OPERATION, propertyRole,invokedMMProcedureName, 
         componentName, propertyName, nodeFixedWidth, statementAvailableStates,
               statementLocation, initialState, stateDrivenProgramData, arcStates);
    
    return createdNode;
  }
  
  /**
   * Links a main-line statement to its activator with two connections: first the upper one above
   * the line between them, then the lower one below it. Both calls pass null as the state-defining
   * statement, so setNodeDefiningArcStateOne is not reached from here; lastOperation is passed
   * through unchanged.
   */
  private static void createMcLNControllerOutputStatementUnit(ModelDevFactory modelDevFactory, 
     MclnGraphModel mclnGraphModel, MclnStatement processStatement,MclnStatement outputStatement,
     boolean lastOperation,MclnState upperArcState,
     MclnState resetArcState,MclnState resetStatementState,MclnStatement stateDefiningStatement)
  {
    
    createMcLNToExternalWorldConnection(modelDevFactory, mclnGraphModel, true, 
        processStatement, outputStatement, lastOperation,upperArcState, 
        resetArcState,resetStatementState,null);
    
    createMcLNToExternalWorldConnection(modelDevFactory, mclnGraphModel, false, 
        processStatement, outputStatement, lastOperation,upperArcState,
        resetArcState, resetStatementState,null);
  }

  /**
   * Creates one condition between the process and output statements and three spline arcs through
   * it, each with a middle knot moved 1 unit up or down so the two arcs between the same pair of
   * nodes bow apart. In the upper connection, process-to-condition and condition-to-output carry
   * upperArcState and condition-to-process carries resetStatementState. In the lower connection,
   * output-to-condition and condition-to-process carry the arc state, and condition-to-output
   * carries resetStatementState.
   */
  private static void createMcLNToExternalWorldConnection(ModelDevFactory modelDevFactory, 
      MclnGraphModel mclnGraphModel,boolean upperConnection,
      MclnStatement processStatement, 
      MclnStatement outputStatement,boolean lastOperation,
      MclnState upperArcState,MclnState resetArcState,
      MclnState resetStatementState,MclnStatement stateDefiningStatement)
  {
    double []processStatementLocation=processStatement.getCSysLocation(); 
    
    double []outputStatementLocation=outputStatement.getCSysLocation();
    
    // linCom3 weights the process location by 0.35 and the output location by 0.65; if it forms
    // the weighted sum, process x 0 and output x 9 put the condition at x 5.85, nearer the
    // activator.
    double[] conditionLocation= VAlgebra.linCom3(0.35,processStatementLocation,
                                                              0.65,outputStatementLocation);
    
    // Shifting y by +2 for the upper connection and -2 for the lower one places the two conditions
    // of one unit 4 units apart, for example y 25 and 21 for a statement at y 23.
    conditionLocation[1]= conditionLocation[1]+ ( (upperConnection) ? 2.0: -2.0);

    MclnCondition condition=modelDevFactory.createMclnCondition("Con", 
                                                 conditionLocation);
    
    mclnGraphModel.addMclnConditionAndUpdateView(condition);   

    boolean bidirectionalArc= false;

    MclnState arcState= (upperConnection) ? upperArcState : resetArcState;

    MclnArc arc= null;

    if (upperConnection)
    {
      double []arcMidPointLocation= VAlgebra.linCom3(0.5,processStatementLocation,
                                                              0.5,conditionLocation);

      double arcMidPointYLocation= arcMidPointLocation[1];

      // The outgoing process arc's middle knot is raised 1 unit, and the return arc's knot is
      // later lowered 1 unit from the same midpoint, so the two arcs curve on opposite sides.
      arcMidPointLocation[1]=arcMidPointYLocation+1.0;
    
      List<double[]> arcKnotCSysLocations= new ArrayList<double[]>();

      arcKnotCSysLocations.add(processStatementLocation);

      arcKnotCSysLocations.add(arcMidPointLocation);

      arcKnotCSysLocations.add(conditionLocation);

      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                         arcKnotCSysLocations, arcState, processStatement, condition);

      if(stateDefiningStatement != null)
      {
        arc.setNodeDefiningArcStateOne(stateDefiningStatement);
      }

      mclnGraphModel.addMclnArcAndUpdateView(arc);   

      arcMidPointLocation[1]= arcMidPointYLocation - 1.0;
      
      arcKnotCSysLocations=new ArrayList<double[]>();
      
      arcKnotCSysLocations.add(conditionLocation);

      arcKnotCSysLocations.add(arcMidPointLocation);
      
      arcKnotCSysLocations.add(processStatementLocation);
 
      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                                   arcKnotCSysLocations, resetStatementState, condition, 
                                                               processStatement);

      mclnGraphModel.addMclnArcAndUpdateView(arc);

      // The onward arc to the activator gets its own midpoint between the condition and the output
      // statement, raised 1 unit.
      arcMidPointLocation= VAlgebra.linCom3(0.5,conditionLocation, 
                                                   0.5,outputStatementLocation);

      arcMidPointYLocation= arcMidPointLocation[1];

      arcMidPointLocation[1]=arcMidPointYLocation + 1.0;

      arcKnotCSysLocations= new ArrayList<double[]>();
      
      arcKnotCSysLocations.add(conditionLocation);
      
      arcKnotCSysLocations.add(arcMidPointLocation);
      
      arcKnotCSysLocations.add(outputStatementLocation);
        
      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                   arcKnotCSysLocations, arcState, condition, outputStatement);

      if(stateDefiningStatement != null)
      {
        arc.setNodeDefiningArcStateOne(stateDefiningStatement);
      }

      mclnGraphModel.addMclnArcAndUpdateView(arc);   
    }
    else
    {
      // The lower connection mirrors the upper one: the midpoint toward the activator is lowered
      // for the arc from the activator and raised for the arc back to it.
      double []arcMidPointLocation= VAlgebra.linCom3(0.5,conditionLocation,
                                                              0.5,outputStatementLocation);

      double arcMidPointYLocation= arcMidPointLocation[1];

      arcMidPointLocation[1]=arcMidPointYLocation - 1.0;
      
      List<double[]> arcKnotCSysLocations= new ArrayList<double[]>();

      arcKnotCSysLocations.add(outputStatementLocation);
      arcKnotCSysLocations.add(arcMidPointLocation);
      arcKnotCSysLocations.add(conditionLocation);

      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                         arcKnotCSysLocations, arcState, outputStatement, condition);

      mclnGraphModel.addMclnArcAndUpdateView(arc);
      
      arcMidPointLocation[1]= arcMidPointYLocation + 1.0;

      arcKnotCSysLocations= new ArrayList<double[]>();
      
      arcKnotCSysLocations.add(conditionLocation);
      arcKnotCSysLocations.add(arcMidPointLocation);
      arcKnotCSysLocations.add(outputStatementLocation);

      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                 arcKnotCSysLocations, resetStatementState, condition, outputStatement);
      
      mclnGraphModel.addMclnArcAndUpdateView(arc);

      // The closing arc runs from the lower condition back to the process statement, carrying the
      // reset arc state with its middle knot 1 unit below the midpoint.
      arcMidPointLocation= VAlgebra.linCom3(0.5,processStatementLocation, 
                                                 0.5,conditionLocation);

      arcMidPointYLocation= arcMidPointLocation[1];

      arcMidPointLocation[1]= arcMidPointYLocation - 1.0;

      arcKnotCSysLocations= new ArrayList<double[]>();

      arcKnotCSysLocations.add(conditionLocation);
      arcKnotCSysLocations.add(arcMidPointLocation);
      arcKnotCSysLocations.add(processStatementLocation);

      arc= modelDevFactory.createMclnSplineArc(bidirectionalArc, knobIsAtTheMiddleAttributes, 
                   arcKnotCSysLocations, arcState, condition, processStatement);

      mclnGraphModel.addMclnArcAndUpdateView(arc);
    }
  }
}
