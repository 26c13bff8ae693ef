/*
 * An immutable pair of tile coordinates, x and y, held as longs.
 */
package maps;

public final class TilePoint {
    public final long x;
    public final long y;

    public TilePoint(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
