package app.strings;

/**
 * Starts a StringBuilder with the given parts already appended, for messages, URIs and log lines
 * that callers go on appending to.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding the parts in order; of("a", "b").append("c") gives "abc". */
    public static StringBuilder of(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
