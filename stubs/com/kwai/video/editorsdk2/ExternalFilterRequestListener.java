// Stand-in for the native editor engine's external filter hook: started with init, asked for each
// frame, stopped with releaseFilter.
package com.kwai.video.editorsdk2;

public interface ExternalFilterRequestListener {
    ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request);

    default void init(ExternalFilterInitParams params) {
    }

    default void releaseFilter(ExternalFilterReleaseParams params) {
    }
}
