/*
 * Gives each thread one reusable StringBuilder, cleared on every obtain; finish with it before
 * obtaining again on the same thread.
 */
package app.log;

public class StringBuilderPool {
    public static ThreadLocal<StringBuilder> builderHolder = new ThreadLocal<StringBuilder>() {
        @Override
        public StringBuilder initialValue() {
            return new StringBuilder(512);
        }
    };

    public static StringBuilder obtainBuilder() {
        StringBuilder sb = builderHolder.get();
        sb.setLength(0);
        return sb;
    }
}
