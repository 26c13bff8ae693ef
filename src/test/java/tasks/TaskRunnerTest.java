package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.plugins.firebase.messaging.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.generic.TaggedCallback;
import jobqueue.WorkItem;
import jobqueue.WorkQueue;
import jobs.JobWorker;
import maplisteners.ListenerBinder;
import mapsapi.RemoteCallException;
import mapsdelegate.MapDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void d4WorkerDrainsQueueThenListAndReportsDone() {
        List<Intent> handled = new ArrayList<>();
        a_2 service = new a_2() {
            public void c(Intent intent) { handled.add(intent); }
        };
        service.a = new WorkQueue();
        WorkItem queued = new WorkItem(new Intent("q")), listed = new WorkItem(new Intent("l"));
        service.a.items.add(queued);
        service.e.add(listed);
        service.b = new JobWorker(service);
        new TaskRunner(service.b, 3).run();
        assertEquals(Arrays.asList(queued.intent, listed.intent), handled);
        assertTrue(queued.finished && listed.finished && service.e.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.b);
    }

    @Test
    public void d4MapListenersAreRegisteredInOrder() {
        MapDelegate delegate = new MapDelegate();
        TaggedCallback markers = new TaggedCallback(new tagged.TaggedPair(0, delegate, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(32, 84, 30, 31, 33), delegate.codes);
        assertSame(markers, ((ListenerBinder) delegate.binders.get(4)).listener);
        delegate.dead = true;
        assertThrows(RemoteCallException.class, () -> new TaskRunner(markers, 4).run());
        new TaskRunner(new TaggedCallback(0, null, null), 4).run();
        assertEquals(5, delegate.codes.size());
    }
}
