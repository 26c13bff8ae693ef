package compat;

import android.os.Build;

/**
 * sdkInt is not final, so later reads see any change a test made.
 */
public final class ApiLevel {
    // The platform's API level; tests may set it to check other levels.
    public static int sdkInt = Build.VERSION.SDK_INT;
}
