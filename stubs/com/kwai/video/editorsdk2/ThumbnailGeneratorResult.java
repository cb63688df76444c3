// Stand-in for the native editor engine's thumbnail answer: the frame bitmap, or null.
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorResult {
    private final Bitmap bitmap;

    public ThumbnailGeneratorResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getThumbnailBitmap() {
        return bitmap;
    }
}
