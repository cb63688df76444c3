/*
 * Supplies a new ShareManager on each create() call, typed as ShareRouter for callers.
 */
package app.res.drawable4;

import app.inject.core.provider.api.ItemFactory;

public final class ShareManagerFactory implements ItemFactory<ShareRouter> {
    @Override
    public ShareRouter create() {
        return new ShareManager();
    }
}
