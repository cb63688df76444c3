/*
 * Looks up classes, fields and methods by name with reflection, caches each hit in static maps,
 * and offers invoke helpers that catch failures and return null. Field and method lookups make the
 * result accessible and search from the given class up through its superclasses. The invoke
 * helpers go through loadClass and getMethod, so repeated calls reuse the cached Method.
 */
package app.reflect;

import app.util6.CommonUtils;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionUtils {
    public static final Map<String, Class<?>> classCache = new HashMap();
    public static final Map<Class<?>, Map<String, Method>> methodCache = new HashMap();
    public static final Map<Class<?>, Map<String, Field>> fieldCache = new HashMap();

    public static Class<?> loadClass(@NonNull String className) throws ClassNotFoundException {
        // A miss calls Class.forName, which initializes the class; a failed lookup is not cached
        // and throws ClassNotFoundException.
        Class<?> clazz = (Class) classCache.get(className);
        if (clazz == null) {
            clazz = Class.forName(className);
            classCache.put(className, clazz);
        }

        return clazz;
    }

    public static Field getField(@NonNull Class<?> clazz, @NonNull String fieldName) throws NoSuchFieldException {
        // The map belongs to the class originally asked for, so a field inherited from a
        // superclass is cached under the subclass.
        Map<String, Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new HashMap<>();
            fieldCache.put(clazz, fields);
        }

        // Walks up the class hierarchy until the field is found
        Field result = fields.get(fieldName);
        while (result == null) {
            try {
                result = clazz.getDeclaredField(fieldName);
                result.setAccessible(true);
                fields.put(fieldName, result);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    // Reached only after Object has been searched, so the exception is the one
                    // raised for that last class.
                    throw e;
                }
            }
        }

        return result;
    }

    public static Method getMethod(@NonNull Class<?> clazz, @NonNull String methodName, Class<?>... argClasses) throws NoSuchMethodException {
        Map<String, Method> methods = (Map) methodCache.get(clazz);
        if (methods == null) {
            methods = new HashMap();
            methodCache.put(clazz, (Map) methods);
        }

        // The key is built from methodName and "(", then each parameter class name with an argN
        // suffix, then ")". For String and int the parameter part reads "java.lang.String arg0,
        // int arg1". A null argClasses gives empty parentheses, and getDeclaredMethod treats null
        // as no parameters.
        StringBuilder builder = CommonUtils.appendAll(methodName, "(");
        if (argClasses != null) {
            for (int i = 0; i < argClasses.length; ++i) {
                builder.append(argClasses[i].getName());
                builder.append(" arg");
                builder.append(i);
                if (i < argClasses.length - 1) {
                    builder.append(", ");
                }
            }
        }
        builder.append(")");

        String methodSig = builder.toString();
        Method result = (Method) ((Map) methods).get(methodSig);

        while (result == null) {
            try {
                result = clazz.getDeclaredMethod(methodName, argClasses);
                result.setAccessible(true);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    throw e;
                }
                // The cache write is skipped until a method is found; the found method is then
                // cached under the originally requested class.
                continue;
            }
            ((Map) methods).put(methodSig, result);
        }

        return result;
    }

    public static <T> T getStaticField(String className, String fieldName) {
        Object result = null;
        try {
            Class<?> clazz = loadClass(className);
            Field field = getField(clazz, fieldName);
            // A null receiver reads a static field. Any failure, including a non-static field,
            // yields null after the stack trace is printed.
            result = field.get((Object) null);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // stores the result.
        return (T) result;
    }

    public static <T> T invokeMethod(@NonNull String className, @NonNull String methodName, Object thiz, Object[] args, Class<?>[] parameterTypes) {
        Object result = null;

        try {
            Class<?> clazz = loadClass(className);
            Method method = getMethod(clazz, methodName, parameterTypes);
            // Null is returned both for failures and for void or null-returning methods, so
            // callers cannot tell them apart.
            result = method.invoke(thiz, args);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return (T) result;
    }

    public static <T> T invokeInstanceMethod(@NonNull Object thiz, @NonNull String methodName, Object[] args, Class[] parameterTypes) {
        Object result = null;
        try {
            String className = thiz.getClass().getName();
            result = invokeMethod(className, methodName, thiz, args, parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) result;
    }

    public static <T> T invokeStaticMethod(@NonNull String className, @NonNull String methodName, Object[] args, Class[] parameterTypes) {
        try {
            // With a null receiver the method must be static; otherwise invoke fails and null
            // comes back.
            return invokeMethod(className, methodName, (Object) null, args, parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
