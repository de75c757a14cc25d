/*
 * Builds polyline arcs between two model nodes for demo scenes. The public creators turn the
 * from-node's location plus optional {x, y} offsets into a knot list. They place each arrow tip by
 * interpolating along a chosen segment, have the project create the arc, and then add it to the
 * graph model when one is given. The straight variants pass no offsets, so their knots are just
 * the two node locations and every arrow sits on segment 0.
 */
package jalvovel.demo;

import java.util.ArrayList;
import java.util.List;

import mcln.model.MclnArc;
import mcln.model.MclnNode;
import mcln.model.MclnProject;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

import vw.valgebra.VAlgebra;

/**
 * Arcs between two nodes. Each arc is added to the graph model when one is given;
 * with a null graph model the caller adds it.
 */
public class DemoCreationUtils {

	/**
	 * With no offsets the knots are {from, to}, so segment 0 is the only segment; a tip percent of
	 * 0.6 puts the arrow 60% of the way from the from-node.
	 */
	public static MclnArc createStraightSingleDirectionalPolylineMclnArc(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			MclnNode fromNode, MclnNode toNode,
			double arrowTipPercent, MclnState arcMclnState) {
		return createSingleDirectionalPolylineMclnArc(
				mclnProject, mclnGraphModel, fromNode, toNode,
				new double[0][], 0, arrowTipPercent, arcMclnState);
	}

	public static MclnArc createStraightBiDirectionalPolylineMclnArc(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			MclnNode fromNode, MclnNode toNode,
			double arrowOneTipPercent, MclnState arcOneMclnState,
			double arrowTwoTipPercent, MclnState arcTwoMclnState) {
		// Both arrows use segment 0, and each percent is measured from the from-node, so 0.3 and
		// 0.7 place the two arrows symmetrically.
		return createBiDirectionalPolylineMclnArc(
				mclnProject, mclnGraphModel, fromNode, toNode, new double[0][],
				0, arrowOneTipPercent, arcOneMclnState,
				0, arrowTwoTipPercent, arcTwoMclnState);
	}

	/** The inner knots are the from-node's location plus each {x, y} offset. */
	public static MclnArc createSingleDirectionalPolylineMclnArc(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			MclnNode fromNode, MclnNode toNode,
			double[][] arcKnotPointOffsets, int arrowSegmentIndex,
			double arrowTipPercent, MclnState arcMclnState) {
		// One knot list serves both the arc and its arrow-tip computations, so an arrow's segment
		// index must be at most the number of offsets.
		List<double[]> arcKnotCSysLocations = createArcKnots(fromNode, toNode, arcKnotPointOffsets);
		MclnArc mclnArc = mclnProject.createSingleDirectionalMclnPolylineArc(
				arcKnotCSysLocations, arrowSegmentIndex,
				createArrowTip(arcKnotCSysLocations, arrowSegmentIndex, arrowTipPercent),
				arcMclnState, fromNode, toNode);
		return addToGraphModel(mclnGraphModel, mclnArc);
	}

	public static MclnArc createBiDirectionalPolylineMclnArc(
			MclnProject mclnProject, MclnGraphModel mclnGraphModel,
			MclnNode fromNode, MclnNode toNode, double[][] arcKnotPointOffsets,
			int arrowOneSegmentIndex, double arrowOneTipPercent, MclnState arcOneMclnState,
			int arrowTwoSegmentIndex, double arrowTwoTipPercent, MclnState arcTwoMclnState) {
		List<double[]> arcKnotCSysLocations = createArcKnots(fromNode, toNode, arcKnotPointOffsets);
		MclnArc mclnArc = mclnProject.createDevelopedBidirectionalPolylineMclnArc(true,
				arcKnotCSysLocations,
				arrowOneSegmentIndex, createArrowTip(arcKnotCSysLocations, arrowOneSegmentIndex, arrowOneTipPercent),
				arcOneMclnState,
				arrowTwoSegmentIndex, createArrowTip(arcKnotCSysLocations, arrowTwoSegmentIndex, arrowTwoTipPercent),
				arcTwoMclnState,
				fromNode, toNode);
		return addToGraphModel(mclnGraphModel, mclnArc);
	}

	private static List<double[]> createArcKnots(MclnNode fromNode, MclnNode toNode, double[][] arcKnotPointOffsets) {
		double[] fromLocation = fromNode.getCSysLocation();
		List<double[]> arcKnotCSysLocations = new ArrayList<>();
		arcKnotCSysLocations.add(fromLocation);
		for (double[] offset : arcKnotPointOffsets) {
			// Each offset is measured from the from-node, not from the previous knot, and moves
			// only x and y; z is taken from the from-node. For example, from (7, 8, 0) with offset
			// {10, 2} gives the knot (17, 10, 0).
			arcKnotCSysLocations.add(VAlgebra.initVec3(fromLocation[0] + offset[0], fromLocation[1] + offset[1], fromLocation[2]));
		}
		arcKnotCSysLocations.add(toNode.getCSysLocation());
		return arcKnotCSysLocations;
	}

	// The arrow tip at that fraction of the way along its segment
	private static double[] createArrowTip(List<double[]> arcKnotCSysLocations, int arrowSegmentIndex, double arrowTipPercent) {
		// This is (1 - p) times knot i plus p times knot i + 1. For example, knots (14, 12) and
		// (10, 12) with p 0.3 give (12.8, 12). An index at or past the last knot makes List.get
		// throw.
		return VAlgebra.linCom3(1.0 - arrowTipPercent, arcKnotCSysLocations.get(arrowSegmentIndex),
				arrowTipPercent, arcKnotCSysLocations.get(arrowSegmentIndex + 1));
	}

	private static MclnArc addToGraphModel(MclnGraphModel mclnGraphModel, MclnArc mclnArc) {
		// With a null graph model the arc is only returned, and adding it is left to the caller.
		if (mclnGraphModel != null) {
			mclnGraphModel.addMclnArcAndUpdateView(mclnArc);
		}
		return mclnArc;
	}
}
