/*
 * Marker interface with no members.
 */
package app.share.listener;

public interface ShareTag {
}
