/*
 * Item factory that makes a new SocialEntryImpl on each create call.
 */
package app.res.drawable;

import app.inject.core.provider.api.ItemFactory;

public final class ProviderFactory implements ItemFactory {
    @Override
    public Object create() {
        return new SocialEntryImpl();
    }
}
