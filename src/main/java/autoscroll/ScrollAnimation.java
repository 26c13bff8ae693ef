package autoscroll;

// The scroll speed's ramp: valueAt climbs from 0 to 0.5 after startTime, then from stopValue to 1 after
// stopTime (-1 while no stop is asked); deltaY is the peak speed in pixels per millisecond.
public final class ScrollAnimation {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float deltaY;

    public float valueAt(long now) {
        if (stopTime < 0L || now < stopTime) {
            // E.g. 250 ms after startTime with the 500 ms ramp gives 0.5 * 0.5 = 0.25.
            return 0.5f * ramp(now - startTime, rampUpDuration);
        }
        // E.g. stopValue 0.5 and 250 ms past stopTime gives 0.5 + 0.5 * 0.5 = 0.75.
        return stopValue + (1f - stopValue) * ramp(now - stopTime, rampDownDuration);
    }

    private static float ramp(long elapsed, int duration) {
        // Clamps to 0..1. duration must be above 0, since 0 elapsed over 0 gives NaN.
        return Math.max(0f, Math.min(1f, elapsed / (float) duration));
    }
}
