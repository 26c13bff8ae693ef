package extractor;

import java.lang.reflect.Constructor;

// Finds an extension's extractor class by name, which fails when the extension is not bundled.
public final class ExtractorFactory {
    private final String className;
    private final Class<?>[] parameterTypes;

    public ExtractorFactory(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor<? extends ExtractorHolder> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // A class outside ExtractorHolder fails the asSubclass cast. A missing public constructor
        // with these parameter types throws NoSuchMethodException.
        return Class.forName(className).asSubclass(ExtractorHolder.class).getConstructor(parameterTypes);
    }
}
