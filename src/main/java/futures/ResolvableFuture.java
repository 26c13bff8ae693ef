package futures;

// A future that its producer completes once, with a value or an error.
public interface ResolvableFuture {
    boolean set(Object value);

    boolean setException(Throwable error);
}
