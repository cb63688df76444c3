package app.cache.factory;

import common.factory.ItemFactory;

public final class CacheFactory implements ItemFactory {
    
    @Override
    public Object a() {
       // Each call builds a new UCropImageCropper, so callers never share an instance.
       return new UCropImageCropper();
    }
}
