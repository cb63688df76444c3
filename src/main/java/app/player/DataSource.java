/*
 * Describes one media source for VideoPlayer: its URL, a preload flag, click statistics and a
 * parameter map. Callers fill the nested Builder's public fields, then build() checks the cache
 * key and fills in default statistics before creating the DataSource.
 */
package app.player;

import app.media.player.ClickEventStats;
import app.analytics.FeedJsonBuilder;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.kwai.kanas.Kanas;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataSource {
  public final String url;
  public final boolean preload;

  /**
   * The params map is the builder's own instance, not a copy, so later changes made through the
   * builder show up here.
   */
  private DataSource(Builder builder) {
    String videoId = builder.videoId;
    url = builder.url;
    String sourceTag = builder.sourceTag;
    long offset = builder.offset;
    String cacheKey = builder.cacheKey;
    preload = builder.preload;
    stats = builder.stats;
    params = builder.params;
  }

  public ClickEventStats stats;
  public Map<Object, Object> params;

  public String getUrl() {
    return url;
  }

  public static class Builder {
    public String sourceTag;
    public long offset;
    public String cacheKey;
    public boolean preload;
    public ClickEventStats stats;
    public FeedJsonBuilder videoPackage;
    public Map<Object, Object> params = new HashMap<>();
    public String videoId;
    public String url;

    public Builder(String videoId, String videoUrl) {
      this.videoId = videoId;
      url = videoUrl;
    }

    public DataSource build() {
      // Only http and https URLs need a cache key. For example, a network URL with a null key
      // throws, while a local path such as "/sdcard/a.mp4" passes with no key.
      if (URLUtil.isNetworkUrl(url) && TextUtils.isEmpty(cacheKey)) {
        throw new IllegalArgumentException("cache key must not be empty");
      }
      // Default statistics are made only when the caller supplied none. The click time is the
      // moment of building, and extra holds the current page name plus the video package JSON when
      // one is set.
      if (stats == null) {
        stats = new ClickEventStats();
        stats.mClickTime = System.currentTimeMillis();
        stats.mEnterAction = "click";
        stats.mVideoId = videoId;
        try {
          JSONObject extra = new JSONObject().put("page", Kanas.get().getCurrentPageName());
          if (videoPackage != null) {
            extra.put("videoPackage", videoPackage.toJson());
          }
          stats.mExtra = extra.toString();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      return new DataSource(this);
    }
  }
}
