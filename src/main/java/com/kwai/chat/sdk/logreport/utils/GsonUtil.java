/*
 * Holds one shared Gson instance and thin JSON conversion wrappers.
 */
package com.kwai.chat.sdk.logreport.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

/**
 * wrapper for google gson
 */
@Keep
public class GsonUtil {

    public static final Gson sGson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Characters such as < > & are written as-is rather than as unicode escapes.
        builder.disableHtmlEscaping();
        sGson = builder.create();
    }

    public static <T> T fromJson(String str, Class<T> clz) {
        Object result = sGson.fromJson(str, (Type) clz);
        // Wrapping maps int.class to Integer, so casting to a primitive target works.
        return com.google.gson.internal.Primitives.wrap(clz).cast(result);
    }

    public static String toJson(Object t) {
        return sGson.toJson(t);
    }
}
