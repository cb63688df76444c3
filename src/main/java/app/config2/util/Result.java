package app.config2.util;

/**
 * The outcome of a call: success holding a value (which may be null), or nothing. Also a value that
 * may be absent: ofNullable is a success only for a non-null value.
 */
public final class Result<T> {
    private final boolean success;
    private final T value;

    private Result(boolean success, T value) {
        this.success = success;
        this.value = value;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(true, value);
    }

    public static <T> Result<T> ofNullable(T value) {
        return new Result<>(value != null, value);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getValue() {
        return value;
    }

    /** The value, or other when it is null. */
    public T orElse(T other) {
        return value != null ? value : other;
    }
}
