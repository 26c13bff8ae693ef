/*
 * Finishes a pending task with the location that a callback delivers.
 */
package location;

import android.location.Location;

import com.google.android.gms.tasks.TaskCompletionSource;

// Completes a current-location task with the provider's answer.
public final class ResultForwarder {
    final TaskCompletionSource completion;

    public ResultForwarder(TaskCompletionSource completion) {
        this.completion = completion;
    }

    public void onLocation(Location location) {
        // trySetResult ignores a later answer instead of throwing, and a null location completes
        // the task with null.
        completion.trySetResult(location);
    }
}
