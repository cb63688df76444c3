package app.resources2.impl;

import app.inject.core.provider.api.ItemFactory;

/**
 * Hands the service locator the one make-flow entry, under either of its keys.
 */
public final class MvEntryFactory implements ItemFactory<Object> {
    @Override
    public Object create() {
        return MvEntryComponentImpl.INSTANCE;
    }
}
