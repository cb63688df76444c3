/*
 * Generic type with no methods; it carries only the type parameter T.
 */
package app.file.upload;

public interface Callback<T> {
}
