package app.playlist;

/**
 * Each call to a() builds a fresh navigator; nothing is cached.
 */
public final class CategoryFactory implements a.v.a.a.a.a_2 {
    // Supplies a new MusicNavigator instance.
    @Override
    public Object a() {
        return new MusicNavigator();
    }
}
