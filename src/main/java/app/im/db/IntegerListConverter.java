/*
 * Stores an Integer list column as comma-separated text and splits that text back into Integers.
 */
package app.im.db;

import app.util6.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        if (!CommonUtils.isEmptyText(databaseValue)) {
            String[] splits = databaseValue.split(",");
            if (splits != null) {
                List<Integer> list = new ArrayList<>();
                for (String split : splits) {
                    // Integer.valueOf throws NumberFormatException on any piece that is not a
                    // plain number, such as one with spaces around a comma.
                    list.add(Integer.valueOf(split));
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Integer integer : entityProperty) {
            builder.append(integer.intValue());
            // Every number is followed by a comma, so [1, 2] becomes "1,2,"; String.split drops
            // the trailing empty piece, so reading gives back [1, 2]. An empty list becomes an
            // empty string.
            builder.append(",");
        }
        return builder.toString();
    }
}
