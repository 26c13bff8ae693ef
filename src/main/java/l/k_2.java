package l;

// The owner of a channel whose messages need no answer.
public final class k_2 {
}
