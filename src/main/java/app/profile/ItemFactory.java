package app.profile;

/**
 * Factory whose create() returns a new ProfileNavigatorImpl on every call.
 */
public final class ItemFactory implements app.inject.core.provider.api.ItemFactory {
    @Override
    public Object create() {
        return new ProfileNavigatorImpl();
    }
}
