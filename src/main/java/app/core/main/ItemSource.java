package app.core.main;

/**
 * Items read by adapter position, as adapters and preloaders look them up.
 */
public interface ItemSource<T> {
    /** The item at this position, or null when the position is outside the list. */
    T getItem(int position);
}
