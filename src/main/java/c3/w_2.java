package c3;

// The one object shared by the callbacks that need no state of their own.
public final class w_2 {
    private static final w_2 shared = new w_2();

    public static w_2 a() {
        return shared;
    }
}
