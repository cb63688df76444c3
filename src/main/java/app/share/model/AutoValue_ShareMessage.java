/*
 * Immutable ShareMessage whose instances come only from its Builder. The Builder's setters store
 * values, build() checks that extraMap is set and passes all eight values to the private
 * constructor, and the accessors return them unchanged. equals and hashCode cover the same eight
 * properties, and equals accepts any ShareMessage, not only this class.
 */
package app.share.model;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Objects;

/**
 * Value class of {@link ShareMessage}, as AutoValue writes it: title, sub title, url, image, cover
 * thumb, media and expand model may be null; extraMap is required by build().
 */
final class AutoValue_ShareMessage extends ShareMessage {

    @Nullable private final String title;
    @Nullable private final String subTitle;
    @Nullable private final String shareUrl;
    @Nullable private final ShareImage shareImage;
    @Nullable private final ShareImage coverThumb;
    @Nullable private final ShareMedia mediaMetaData;
    /**
     * Never null: the constructor is reached only from build(), which refuses an unset map, and
     * equals relies on that by calling extraMap.equals directly.
     */
    private final Map<String, Object> extraMap;
    @Nullable private final ShareParams2 shareExpandModel;

    /**
     * Stores the values as given; maps and model objects are not copied, so a caller that changes
     * extraMap after build() also changes this message.
     */
    private AutoValue_ShareMessage(@Nullable String title, @Nullable String subTitle, @Nullable String shareUrl,
            @Nullable ShareImage shareImage, @Nullable ShareImage coverThumb, @Nullable ShareMedia mediaMetaData,
            Map<String, Object> extraMap, @Nullable ShareParams2 shareExpandModel) {
        this.title = title;
        this.subTitle = subTitle;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.coverThumb = coverThumb;
        this.mediaMetaData = mediaMetaData;
        this.extraMap = extraMap;
        this.shareExpandModel = shareExpandModel;
    }

    @Nullable
    @Override
    public String title() {
        return title;
    }

    @Nullable
    @Override
    public String subTitle() {
        return subTitle;
    }

    @Nullable
    @Override
    public String shareUrl() {
        return shareUrl;
    }

    @Nullable
    @Override
    public ShareImage shareImage() {
        return shareImage;
    }

    @Nullable
    @Override
    public ShareImage coverThumb() {
        return coverThumb;
    }

    @Nullable
    @Override
    public ShareMedia mediaMetaData() {
        return mediaMetaData;
    }

    @Override
    public Map<String, Object> extraMap() {
        return extraMap;
    }

    @Nullable
    @Override
    public ShareParams2 shareExpandModel() {
        return shareExpandModel;
    }

    /**
     * Lists every property in declaration order; string concatenation prints a null one as "null".
     */
    @Override
    public String toString() {
        return "ShareMessage{title=" + title + ", subTitle=" + subTitle + ", shareUrl=" + shareUrl
                + ", shareImage=" + shareImage + ", coverThumb=" + coverThumb + ", mediaMetaData=" + mediaMetaData
                + ", extraMap=" + extraMap + ", shareExpandModel=" + shareExpandModel + "}";
    }

    /**
     * Compares through the other object's accessors rather than its fields, so any ShareMessage
     * with the same values is equal; Objects.equals handles the nullable properties.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShareMessage)) {
            return false;
        }
        ShareMessage that = (ShareMessage) o;
        return Objects.equals(title, that.title()) && Objects.equals(subTitle, that.subTitle())
                && Objects.equals(shareUrl, that.shareUrl()) && Objects.equals(shareImage, that.shareImage())
                && Objects.equals(coverThumb, that.coverThumb()) && Objects.equals(mediaMetaData, that.mediaMetaData())
                && extraMap.equals(that.extraMap()) && Objects.equals(shareExpandModel, that.shareExpandModel());
    }

    @Override
    public int hashCode() {
        // Objects.hash folds the same eight values that equals compares, with 0 for a null one, so
        // equal messages get equal hashes.
        return Objects.hash(title, subTitle, shareUrl, shareImage, coverThumb, mediaMetaData, extraMap,
                shareExpandModel);
    }

    /** Collects the values; build() throws while extraMap is unset. */
    static final class Builder extends ShareMessage.Builder {
        /**
         * Builder fields start null; every property except extraMap may stay unset, and build()
         * then passes null for it.
         */
        private String title;
        private String subTitle;
        private String shareUrl;
        private ShareImage shareImage;
        private ShareImage coverThumb;
        private ShareMedia mediaMetaData;
        private Map<String, Object> extraMap;
        private ShareParams2 shareExpandModel;

        Builder() {
        }

        @Override
        public ShareMessage.Builder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        @Override
        public ShareMessage.Builder subTitle(@Nullable String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        @Override
        public ShareMessage.Builder shareUrl(@Nullable String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        @Override
        public ShareMessage.Builder shareImage(@Nullable ShareImage shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        @Override
        public ShareMessage.Builder coverThumb(@Nullable ShareImage coverThumb) {
            this.coverThumb = coverThumb;
            return this;
        }

        @Override
        public ShareMessage.Builder mediaMetaData(@Nullable ShareMedia mediaMetaData) {
            this.mediaMetaData = mediaMetaData;
            return this;
        }

        /**
         * Rejects null at once, so the NullPointerException comes from this setter call rather
         * than from build().
         */
        @Override
        public ShareMessage.Builder extraMap(Map<String, Object> extraMap) {
            if (extraMap == null) {
                throw new NullPointerException("Null extraMap");
            }
            this.extraMap = extraMap;
            return this;
        }

        /**
         * Protected, unlike the other setters, so it can be called only from this package or from
         * a subclass of ShareMessage.Builder.
         */
        @Override
        protected ShareMessage.Builder shareExpandModel(@Nullable ShareParams2 shareExpandModel) {
            this.shareExpandModel = shareExpandModel;
            return this;
        }

        @Override
        public ShareMessage build() {
            // Reached when extraMap() was never called; the setter already throws on null, so this
            // catches only the missing call.
            if (extraMap == null) {
                throw new IllegalStateException("Missing required properties: extraMap");
            }
            return new AutoValue_ShareMessage(title, subTitle, shareUrl, shareImage, coverThumb, mediaMetaData,
                    extraMap, shareExpandModel);
        }
    }
}
