package messaging;

import java.util.Map;

/**
 * A method call that arrived over a method channel: its name and its arguments by key.
 */
public final class MethodInvocation {
    public final String method;
    public final Map<String, Object> arguments;

    public MethodInvocation(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        // With no arguments map, every key reads as null, the same as an absent key.
        return arguments == null ? null : arguments.get(key);
    }
}
