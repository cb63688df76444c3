// Stand-in for the native editor engine's thumbnail request: where to take the frame from (a file
// position, a playback/render/asset position or a frame index), its size and render flags.
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorRequestImpl implements ThumbnailGeneratorRequest {
    public long mJobId;
    /** 1 file position, 2 playback position, 3 render position, 4 asset position, 6 frame index. */
    public int mPositionMethod;
    public String mFilePath = "";
    public double mPosition;
    public int mPositionIndex = -1;
    public int mAssetIndex = -1;
    public int mWidth;
    public int mHeight;
    public int mRenderFlags;
    public boolean mIsHighPriority;
    public double mToleranceSec;
    public Bitmap mOriginalFrame;
    public boolean mUseMetadataRetriever;

    public ThumbnailGeneratorRequestImpl() {
    }

    public ThumbnailGeneratorRequestImpl(ThumbnailGeneratorRequestImpl other) {
        mJobId = other.mJobId;
        mPositionMethod = other.mPositionMethod;
        mFilePath = other.mFilePath;
        mPosition = other.mPosition;
        mPositionIndex = other.mPositionIndex;
        mAssetIndex = other.mAssetIndex;
        mWidth = other.mWidth;
        mHeight = other.mHeight;
        mRenderFlags = other.mRenderFlags;
        mIsHighPriority = other.mIsHighPriority;
        mToleranceSec = other.mToleranceSec;
        mOriginalFrame = other.mOriginalFrame;
        mUseMetadataRetriever = other.mUseMetadataRetriever;
    }
}
