package x0;

public interface b_2 {
    // How well images of the format can be decoded, as packed support codes.
    int getImageFormatSupport(media.TrackFormat format);
}
