/*
 * Declares the chained setters that describe one thumbnail request, plus build to produce it. Five
 * position setters locate the frame: by time within a named file, by playback time, by time within
 * an asset index, by render time, or by a position index. The rest set output size, render flags,
 * priority, tolerance, an original frame bitmap and whether the metadata retriever is used. Each
 * setter returns the builder so calls can be chained.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public interface ThumbnailGeneratorRequestBuilder {
    public ThumbnailGeneratorRequest build();

    public ThumbnailGeneratorRequestBuilder setPositionByFilePositionSec(String file, double position);

    public ThumbnailGeneratorRequestBuilder setPositionByPlaybackPositionSec(double position);

    public ThumbnailGeneratorRequestBuilder setPositionByAssetPositionSec(int assetIndex,
                                                                          double position);

    public ThumbnailGeneratorRequestBuilder setPositionByRenderPositionSec(double position);

    public ThumbnailGeneratorRequestBuilder setPositionByPositionIndex(int index);

    public ThumbnailGeneratorRequestBuilder setThumbnailSize(int width, int height);

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int renderFlags);

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoVisualEffect(boolean noFx);

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoColorEffect(boolean noFilter);

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagForceTrackAssetFill(boolean forceTrackAssetFill);

    public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean isHighPriority);

    public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance);

    public ThumbnailGeneratorRequestBuilder setOriginalBitmap(
            Bitmap originalFrame);

    public ThumbnailGeneratorRequestBuilder setUseMetadataRetriever(boolean useMetadataRetriever);
}
