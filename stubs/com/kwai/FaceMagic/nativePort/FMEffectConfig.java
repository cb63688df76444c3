// Stand-in for the face-magic effect config (native effect engine, not served by any registry):
// keeps the render size the handler works at.
package com.kwai.FaceMagic.nativePort;

public class FMEffectConfig {
    /** Which camera the frames come from. */
    public enum CameraPosition {
        FRONT,
        BACK
    }

    private int width = 720;
    private int height = 1280;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
