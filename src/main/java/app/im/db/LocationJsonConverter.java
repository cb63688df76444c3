package app.im.db;

import conversation.model.SeqRange;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LocationJsonConverter implements PropertyConverter<SeqRange, String> {
    public SeqRange parseLocation(String databaseValue) {
        return new SeqRange(databaseValue);
    }

    @Override
    public SeqRange convertToEntityProperty(String databaseValue) {
        // The stored string is passed on as is, with no null check.
        return new SeqRange(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(SeqRange entityProperty) {
        // Unlike the other converters there is no null guard, so writing a null SeqRange
        // throws.
        return entityProperty.toJSONObject().toString();
    }
}
