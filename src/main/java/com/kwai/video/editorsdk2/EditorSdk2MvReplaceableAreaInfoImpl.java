/*
 * Exposes one EditorSdk2.ReplaceableAreaInfo through the EditorSdk2MvReplaceableAreaInfo interface
 * by reading its layer id, reference id and rect edges on each call. The constructor stores the
 * object by reference, so later changes to it show through the getters.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class EditorSdk2MvReplaceableAreaInfoImpl implements EditorSdk2MvReplaceableAreaInfo {
    public EditorSdk2.ReplaceableAreaInfo areaInfo;

    public EditorSdk2MvReplaceableAreaInfoImpl(EditorSdk2.ReplaceableAreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    @Override
    public int getLayerId() {
        return areaInfo.layerId;
    }

    @Override
    public String getRefId() {
        return areaInfo.refId;
    }

    @Override
    public float getLeft() {
        // Each edge getter dereferences rect, so both areaInfo and its rect must be non-null.
        return areaInfo.rect.left;
    }

    @Override
    public float getRight() {
        return areaInfo.rect.right;
    }

    @Override
    public float getBottom() {
        return areaInfo.rect.bottom;
    }

    @Override
    public float getTop() {
        return areaInfo.rect.top;
    }
}
