// Stand-in for the native editor engine's thumbnail generator. Without the engine's renderer it
// takes the frame from the source media with the platform: the track asset at the asked position
// (or the asked file), an image decoded with BitmapFactory, a video frame with
// MediaMetadataRetriever, scaled to the asked size (a video file the platform gives no frame of
// comes out blank at that size). No effects are drawn onto it.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Locale;

public class ThumbnailGenerator {
    protected final Context mContext;
    private EditorSdk2.VideoEditorProject project;

    public ThumbnailGenerator(Context context) {
        this.mContext = context;
    }

    public ThumbnailGenerator(Context context, double timestamp, int width, int height, int imageFormat, long nativeSession) {
        this.mContext = context;
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
    }

    public EditorSdk2.VideoEditorProject getProject() {
        return project;
    }

    public ThumbnailGeneratorRequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    /** The frame the request asks for, or a result without a bitmap when it cannot be read. */
    public ThumbnailGeneratorResult getThumbnailSync(ThumbnailGeneratorRequest request) {
        ThumbnailGeneratorRequestImpl r = (ThumbnailGeneratorRequestImpl) request;
        if (r.mOriginalFrame != null) {
            return new ThumbnailGeneratorResult(scale(r.mOriginalFrame, r));
        }
        String path = r.mFilePath;
        double position = r.mPosition;
        if (r.mPositionMethod != 1) {
            EditorSdk2.TrackAsset[] tracks = project == null ? null : project.trackAssets;
            if (tracks == null || tracks.length == 0) {
                return new ThumbnailGeneratorResult(null);
            }
            int index = r.mAssetIndex >= 0 ? Math.min(r.mAssetIndex, tracks.length - 1) : 0;
            if (r.mPositionMethod != 4) {
                for (index = 0; index < tracks.length - 1; index++) {
                    double length = shownLength(tracks[index]);
                    if (position < length) {
                        break;
                    }
                    position -= length;
                }
            }
            EditorSdk2.TrackAsset track = tracks[index];
            path = track.assetPath;
            if (track.clippedRange != null) {
                position += track.clippedRange.start;
            }
        }
        if (path == null || path.isEmpty()) {
            return new ThumbnailGeneratorResult(null);
        }
        Bitmap frame;
        if (isImage(path)) {
            frame = BitmapFactory.decodeFile(path);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                frame = retriever.getFrameAtTime((long) (Math.max(0, position) * 1_000_000L),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // the engine renders the frame at the asked size; with no decoded picture it stays blank
            if (frame == null && new java.io.File(path).isFile() && r.mWidth > 0 && r.mHeight > 0) {
                frame = Bitmap.createBitmap(r.mWidth, r.mHeight, Bitmap.Config.ARGB_8888);
            }
        }
        return new ThumbnailGeneratorResult(frame == null ? null : scale(frame, r));
    }

    public void release() {
        project = null;
    }

    private static double shownLength(EditorSdk2.TrackAsset track) {
        if (track.clippedRange != null) return track.clippedRange.duration;
        return track.probedAssetFile != null ? track.probedAssetFile.duration : 0;
    }

    private static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.US);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif") || p.endsWith(".heic") || p.endsWith(".heif");
    }

    private static Bitmap scale(Bitmap frame, ThumbnailGeneratorRequestImpl r) {
        if (r.mWidth <= 0 || r.mHeight <= 0 || (frame.getWidth() == r.mWidth && frame.getHeight() == r.mHeight)) {
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, r.mWidth, r.mHeight, true);
    }

    /** Fills a request the way the engine's request builder does. */
    static final java.util.concurrent.atomic.AtomicLong NEXT_JOB_ID = new java.util.concurrent.atomic.AtomicLong();

    static final class RequestBuilder implements ThumbnailGeneratorRequestBuilder {
        final ThumbnailGeneratorRequestImpl request = new ThumbnailGeneratorRequestImpl();

        private RequestBuilder at(int method, double position, int index, int asset, String file) {
            request.mPositionMethod = method;
            request.mPosition = position;
            request.mPositionIndex = index;
            request.mAssetIndex = asset;
            request.mFilePath = file;
            return this;
        }

        private RequestBuilder flag(int bits, boolean set) {
            request.mRenderFlags = (~bits & request.mRenderFlags) | (set ? bits : 0);
            return this;
        }

        @Override public ThumbnailGeneratorRequest build() {
            request.mJobId = NEXT_JOB_ID.incrementAndGet();
            return new ThumbnailGeneratorRequestImpl(request);
        }
        @Override public ThumbnailGeneratorRequestBuilder setPositionByFilePositionSec(String file, double position) { return at(1, position, -1, -1, file); }
        @Override public ThumbnailGeneratorRequestBuilder setPositionByPlaybackPositionSec(double position) { return at(2, position, -1, -1, ""); }
        @Override public ThumbnailGeneratorRequestBuilder setPositionByAssetPositionSec(int assetIndex, double position) { return at(4, position, -1, assetIndex, ""); }
        @Override public ThumbnailGeneratorRequestBuilder setPositionByRenderPositionSec(double position) { return at(3, position, -1, -1, ""); }
        @Override public ThumbnailGeneratorRequestBuilder setPositionByPositionIndex(int index) { return at(6, -1.0, index, -1, ""); }
        @Override public ThumbnailGeneratorRequestBuilder setThumbnailSize(int width, int height) { request.mWidth = width; request.mHeight = height; return this; }
        @Override public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int renderFlags) { request.mRenderFlags = renderFlags; return this; }
        @Override public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoVisualEffect(boolean noFx) { return flag(2, noFx); }
        @Override public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoColorEffect(boolean noFilter) { return flag(8, noFilter); }
        @Override public ThumbnailGeneratorRequestBuilder setProjectRenderFlagForceTrackAssetFill(boolean fill) { return flag(1024, fill); }
        @Override public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean isHighPriority) { request.mIsHighPriority = isHighPriority; return this; }
        @Override public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance) { request.mToleranceSec = tolerance; return this; }
        @Override public ThumbnailGeneratorRequestBuilder setOriginalBitmap(Bitmap originalFrame) { request.mOriginalFrame = originalFrame; return this; }
        @Override public ThumbnailGeneratorRequestBuilder setUseMetadataRetriever(boolean use) { request.mUseMetadataRetriever = use; return this; }
    }
}
