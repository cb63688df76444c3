package app.reflect.util;

/**
 * Its class loader is the parent of the sdk util class loader.
 */
public class ClassLoaderAnchor {

}
