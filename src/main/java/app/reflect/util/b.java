package app.reflect.util;

/** Embedded key maker fallback, looked up by name. */
public class b {

}
