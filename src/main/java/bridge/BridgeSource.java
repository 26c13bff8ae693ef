package bridge;

/**
 * The source end of a bridge: what a kind 6 TaggedCallback relays for.
 */
public final class BridgeSource {
}
