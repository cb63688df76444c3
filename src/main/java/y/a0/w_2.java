package y.a0;

/**
 * Static text helper that CommonUtils.flushAndStart/flushAndSend take a line's closing text from.
 */
public class w_2 {
    /** The number as decimal text, appended to end a line before it is written. */
    public static String k(int value) {
        return Integer.toString(value);
    }
}
