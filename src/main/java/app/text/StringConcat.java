package app.text;

/** Builds strings from pieces without a format pattern. */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends every piece (null as "null", like StringBuilder) to the builder and returns the text. */
    public static String appendAll(StringBuilder builder, Object... pieces) {
        for (Object piece : pieces) {
            builder.append(piece);
        }
        return builder.toString();
    }

    /** The pieces one after another, e.g. join("ui", ".", "toast") is "ui.toast". */
    public static String join(Object... pieces) {
        return appendAll(new StringBuilder(), pieces);
    }
}
