package extractor;

import java.util.function.Consumer;

/**
 * Kind 12 (the only one used): a reply callback for messages whose answer needs no handling.
 */
public final class NoOpCallback implements Consumer<Object> {
    public NoOpCallback(int kind) {
    }

    @Override
    public void accept(Object reply) {
    }
}
