/*
 * Converts a list of remind bodies to and from a JSON array string for a greenDAO column. Writing
 * turns each body into its JSON object. Reading parses the array, builds a body from each object
 * and sorts the result with ORDER_COMPARATOR, so callers see that order rather than the stored
 * one. Null, empty or unparsable text reads back as an immutable empty list, and a null or empty
 * list is written as "[]".
 */
package app.im.db;

import android.text.TextUtils;

import app.file.upload.SessionSyncUtils;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindBodyJsonConverter implements PropertyConverter {
    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        @SuppressWarnings("unchecked")
        List<KwaiRemindBody> bodies = (List<KwaiRemindBody>) entityProperty;
        String result;
        // Null and empty lists store the same "[]" text, so reading cannot tell them apart.
        if (bodies != null && bodies.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (KwaiRemindBody body : bodies) {
                jsonArray.put(body.toJSONObject());
            }
            result = jsonArray.toString();
        } else {
            result = "[]";
        }
        return result;
    }

    // Orders by type first, then by msgId descending
    public static final Comparator<KwaiRemindBody> ORDER_COMPARATOR = (body1, body2) -> {
        int result = SessionSyncUtils.compareChangeType(body1.type, body2.type);
        if (result != 0) {
            return result;
        }
        if (body1.msgId == body2.msgId) {
            return 0;
        }
        // Example with equal types: msgIds 5 and 9 give 5 < 9, so the result is 1 and the body
        // with 9 sorts first. Comparing rather than subtracting keeps large long ids from
        // overflowing.
        return body1.msgId < body2.msgId ? 1 : -1;
    };

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        // The stored value must be a String; any other type throws ClassCastException here.
        return convertToEntityProperty((String)databaseValue);
    }

    public List<KwaiRemindBody> convertToEntityProperty(String json) {
        if ((TextUtils.isEmpty(json))) {
            return Collections.emptyList();
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null) {
                List<KwaiRemindBody> bodies = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object throws JSONException, and the catch below
                    // then returns an empty list rather than the bodies parsed so far.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    bodies.add(new KwaiRemindBody(jsonObject));
                }
                // Sorts in place, so the list handed back is the mutable ArrayList built above.
                Collections.sort(bodies, ORDER_COMPARATOR);
                return bodies;
            }
        } catch (JSONException e) {
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }
}
