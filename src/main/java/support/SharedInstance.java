package support;

// The one object shared by the callbacks that need no state of their own.
public final class SharedInstance {
    /**
     * Created once when the class loads; get always returns this same instance.
     */
    private static final SharedInstance shared = new SharedInstance();

    public static SharedInstance get() {
        return shared;
    }
}
