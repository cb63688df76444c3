/*
 * Item factory that returns a new ShotIntentFactory on each create call.
 */
package app.res.drawable2;

import app.inject.core.provider.api.ItemFactory;

public final class ShotIntentFactoryProvider implements ItemFactory {
    @Override
    public Object create() {
        return new ShotIntentFactory();
    }
}
