package mcln.model;

import java.util.List;

import vw.valgebra.VAlgebra;

/** Where a spline arc's arrow (knob) sits. */
public final class SplineArcKnobLocationAttributes {

    private static final SplineArcKnobLocationAttributes KNOB_IS_AT_THE_MIDDLE = new SplineArcKnobLocationAttributes();

    public static SplineArcKnobLocationAttributes knobIsAtTheMiddleAttributes() {
        return KNOB_IS_AT_THE_MIDDLE;
    }

    private SplineArcKnobLocationAttributes() {
    }

    /** The middle knot, or the middle of the middle segment when the knots are even in number. */
    double[] getKnobCSysLocation(List<double[]> knotCSysLocations) {
        int middle = knotCSysLocations.size() / 2;
        if (knotCSysLocations.size() % 2 != 0) {
            return knotCSysLocations.get(middle);
        }
        return VAlgebra.linCom3(0.5, knotCSysLocations.get(middle - 1), 0.5, knotCSysLocations.get(middle));
    }
}
