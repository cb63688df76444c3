/*
 * Two-tier cache: an access-ordered map of bounded size holds strong references, and each entry it
 * evicts moves into a WeakHashMap, where it lasts only while its key is strongly reachable
 * elsewhere. A lookup that hits the weak tier moves the entry back into the bounded map, which may
 * push another entry out.
 */
package app.cache.lru;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LruWeakCache<K, V> {
    public final Map<K, V> weakMap = new WeakHashMap<>();
    public final Map<K, V> lruMap;

    public LruWeakCache(final int maxSize) {
        // Capacity maxSize + 1 with load factor 1.0 avoids resizing, and access order true makes
        // get refresh recency.
        lruMap = new LinkedHashMap<K, V>(maxSize + 1, 1.0f, true) {

            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > maxSize) {
                    // 从LRU中淘汰的条目转入弱引用表；
                    weakMap.put(eldest.getKey(), eldest.getValue());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        V v = lruMap.get(key);
        if (v != null) {
            return v;
        }

        v = weakMap.get(key);
        if (v != null) {
            // 弱→强，放入LRU Cache；
            weakMap.remove(key);
            lruMap.put(key, v);
        }

        return v;
    }

    public synchronized void put(K key, V v) {
        weakMap.remove(key);
        lruMap.put(key, v);
    }

    public synchronized void clear() {
        weakMap.clear();
        lruMap.clear();
    }
}
