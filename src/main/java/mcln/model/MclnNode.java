package mcln.model;

/** What arcs connect: a statement or a condition at a location in model units. */
public abstract class MclnNode {

    private final double[] cSysLocation;

    MclnNode(double[] cSysLocation) {
        this.cSysLocation = cSysLocation.clone();
    }

    /** {x, y, z} in model units. */
    public double[] getCSysLocation() {
        return cSysLocation;
    }
}
