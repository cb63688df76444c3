package app.inject.core.provider.api;

/**
 * Makes the implementation registered for a service interface; called once per service by
 * ServiceLocator, which keeps what it returns.
 */
public interface ItemFactory<T> {
    T create();
}
