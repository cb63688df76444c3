// Stand-in for the native editor engine's thumbnail request handle.
package com.kwai.video.editorsdk2;

public interface ThumbnailGeneratorRequest {
}
