/*
 * Translates text asynchronously, handing back the translated string through a Task.
 */
package translate;

import com.google.android.gms.tasks.Task;

public interface TranslatorHandle {
    Task<String> translate(String text);
}
