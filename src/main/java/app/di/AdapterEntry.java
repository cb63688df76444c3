package app.di;

import app.inject.core.provider.api.ItemFactory;

/**
 * One registration: the factory that makes an implementation and its priority (the highest wins).
 */
public final class AdapterEntry {
    public final ItemFactory<?> factory;
    public final int priority;

    public AdapterEntry(ItemFactory<?> factory, int priority) {
        this.factory = factory;
        this.priority = priority;
    }
}
