/*
 * Item factory whose create call returns a new country-pick intent factory.
 */
package app.country;

import app.inject.core.provider.api.ItemFactory;

public final class CountryFactory implements ItemFactory {

    @Override
    public Object create() {
        return new CountryPickIntentFactory();
    }
}
