/*
 * Wraps a list of KwaiRemindBody entries and moves it through Parcels and JSON. In the JSON form
 * the body array is nested as a string under "remind_body", so toJSONObject and parseJson must
 * both keep that double encoding. Each entry is converted by KwaiRemindBody's own JSON methods.
 */
package com.kwai.imsdk.internal.dataobj;

import conversation.model.JsonConvertible;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiReminder implements JsonConvertible, Parcelable {
    public static final Parcelable.Creator<KwaiReminder> CREATOR = new Parcelable.Creator<KwaiReminder>() {

        public KwaiReminder createFromParcel(Parcel source) {
            return new KwaiReminder(source);
        }

        public KwaiReminder[] newArray(int size) {
            return new KwaiReminder[size];
        }
    };

    /**
     * The list is final, so the constructors and parseJson fill it in place and never replace it.
     */
    public final List<KwaiRemindBody> bodies = new ArrayList<>(4);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.bodies);
    }

    public KwaiReminder(Parcel in) {
        // Reads the list that writeTypedList produced in writeToParcel and rebuilds each entry
        // with KwaiRemindBody.CREATOR.
        in.readTypedList(this.bodies, KwaiRemindBody.CREATOR);
    }

    public String toJsonString() {
        JSONObject jsonObject = this.toJSONObject();
        return jsonObject.toString();
    }

    public KwaiReminder() {

    }

    public KwaiReminder(List<KwaiRemindBody> kwaiRemindBodyList) {
        this.bodies.addAll(kwaiRemindBodyList);
    }

    @Deprecated
    public KwaiReminder(String str) {
        parseJson(str);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            for (KwaiRemindBody body : this.bodies) {
                jsonArray.put(body.toJSONObject());
            }
            // The array is stored as a string, e.g. {"remind_body":"[{\"type\":1,...}]"}.
            // parseJson undoes this with optString and a second parse.
            jsonObject.put("remind_body", jsonArray.toString());
        } catch (JSONException e) {
            MyLog.e(e);
        }

        return jsonObject;

    }

    /**
     * On null or empty input it returns false and leaves bodies untouched. The list is cleared as
     * soon as the outer object parses. If "remind_body" is missing (optString gives "") or
     * malformed, the second parse throws, false is returned and bodies stays empty.
     */
    public boolean parseJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            bodies.clear();
            String bodiesStr = jsonObject.optString("remind_body");
            JSONArray bodiesArray = new JSONArray(bodiesStr);

            for (int i = 0; i < bodiesArray.length(); i++) {
                JSONObject bodyStr = bodiesArray.optJSONObject(i);
                KwaiRemindBody kwaiRemindBody = new KwaiRemindBody(bodyStr);
                bodies.add(kwaiRemindBody);
            }
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return false;
    }

}
