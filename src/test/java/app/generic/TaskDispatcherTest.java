package app.generic;

import static org.junit.Assert.*;

import android.content.*;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.widget.*;
import com.google.android.gms.internal.mlkit_translate.*;
import com.google.android.gms.tasks.Tasks;
import errors.ModelException;
import io.flutter.plugin.editing.i;
import java.io.*;
import java.lang.reflect.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskDispatcherTest.RestartRecorder.class)
public class TaskDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static i plugin;
    private static final List<Object> calls = new ArrayList<>();

    public TaskDispatcherTest() {
        plugin = new i(new View(context));
        calls.clear();
    }

    @Implements(InputMethodManager.class)
    public static class RestartRecorder extends ShadowInputMethodManager {
        @Implementation
        protected void restartInput(View view) { calls.add(plugin.h.state); }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Test
    public void constructorsPickTheirTargets() {
        assertNotSame((collect.IndexMarks) new TaskDispatcher(11).target, new TaskDispatcher(11).target);
        assertEquals(new HashMap<>(), new TaskDispatcher(21).target);
        assertEquals(27, ((q0.c_2) new TaskDispatcher(28).target).kind);
        assertNull(new TaskDispatcher(23).target);
        assertSame(support.SharedInstance.get(), new TaskDispatcher(5).target);
        zzvy client = new zzvy();
        new TaskDispatcher(client);
        assertEquals(List.of(2131820547), client.resourceIds);
        var field = new android.widget.EditText(context);
        assertSame(field, ((support.PendingWork) new TaskDispatcher(field).target).owner);
    }

    @Test
    public void lastPreparedChildCombinesTrackGroupsInOrder() {
        media.TrackGroup[] groups = {new media.TrackGroup(), new media.TrackGroup(), new media.TrackGroup()};
        var first = new media.ChildPeriod();
        var second = new media.ChildPeriod();
        first.trackGroups = new media.TrackGroupArray(groups[0]);
        second.trackGroups = new media.TrackGroupArray(groups[1], groups[2]);
        var merger = new media.MergingPeriod(proxy(media.MergingPeriod.Callback.class, (p, m, a) -> calls.add(m.getName() + ((media.MergingPeriod) a[0]).trackGroups.length)), first, second);
        var dispatcher = new TaskDispatcher(merger, 0);
        dispatcher.flushPending();
        assertNull(merger.trackGroups);
        dispatcher.flushPending();
        dispatcher.onContinueLoadingRequested(first);
        assertEquals(List.of("onPrepared3", "onContinueLoadingRequested3"), calls);
        for (int index = 0; index < 3; index++) {
            assertSame(groups[index], merger.trackGroups.get(index));
        }
    }

    private static int support(String mimeType) {
        return new TaskDispatcher(null, 0).getImageFormatSupport(new media.TrackFormat(mimeType, null, null));
    }

    @Test
    public void imageSupportFollowsTypeAndApiLevel() {
        assertEquals(0, support(null) + support("video/mp4"));
        for (String type : new String[] {"jpeg", "webp", "bmp", "png"}) {
            assertEquals(4, support("image/" + type));
        }
        assertEquals(1, support("image/gif"));
        compat.ApiLevel.sdkInt = 25;
        assertEquals(1, support("image/heic"));
        compat.ApiLevel.sdkInt = 33;
        assertEquals(4, support("image/heif"));
        assertEquals(1, support("image/avif"));
        compat.ApiLevel.sdkInt = 34;
        assertEquals(4, support("image/avif"));
        compat.ApiLevel.sdkInt = android.os.Build.VERSION.SDK_INT;
    }

    @Test
    public void onCompleteLogsDeleteOrCountsDown() {
        var logger = new zzuy();
        new TaskDispatcher(new translation.ModelManager(logger), 4).onComplete(Tasks.forResult(null));
        assertEquals(zzoq.REMOTE_MODEL_DELETE_ON_DEVICE, logger.logged.get(0).getKey());
        assertTrue(logger.logged.get(0).getValue().event.details.successful);
        var latch = new CountDownLatch(1);
        new TaskDispatcher(latch, 0).onComplete(Tasks.forException(new Exception()));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void singleCueSubtitle() {
        var cues = List.of("cue");
        var subtitle = new TaskDispatcher(cues, 0);
        assertSame(cues, subtitle.getItemsAt(0));
        assertTrue(subtitle.getItemsAt(-1).isEmpty());
        assertEquals(0, subtitle.getEventTime(0));
        assertThrows(IllegalArgumentException.class, () -> subtitle.getEventTime(1));
        assertEquals(-1, subtitle.getNextEventTimeIndex(0));
        assertEquals(0, subtitle.getNextEventTimeIndex(-1));
    }

    @Test
    public void toolbarHandlerThenCallbackTakeMenuItems() {
        var menu = new menu.MenuModel(context);
        var own = menu.add("own");
        var picked = menu.add("picked");
        var toolbar = new Toolbar();
        toolbar.T = item -> item == own;
        toolbar.V = new actionbar.ToolbarMenuCallback(new actionbar.ToolbarActionBar(new actionbar.WindowCallbackHolder(proxy(Window.Callback.class, (p, m, a) -> calls.add(a[1]) && a[1] == picked))));
        var view = new ActionMenuView();
        var dispatcher = new TaskDispatcher(view, 0);
        assertFalse(dispatcher.dispatchMenuItem(menu, own));
        view.N = new TaskDispatcher(toolbar, 0);
        assertTrue(dispatcher.dispatchMenuItem(menu, own) && dispatcher.dispatchMenuItem(menu, picked));
        assertFalse(dispatcher.dispatchMenuItem(menu, menu.add("other")));
        dispatcher.onMenuChanged(menu);
        view.I = proxy(menu.MenuModelCallback.class, (p, m, a) -> calls.add(a[0]));
        dispatcher.onMenuChanged(menu);
        assertEquals(List.of(picked, menu.getItem(2), menu), calls);
    }

    @Test
    public void onBufferDecodesTheMessage() {
        var message = ByteBuffer.wrap("hi".getBytes());
        new TaskDispatcher(new messaging.OneWayChannel(), 0).onBuffer(message, null);
        assertFalse(message.hasRemaining());
    }

    @Test
    public void attachEditableRebuildsTheState() {
        var old = plugin.h;
        plugin.m = new Rect();
        var saved = new z5.k_2("ab", 1, 1, -1, -1);
        var configuration = new z5.i(new input.AutofillSettings(saved));
        new TaskDispatcher(plugin, 0).attachEditable(7, configuration);
        assertEquals("2 7", plugin.e.type + " " + plugin.e.id);
        assertTrue(plugin.f == configuration && plugin.h.state == saved && plugin.i && plugin.m == null);
        assertEquals(List.of(List.of(), List.of(plugin)), List.of(old.listeners, plugin.h.listeners));
    }

    @Test
    public void updateEditingStateRestartsOnlyWhenComposingTextChanged() {
        var dispatcher = new TaskDispatcher(plugin, 0);
        plugin.o = new z5.k_2("abcdef", 0, 0, 2, 5);
        dispatcher.updateEditingState(new z5.k_2("xxcdey", 5, 5, 2, 5));
        var changed = new z5.k_2("xxcDey", 5, 5, 2, 5);
        dispatcher.updateEditingState(changed);
        assertEquals(List.of(changed), calls);
        assertSame(changed, plugin.o);
        assertFalse(plugin.i);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void updateTransformSetsPixelBounds() {
        new TaskDispatcher(plugin, 0).updateTransform(10, 5, new double[] {2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1.3, 2.2, 0, 1});
        assertEquals(new Rect(2, 4, 43, 15), plugin.m);
    }

    @Test
    public void getReturnsPackageNameOrFails() {
        assertEquals("app.generic", new TaskDispatcher(new compat.ContextHolder(context), 0).get());
        Context nameless = new ContextWrapper(context) {
            public String getPackageName() { return null; }
        };
        assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(NullPointerException.class, () -> new TaskDispatcher(new compat.ContextHolder(nameless), 0).get()).getMessage());
    }

    @Test
    public void indexResponseAndNameForwarding() {
        var dispatcher = new TaskDispatcher(11);
        dispatcher.dispatchIndex(3, true);
        dispatcher.dispatchIndex(4, false);
        assertEquals("{3}", ((collect.IndexMarks) dispatcher.target).marked.toString());
        var uploader = new measurement.UploadResponse();
        var error = new IOException();
        byte[] body = {};
        new TaskDispatcher(uploader, 0).onResponseError("app", 500, error, body, Map.of());
        assertEquals("app500" + error + body + "{}", uploader.name + uploader.status + uploader.error + uploader.body + uploader.headers);
        assertEquals("<x>", new TaskDispatcher("x", 27).toString());
    }

    @Test
    public void thenTriesNewThenExistingModelFile() throws Exception {
        var download = new File(context.getCacheDir(), "new");
        var modelFile = new translation.ModelFile(new File(context.getCacheDir(), "model"), download);
        var loader = new TaskDispatcher(new translation.ModelLoader(modelFile), 0);
        var failed = Tasks.forException(new Exception());
        assertNull(loader.then(Tasks.forResult(null)));
        assertThrows("No existing model file", ModelException.class, () -> loader.then(failed));
        assertEquals(3, ShadowLog.getLogsForTag("TranslateModelLoader").size());
        download.createNewFile();
        assertNull(loader.then(failed));
        assertTrue(modelFile.exists() && !download.exists());
        assertNull(loader.then(failed));
        var uninstalled = new translation.ModelFile(new File(context.getCacheDir(), "models/de/model"), download);
        download.createNewFile();
        assertNull(new TaskDispatcher(new translation.ModelLoader(uninstalled), 0).then(failed));
        assertTrue(uninstalled.exists() && !download.exists());
    }

    private List<translation.DownloadEntry> load(String json, zzuy logger) throws ModelException {
        var r = context.getResources();
        Context source = json == null ? context : new ContextWrapper(context) {
            public Resources getResources() {
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    public InputStream openRawResource(int id) { return json.isEmpty() ? super.openRawResource(0) : new ByteArrayInputStream(json.getBytes()); }
                };
            }
        };
        return new TaskDispatcher(new logging.EventLogger(logger), 0).loadModelMetadata(source, new translate.TranslationModel("de"));
    }

    @Test
    public void loadModelMetadataReadsHighThenLowEntries() throws Exception {
        var entries = load(null, null);
        assertEquals("COM.GOOGLE.BASE_TRANSLATE:de_en", entries.get(1).id);
        assertEquals("redirector.gvt1.com dl.google.com", entries.get(0).uri.getHost() + " " + entries.get(1).uri.getHost());
        entries = load("{'PKG_HIGH':{},'PKG_LOW':{'de_en':{'HASH':'h'}}}", null);
        assertEquals(entries.get(0).id + "h", entries.get(1).id + entries.get(0).hash);
        String[] files = {"", "{", "{'PKG_HIGH':{},'PKG_LOW':{}}", "{'PKG_HIGH':{'de_en':{}},'PKG_LOW':{}}"};
        for (int index = 0; index < 4; index++) {
            var logger = new zzuy();
            String json = files[index];
            assertThrows(ModelException.class, () -> load(json, logger));
            assertEquals(zzoq.ON_DEVICE_TRANSLATOR_DOWNLOAD, logger.logged.get(0).getKey());
            assertEquals(zzsc.values()[index], logger.logged.get(0).getValue().event.details.error);
        }
    }
}
