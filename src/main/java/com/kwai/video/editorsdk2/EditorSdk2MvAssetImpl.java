/*
 * Holds one MV asset's description as plain mutable fields: a reference id, an asset path, a
 * picture, whether it may be replaced, and a width and height. The getters satisfy the
 * EditorSdk2MvAsset interface by returning fields as they are. Nothing checks or derives a value,
 * so null strings and zero sizes pass through unchanged.
 */
package com.kwai.video.editorsdk2;

public class EditorSdk2MvAssetImpl implements EditorSdk2MvAsset {
    public String refId;
    public String assetPath;
    public String picture;
    public boolean replaceable;
    public int width;
    public int height;

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public boolean isReplaceable() {
        return replaceable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Unlike the other setters it carries an is prefix; it writes the field read by isReplaceable.
     */
    public void setIsReplaceable(boolean isReplaceable) {
        this.replaceable = isReplaceable;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setHeight(int h) {
        this.height = h;
    }
}
