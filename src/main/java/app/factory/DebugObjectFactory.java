package app.factory;

import app.inject.core.provider.api.ItemFactory;

public final class DebugObjectFactory implements ItemFactory {
    /**
     * Each call returns a new BrileDexStarter; no instance is reused.
     */
    @Override
    public Object create() {
        return new BrileDexStarter();
    }
}
