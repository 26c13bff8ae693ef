package location;

// The fused location client a current-location call is made for.
public final class LocationClient {
}
