package app.im;

/**
 * Deprecated empty interface. It has no methods to implement.
 */
@Deprecated
public interface LegacyMarker {
}
