package com.kwai.kanas.interfaces;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the params Bundle of a page, element or task into the JSON text the events carry.
 */
final class BundleConverter {

    private BundleConverter() {
    }

    /** Each key with its value (strings, numbers, booleans, arrays, nested bundles as objects); null for a null bundle. */
    static String convert(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return toJson(bundle).toString();
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value instanceof Bundle ? toJson((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bundle value for " + key + " is not JSON", e);
            }
        }
        return json;
    }
}
