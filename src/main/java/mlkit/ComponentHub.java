/*
 * Builds the ML Kit translation components once and hands them out by class. initialize must run
 * before instance, which throws otherwise. initialize wires one cached thread pool, the model
 * storage and a logger into the model registry and the translator factory, then publishes the hub.
 * Both static methods synchronize on the class, so the instance field is read and written only
 * under that lock.
 */
package mlkit;

import android.content.Context;

import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzva;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import files.ModelStorage;
import translation.LegacyModelMigrator;

/**
 * The app's ML Kit components by class: the model registry and the translator factory.
 */
public final class ComponentHub {
    private static ComponentHub instance;
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public static synchronized ComponentHub instance() {
        if (instance == null) {
            throw new IllegalStateException("ComponentHub.initialize(context) was not called");
        }
        return instance;
    }

    /**
     * Returns null for any class that initialize did not register; only ModelRegistry and
     * TranslatorFactory are registered.
     */
    public Object get(Class<?> type) {
        return components.get(type);
    }

    public static synchronized void initialize(Context context) {
        // Components receive the application context, not the context that was passed in.
        Context app = context.getApplicationContext();
        // This single pool serves model downloads, the migration dependency and the executor that
        // translators work on.
        ExecutorService pool = Executors.newCachedThreadPool();
        ModelStorage storage = new ModelStorage(app);
        zzuy logger = new zzuy();
        models.ModelRegistry registry = new models.ModelRegistry();
        translation.DownloadCoordinator downloads = new translation.DownloadCoordinator(app, storage, new logging.EventLogger(logger), pool);
        registry.managers.put(translate.TranslationModel.class, new translation.ModelManager(logger, downloads));
        // Translators wait for models left in the legacy folder to be moved.
        LegacyModelMigrator migrator = new LegacyModelMigrator(app, storage);
        deps.SharedDependency migration = new deps.SharedDependency(new tasks.TaskRunner(migrator, 13), pool, migrator.completion.getTask());
        ComponentHub hub = new ComponentHub();
        hub.components.put(models.ModelRegistry.class, registry);
        hub.components.put(translation.TranslatorFactory.class, new translation.TranslatorFactory(
                new translation.LoggerPair(logger, new zzva()), new ExecutorSource(() -> pool), migration, new translation.TranslatorSupport(storage)));
        // The hub is assigned last, so instance never returns a half-built hub; calling initialize
        // again replaces it and creates another pool.
        instance = hub;
    }
}
