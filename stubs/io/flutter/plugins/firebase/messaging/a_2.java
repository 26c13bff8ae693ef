// Replaces the Firebase Messaging plugin's job-intent service base, which handles queued intents one at a time.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.ArrayList;

import jobqueue.WorkItem;

public abstract class a_2 {
    // The job scheduler's queue (absent before Android O) and the list used without it.
    public jobqueue.WorkQueue a;
    public final ArrayList<WorkItem> e = new ArrayList<>();
    public jobs.JobWorker b;

    public abstract void c(Intent intent);

    // The worker is done; another starts when work was added to the list meanwhile.
    public void d() {
        synchronized (e) {
            b = null;
            if (!e.isEmpty()) {
                b = new jobs.JobWorker(this);
                b.start();
            }
        }
    }
}
