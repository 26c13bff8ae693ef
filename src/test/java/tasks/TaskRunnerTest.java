package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import files.ModelStorage;
import translation.LegacyModelMigrator;
import translation.TranslatorImpl;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void legacyTranslateModelsMoveWithoutOverwriting() throws Exception {
        ModelStorage storage = new ModelStorage(context);
        File legacy = new File(context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
        File legacyModel = new File(legacy, "YQ+Yg/de_en");
        legacyModel.mkdirs();
        Files.writeString(new File(legacyModel, "de_en.dict").toPath(), "old");
        Files.writeString(new File(legacyModel, "de_en.model").toPath(), "old");
        File current = storage.directoryFor("de_en", mlkit.ModelKind.TRANSLATE, false);
        Files.writeString(new File(current, "de_en.dict").toPath(), "kept");
        LegacyModelMigrator migrator = new LegacyModelMigrator(context, storage);
        new TaskRunner(migrator, 13).run();
        assertEquals("kept", Files.readString(new File(current, "de_en.dict").toPath()));
        assertEquals("old", Files.readString(new File(current, "de_en.model").toPath()));
        assertFalse(legacy.exists());
        assertTrue(migrator.completion.getTask().isSuccessful());
        LegacyModelMigrator nothingToMove = new LegacyModelMigrator(context, storage);
        new TaskRunner(nothingToMove, 13).run();
        assertTrue(nothingToMove.completion.getTask().isSuccessful());
    }

    @Test
    public void closingTranslatorReleasesItsEngineOnce() {
        TranslateJni jni = new TranslateJni();
        jni.b.set(1);
        TranslatorImpl session = new TranslatorImpl(new translate.LanguagePair("de", "en"), new deps.SharedDependency(() -> { }, Runnable::run, Tasks.forResult(null)),
                jni, new logging.EventLogger(new zzuy()), Runnable::run, new translation.TranslatorSupport(new ModelStorage(context)));
        new TaskRunner(session, 15).run();
        assertEquals(0, jni.b.get());
        assertNull(session.jniHolder.get());
        assertTrue(session.idleTimer.getToken().isCancellationRequested());
        assertThrows(IllegalStateException.class, () -> new TaskRunner(session, 15).run());
    }
}
