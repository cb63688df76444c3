package com.kwai.chat.sdk.logreport.utils;

import app.media.cache.CacheUtils;
import a.m.f.k;
import a.m.f.l;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

/**
 * wrapper for google gson
 */
@Keep
public class GsonUtil {

    public static final k sGson;

    static {
        l builder = new l();
        builder.m = false;
        sGson = builder.a();
    }

    /**
     * Class.cast on a primitive class such as int.class rejects every non-null value, so the class
     * used to cast must be a reference type.
     */
    public static <T> T fromJson(String str, Class<T> clz) {
        Object result = sGson.a(str, (Type) clz);
        return CacheUtils.wrapPrimitive(clz).cast(result);
    }

    public static String toJson(Object t) {
        return sGson.a(t);
    }
}
