/*
 * Finds which class a callback object's class passes as the type argument of
 * KwaiRpcService.Callback, by a breadth-first walk over the interfaces its class implements,
 * directly or through other interfaces.
 */
package com.android.kwai.foundation.network.core.utils;

import com.android.kwai.foundation.network.KwaiRpcService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CallbackUtils {
    public static Class getCallbackTypeClass(KwaiRpcService.Callback callback) {
        Class callbackClass = callback.getClass();
        Class resultClass = null;

        List<Class> queue = new ArrayList<>();
        queue.add(callbackClass);

        while (!queue.isEmpty()) {
            // Only interfaces are queued, never superclasses, so a Callback reached only through a
            // superclass leaves the result null.
            Class clazz = queue.remove(0);

            Type[] genericInterfaces = clazz.getGenericInterfaces();

            for (Type genericInterface : genericInterfaces) {
                boolean isParameterizedType = genericInterface instanceof ParameterizedType;
                Class rawType = (Class) (isParameterizedType ? ((ParameterizedType) genericInterface).getRawType() : genericInterface);

                if (rawType.equals(KwaiRpcService.Callback.class)) {
                    if (isParameterizedType) {
                        // 处理类似 List<Result> 的引用
                        Type type = ((ParameterizedType) genericInterface).getActualTypeArguments()[0];
                        // Callback<List<Result>> yields List.class; a raw Callback yields
                        // Object.class below.
                        resultClass = (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
                    } else resultClass = Object.class;
                    break;
                    // 短路优化
                    // 此处只类似于广度优先遍历的一层)
                } else queue.add(rawType);
            }
            // short path
            if (resultClass != null) break;
        }
        return resultClass;
    }
}
