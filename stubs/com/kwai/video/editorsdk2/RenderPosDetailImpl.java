// Stand-in for the native editor engine's RenderPosDetail, holding the detail message it parsed.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class RenderPosDetailImpl implements RenderPosDetail {
    public final EditorSdk2.PrivateRenderPosDetail detail;

    public RenderPosDetailImpl(EditorSdk2.PrivateRenderPosDetail detail) {
        this.detail = detail;
    }
}
