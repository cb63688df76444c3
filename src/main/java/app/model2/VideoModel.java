/*
 * Gson model for one video in a feed, carrying its media links, size, template data, author,
 * social counts and task fields. Transient fields hold client-side state that is neither parsed
 * nor serialized. isValid drops items that lack stats, an author or a video URL, and markUsed
 * fills a missing size from the screen. Identity rests on feed, video and task ids plus the
 * unvisited flag, and videoId also serves as the exposure key.
 */
package app.model2;

import android.text.TextUtils;

import a.a.a.exposure.Exposable;
import app.interaction.InteractionStats;
import app.mv.json.Expirable;
import app.profile.album.MiscUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import xyz.fenverio.ad.NativeAd;

public class VideoModel implements Serializable, Expirable, Exposable, LlsIdHolder {

    @SerializedName("feedId")
    public long feedId;
    @SerializedName("videoId")
    public long videoId;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("videoMd5")
    public String videoMd5;
    @SerializedName("description")
    public String desc;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    /**
     * Defaults of -1 stay only when the JSON has no such key, so -1 means the server gave no
     * value.
     */
    @SerializedName("status")
    public int status = -1;
    /**
     * Starts non-null, but an explicit JSON null still overwrites it, which isValid then rejects.
     */
    @SerializedName("social")
    public InteractionStats stat = new InteractionStats();
    @SerializedName("templateId")
    public long templateId;
    @SerializedName("templateCollectedCount")
    public int templateFavoriteCount;
    @SerializedName("templateCollected")
    public boolean isTemplateFavorite;

    @SerializedName("llsid")
    public long llsId;
    @SerializedName("user")
    public UserProfile user;
    @SerializedName("lastActiveMs")
    public long activeTime;
    @SerializedName("taskId")
    public long taskId;
    @SerializedName("taskType")
    public int taskType = -1;

    /**
     * The transient fields below are client-only state and are lost on any serialization round
     * trip.
     */
    public transient Object extraInfo; //AiExtra
    public transient boolean unvisitedServerVideo;
    public transient boolean generatingServerVideo;
    public transient boolean invalid;
    // ad
    public transient NativeAd nativeAd;

    @Override
    public boolean isValid() {
        // An item is usable only with non-null stats and user and a non-empty video URL; cover,
        // size and ids are not checked.
        if (stat == null || user == null || TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public String getExposureId() {
        // Only videoId goes into the key, so two feed entries with the same video share one
        // exposure id.
        return String.valueOf(videoId);
    }

    @Override
    public void markUsed() {
        // fall back to the screen size when no size was given
        if (width == 0 || height == 0) {
            // Either dimension being 0 replaces both, for example 720 by 0 becomes the full screen
            // width and height, so the aspect ratio comes from the screen.
            width = MiscUtils.getScreenWidth();
            height = MiscUtils.getScreenHeight();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoModel)) return false;

        VideoModel that = (VideoModel) o;
        if (that.feedId != feedId) return false;
        if (that.videoId != videoId) return false;
        // Equality also needs the same unvisited flag and taskId, so a server video compares
        // unequal to its own copy once that flag changes.
        if (that.unvisitedServerVideo != unvisitedServerVideo) return false;
        if (that.taskId != taskId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Only feedId and videoId are hashed, a subset of what equals compares, so equal items
        // always share a hash code.
        return Objects.hash(feedId, videoId);
    }

    @Override
    public String toString() {
        // The text spans several lines and leaves out llsId, the activity time, the task type and
        // the ad.
        final StringBuilder sb = new StringBuilder("VideoModel{")
                .append("\nfeedId=").append(feedId)
                .append(",\n videoId=").append(videoId)
                .append(",\n coverUrl='").append(coverUrl).append('\'')
                .append(",\n videoUrl='").append(videoUrl).append('\'')
                .append(",\n videoMd5='").append(videoMd5).append('\'')
                .append(",\n desc='").append(desc).append('\'')
                .append(",\n createTime=").append(createTime)
                .append(",\n width=").append(width)
                .append(",\n height=").append(height)
                .append(",\n status=").append(status)
                .append(",\n templateId=").append(templateId)
                .append(", \ntemplateCollectedCount=").append(templateFavoriteCount)
                .append(", \ntemplateCollected=").append(isTemplateFavorite)
                .append(",\n socialModel=").append(stat)
                .append(", \nuser=").append(user)
                .append(", \ntaskId=").append(taskId)
                .append(", \nmAiExtra=").append(extraInfo)
                .append(", \nisGeneratingServerVideo=").append(generatingServerVideo)
                .append(", \nisUnvisitedServerVideo=").append(unvisitedServerVideo)
                .append('}');
        return sb.toString();
    }

    @Override
    public void setLlsId(long llsId) {
        this.llsId = llsId;
    }
}
