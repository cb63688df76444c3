package azeroth.sdk.middleware.core.utils;

import java.lang.reflect.Field;

/**
 * Reflection helpers of the middleware: reads constants by name.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The value of the static field named name on clazz or its supertypes (interface constants
     * included). Throws NoSuchFieldException when there is none.
     */
    public static Object readStaticField(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getField(name);
        return field.get(null);
    }
}
