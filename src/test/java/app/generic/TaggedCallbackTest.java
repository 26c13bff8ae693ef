package app.generic;

import static org.junit.Assert.*;

import android.webkit.WebViewClient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import common.EventListener;
import entries.TrackEntry;
import messaging.DefaultCodec;
import messaging.MessageListener;
import plugins.ChannelSpec;
import tracking.TrackKey;
import webview.Api24Client;
import webview.CompatClient;
import webview.InstanceTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    @Test
    public void d4BinaryMessageIsDecodedAndAnswered() {
        DefaultCodec codec = new DefaultCodec();
        List<ByteBuffer> replies = new ArrayList<>();
        new TaggedCallback(0, new ChannelSpec("echo", codec), (MessageListener) (m, r) -> r.reply(m + "!"))
                .handleBinaryMessage(codec.encode("hi"), replies::add);
        new TaggedCallback(0, new ChannelSpec("bad", codec), (MessageListener) (m, r) -> { throw new IllegalStateException(); })
                .handleBinaryMessage(codec.encode("hi"), replies::add);
        assertEquals("hi!", codec.decode(replies.get(0)));
        assertNull(replies.get(1));
    }

    @Test
    public void d4ReturnValueForOverrideUrl() {
        InstanceTracker tracker = new InstanceTracker();
        CompatClient compat = new CompatClient();
        Api24Client api24 = new Api24Client();
        tracker.add(compat, 1);
        tracker.add(api24, 2);
        tracker.add(new WebViewClient(), 3);
        TaggedCallback api = new TaggedCallback(tracker, null, null, 0);
        api.setReturnValueForOverrideUrl(1L, true);
        api.setReturnValueForOverrideUrl(2L, true);
        assertTrue(compat.overrideUrlResult && api24.overrideUrlResult);
        assertThrows(IllegalStateException.class, () -> api.setReturnValueForOverrideUrl(3L, true));
        assertThrows(NullPointerException.class, () -> api.setReturnValueForOverrideUrl(4L, true));
    }

    @Test
    public void d4TrackCallbacksForwardToTheEntryListeners() {
        List<String> calls = new ArrayList<>();
        TrackEntry entry = new TrackEntry();
        entry.openListener = k -> calls.add("opened");
        entry.eventListener = k -> calls.add("event");
        entry.removeListener = k -> calls.add("can");
        entry.updateListener = new EventListener() {
            public void dispatchClosed(TrackKey k) { calls.add("closed"); }
            public void dispatchUpdated(TrackKey k) { calls.add("updated"); }
            public void dispatchRemoved(TrackKey k) { calls.add("removed"); }
        };
        TaggedCallback markers = new TaggedCallback(0, new HashMap<>(), null);
        TrackKey key = new TrackKey(), bare = new TrackKey();
        ((HashMap<Object, Object>) markers.second).put(key, entry);
        ((HashMap<Object, Object>) markers.second).put(bare, new TrackEntry());
        for (TrackKey k : new TrackKey[]{key, bare, new TrackKey()}) {
            markers.dispatchOpened(k);
            markers.dispatchClosed(k);
            markers.dispatchEvent(k);
            markers.dispatchUpdated(k);
            markers.dispatchRemoved(k);
            assertEquals(k == key, markers.canHandle(k));
        }
        assertEquals(Arrays.asList("opened", "closed", "event", "updated", "removed", "can"), calls);
    }

    @Test
    public void d4BridgeRegistersItsListenerInTheSlot() {
        support.CallbackSlot slot = new support.CallbackSlot();
        TaggedCallback bridge = new TaggedCallback(new bridge.BridgeSource(), slot);
        assertSame(bridge, ((dispatch.TaggedListener) slot.callback).target);
    }
}
