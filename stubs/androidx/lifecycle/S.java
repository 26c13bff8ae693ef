// Replaces AndroidX's view model base class.
package androidx.lifecycle;

public abstract class S {
}
