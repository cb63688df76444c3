/*
 * Implements the provider's create() by returning a new DetailIntentFactory on each call.
 */
package app.detail;

public final class ItemFactory implements app.inject.core.provider.api.ItemFactory {
    @Override
    public Object create() {
        return new DetailIntentFactory();
    }
}
