/*
 * Generic outcome holding an integer code, an optional value and a message, which neither
 * constructor sets.
 */
package conversation.model;

public class Result<T> {
    @androidx.annotation.NonNull
    public int code;
    public T value;
    public String message;

    public Result(int code, T value) {
        this.value = value;
        this.code = code;
    }

    public Result(int code) {
        this.code = code;
    }

}
