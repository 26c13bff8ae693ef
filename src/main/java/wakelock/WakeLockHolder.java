package wakelock;

import android.content.Context;
import android.os.PowerManager;

// A partial wake lock and how many times this holder acquired it; without a power manager it only counts.
public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int count;

    public WakeLockHolder(Context context, String tag) {
        this.tag = tag;
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock is reference counted by default, so each release matches one acquire.
        this.wakeLock = manager == null ? null : manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    public boolean isHeld() {
        synchronized (lock) {
            // Without a wake lock, held means only that count is above zero.
            return wakeLock == null ? count > 0 : wakeLock.isHeld();
        }
    }

    public void release() {
        synchronized (lock) {
            // Releasing more than was acquired here is ignored, so the wake lock is never released
            // too often.
            if (count > 0) {
                count--;
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        }
    }

    // Drops this holder's acquisitions; the lock stays held if it was acquired elsewhere too.
    public void releaseAll() {
        synchronized (lock) {
            while (count > 0) {
                // The monitor is reentrant, so release can take the lock again.
                release();
            }
        }
    }
}
