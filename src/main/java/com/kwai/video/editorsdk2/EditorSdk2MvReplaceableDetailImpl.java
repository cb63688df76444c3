/*
 * Adapts an EditorSdk2.MvReplaceableAreaDetail to the EditorSdk2MvReplaceableDetail interface.
 * getReplaceableAreas builds a new list on every call, wrapping each area entry in an
 * EditorSdk2MvReplaceableAreaInfoImpl, and getTime reads the time from the detail's info.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

public class EditorSdk2MvReplaceableDetailImpl implements EditorSdk2MvReplaceableDetail {
    public EditorSdk2.MvReplaceableAreaDetail detail;

    public EditorSdk2MvReplaceableDetailImpl(EditorSdk2.MvReplaceableAreaDetail detail) {
        this.detail = detail;
    }

    @Override
    public List<EditorSdk2MvReplaceableAreaInfo> getReplaceableAreas() {
        List<EditorSdk2MvReplaceableAreaInfo> infos = new ArrayList<>();
        // A null detail or a null area array yields an empty list rather than null.
        if (detail != null && detail.replaceableAreaDetail != null) {
            for (EditorSdk2.ReplaceableAreaInfo info : detail.replaceableAreaDetail) {
                infos.add(new EditorSdk2MvReplaceableAreaInfoImpl(info));
            }
        }
        return infos;
    }

    @Override
    public int getTime() {
        if (detail != null && detail.info != null) {
            return detail.info.time;
        }
        // Falls back to 0 when either detail or its info is null.
        return 0;
    }
}
