/*
 * Lets Java code build Kotlin Lazy values with an explicit thread-safety mode.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Makes Kotlin Lazy values from Java.
 */
public final class LazyUtils {

    private LazyUtils() {
    }

    /**
     * The initializer runs on first access to value, and the mode governs concurrent first reads.
     */
    public static <T> Lazy<T> create(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }
}
