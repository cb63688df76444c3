package app.res.drawable4;

/**
 * Marker for classes that hand a file over to another app.
 */
public interface ShareHandler {
}
