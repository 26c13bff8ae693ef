package maps;

import java.util.concurrent.CountDownLatch;

/**
 * One tile request of an overlay at a zoom level; done opens once the Dart side has answered.
 */
public final class TileWorker {
    public final tiles.TileOverlayController controller;
    public final int zoom;
    /**
     * A count of one, so a single countDown releases every thread waiting for the answer.
     */
    public final CountDownLatch done = new CountDownLatch(1);
    public Object tile;

    public TileWorker(tiles.TileOverlayController controller, int zoom) {
        this.controller = controller;
        this.zoom = zoom;
    }
}
