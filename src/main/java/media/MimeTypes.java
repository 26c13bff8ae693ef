/*
 * Tells whether a MIME type names an image, judging only by its "image/" prefix.
 */
package media;

public final class MimeTypes {
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
