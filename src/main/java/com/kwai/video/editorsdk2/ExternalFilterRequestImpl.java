/*
 * Converts an EditorSdk2.ExternalFilterRequest message into the ExternalFilterRequest interface
 * given to an external filter. create reads the per-frame parallel arrays by index into prebuilt
 * ExternalFilterFrameDataImpl entries, maps the numeric renderer and stage codes to enum
 * constants, and copies animated sub-asset descriptions when present. Two caller-supplied
 * FrameCpuDataImpl objects are attached to the frames: the first frame gets one and every later
 * frame the other, both stamped with the requested CPU data format. The getters return the stored
 * fields and lists directly.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

public class ExternalFilterRequestImpl implements ExternalFilterRequest {
    /**
     * Stays null unless the source request carries a sub-asset array; a present but empty array
     * gives an empty list.
     */
    public List<ExternalAnimatedSubAssetData> animatedSubAssetData;
    public boolean firstRequestAfterSeek;
    public List<ExternalFilterFrameData> frameData;
    public ExternalFilterRequestType rendererType;
    public double renderPos;
    public ExternalRequestRenderStage renderStage;
    /**
     * Request-level target framebuffer; each frame can also carry its own in
     * ExternalFilterFrameDataImpl.targetFbo.
     */
    public int targetFbo;

    /**
     * Non-static inner class, so each instance belongs to an enclosing request; one is built per
     * entry of the sub-asset array and filled field by field in setAnimatedSubAssets.
     */
    public class AnimatedSubAssetDataImpl implements ExternalAnimatedSubAssetData {
        public long assetId;
        public String externalAssetId;
        public int texture;
        public int textureHeight;
        public int textureWidth;

        @Override // com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
        public long getAssetId() {
            return this.assetId;
        }

        @Override // com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
        public String getExternalAssetId() {
            return this.externalAssetId;
        }

        @Override // com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
        public int getTexture() {
            return this.texture;
        }

        @Override // com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
        public int getTextureHeight() {
            return this.textureHeight;
        }

        @Override // com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
        public int getTextureWidth() {
            return this.textureWidth;
        }
    }

    /**
     * One per source texture; the entry at index i holds the i-th value of each parallel array in
     * the request.
     */
    public class ExternalFilterFrameDataImpl implements ExternalFilterFrameData {
        public FrameCpuDataImpl frameCpuData;
        /**
         * Stays zero when the request's targetFbos array is shorter than its textures array.
         */
        public int targetFbo;
        public int texture;
        public double textureOriginalPts;
        public int textureWidth;
        public int textureHeight;
        public int trackIndex;
        public double trackRenderPosDuration;
        public double trackStartRenderPos;

        public ExternalFilterFrameDataImpl() {
            // Starts with its own empty FrameCpuDataImpl, which create replaces with one of the
            // two caller-supplied instances.
            this.frameCpuData = new FrameCpuDataImpl();
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public FrameCpuData getFrameCpuData() {
            return this.frameCpuData;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public int getTargetFbo() {
            return this.targetFbo;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public int getTexture() {
            return this.texture;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public int getTextureHeight() {
            return this.textureHeight;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public double getTextureOriginalPts() {
            return this.textureOriginalPts;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public int getTextureWidth() {
            return this.textureWidth;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public int getTrackIndex() {
            return this.trackIndex;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public double getTrackRenderPosDuration() {
            return this.trackRenderPosDuration;
        }

        @Override // com.kwai.video.editorsdk2.ExternalFilterFrameData
        public double getTrackStartRenderPos() {
            return this.trackStartRenderPos;
        }

        /**
         * Each setter returns the value it stores; create ignores the result.
         */
        public int setTargetFbo(int i) {
            this.targetFbo = i;
            return i;
        }

        public double setTextureOriginalPts(double d) {
            this.textureOriginalPts = d;
            return d;
        }

        public int setTexture(int i) {
            this.texture = i;
            return i;
        }

        public double setTrackRenderPosDuration(double d) {
            this.trackRenderPosDuration = d;
            return d;
        }

        public double setTrackStartRenderPos(double d) {
            this.trackStartRenderPos = d;
            return d;
        }

        public int setTrackIndex(int i) {
            this.trackIndex = i;
            return i;
        }

        public int setTextureWidth(int i) {
            this.textureWidth = i;
            return i;
        }

        public int setTextureHeight(int i) {
            this.textureHeight = i;
            return i;
        }

        public FrameCpuDataImpl setFrameCpuData(FrameCpuDataImpl frameCpuDataImpl) {
            this.frameCpuData = frameCpuDataImpl;
            return frameCpuDataImpl;
        }
    }

    /**
     * Pre-fills frameCount frame entries so create() can fill them by index; zero gives an empty
     * list.
     */
    public ExternalFilterRequestImpl(int frameCount) {
        this.frameData = new ArrayList();
        for (int i = 0; i < frameCount; i++) {
            this.frameData.add(new ExternalFilterFrameDataImpl());
        }
    }

    /**
     * Replaces any earlier list. Each entry's texture, width, height and both ids are copied into
     * a new AnimatedSubAssetDataImpl in order, so index i matches the source array.
     */
    private void setAnimatedSubAssets(EditorSdk2.AnimatedSubAssetExternalRequest[] animatedSubAssetExternalRequestArr) {
        this.animatedSubAssetData = new ArrayList();
        for (int i = 0; i < animatedSubAssetExternalRequestArr.length; i++) {
            AnimatedSubAssetDataImpl animatedSubAssetDataImpl = new AnimatedSubAssetDataImpl();
            animatedSubAssetDataImpl.texture = animatedSubAssetExternalRequestArr[i].texture;
            animatedSubAssetDataImpl.textureWidth = animatedSubAssetExternalRequestArr[i].width;
            animatedSubAssetDataImpl.textureHeight = animatedSubAssetExternalRequestArr[i].height;
            animatedSubAssetDataImpl.assetId = animatedSubAssetExternalRequestArr[i].assetId;
            animatedSubAssetDataImpl.externalAssetId = animatedSubAssetExternalRequestArr[i].externalAssetId;
            this.animatedSubAssetData.add(animatedSubAssetDataImpl);
        }
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public List<ExternalAnimatedSubAssetData> getAnimatedSubAssetData() {
        // Returns the stored list itself, which is null when create found no sub-asset array.
        return this.animatedSubAssetData;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public List<ExternalFilterFrameData> getFrameData() {
        return this.frameData;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public double getRenderPos() {
        return this.renderPos;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public ExternalRequestRenderStage getRenderStage() {
        return this.renderStage;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public ExternalFilterRequestType getRendererId() {
        return this.rendererType;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public int getTargetFbo() {
        return this.targetFbo;
    }

    @Override // com.kwai.video.editorsdk2.ExternalFilterRequest
    public boolean isFirstRequestAfterSeek() {
        return this.firstRequestAfterSeek;
    }

    public static ExternalFilterRequestImpl create(EditorSdk2.ExternalFilterRequest externalFilterRequest, FrameCpuDataImpl frameCpuDataImpl, FrameCpuDataImpl frameCpuDataImpl2, ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat) {
        // The textures array sets the frame count; durations, trackIndices, widths, heights,
        // startTimes and texturePts are read at the same indices and must be at least this long.
        int length = externalFilterRequest.textures.length;
        ExternalFilterRequestImpl externalFilterRequestImpl = new ExternalFilterRequestImpl(length);
        // rendererId is one-based: 1 selects the first ExternalFilterRequestType constant and 2
        // the second; a value outside 1 to the constant count throws
        // ArrayIndexOutOfBoundsException.
        externalFilterRequestImpl.rendererType = ExternalFilterRequestType.values()[externalFilterRequest.rendererId - 1];
        externalFilterRequestImpl.renderPos = externalFilterRequest.pts;
        externalFilterRequestImpl.targetFbo = externalFilterRequest.targetFbo;
        // renderStage is zero-based, unlike rendererId: 0 selects the first
        // ExternalRequestRenderStage constant.
        externalFilterRequestImpl.renderStage = ExternalRequestRenderStage.values()[externalFilterRequest.renderStage];
        externalFilterRequestImpl.firstRequestAfterSeek = externalFilterRequest.firstRequestAfterSeek;
        EditorSdk2.AnimatedSubAssetExternalRequest[] animatedSubAssetExternalRequestArr = externalFilterRequest.animatedSubAssetRequest;
        // Without sub-asset requests, animatedSubAssetData stays null rather than empty.
        if (animatedSubAssetExternalRequestArr != null) {
            externalFilterRequestImpl.setAnimatedSubAssets(animatedSubAssetExternalRequestArr);
        }
        for (int i = 0; i < length; i++) {
            // The cast holds because the constructor filled frameData with
            // ExternalFilterFrameDataImpl entries.
            ExternalFilterFrameDataImpl externalFilterFrameDataImpl = (ExternalFilterFrameDataImpl) externalFilterRequestImpl.frameData.get(i);
            externalFilterFrameDataImpl.setTrackRenderPosDuration(externalFilterRequest.durations[i]);
            externalFilterFrameDataImpl.setTrackIndex(externalFilterRequest.trackIndices[i]);
            externalFilterFrameDataImpl.setTextureWidth(externalFilterRequest.widths[i]);
            externalFilterFrameDataImpl.setTextureHeight(externalFilterRequest.heights[i]);
            externalFilterFrameDataImpl.setTrackStartRenderPos(externalFilterRequest.startTimes[i]);
            externalFilterFrameDataImpl.setTexture(externalFilterRequest.textures[i]);
            externalFilterFrameDataImpl.setTextureOriginalPts(externalFilterRequest.texturePts[i]);
            int[] iArr = externalFilterRequest.targetFbos;
            // targetFbos may be shorter than textures; with 3 textures and 1 fbo, frames 1 and 2
            // keep a target of zero.
            if (i < iArr.length) {
                externalFilterFrameDataImpl.setTargetFbo(iArr[i]);
            }
            // Frame 0 gets the first CPU data object and frames 1 and up all share the second, so
            // with three textures frames 1 and 2 point at the same instance. Each object is
            // stamped with cpuDataFormat before it is attached.
            if (i == 0) {
                frameCpuDataImpl.setFormat(cpuDataFormat);
                externalFilterFrameDataImpl.setFrameCpuData(frameCpuDataImpl);
            } else {
                frameCpuDataImpl2.setFormat(cpuDataFormat);
                externalFilterFrameDataImpl.setFrameCpuData(frameCpuDataImpl2);
            }
        }
        return externalFilterRequestImpl;
    }
}
