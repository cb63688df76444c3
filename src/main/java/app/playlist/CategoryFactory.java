package app.playlist;

/**
 * Each call to create() builds a fresh navigator; nothing is cached.
 */
public final class CategoryFactory implements app.inject.core.provider.api.ItemFactory {
    // Supplies a new MusicNavigator instance.
    @Override
    public Object create() {
        return new MusicNavigator();
    }
}
