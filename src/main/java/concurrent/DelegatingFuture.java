package concurrent;

import java.util.concurrent.CompletableFuture;

// A future resolved from outside; reading and waiting are CompletableFuture's.
public final class DelegatingFuture extends CompletableFuture<Object> implements futures.ResolvableFuture {
    @Override
    public boolean set(Object value) {
        // complete returns false once the future is done, so the first set or setException wins.
        return complete(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
