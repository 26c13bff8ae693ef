package media;

/**
 * Answers, per track format, how far images of that format can be decoded.
 */
public interface ImageDecoderSupport {
    // How well images of the format can be decoded, as packed support codes.
    int getImageFormatSupport(TrackFormat format);
}
