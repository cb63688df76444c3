/*
 * Supplies a new UCropImageCropper each time an ItemFactory creation is requested.
 */
package app.cache.factory;

import app.inject.core.provider.api.ItemFactory;

public final class CacheFactory implements ItemFactory {
    
    @Override
    public Object create() {
       return new UCropImageCropper();
    }
}
