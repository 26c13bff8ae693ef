package app.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.tasks.CancellationTokenSource;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import translate.TranslationModel;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Object translation(TaggedCallback plugin, String method, Object... args) throws InterruptedException {
        HashMap<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            arguments.put((String) args[i], args[i + 1]);
        }
        messaging.ReplyResult reply = new messaging.ReplyResult();
        plugin.onMethodCall(new messaging.MethodInvocation(method, arguments), reply);
        while (!reply.answered) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.notImplemented ? "notImplemented" : reply.error != null ? reply.error : reply.value;
    }

    private Object manageModel(TaggedCallback plugin, String task, String model, Boolean wifi) throws InterruptedException {
        return translation(plugin, "nlp#manageLanguageModelModels", "task", task, "model", model, "wifi", wifi);
    }

    private Z4.g_2 translateModelManager() {
        mlkit.ComponentHub.initialize(context);
        return ((models.ModelRegistry) mlkit.ComponentHub.instance().get(models.ModelRegistry.class)).managerFor(TranslationModel.class);
    }

    @Test
    public void translateModelsAreCheckedDownloadedAndDeleted() throws Exception {
        Z4.g_2 manager = translateModelManager();
        TaggedCallback plugin = new TaggedCallback(27);
        assertEquals(false, manageModel(plugin, "check", "de", null));
        assertEquals("success", manageModel(plugin, "download", "de", false));
        assertEquals(true, manageModel(plugin, "check", "de", null));
        assertEquals("success", manageModel(plugin, "delete", "de", null));
        assertEquals(zzoq.REMOTE_MODEL_DELETE_ON_DEVICE, manager.a.logged.get(manager.a.logged.size() - 1).getKey());
        assertEquals(false, manageModel(plugin, "check", "de", null));
        assertEquals("success", manageModel(plugin, "delete", "de", null));
        assertEquals("notImplemented", manageModel(plugin, "update", "de", null));
    }

    @Test
    public void translateModelDownloadAndCheckFailures() throws Exception {
        translateModelManager();
        TaggedCallback plugin = new TaggedCallback(27);
        // Robolectric's network is mobile data, and the failed download leaves no model to load.
        assertEquals("No existing model file", manageModel(plugin, "download", "de", true));
        TaggedCallback models = (TaggedCallback) plugin.second;
        models.second = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable check) {
                ((models.ModelRegistry) models.first).managers.clear();
            }
        };
        assertEquals("Feature model 'TranslationModel' doesn't have a corresponding modelmanager registered.", manageModel(plugin, "download", "de", false));
        translateModelManager();
        assertTrue(new File(context.getNoBackupFilesDir(), "com.google.mlkit.models/TRANSLATE/en_it").createNewFile());
        assertEquals("error", manageModel(new TaggedCallback(27), "check", "it", null));
    }

    @Test
    public void translatorWaitsForItsModelThenTranslatesAndCloses() throws Exception {
        translateModelManager();
        TaggedCallback plugin = new TaggedCallback(27);
        String start = "nlp#startLanguageTranslator";
        Object missing = translation(plugin, start, "id", "a", "source", "es", "target", "en", "text", "hola");
        assertTrue(((String) missing).startsWith("Missing model file"));
        Object translator = ((HashMap) plugin.first).get("a");
        assertEquals("success", manageModel(plugin, "download", "es", false));
        assertEquals("hola", translation(plugin, start, "id", "a", "text", "hola"));
        assertSame(translator, ((HashMap) plugin.first).get("a"));
        assertNull(translation(plugin, "nlp#closeLanguageTranslator", "id", "a"));
        assertNull(((translation.TranslatorImpl) translator).jniHolder.get());
        assertTrue(((HashMap) plugin.first).isEmpty());
        assertNull(translation(plugin, "nlp#closeLanguageTranslator", "id", "b"));
        assertEquals("notImplemented", translation(plugin, "nlp#identify"));
    }

    @Test
    public void cancelDeletesModelFilesOrNamesThoseLeft() throws Exception {
        translation.DownloadCoordinator coordinator = translateModelManager().coordinator;
        TranslationModel model = new TranslationModel("fr");
        File directory = coordinator.storage.directoryFor("en_fr", mlkit.ModelKind.TRANSLATE, false);
        new File(directory, "en_fr.model").createNewFile();
        File blocker = new File(directory, "en_fr.dict/x");
        blocker.mkdirs();
        translation.DownloadState state = coordinator.downloads.forModel(model, true);
        state.cancellation = new CancellationTokenSource();
        TaggedCallback cancel = new TaggedCallback(2, model, coordinator);
        assertThrows("Couldn't delete model files en_fr.dict", errors.ModelException.class, () -> cancel.then(null));
        assertTrue(directory.list().length == 1 && !state.downloader.completion.getTask().isComplete());
        blocker.delete();
        state.activeTask = state.downloader.completion.getTask();
        assertNull(cancel.then(null));
        assertTrue(state.cancellation.getToken().isCancellationRequested() && directory.list().length == 0);
        assertEquals("Download canceled", state.downloader.completion.getTask().getException().getMessage());
        assertNull(state.activeTask);
    }
}
