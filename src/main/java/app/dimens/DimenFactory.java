/*
 * Supplies a fresh DefaultHomeNavigator on each create call, typed as Object.
 */
package app.dimens;

import app.inject.core.provider.api.ItemFactory;

public final class DimenFactory implements ItemFactory {
    @Override
    public Object create() {
        return new DefaultHomeNavigator();
    }
}
