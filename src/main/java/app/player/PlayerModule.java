/*
 * Marker interface for player modules; ModuleMarker tags helper types.
 */
package app.player;

public interface PlayerModule {
  interface ModuleMarker {
  }
}
