/*
 * Holds two maps from integer keys to lists, one per type parameter, plus a name and a tag.
 * getItems reads only the S lists and returns null for an absent key.
 */
package app.msg.request;

import java.util.HashMap;
import java.util.List;

public class KeyedCache<T, S> {

    public final HashMap<Integer, List<S>> sItems = new HashMap<>();
    public final HashMap<Integer, List<T>> tItems = new HashMap<>();
    
    public String name;
    public String tag;

    public KeyedCache(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public final List<S> getItems(int i) {
        return sItems.get(i);
    }

}
