package app.lanvaro;

import lib.factory.ItemFactory;

public final class LanvaRoFactory implements ItemFactory {
    /**
     * Each call builds a new LanvaRoServiceImpl, so callers never share an instance.
     */
    @Override
    public Object createRenderer() {
        return new LanvaRoServiceImpl();
    }
}
