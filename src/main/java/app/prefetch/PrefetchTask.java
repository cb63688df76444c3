/*
 * Describes one prefetch job for a data source. The constructor fixes the prefetch type and size
 * policy from the config, queryDataSize reads the expected byte count from a progressive source or
 * from multi-rate JSON, and getDataSize caches that count. compareTo orders tasks by priority
 * weight, and cancel tears down whatever offline, Hodor or player work the setters attached.
 */
package app.prefetch;

import android.text.TextUtils;

import com.kwai.cache.AcCallBackInfo;
import com.kwai.cache.OfflineCacheVodTask;
import com.kwai.hodor.Hodor;
import com.kwai.hodor.IHodorTask;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;

import app.prefetch.source.DataSource;
import app.prefetch.source.MultiRateSource;
import app.prefetch.source.ProgressiveSource;

import androidx.annotation.NonNull;

public class PrefetchTask implements Comparable {

    /**
     * A value of -1 means not yet known. getDataSize stores each query result here but queries
     * again while the value is not positive, and setPriority(1) resets it.
     */
    public long cachedSize;
    public final int prefetchType;
    public DataSource source;
    public String url;
    public String key;
    public int attempts;
    public int status;
    public long bitrate;
    public IKwaiMediaPlayer player;
    public int priority;
    /**
     * Null unless prefetchType is 1, and the weak reference does not keep the listener reachable.
     */
    public WeakReference<PrefetchListener> listenerRef;
    public OfflineCacheVodTask offlineTask;
    public IHodorTask hodorTask;
    public boolean useDataSize;
    public AcCallBackInfo callbackInfo;
    public int index;

    public PrefetchTask(@NonNull DataSource source, int priority, PrefetchConfig config,
                 PrefetchListener listener) {
        attempts = 0;
        cachedSize = -1L;
        useDataSize = false;

        this.source = source;
        this.priority = priority;
        useDataSize = config.forceUseDataSize || config.prefetchMode == 3;

        if (config.prefetchMode == 1) {
            prefetchType = 1;
        } else {
            // Probes the source with type 1 before any bitrate has been set. For example, a
            // ProgressiveSource with dataSize 0, prefetchMode 2 and forceUseDataSize false gives
            // 0, so prefetchType falls back to 1.
            long size = queryDataSize(null, 1);
            prefetchType = size > 0 ? config.prefetchMode : 1;
        }

        if (prefetchType == 1) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Type 1 checks the source as a whole, type 2 finds the representation whose url equals
     * target, and type 3 finds the one whose key does. It returns -1 for other source classes,
     * unmatched targets and parse failures.
     */
    public final long queryDataSize(String target, int type) {
        if (source instanceof ProgressiveSource) {
            long dataSize = ((ProgressiveSource) source).dataSize;
            // A missing size becomes 800 * 1024 = 819200 only when useDataSize is on.
            return dataSize <= 0 && useDataSize ? 800 * 1024 : dataSize;
        } else if (source instanceof MultiRateSource) {
            // Lookups by url or key need a target, and without one the JSON is not parsed at all.
            if (TextUtils.isEmpty(target) && type != 1) return -1L;
            if (useDataSize && type == 1) {
                // With useDataSize on, the whole-source check answers 1, a positive marker,
                // without parsing.
                return 1L;
            }

            MultiRateSource source = (MultiRateSource) this.source;
            String dataSource = source.dataSource;
            try {
                // Expects adaptationSet entries that each hold a representation array. If either
                // array is absent, the resulting exception is caught below and logged, and -1 is
                // returned.
                JSONArray jsonArray = new JSONObject(dataSource).optJSONArray("adaptationSet");
                long dataSize = -1L;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject innerJsonObject = jsonArray.optJSONObject(i);
                    JSONArray adaRepresentationArray = innerJsonObject.optJSONArray("representation");
                    for (int j = 0; j < adaRepresentationArray.length(); j++) {
                        JSONObject representation = adaRepresentationArray.optJSONObject(j);
                        dataSize = representation.optLong("downloadLen");
                        // For type 1, the first non-positive downloadLen is returned at once; if
                        // all are positive, the loop finishes and the last one is returned, or -1
                        // if none was seen.
                        if (type == 1) {
                            if (dataSize <= 0) {
                                return dataSize;
                            }
                        } else {
                            String br = null;
                            if (type == 2) {
                                br = "url";
                            } else if (type == 3) {
                                br = "key";
                            }

                            // Any type other than 1, 2 or 3 skips every representation and ends
                            // with -1.
                            if (br == null) continue;
                            if (target.equals(representation.optString(br))) {
                                if (dataSize <= 0 && useDataSize) {
                                    int averageBitrate = representation.optInt("avgBitrate");
                                    if (averageBitrate > 0) {
                                        // For example, avgBitrate 1000 and bitrate 2000 give 1000
                                        // * 2000 * 1024 / 8000 = 256000. The long cast keeps the
                                        // product from overflowing int, and a bitrate of 0 gives
                                        // 0.
                                        dataSize = (long) averageBitrate * this.bitrate * 1024L / 8000L;
                                    } else {
                                        dataSize = 800 * 1024;
                                    }
                                }
                                return dataSize;
                            }
                        }
                    }
                }
                if (type == 1) return dataSize;

            } catch (Exception e) {
                PrefetchLog.error("KSPrefetcher", String.format("parse multiRate dataSource error,key:%s,dataSource:%s", source.key, source.dataSource), e);
            }
        }

        return -1L;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Priority 1 drops the cached size so that the next getDataSize queries again.
     */
    public void setPriority(int priority) {
        this.priority = priority;
        if (priority == 1) {
            cachedSize = -1L;
        }
    }

    /**
     * Types 1 and 2 weigh 2, types 3 and 4 weigh 4, and anything else weighs 0.
     */
    public int typeWeight(int prefetchType) {
        if (prefetchType != 1 && prefetchType != 2) {
            return prefetchType != 3 && prefetchType != 4 ? 0 : 4;
        } else {
            return 2;
        }
    }

    /**
     * Weights come from priority, not from prefetchType. The lower weight sorts first and ties
     * fall to the lower source id; for example, priority 1 against priority 3 compares 2 - 4 = -2.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        PrefetchTask task = (PrefetchTask) o;
        int tw = this.typeWeight(this.priority);
        int otw = this.typeWeight(task.priority);

        return tw != otw ? tw - otw : source.id - task.source.id;
    }

    /**
     * Type 1 tasks never query, so they return whatever cachedSize holds, which is -1 by default.
     */
    public long getDataSize() {
        if (cachedSize > 0L) {
            return cachedSize;
        } else {
            if (prefetchType == 2) {
                cachedSize = queryDataSize(url, 2);
            } else if (prefetchType == 3) {
                cachedSize = queryDataSize(key, 3);
            }
            return cachedSize;
        }
    }

    public int getPrefetchType() {
        return prefetchType;
    }

    /**
     * A task whose source key is empty equals no task, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PrefetchTask) {
            PrefetchTask task = (PrefetchTask) o;
            return !TextUtils.isEmpty(source.getKey()) &&
                    source.getKey().equals(task.source.getKey());
        }
        return false;
    }

    public long getBitrate() {
        return bitrate;
    }

    public int getStatus() {
        return status;
    }

    public DataSource getSource() {
        return source;
    }

    public void setOfflineTask(OfflineCacheVodTask offlineCacheTask) {
        offlineTask = offlineCacheTask;
    }

    public void setHodorTask(IHodorTask task) {
        hodorTask = task;
    }

    public void setPlayer(IKwaiMediaPlayer player) {
        this.player = player;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBitrate(long bandWidth) {
        bitrate = bandWidth;
    }

    /**
     * Each handle is cleared before it is acted on, so a second call finds nothing left to cancel.
     */
    public void cancel() {
        OfflineCacheVodTask task = offlineTask;
        offlineTask = null;
        if (task != null) {
            task.cancel();
            PrefetchLog.debug("KSPrefetcher", String.format("%s offline task call cancel", source.getKey()));
        }

        IHodorTask hdTask = hodorTask;
        hodorTask = null;
        if (hdTask != null) {
            // The Hodor work is cancelled by this task's key through the Hodor instance rather
            // than through the stored task object.
            Hodor.instance().cancelTaskByKey(key, 0);
            PrefetchLog.debug("KSPrefetcher", String.format("%s hodor task call cancel", source.getKey()));
        }

        if (player != null) {
            // Released asynchronously, and the callback's onQosResult later reports the outcome.
            player.releaseAsync(new PrefetchResultCallback(this, source.getKey(), source.id));
            player = null;
        }
    }
}
