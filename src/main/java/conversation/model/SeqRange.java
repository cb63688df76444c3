/*
 * A pair of message sequence numbers, -1 meaning unset, compared by value and convertible to and
 * from JSON; the bounds may be stored in either order.
 */
package conversation.model;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SeqRange implements JsonConvertible {
    public long minSeq = -1;
    public long maxSeq = -1;

    public SeqRange() {
    }

    /**
     * e.g. minSeq 9, maxSeq 3 gives 9 here and 3 from getMin.
     */
    public long getMax() {
        return Math.max(minSeq, maxSeq);
    }

    public long getMin() {
        return Math.min(minSeq, maxSeq);
    }

    public boolean isZero() {
        return minSeq == 0 && maxSeq == 0;
    }

    /**
     * Both bounds must be non-negative, so a default range (-1, -1) is invalid while (0, 0) is
     * valid and also isZero.
     */
    public boolean isValid() {
        return minSeq >= 0 && maxSeq >= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SeqRange.class != o.getClass()) {
            return false;
        }
        SeqRange that = (SeqRange) o;
        return minSeq == that.minSeq && maxSeq == that.maxSeq;

    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low bits, as Long.hashCode does, so equal ranges
        // hash alike.
        int result = 31 * 17 + (int) (minSeq ^ (minSeq >>> 32));
        result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
        return result;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("minSeq", minSeq);
            json.put("maxSeq", maxSeq);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return json;
    }

    public SeqRange(long minSeq, long maxSeq) {
        this.minSeq = minSeq;
        this.maxSeq = maxSeq;
    }

    /**
     * Empty input or malformed JSON leaves both bounds at -1, as does any missing key.
     */
    public SeqRange(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                minSeq = jsonObj.optLong("minSeq", -1);
                maxSeq = jsonObj.optLong("maxSeq", -1);
            } catch (JSONException e) {
                MyLog.e(e);
            }

        }
    }
}
