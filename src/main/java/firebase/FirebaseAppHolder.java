package firebase;

import android.content.Context;
import android.util.Base64;

import core.CorePlugin;

import java.nio.charset.StandardCharsets;

/**
 * An app instance: its context and name, registered by name in core.CorePlugin.instances when
 * created; a later app with the same name replaces it, and the replaced one is no longer active.
 */
public final class FirebaseAppHolder {
    public final Context context;
    public final String name;

    public FirebaseAppHolder(Context context, String name) {
        this.context = context;
        this.name = name;
        synchronized (CorePlugin.instances) {
            // Replaces any app already registered under the same name.
            CorePlugin.instances.put(name, this);
        }
    }

    public static FirebaseAppHolder lookup(String name) {
        synchronized (CorePlugin.instances) {
            FirebaseAppHolder app = CorePlugin.instances.get(name);
            if (app == null) {
                // Thrown both for names never created and for deleted ones.
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public void ensureActive() {
        synchronized (CorePlugin.instances) {
            // Compared by identity, so an app replaced by a newer one with the same name counts as
            // deleted.
            if (CorePlugin.instances.get(name) != this) {
                throw new IllegalStateException("FirebaseApp " + name + " was deleted");
            }
        }
    }

    // Base64 keeps any app name usable inside a file name.
    public String persistenceKey() {
        // URL_SAFE uses - and _ instead of + and /. Example: "a" gives "YQ".
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public void delete() {
        synchronized (CorePlugin.instances) {
            // Removes only this very app, never a newer one with the same name. A second delete
            // throws.
            if (!CorePlugin.instances.remove(name, this)) {
                throw new IllegalStateException("FirebaseApp " + name + " was deleted");
            }
        }
    }
}
