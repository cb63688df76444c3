/*
 * Initializer subtype with no methods of its own; HttpInitializer implements it.
 */
package im.init;

public interface AppInitializer extends Initializer {}
