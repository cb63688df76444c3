// Stand-in for the native editor engine's base external filter: by default it leaves the frame as
// the engine drew it.
package com.kwai.video.editorsdk2;

public abstract class ExternalFilterRequestListenerV2 implements ExternalFilterRequestListener {
    @Override
    public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
        return new ExternalFilterResult();
    }

    @Override
    public void init(ExternalFilterInitParams params) {
    }

    @Override
    public void releaseFilter(ExternalFilterReleaseParams params) {
    }
}
