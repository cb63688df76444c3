package app.resource.id;

import app.inject.core.provider.api.ItemFactory;

/**
 * Every create() call returns a new GarmeDorNavigator.
 */
public final class DefaultSupplier implements ItemFactory {
    @Override
    public Object create() {
        return new GarmeDorNavigator();
    }
}
