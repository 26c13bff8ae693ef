/*
 * Accessors for the session store, event logger, Android context, work scheduler and data
 * repository.
 */
package app.generic;

import android.content.Context;

public interface AppComponent {
    SessionStore getSessionStore();

    logging.EventLogger getEventLogger();

    Context getContext();

    threads.WorkScheduler getExecutor();

    DataRepository getRepository();
}
