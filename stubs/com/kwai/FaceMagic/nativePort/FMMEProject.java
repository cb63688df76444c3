// Stand-in for the face-magic music-effect engine's project (native, not served by any registry):
// it names the effect folder and the size the effect renders at.
package com.kwai.FaceMagic.nativePort;

public class FMMEProject {
    public final String path;
    public final int width;
    public final int height;

    public FMMEProject(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
