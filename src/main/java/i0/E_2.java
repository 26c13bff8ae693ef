package i0;

public final class E_2 {
    public static boolean i(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
