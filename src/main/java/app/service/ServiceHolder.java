package app.service;

/**
 * Marks an interface whose implementation the service locator hands out.
 */
public interface ServiceHolder {
}
