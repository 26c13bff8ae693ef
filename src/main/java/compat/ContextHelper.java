/*
 * Starts an activity from the given context, passing the options bundle through unchanged.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ContextHelper {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
