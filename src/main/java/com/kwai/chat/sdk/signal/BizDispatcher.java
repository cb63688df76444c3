/*
 * Keeps one lazily created instance of V per sub-business key in a concurrent map, and subclasses
 * supply create. get maps a null or empty key to MAIN_BIZ ("0") and creates the instance on first
 * use. The static helpers treat null, empty and "0" alike as the main key.
 */
package com.kwai.chat.sdk.signal;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import androidx.annotation.NonNull;

@Keep
public abstract class BizDispatcher<V> {
    public static final String MAIN_BIZ = "0";
    public static final int INIT_CAPACITY = 4;
    public final Map<String, V> mMultiton = new ConcurrentHashMap<>(INIT_CAPACITY);

    public Collection<V> all() {
        return mMultiton.values();
    }

    public abstract V create(String subBiz);

    /**
     * 获取非主biz
     */
    public static String getNonMainOrNull(String subBiz) {
        return isMainBiz(subBiz) ? null : subBiz;
    }

    /**
     * 获取biz
     */
    public static String getStringOrMain(String subBiz) {
        return TextUtils.isEmpty(subBiz) ? MAIN_BIZ : subBiz;
    }

    /**
     * 是否主biz
     */
    public static boolean isMainBiz(String subBiz) {
        return TextUtils.isEmpty(subBiz) || TextUtils.equals(MAIN_BIZ, subBiz);
    }

    public static boolean notMainBiz(String subBiz) {
        return !isMainBiz(subBiz);
    }

    /**
     * Creates under the map lock with a second containsKey check, so concurrent first calls for
     * one key run create once. Unlike get, it does not normalize the key.
     */
    public V createInstance(String subBiz) {
        if (!mMultiton.containsKey(subBiz)) {
            synchronized (mMultiton) {
                if (!mMultiton.containsKey(subBiz)) {
                    V instance = create(subBiz);
                    mMultiton.put(subBiz, instance);
                    return instance;
                }
            }
        }

        return mMultiton.get(subBiz);
    }

    /**
     * Normalizes the key like get, so clear(null) removes the "0" entry and the next get builds a
     * fresh instance.
     */
    public void clear(String subBiz) {
        subBiz = getStringOrMain(subBiz);
        mMultiton.remove(subBiz);
    }

    public void clear() {
        synchronized (mMultiton) {
            mMultiton.clear();
        }
    }

    @NonNull
    public V get(String subBiz) {
        subBiz = getStringOrMain(subBiz);
        if (mMultiton.containsKey(subBiz)) {
            return mMultiton.get(subBiz);
        }
        return createInstance(subBiz);
    }
}
