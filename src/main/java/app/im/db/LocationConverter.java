package app.im.db;

import java.lang.reflect.Type;

import app.media.cache.CacheUtils;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Location2 column as a Gson JSON string and parses it back, mapping null to null in both
 * directions.
 */
public class LocationConverter implements PropertyConverter<Location2, String> {
    @Override
    public Location2 convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Malformed JSON makes Gson throw JsonSyntaxException here instead of returning null.
        Object object = new Gson().fromJson(databaseValue, (Type) Location2.class);
        return CacheUtils.wrapPrimitive(Location2.class).cast(object);
    }

    @Override
    public String convertToDatabaseValue(Location2 entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
