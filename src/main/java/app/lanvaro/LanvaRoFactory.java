package app.lanvaro;

import app.inject.core.provider.api.ItemFactory;

public final class LanvaRoFactory implements ItemFactory {
    /**
     * Each call builds a new LanvaRoServiceImpl, so callers never share an instance.
     */
    @Override
    public Object create() {
        return new LanvaRoServiceImpl();
    }
}
