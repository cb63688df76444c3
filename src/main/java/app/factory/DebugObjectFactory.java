package app.factory;

import common.factory.ItemFactory;

public final class DebugObjectFactory implements ItemFactory {
    /**
     * Each call returns a new BrileDexStarter; no instance is reused.
     */
    @Override
    public Object create() {
        return new BrileDexStarter();
    }
}
