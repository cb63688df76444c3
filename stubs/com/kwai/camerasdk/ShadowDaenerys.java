// Stands in for the camera engine's (libdaenerys) processor slots: a frame extractor added to the
// pipeline gets the frames the engine extracts until it is removed.
package com.kwai.camerasdk;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Daenerys.class)
public class ShadowDaenerys {

    @Implementation
    protected void nativeAddGLPreProcessorAtGroup(long nativeContext, long preProcessor, int slot,
            boolean cpu, boolean needTexture) {
        ShadowDataExtractProcessor.setAttached(preProcessor, true);
    }

    @Implementation
    protected void nativeRemoveGLPreProcessorFromGroup(long nativeContext, long preProcessor, int slot) {
        ShadowDataExtractProcessor.setAttached(preProcessor, false);
    }
}
