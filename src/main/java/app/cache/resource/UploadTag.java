/*
 * A marker interface with no members, used only as a type.
 */
package app.cache.resource;

public interface UploadTag {
}
