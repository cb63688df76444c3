/*
 * Collects the three values needed for PreviewPlayerInitParams through chained setters, then
 * passes them to PreviewPlayerInitParamsImpl in build. Anything not set keeps its field default: a
 * null context, a session address of 0 and the default preview size limitation.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;

public class PreviewPlayerInitParamsBuilder {
    public Context context;
    public long nativeSessionAddress = 0;
    public EditorSdk2Utils.PreviewSizeLimitation previewSizeLimitation = EditorSdk2Utils.PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_DEFAULT;

    public PreviewPlayerInitParamsBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PreviewPlayerInitParamsBuilder setNativeSessionAddress(long nativeSessionAddress) {
        this.nativeSessionAddress = nativeSessionAddress;
        return this;
    }

    public PreviewPlayerInitParamsBuilder setPreviewSizeLimitation(EditorSdk2Utils.PreviewSizeLimitation previewSizeLimitation) {
        this.previewSizeLimitation = previewSizeLimitation;
        return this;
    }

    /**
     * Each call builds a new params object from the current field values.
     */
    public PreviewPlayerInitParams build() {
        return new PreviewPlayerInitParamsImpl(
                context,
                nativeSessionAddress,
                previewSizeLimitation
        );
    }
}
