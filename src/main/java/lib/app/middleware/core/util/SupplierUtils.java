package lib.app.middleware.core.util;

import com.kwai.kanas.interfaces.Supplier;

/** Supplier helpers of the middleware kits. */
public final class SupplierUtils {
    private SupplierUtils() {
    }

    /** The supplier itself, or defaultSupplier when it is null or gives null. */
    public static <T> Supplier<T> withDefault(Supplier<T> supplier, Supplier<T> defaultSupplier) {
        return () -> {
            T value = supplier == null ? null : supplier.get();
            return value != null ? value : defaultSupplier.get();
        };
    }
}
