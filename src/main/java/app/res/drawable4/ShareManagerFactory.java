package app.res.drawable4;

import app.inject.core.provider.api.ItemFactory;

/**
 * Hands out a ShareManager; a new one is made on every call.
 */
public final class ShareManagerFactory implements ItemFactory {
    @Override
    public Object create() {
        return new ShareManager();
    }
}
