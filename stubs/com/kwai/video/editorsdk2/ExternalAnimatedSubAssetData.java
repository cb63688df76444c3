// Stand-in for the native editor engine's view of one animated asset's texture in an external
// filter request.
package com.kwai.video.editorsdk2;

public interface ExternalAnimatedSubAssetData {
    long getAssetId();

    String getExternalAssetId();

    int getTexture();

    int getTextureHeight();

    int getTextureWidth();
}
