package input;

/**
 * Widens min x, max x, min y, max y bounds by points projected through a column-major 4x4
 * transform.
 */
public final class ProjectedBounds {
    private final boolean affine;
    private final double[] m;
    /**
     * bounds is [min x, max x, min y, max y]. Start it at infinities of the opposite sign so the
     * first point sets it.
     */
    private final double[] bounds;

    public ProjectedBounds(boolean affine, double[] m, double[] bounds) {
        this.affine = affine;
        this.m = m;
        this.bounds = bounds;
    }

    public void include(double x, double y) {
        // Affine skips the perspective divide. A w of zero gives infinite coordinates. Example:
        // the identity matrix maps (2, 3) to (2, 3).
        double w = affine ? 1 : m[3] * x + m[7] * y + m[15];
        double px = (m[0] * x + m[4] * y + m[12]) / w;
        double py = (m[1] * x + m[5] * y + m[13]) / w;
        bounds[0] = Math.min(bounds[0], px);
        bounds[1] = Math.max(bounds[1], px);
        bounds[2] = Math.min(bounds[2], py);
        bounds[3] = Math.max(bounds[3], py);
    }
}
