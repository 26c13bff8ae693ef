package media;

public final class MimeTypes {
    public static boolean i(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
