// Stand-in for the Facebook SDK's Sharer (facebook-share, not served by Maven Central here): the
// result of a completed share.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
