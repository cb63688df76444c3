/*
 * Stores a whole reminder as its JSON string and rebuilds it by passing that string to the
 * reminder's constructor. The two public helpers do the conversion, and the greenDAO overrides
 * only cast and delegate to them.
 */
package app.im.db;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ReminderStringConverter implements PropertyConverter {

    public String serializeReminder(KwaiReminder reminder) {
        return reminder.toJsonString();
    }

    public KwaiReminder parseReminder(String jsonString) {
        return new KwaiReminder(jsonString);
    }

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        KwaiReminder reminder = (KwaiReminder) entityProperty;
        return serializeReminder(reminder);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        String rawDataString = (String) databaseValue;
        return parseReminder(rawDataString);
    }
}
