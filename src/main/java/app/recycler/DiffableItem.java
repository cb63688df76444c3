package app.recycler;

/**
 * A list item that can tell whether another item shows the same content, so a diff redraws it
 * only when that content changed.
 */
public interface DiffableItem {
    boolean contentEquals(Object other);
}
