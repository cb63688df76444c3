package app.elrerix;

import app.inject.core.provider.api.ItemFactory;

/**
 * Each call to create() builds a new ElreRixRepository; nothing is cached.
 */
public final class MagicFactory implements ItemFactory {
    @Override
    public Object create() {
        return new ElreRixRepository();
    }
}
