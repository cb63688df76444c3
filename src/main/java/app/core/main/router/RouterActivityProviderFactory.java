/*
 * Returns a fresh RouterActivityProvider on every create() call, typed as a plain Object.
 */
package app.core.main.router;

import app.factory.u2.RouterActivityProvider;
import app.inject.core.provider.api.ItemFactory;

public final class RouterActivityProviderFactory implements ItemFactory
{
    @Override
    public Object create() 
    {
        return new RouterActivityProvider();
    }
}
