package app.album.picker;

import app.inject.api.factory.base.ItemFactory;

public final class ItemViewFactory implements ItemFactory {
    @Override
    public Object create() {
        // Each call returns a new AlbumNavigator.
        return new AlbumNavigator();
    }
}
