/*
 * Fills one shared ThumbnailGeneratorRequestImpl as setters are called, then build gives it a job
 * id and returns a new request made from it. The five position setters are alternatives: each
 * writes its own method code and resets the fields the others use, so the last one called decides
 * how the frame is located. Render flags can be set all at once or bit by bit, and the bit setters
 * leave other bits intact.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorRequestBuilderImpl implements ThumbnailGeneratorRequestBuilder {
    /**
     * Reused across build calls, so a second build carries over every earlier setting and only
     * gets a new id from getRandomID.
     */
    public ThumbnailGeneratorRequestImpl request = new ThumbnailGeneratorRequestImpl();

    public ThumbnailGeneratorRequest build() {
        request.mJobId = EditorSdk2Utils.getRandomID();

        return new ThumbnailGeneratorRequestImpl(request);
    }

    public ThumbnailGeneratorRequestBuilder setPositionByFilePositionSec(String file, double position) {
        // Only this setter keeps a path; index and asset index become -1, and the other position
        // setters reset the path to an empty string.
        request.mPositionMethod = 1;
        request.mFilePath = file;
        request.mPosition = position;
        request.mPositionIndex = -1;
        request.mAssetIndex = -1;

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setPositionByPlaybackPositionSec(double position) {
        request.mPositionMethod = 2;
        request.mPosition = position;
        request.mPositionIndex = -1;
        request.mAssetIndex = -1;
        request.mFilePath = "";

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setPositionByAssetPositionSec(int assetIndex, double position) {
        request.mPositionMethod = 4;
        request.mPosition = position;
        request.mAssetIndex = assetIndex;
        request.mPositionIndex = -1;
        request.mFilePath = "";

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setPositionByRenderPositionSec(double position) {
        request.mPositionMethod = 3;
        request.mPosition = position;
        request.mPositionIndex = -1;
        request.mAssetIndex = -1;
        request.mFilePath = "";

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setPositionByPositionIndex(int index) {
        // Position becomes -1.0 here, so only the index carries the location.
        request.mPositionMethod = 6;
        request.mPosition = -1.0;
        request.mPositionIndex = index;
        request.mAssetIndex = -1;
        request.mFilePath = "";

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setThumbnailSize(int width, int height) {
        request.mWidth = width;
        request.mHeight = height;

        return this;
    }

    /**
     * Replaces every flag at once, wiping bits set earlier by the single-bit setters, so call it
     * before them.
     */
    public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int renderFlags) {
        request.mRenderFlags = renderFlags;

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoVisualEffect(boolean noFx) {
        setRenderFlagBit(2, noFx);

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoColorEffect(boolean noFilter) {
        setRenderFlagBit(8, noFilter);

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlagForceTrackAssetFill(boolean forceTrackAssetFill) {
        setRenderFlagBit(1024, forceTrackAssetFill);

        return this;
    }

    private void setRenderFlagBit(int bits, boolean set) {
        // Clears the given bits, then sets them if asked: flags 10 with bit 2 off gives ~2 & 10 =
        // 8, and then bit 1024 on gives 1032.
        request.mRenderFlags = ((~bits) & request.mRenderFlags) | (set ? bits : 0);
    }

    public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean isHighPriority) {
        request.mIsHighPriority = isHighPriority;

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance) {
        request.mToleranceSec = tolerance;

        return this;
    }

    public ThumbnailGeneratorRequestBuilder setOriginalBitmap(Bitmap originalFrame) {
        request.mOriginalFrame = originalFrame;
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setUseMetadataRetriever(boolean useMetadataRetriever) {
        request.mUseMetadataRetriever = useMetadataRetriever;
        return this;
    }
}
