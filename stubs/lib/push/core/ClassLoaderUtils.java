// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ClassLoaderUtils.
package lib.push.core;

import android.content.Context;

/** Loads classes through the app's class loader. */
public class ClassLoaderUtils {
    public static Class<?> loadClass(Context context, String name) throws ClassNotFoundException {
        return Class.forName(name, false, context.getClassLoader());
    }
}
