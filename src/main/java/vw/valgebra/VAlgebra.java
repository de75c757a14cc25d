package vw.valgebra;

/** Vector algebra on 3-component vectors. */
public final class VAlgebra {

    /** a * u + b * v */
    public static double[] linCom3(double a, double[] u, double b, double[] v) {
        return new double[] {a * u[0] + b * v[0], a * u[1] + b * v[1], a * u[2] + b * v[2]};
    }

    public static double[] initVec3(double x, double y, double z) {
        return new double[] {x, y, z};
    }

    private VAlgebra() {
    }
}
