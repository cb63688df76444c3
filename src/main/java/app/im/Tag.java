package app.im;

/**
 * Empty interface with no methods. It only tags the types that implement it.
 */
public interface Tag {
}
