package app.prefetch.source;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A multi-rate source: a manifest (JSON with "adaptationSet" of "representation"s, each with url,
 * key, avgBitrate and downloadLen) from which one representation is prefetched.
 */
public class MultiRateSource extends DataSource {
    public String dataSource;

    public MultiRateSource(String key, String dataSource, int priority) {
        this.key = key;
        this.dataSource = dataSource;
        this.priority = priority;
    }

    @Override
    public int getType() {
        return 2;
    }

    /** The first representation of the first adaptation set, or null when the manifest has none. */
    public JSONObject firstRepresentation() {
        try {
            JSONArray sets = new JSONObject(dataSource).optJSONArray("adaptationSet");
            JSONArray reps = sets == null || sets.length() == 0 ? null
                    : sets.optJSONObject(0).optJSONArray("representation");
            return reps == null || reps.length() == 0 ? null : reps.optJSONObject(0);
        } catch (Exception e) {
            return null;
        }
    }
}
