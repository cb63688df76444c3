package app.im.db;

import conversation.model.LocationInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LocationJsonConverter implements PropertyConverter<LocationInfo, String> {
    public LocationInfo parseLocation(String databaseValue) {
        return new LocationInfo(databaseValue);
    }

    @Override
    public LocationInfo convertToEntityProperty(String databaseValue) {
        // The stored string is passed on as is, with no null check.
        return new LocationInfo(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(LocationInfo entityProperty) {
        // Unlike the other converters there is no null guard, so writing a null LocationInfo
        // throws.
        return entityProperty.toJSONObject().toString();
    }
}
