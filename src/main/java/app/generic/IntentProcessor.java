/*
 * Takes one Android Intent to act on; process returns nothing to the caller.
 */
package app.generic;

import android.content.Intent;

public interface IntentProcessor {
    void process(Intent intent);
}
