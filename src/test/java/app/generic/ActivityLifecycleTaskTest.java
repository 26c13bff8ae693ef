/*
 * Robolectric tests of ActivityLifecycleTask, run directly against a hub on the main looper. Per
 * the logs checked, the third argument 1 is a pause and 0 a resume. ShadowLog reads the FA tag,
 * and the main looper's clock is advanced by hand to fire delayed work.
 */
package app.generic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTaskTest {
    private final MeasurementHub hub = new MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
    private final SessionTracker tracker = hub.tracker;

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void resumeRestartsTimerCancelsPauseAndRetriesTriggers() {
        hub.state.backgrounded.set(true);
        tracker.inBackground = true;
        FlagRegistry.foregroundTriggerRetry.cachedValue = true;
        hub.triggers.backgroundRestricted = true;
        hub.triggers.pendingTriggers().add(new TriggerUri(Uri.parse("https://ads.test/t"), 1, 5));
        // The pause at 1000 leaves background work pending; the resume at 1500 must cancel it.
        new ActivityLifecycleTask(tracker, 1000, 1).run();
        new ActivityLifecycleTask(tracker, 1500, 0).run();
        assertTrue(logged("Activity resumed, time: 1500"));
        // Resuming from background restarts the timer, so both times take the resume time, 1500.
        assertEquals(1500, tracker.timer.startedAt);
        assertEquals(1500, tracker.timer.recordedAt);
        assertFalse(hub.state.backgrounded.get() || tracker.inBackground);
        assertTrue(logged("Retrying trigger URI registration in foreground"));
        // With the retry flag on and background restriction set, the resume retries the pending
        // triggers and empties them.
        assertTrue(hub.triggers.pendingTriggers().isEmpty());
        assertNotEquals(0, tracker.resumeRecorder.resumeTime);
        // Three seconds pass the pause delay; backgrounded staying false shows the pause work was
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(hub.state.backgrounded.get());
        // cachedValue is static, and resetting it keeps the flag out of other tests.
        FlagRegistry.foregroundTriggerRetry.cachedValue = null;
    }

    @Test
    public void resumeKeepsTimerWhenFlagOffAndNotBackgrounded() {
        // With collection disabled and nothing backgrounded, the resume leaves the timer and
        // resume time at zero.
        hub.collectionEnabled = false;
        new ActivityLifecycleTask(tracker, 1500, 0).run();
        assertEquals(0, tracker.timer.startedAt);
        assertEquals(0, tracker.resumeRecorder.resumeTime);
    }

    @Test
    public void pauseWorkMarksBackgroundAfterTwoSeconds() {
        new ActivityLifecycleTask(tracker, 700, 1).run();
        assertTrue(logged("Activity paused, time: 700"));
        assertSame(BackgroundEvent.class, tracker.pauseWork.pending.getClass());
        // At 1999 ms the background work has not run; one more millisecond reaches the 2000 ms
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(tracker.inBackground);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(tracker.inBackground && hub.state.backgrounded.get());
    }
}
