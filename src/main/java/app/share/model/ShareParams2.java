/*
 * Marker interface with no members.
 */
package app.share.model;

public interface  ShareParams2 {
}
