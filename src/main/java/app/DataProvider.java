package app;

/**
 * Gives the item shown at a list position.
 */
public interface DataProvider<T> {
    /** The item at the position, or null when there is none. */
    T getItem(int position);
}
