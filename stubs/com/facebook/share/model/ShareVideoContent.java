// Stand-in for the Facebook SDK's ShareVideoContent (facebook-share, not served by Maven Central
// here): a video post with an optional ref tag.
package com.facebook.share.model;

public final class ShareVideoContent {
    private final ShareVideo video;
    private final String ref;

    private ShareVideoContent(Builder builder) {
        video = builder.video;
        ref = builder.ref;
    }

    public ShareVideo getVideo() {
        return video;
    }

    public String getRef() {
        return ref;
    }

    public static final class Builder {
        private ShareVideo video;
        private String ref;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
