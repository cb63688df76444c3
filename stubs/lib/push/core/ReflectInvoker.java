// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ReflectInvoker.
package lib.push.core;

import java.lang.reflect.Method;

import lib.log.LogHelper;

/** Calls static methods by name. */
public class ReflectInvoker {
    /** Invokes the first static method of that name taking as many arguments; null on any failure. */
    public static Object invokeStatic(String className, String methodName, Object[] args) {
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        } catch (Exception e) {
            LogHelper.error(e);
        }
        return null;
    }
}
