/*
 * Two Boolean constants naming the same boxed false, the second reading the first.
 */
package app.face.flags;

public final class FaceFlags {
    public static final Boolean DEFAULT_ENABLED = false;
    public static final Boolean ENABLED_DEFAULT = FaceFlags.DEFAULT_ENABLED;
}
