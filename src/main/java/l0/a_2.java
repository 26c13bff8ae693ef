package l0;

public final class a_2 {
    public static void e(boolean argumentValid) {
        util.Checks.checkArgument(argumentValid);
    }
}
