// Stand-in for the native editor engine's render stages at which an external filter is asked for a
// frame (the engine numbers them from 0 in this order).
package com.kwai.video.editorsdk2;

public enum ExternalRequestRenderStage {
    RENDER_STAGE_ORIGINAL_FRAME,
    RENDER_STAGE_AFTER_EFFECTS,
    RENDER_STAGE_FINAL
}
