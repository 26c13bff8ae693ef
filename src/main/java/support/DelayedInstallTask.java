package support;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Installs the app's baseline profile (assets/dexopt/baseline.prof) where ART reads profiles.
// Kind 0 moves the work to a background thread; kind 1 copies the file.
public final class DelayedInstallTask implements Runnable {
    final Context context;
    final int kind;

    public DelayedInstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The new task has kind 1, so the copy runs off the caller's thread and its failure
            // never reaches the caller.
            new Thread(new DelayedInstallTask(context, 1)).start();
            return;
        }
        File target = new File("/data/misc/profiles/cur/0/" + context.getPackageName(), "primary.prof");
        // FileOutputStream truncates any existing primary.prof, and both streams close even when
        // the copy fails.
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof"); OutputStream out = new FileOutputStream(target)) {
            in.transferTo(out);
        } catch (IOException e) {
            // No profile is shipped, or the profile directory is not writable: ART runs without it.
        }
    }
}
