/*
 * Tests how a flag resolves its value: an explicit override, the default when no environment is
 * set, the cached value on the main thread, and a refresh of every registered flag on a worker
 * thread. The test flags share the static registry and environment, so teardown clears both. Each
 * test sets up the environment by building a measurement hub, and the flag it resolves sees that
 * setup.
 */
package app.generic;

import static org.junit.Assert.*;

import android.os.Looper;
import java.util.concurrent.FutureTask;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FlagTest {
    /**
     * The supplier always throws, so a refresh of this flag has no fresh value to store; the last
     * assertions expect its cache cleared and its resolved value back at the default.
     */
    private final Flag failing = new Flag("failing", "d", () -> {
        throw new IllegalStateException();
    });
    private final Flag live = new Flag("live", "d", () -> "fresh");

    @After
    public void tearDown() {
        // The environment and the flag registry are static, so both are reset here to keep one
        // test's setup out of the next.
        FlagEnvironment.current = null;
        FlagRegistry.flags.remove(failing);
    }

    /**
     * Runs the resolve on a new thread and blocks for its result, because a resolve off the main
     * thread takes a different path from one on it.
     */
    private static Object onWorker(Flag flag) throws Exception {
        var task = new FutureTask<>(() -> flag.resolve(null));
        new Thread(task).start();
        return task.get();
    }

    @Test
    public void overrideWinsAndNoEnvironmentGivesDefault() throws Exception {
        FlagEnvironment.current = null;
        assertEquals("o", live.resolve("o"));
        assertEquals("d", onWorker(live));
    }

    @Test
    public void mainThreadReadsCacheOrDefault() {
        // The hub is built only for its side effect of making a flag environment current; the flag
        // then resolves from that environment and not straight to the default.
        new measurement.MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
        // On the main thread, with nothing cached yet, the resolve falls back to the default
        // rather than calling the supplier.
        assertEquals("d", live.resolve(null));
        live.cachedValue = "cached";
        assertEquals("cached", live.resolve(null));
    }

    @Test
    public void workerRefreshesEveryFlagAndReturnsFreshValue() throws Exception {
        new measurement.MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
        // The stale cached value lets the assertions show that a worker refresh overwrites it,
        // here with null because the supplier throws.
        failing.cachedValue = "stale";
        FlagRegistry.flags.add(failing);
        assertEquals("fresh", onWorker(live));
        assertNull(failing.cachedValue);
        // A refresh from one flag's resolve also reaches this separate registry flag and caches
        // false in it.
        assertEquals(false, FlagRegistry.restartTimerOnResume.cachedValue);
        assertEquals("d", onWorker(failing));
    }
}
