/*
 * Reflection helpers that read and write fields and call methods by name, searching from the
 * runtime class up through its superclasses and forcing access. Method calls derive parameter
 * types from the arguments with typesOf, find a compatible declared method with findMethod, and
 * pass the values with unwrapArgs. A ReflectValue argument lets the caller choose the type used
 * for matching. getField, setField and the invoke methods print failures and return null or
 * nothing, while getStaticField and findMethod throw.
 */
package app.util3;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {

  /**
   * Maps each wrapper and primitive class to its primitive, so findMethod treats Integer and int
   * as matching because both map to int.
   */
  public static final Map<Class<?>, Class<?>> PRIMITIVE_TYPES = new HashMap<>();

  static {
    PRIMITIVE_TYPES.put(Boolean.class, boolean.class);
    PRIMITIVE_TYPES.put(Byte.class, byte.class);
    PRIMITIVE_TYPES.put(Character.class, char.class);
    PRIMITIVE_TYPES.put(Short.class, short.class);
    PRIMITIVE_TYPES.put(Integer.class, int.class);
    PRIMITIVE_TYPES.put(Float.class, float.class);
    PRIMITIVE_TYPES.put(Long.class, long.class);
    PRIMITIVE_TYPES.put(Double.class, double.class);
    PRIMITIVE_TYPES.put(boolean.class, boolean.class);
    PRIMITIVE_TYPES.put(byte.class, byte.class);
    PRIMITIVE_TYPES.put(char.class, char.class);
    PRIMITIVE_TYPES.put(short.class, short.class);
    PRIMITIVE_TYPES.put(int.class, int.class);
    PRIMITIVE_TYPES.put(float.class, float.class);
    PRIMITIVE_TYPES.put(long.class, long.class);
    PRIMITIVE_TYPES.put(double.class, double.class);
  }

  /**
   * @param obj Object to obtain field
   * @return The current value of field
   */
  public static <T> T getField(final Object obj, final String fieldName) {
    // A null result means either that the field holds null or that the lookup failed, since every
    // Throwable, including the NullPointerException from a null obj, is printed and mapped to
    // null.
    try {
      Class<?> cls = obj.getClass();
      Field field = null;
      while (field == null) {
        try {
          field = cls.getDeclaredField(fieldName);
          field.setAccessible(true);
        } catch (final NoSuchFieldException e) {
          // Not declared here, so climb to the superclass; once past Object, cls becomes null and
          // the check below ends the search with NoSuchFieldException.
          cls = cls.getSuperclass();
        }
        if (cls == null) {
          throw new NoSuchFieldException();
        }
      }
      field.setAccessible(true);
      return (T) field.get(obj);
    } catch (final Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Object[] unwrapArgs(Object... args) {
    Object[] values = null;
    // Null or empty args give null, which Method.invoke accepts as no arguments.
    if (args != null && args.length > 0) {
      values = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        Object arg = args[i];
        if (arg != null && arg instanceof ReflectValue) {
          values[i] = ((ReflectValue)arg).value;
        } else {
          values[i] = arg;
        }
      }
    }
    return values;
  }

  /**
   * Uses the same superclass search as getField; any failure is printed and the write is skipped.
   */
  public static void setField(final Object obj, final String fieldName, final Object value) {
    try {
      Class<?> cls = obj.getClass();
      Field field = null;
      while (field == null) {
        try {
          field = cls.getDeclaredField(fieldName);
        } catch (final NoSuchFieldException e) {
          cls = cls.getSuperclass();
        }
        if (cls == null) {
          throw new NoSuchFieldException();
        }
      }
      field.setAccessible(true);
      field.set(obj, value);
    } catch (final Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the other field lookups, failures reach the caller as exceptions; the field is read
   * with a null receiver, so it must be static.
   */
  public static <T> T getStaticField(final Class<?> cls, final String fieldName)
      throws NoSuchFieldException, IllegalAccessException {
    Class<?> current = cls;
    Field field = null;
    while (field == null) {
      try {
        field = current.getDeclaredField(fieldName);
        field.setAccessible(true);
      } catch (final NoSuchFieldException e) {
        current = current.getSuperclass();
      }

      if (current == null) {
        throw new NoSuchFieldException();
      }
    }

    field.setAccessible(true);
    return (T) field.get(null);
  }

  /**
   * Wrapper arguments can reach primitive parameters. An exception thrown inside the target method
   * is caught along with lookup failures, and null is returned.
   */
  public static <T> T invokeMethod(final Object who, final String methodName, final Object... args) {
    try {
      final Class<?> cls = who.getClass();
      final Method method = findMethod(cls, methodName, typesOf(args));
      return (T) method.invoke(who, unwrapArgs(args));
    } catch (final Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  public static <T> T invokeStaticMethod(final String classname, final String methodName, final Object... args) {
    try {
      // Class.forName loads and initializes the named class before the lookup.
      final Class<?> cls = Class.forName(classname);
      final Method method = findMethod(cls, methodName, typesOf(args));
      return (T) method.invoke(null, unwrapArgs(args));
    } catch (final Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns a <code>{@link java.lang.reflect.Method}</code> to the specified <code>cls</code> and
   * <code>methodName</code>.
   *
   * @param cls Location of the method
   * @param methodName Name of the method
   * @param parameterTypes Class of method parameters, in declaration order
   * @return A reference to the method
   * @throws NoSuchMethodException
   * @throws SecurityException
   */
  public static Method findMethod(final Class<?> cls, final String methodName, final Class<?>... parameterTypes)
      throws NoSuchMethodException, SecurityException {
    // methods declared in this class only
    final Method[] methodList = cls.getDeclaredMethods();
    // check each method in turn in this class only
    Method foundMethod = null;

    if (methodName == null) {
      throw new NullPointerException("Method name must not be null.");
    }

    // The first match wins, and getDeclaredMethods returns methods in no fixed order, so when two
    // overloads both fit the argument types either may be chosen.
    for (final Method method : methodList) {
      // match method name exactly
      if (method.getName().equals(methodName)) {
        // match volatileParameterType - to - declared type

        final Class<?>[] volatileParameterTypes = method.getParameterTypes();
        boolean parameterTypesMatch = false;
        if (volatileParameterTypes == null) {
          if (parameterTypes == null || parameterTypes.length == 0) {
            parameterTypesMatch = true;
          }
        } else {
          if (parameterTypes == null) {
            if (volatileParameterTypes.length == 0) {
              parameterTypesMatch = true;
            }
          } else {

            // Each declared type must accept the argument type or share its primitive. Example: a
            // declared int with an Integer argument fails isAssignableFrom, but both map to int,
            // so it matches; a declared Object with a String matches directly.
            if (volatileParameterTypes.length == parameterTypes.length) {
              parameterTypesMatch = true;
              for (int j = 0; j < volatileParameterTypes.length; j++) {
                if (!volatileParameterTypes[j].isAssignableFrom(parameterTypes[j])) {
                  // is the method assignable as a primative (int - to -
                  // Integer etc)
                  if (!(PRIMITIVE_TYPES.containsKey(volatileParameterTypes[j])
                      && PRIMITIVE_TYPES.get(volatileParameterTypes[j]).equals(PRIMITIVE_TYPES.get(parameterTypes[j])))) {
                    parameterTypesMatch = false;
                    break;
                  }
                }

              }
            }
          }
        }
        if (parameterTypesMatch) {
          foundMethod = method;
          break;
        }
      }
    }

    // Only the superclass chain is searched, so methods declared only on interfaces, such as
    // default methods, are not found; past Object, NoSuchMethodException is thrown.
    if (foundMethod == null) {
      if (cls.getSuperclass() == null) {
        throw new NoSuchMethodException();
      } else {
        // check the superclass

        return findMethod(cls.getSuperclass(), methodName, parameterTypes);
      }
    } else {
      // Forced accessible so that private and protected methods can be invoked.
      foundMethod.setAccessible(true);
      return foundMethod;
    }
  }

  /**
   * A ReflectValue supplies its declared type, for example String for a null value or int for an
   * Integer; a plain null argument yields a null type.
   */
  public static Class<?>[] typesOf(final Object... args) {
    Class<?>[] types = null;
    if (args != null && args.length > 0) {
      types = new Class<?>[args.length];
      for (int i = 0; i < args.length; i++) {
        Object arg = args[i];
        if (arg != null && arg instanceof ReflectValue) {
          types[i] = ((ReflectValue)arg).type;
        } else {
          types[i] = arg == null ? null : arg.getClass();
        }
      }
    }
    return types;
  }

  /**
   * Pairs a value with the type findMethod should match against; when invoking, it is unwrapped to
   * the value.
   */
  public static class ReflectValue<T> {
    public Class<? extends T> type;
    public T value;
  }
}
