// Replaces AndroidX's view model factory.
package androidx.lifecycle;

public interface V_2 {
    S create(Class cls);

    S create(Class cls, viewmodels.CreationData extras);
}
