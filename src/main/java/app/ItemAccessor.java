/*
 * Gives access to one item of type T by its position.
 */
package app;

public interface ItemAccessor<T> {
    T getItem(int position);
}
