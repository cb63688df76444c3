/*
 * Describes one remind entry: a type, a message id, a target id and a span given by a start index
 * and a length. It converts to and from org.json objects and Android Parcels, and toString goes
 * through toJSONObject, so logs show the JSON form. Two entries are equal when their type and
 * msgId match, whatever their other fields hold.
 */
package com.kwai.imsdk.internal.dataobj;

import conversation.model.JsonConvertible;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiRemindBody implements JsonConvertible, Parcelable {

    public static final Parcelable.Creator<KwaiRemindBody> CREATOR = new Parcelable.Creator<KwaiRemindBody>() {

        public KwaiRemindBody createFromParcel(Parcel source) {
            return new KwaiRemindBody(source);
        }

        public KwaiRemindBody[] newArray(int size) {
            return new KwaiRemindBody[size];
        }
    };

    public int type;
    public long msgId;
    public String targetId;
    public int startIndex;
    public int length;

    /**
     * Defaults to an empty string. It is not written to the parcel or the JSON output, and equals
     * and hashCode ignore it.
     */
    public String text = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.msgId);
        dest.writeString(this.targetId);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.length);
    }

    public KwaiRemindBody(Parcel in) {
        this.type = in.readInt();
        this.msgId = in.readLong();
        this.targetId = in.readString();
        this.startIndex = in.readInt();
        this.length = in.readInt();
    }

    public String toJsonString() {
        JSONObject jsonObject = this.toJSONObject();
        return jsonObject.toString();
    }

    public KwaiRemindBody() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // KwaiRemindBody.
        if (KwaiRemindBody.class != obj.getClass()) {
            return false;
        }

        KwaiRemindBody other = (KwaiRemindBody) obj;

        if (type != other.type) {
            return false;
        }
        return msgId == other.msgId;

    }

    @Override
    public int hashCode() {
        // Uses only the fields that equals compares. The long is folded by XOR of its high and low
        // 32 bits: type 2 with msgId 5 gives 31*2 + 5 = 67.
        return 31 * type + (int) (msgId ^ (msgId >>> 32));
    }

    public KwaiRemindBody(int type, long msgId, String targetId, int startIndex, int length) {
        this.type = type;
        this.msgId = msgId;
        this.targetId = targetId;
        this.startIndex = startIndex;
        this.length = length;
    }

    @Deprecated
    public KwaiRemindBody(JSONObject jsonObject) {
        this.type = jsonObject.optInt("type");
        this.msgId = jsonObject.optLong("msgId");
        this.targetId = jsonObject.optString("targetId");
        this.startIndex = jsonObject.optInt("start_index");
        this.length = jsonObject.optInt("length");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", this.type);
            jsonObject.put("msgId", this.msgId);
            jsonObject.put("targetId", this.targetId);
            jsonObject.put("start_index", this.startIndex);
            jsonObject.put("length", this.length);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
