package app.recycler;

public interface DiffableItem {
}
