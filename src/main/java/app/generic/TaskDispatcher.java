/*
 * Acts as a multi-role adapter: one untyped target field plus a kind number back many unrelated
 * callback interfaces. Each method casts target to the type it expects. Only the constructors,
 * onComplete and toString read kind. The caller must therefore use a constructor whose target
 * matches the methods later called, since a mismatched target fails at the cast. The callbacks
 * cover translation model tasks, media period preparation, image support, menu dispatch, text
 * editing, upload errors, a one-event subtitle and a package-name provider.
 */
package app.generic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.mlkit_translate.zzce;
import com.google.android.gms.internal.mlkit_translate.zzcg;
import com.google.android.gms.internal.mlkit_translate.zzci;
import com.google.android.gms.internal.mlkit_translate.zznh;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzor;
import com.google.android.gms.internal.mlkit_translate.zzoz;
import com.google.android.gms.internal.mlkit_translate.zzsc;
import com.google.android.gms.internal.mlkit_translate.zzvd;
import com.google.android.gms.internal.mlkit_translate.zzvy;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import measurement.UploadResponse;
import measurement.UploadResponseListener;
import media.SupportCodes;

public final class TaskDispatcher
        implements UploadResponseListener, OnCompleteListener, Continuation, inject.ValueProvider, subtitle.Subtitle, menu.MenuModelCallback,
        actionbar.ActionMenuListener, messaging.BinaryMessageHandler, media.LoadingCallback, media.ImageDecoderSupport {
    public final int kind;
    /**
     * Not final, and its runtime type depends on the constructor used; no method checks that type
     * before casting.
     */
    public Object target;
    public static TaskDispatcher instance;

    /**
     * Kinds 11, 21 and 28 get their own fresh target, and kind 23 leaves target null; every other
     * kind falls back to the shared object from support.SharedInstance.get().
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                this.target = new collect.IndexMarks();
                return;
            case 21:
                this.target = new HashMap();
                return;
            case 23:
                return;
            case 28:
                this.target = new q0.c_2(27);
                return;
            default:
                this.target = support.SharedInstance.get();
        }
    }

    /**
     * Accepts any target with any kind; nothing checks that the pair matches the methods that will
     * be called.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaskDispatcher(UUID uuid, int index, byte[] bytes) {
        this.kind = 10;
        this.target = uuid;
    }

    public TaskDispatcher(zzvy client) {
        this.kind = 3;
        this.target = client;
        // The client is called with a fixed id during construction, before any dispatch method can
        // run.
        client.zzi(2131820547);
    }

    public TaskDispatcher(EditText editText) {
        this.kind = 2;
        // Kind 2 holds a new PendingWork wrapping the EditText, never the EditText itself.
        this.target = new support.PendingWork(editText);
    }

    /**
     * Acts as a countdown: only the call that brings merger.unprepared down to zero or below rebuilds the
     * groups, and earlier calls return without changing anything.
     */
    public void flushPending() {
        media.MergingPeriod merger = (media.MergingPeriod) this.target;
        int remaining = merger.unprepared - 1;
        merger.unprepared = remaining;
        if (remaining > 0) {
            return;
        }
        // Two passes over the children: the first sizes the combined array, the second copies
        // groups in child order. For example, children with 2 and 3 groups give 5 slots, and the
        // second child's groups fill indices 2 to 4.
        int total = 0;
        for (media.ChildPeriod child : merger.children) {
            // checkPrepared is called before every read of a child's trackGroups, in both passes.
            child.checkPrepared();
            total += child.trackGroups.length;
        }
        media.TrackGroup[] groups = new media.TrackGroup[total];
        int index = 0;
        for (media.ChildPeriod child : merger.children) {
            child.checkPrepared();
            int count = child.trackGroups.length;
            int offset = 0;
            while (offset < count) {
                child.checkPrepared();
                groups[index] = child.trackGroups.get(offset);
                offset++;
                index++;
            }
        }
        merger.trackGroups = new media.TrackGroupArray(groups);
        // The callback runs only after merger.trackGroups holds the combined groups.
        merger.callback.onPrepared(merger);
    }

    /**
     * A null or non-image MIME type gets all-zero codes. Listed image types get 4 in the first
     * position when the platform level allows them, and any other image type gets 1.
     */
    public int getImageFormatSupport(media.TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType == null || !media.MimeTypes.isImage(mimeType)) {
            return SupportCodes.pack(0, 0, 0, 0);
        }
        int sdkInt = compat.ApiLevel.sdkInt;
        // For example, image/heic on API 25 breaks out of the switch and returns 1, while API 26
        // or later returns 4. image/avif needs API 34.
        switch (mimeType) {
            case "image/avif":
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return SupportCodes.pack(4, 0, 0, 0);
                }
                break;
            case "image/heic":
            case "image/heif":
                if (sdkInt >= Build.VERSION_CODES.O) {
                    return SupportCodes.pack(4, 0, 0, 0);
                }
                break;
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return SupportCodes.pack(4, 0, 0, 0);
            default:
                break;
        }
        return SupportCodes.pack(1, 0, 0, 0);
    }

    @Override
    public void onComplete(Task task) {
        // Kind 4 logs a model-delete event carrying the task's success flag. Every other kind
        // treats target as a CountDownLatch and counts it down whether or not the task succeeded.
        switch (this.kind) {
            case 4:
                translation.ModelManager manager = (translation.ModelManager) this.target;
                manager.getClass();
                boolean successful = task.isSuccessful();
                zzor event = new zzor();
                zznh deleteInfo = new zznh();
                deleteInfo.zzb(zzoz.BASE_TRANSLATE);
                deleteInfo.zza(successful);
                event.zzf(deleteInfo.zzc());
                manager.logger.zzd(zzvd.zzf(event), zzoq.REMOTE_MODEL_DELETE_ON_DEVICE);
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    @Override
    public List getItemsAt(long time) {
        // Together with getEventTime, getNextEventTimeIndex and getEventTimeCount, this models one
        // subtitle event at time 0. Any non-negative time returns the whole target list, and
        // negative times return an empty list.
        if (time >= 0) {
            return (List) this.target;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean dispatchMenuItem(menu.MenuModel menu, MenuItem item) {
        // The listener is expected to be another TaskDispatcher whose target is the Toolbar. The
        // item goes first to the toolbar's own handler, then to the window callback as an
        // options-panel selection. The method returns false when no listener is set or neither
        // handler consumes the item.
        actionbar.ActionMenuListener listener = ((ActionMenuView) this.target).N;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((TaskDispatcher) listener).target;
            if (toolbar.T.a(item)) {
                return true;
            }
            actionbar.MenuItemCallback callback = toolbar.V;
            if (callback != null && ((actionbar.ToolbarMenuCallback) callback).actionBar.windowCallback.callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBuffer(ByteBuffer buffer, messaging.BinaryReply reply) {
        messaging.StringCodec.decode(buffer);
        ((messaging.OneWayChannel) this.target).getClass();
    }

    public void attachEditable(int client, z5.i configuration) {
        io.flutter.plugin.editing.i plugin = (io.flutter.plugin.editing.i) this.target;
        // Sets i to true, so the next updateEditingState call restarts input. The old editing
        // state drops the plugin before a new one is built from the autofill editing state, or
        // from null when no autofill settings exist.
        plugin.d();
        plugin.f = configuration;
        plugin.e = new input.InputTarget(2, client);
        plugin.h.e(plugin);
        input.AutofillSettings settings = configuration.j;
        plugin.h = new io.flutter.plugin.editing.e_2(settings == null ? null : settings.editingState, plugin.a);
        plugin.e(configuration);
        plugin.i = true;
        if (plugin.e.type == 3) {
            plugin.p = false;
        }
        plugin.m = null;
        plugin.h.a(plugin);
    }

    @Override
    public void onMenuChanged(menu.MenuModel menu) {
        menu.MenuModelCallback callback = ((ActionMenuView) this.target).I;
        // A menu change is forwarded only when the ActionMenuView has a callback set; otherwise it
        // is dropped.
        if (callback != null) {
            callback.onMenuChanged(menu);
        }
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 exists, matching the event count of 1.
        util.Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        // Times at or after 0 have no later event, so the result is -1. Negative times point at
        // index 0, the single event at time 0.
        return time >= 0 ? -1 : 0;
    }

    @Override
    public Object get() {
        String packageName = ((compat.ContextHolder) this.target).context.getPackageName();
        // A null package name throws NullPointerException, so consumers of this provider never
        // receive null.
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public void dispatchIndex(int index, boolean enabled) {
        collect.IndexMarks marks = (collect.IndexMarks) this.target;
        if (enabled) {
            marks.mark(index);
        } else {
            marks.getClass();
        }
    }

    @Override
    public void onContinueLoadingRequested(media.LoadingSource source) {
        media.MergingPeriod merger = (media.MergingPeriod) this.target;
        // The merging period's callback always receives the merger itself as source, never the
        // child that asked to continue loading.
        merger.callback.onContinueLoadingRequested(merger);
    }

    public void updateEditingState(z5.k_2 state) {
        io.flutter.plugin.editing.i plugin = (io.flutter.plugin.editing.i) this.target;
        View view = plugin.a;
        // The composing region is compared only when i is still false and the last state has a
        // non-empty region (d >= 0 and e > d). For example, a last region 2..5 holding "abc" and a
        // new region 7..10 holding "abc" leaves i false, while a different length sets it true
        // without comparing characters.
        if (!plugin.i) {
            z5.k_2 lastState = plugin.o;
            if (lastState != null) {
                int start = lastState.d;
                if (start >= 0 && lastState.e > start) {
                    int length = lastState.e - start;
                    // Input is restarted when the text of the composing region changed.
                    boolean regionChanged = true;
                    if (length == state.e - state.d) {
                        regionChanged = false;
                        for (int offset = 0; offset < length; offset++) {
                            if (lastState.a.charAt(start + offset) != state.a.charAt(state.d + offset)) {
                                regionChanged = true;
                                break;
                            }
                        }
                    }
                    plugin.i = regionChanged;
                }
            }
        }
        // The new state is stored and pushed to h before the restart check. i is cleared after
        // restartInput, so one change triggers one restart.
        plugin.o = state;
        plugin.h.f(state);
        if (plugin.i) {
            plugin.b.restartInput(view);
            plugin.i = false;
        }
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public void onResponseError(String name, int status, IOException error, byte[] body, Map headers) {
        ((UploadResponse) this.target).record(name, status, error, body, headers);
    }

    @Override
    public Object then(Task task) throws errors.ModelException {
        translation.ModelLoader loader = (translation.ModelLoader) this.target;
        translation.ModelFile modelFile = loader.modelFile;
        // A successful task passes its result through. Otherwise the method tries to install the
        // downloaded file and returns null. A ModelException, including the one thrown for a null
        // install, falls back to an existing file. The method throws only when neither file is
        // available.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        try {
            translation.ModelLoader.log.debug("TranslateModelLoader", "Try to load newly downloaded model file.");
            if (modelFile.installDownload() == null) {
                throw new errors.ModelException("Newly downloaded model file could not be loaded.");
            }
            return null;
        } catch (errors.ModelException ignored) {
            translation.ModelLoader.log.debug("TranslateModelLoader", "Loading existing model file.");
            if (modelFile.exists()) {
                return null;
            }
            translation.ModelLoader.log.debug("TranslateModelLoader", "No existing model file");
            throw new errors.ModelException("No existing model file");
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 27 expects a String target and wraps it in angle brackets, so "en" prints as
            // <en>.
            case 27:
                return "<" + ((String) this.target) + ">";
            default:
                return super.toString();
        }
    }

    public ArrayList loadModelMetadata(Context context, translate.TranslationModel model) throws errors.ModelException {
        // Each failure is logged with its own error code before the ModelException is thrown:
        // missing resource, unparsable JSON, no matching entry, and no readable hash.
        logging.EventLogger eventLogger = (logging.EventLogger) this.target;
        String modelName = translation.LanguageNames.normalize(model.language);
        String metadataJson;
        try (InputStream stream = context.getResources().openRawResource(R.raw.translate_metadata)) {
            // The \A delimiter makes Scanner return the whole resource as one token.
            metadataJson = new Scanner(stream).useDelimiter("\\A").next();
        } catch (Resources.NotFoundException | IOException e) {
            eventLogger.logDownloadError(zzsc.METADATA_FILE_UNAVAILABLE, zzoq.ON_DEVICE_TRANSLATOR_DOWNLOAD);
            throw new errors.ModelException("Translate metadata could not be located.", e);
        }
        zzce metadata;
        try {
            metadata = zzcg.zzb(metadataJson).zzb();
        } catch (zzci e) {
            eventLogger.logDownloadError(zzsc.METADATA_JSON_INVALID, zzoq.ON_DEVICE_TRANSLATOR_DOWNLOAD);
            throw new errors.ModelException("Translate metadata could not be parsed.", e);
        }
        zzce highPackages = metadata.zzc("PKG_HIGH");
        zzce lowPackages = metadata.zzc("PKG_LOW");
        // The model name is looked up in the PKG_HIGH map and then the PKG_LOW map. When both hold
        // it, the hash is taken from PKG_HIGH.
        if (!highPackages.zzg(modelName) && !lowPackages.zzg(modelName)) {
            eventLogger.logDownloadError(zzsc.METADATA_ENTRY_NOT_FOUND, zzoq.ON_DEVICE_TRANSLATOR_DOWNLOAD);
            throw new errors.ModelException("Could not locate the model metadata.");
        }
        String hash;
        try {
            hash = (highPackages.zzg(modelName) ? highPackages.zza(modelName) : lowPackages.zza(modelName))
                    .zzb().zzd("HASH").zze();
        } catch (IllegalStateException | NullPointerException | ClassCastException e) {
            eventLogger.logDownloadError(zzsc.METADATA_HASH_NOT_FOUND, zzoq.ON_DEVICE_TRANSLATOR_DOWNLOAD);
            throw new errors.ModelException("Could not locate model's hash.", e);
        }
        // Exactly two entries are returned, with the same id and hash and differing only in host,
        // primary first and fallback second.
        ArrayList entries = new ArrayList(2);
        Uri uri = Uri.parse("https://redirector.gvt1.com/edgedl/translate/offline/v5/high/r29/" + modelName + ".zip");
        entries.add(new translation.DownloadEntry("COM.GOOGLE.BASE_TRANSLATE:".concat(modelName), uri, hash));
        Uri fallbackUri = Uri.parse("https://dl.google.com/translate/offline/v5/high/r29/" + modelName + ".zip");
        entries.add(new translation.DownloadEntry("COM.GOOGLE.BASE_TRANSLATE:".concat(modelName), fallbackUri, hash));
        return entries;
    }

    public void updateTransform(double width, double height, double[] transform) {
        io.flutter.plugin.editing.i plugin = (io.flutter.plugin.editing.i) this.target;
        plugin.getClass();
        double[] bounds = new double[4];
        // affine is true when entries 3 and 7 are zero and entry 15 is one. Entries 12 and 13,
        // divided by 15, seed both slots of x (0, 1) and y (2, 3).
        boolean affine = transform[3] == 0.0d && transform[7] == 0.0d && transform[15] == 1.0d;
        bounds[0] = transform[12] / transform[15];
        bounds[1] = bounds[0];
        bounds[2] = transform[13] / transform[15];
        bounds[3] = bounds[2];
        input.ProjectedBounds corners = new input.ProjectedBounds(affine, transform, bounds);
        // The box's other three corners are folded in through the ProjectedBounds. Slots 0 and 1
        // then give the Rect's left and right, and slots 2 and 3 its top and bottom.
        corners.include(width, 0.0d);
        corners.include(width, height);
        corners.include(0.0d, height);
        float density = plugin.a.getContext().getResources().getDisplayMetrics().density;
        // Minimums are truncated and maximums rounded up after scaling by density. For example, x
        // from 10.2 to 20.1 at density 2 gives left 20 and right 41.
        plugin.m = new Rect((int) (bounds[0] * density), (int) (bounds[2] * density), (int) Math.ceil(bounds[1] * density), (int) Math.ceil(bounds[3] * density));
    }
}
