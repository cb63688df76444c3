/*
 * Builds a new BlacklistServiceImpl on each create() call; the caller receives it typed only as
 * Object.
 */
package app.core.main.blacklist;

import app.inject.core.provider.api.ItemFactory;
import a.a.a.blacklist.BlacklistServiceImpl;

public final class BlacklistServiceFactory implements ItemFactory {
    @Override
    public Object create()
    {
        return new BlacklistServiceImpl();
    }
}
