package app.im;

/**
 * 泛型标记接口
 */
public interface TypedMarker<T> {
}
