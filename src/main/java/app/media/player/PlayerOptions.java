package app.media.player;

import android.content.Context;

import java.util.List;

/**
 * Options a media player is built from: the context, the url (or a list of urls tried in order),
 * the cache key and the click stats of the playback.
 */
public class PlayerOptions {
    public final Context context;
    public String url;
    public List<String> urls;
    public String cacheKey;
    public ClickEventStats stats;

    public PlayerOptions(Context context) {
        this.context = context;
    }
}
