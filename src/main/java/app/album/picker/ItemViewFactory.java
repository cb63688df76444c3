/*
 * Supplies a new AlbumNavigator each time the item factory's create method is called.
 */
package app.album.picker;

import app.inject.core.provider.api.ItemFactory;

public final class ItemViewFactory implements ItemFactory {
    @Override
    public Object create() {
        return new AlbumNavigator();
    }
}
