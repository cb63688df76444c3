/*
 * Empty class with no members or behaviour.
 */
package app.player.core;

public class PlayerMarker {
}
