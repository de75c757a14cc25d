/*
 * An immutable rectangle held as its top-left corner and its size, in model units with y growing
 * upwards.
 */
package mcln.model;

/** A rectangle in model units; y grows upwards, so y is its top. */
public class MclnDoubleRectangle {

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public MclnDoubleRectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * The bottom edge; for the project space, with top 40 and height 80, this gives -40.
     */
    public double getLowerY() {
        return y - height;
    }
}
