package app.country;

import com.inject.api.core.base.ItemFactory;

public final class CountryFactory implements ItemFactory {

    @Override
    public Object create() {
        // Each call returns a new instance; nothing is cached or shared.
        return new CountryPickIntentFactory();
    }
}
