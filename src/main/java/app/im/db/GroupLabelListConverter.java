/*
 * Stores a GroupLabel list column as a Gson JSON array string and parses it back.
 */
package app.im.db;

import app.util6.CommonUtils;

import com.kwai.imsdk.group.GroupLabel;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GroupLabelListConverter implements PropertyConverter<List<GroupLabel>, String> {
    @Override
    public List<GroupLabel> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps the element type, so Gson builds GroupLabel objects instead
        // of generic maps.
        return (List) new Gson().fromJson(databaseValue, new TypeToken<List<GroupLabel>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<GroupLabel> entityProperty) {
        // A list that isCollectionEmpty accepts is stored as null, so it reads back as null rather
        // than as an empty list.
        if (CommonUtils.isCollectionEmpty(entityProperty)) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
