// Stand-in for the native editor engine's answer to "where does this timeline position fall".
package com.kwai.video.editorsdk2;

public interface RenderPosDetail {
}
