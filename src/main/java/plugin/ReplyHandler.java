package plugin;

import android.util.Log;

import java.util.List;
import java.util.function.Consumer;

/**
 * Kind 5 (the only one used): the Dart side's answer to a tile request. A reply is [tile] or, on
 * failure, [code, message, details]; a failure or a missing reply leaves the worker without a tile.
 */
public final class ReplyHandler implements Consumer<Object> {
    public final maps.TileWorker worker;
    public final String channelName;

    public ReplyHandler(int kind, maps.TileWorker worker, String channelName) {
        this.worker = worker;
        this.channelName = channelName;
    }

    @Override
    public void accept(Object reply) {
        List list = (List) reply;
        // A reply of more than one element is a failure, and element 1 is its message.
        if (list == null || list.size() > 1) {
            Log.e("TileProviderController", "Can't get tile from " + channelName + ": " + (list == null ? "no reply" : list.get(1)));
        } else {
            // An empty list throws here, before the latch is counted down.
            worker.tile = list.get(0);
        }
        // Counted down after both success and failure, releasing whoever waits for the tile.
        worker.done.countDown();
    }
}
