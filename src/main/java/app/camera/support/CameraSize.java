/*
 * Stores a mutable width and height pair, built from legacy Camera.Size lists or API 21 Size
 * arrays. Two sizes are equal when both fields match, and toString prints width*height, for
 * example 1920*1080. A null input gives an empty array or list instead of throwing.
 */
package app.camera.support;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Size;

import java.util.LinkedList;
import java.util.List;

public class CameraSize {
    /**
     * ZERO is one shared instance with public non-final fields, so callers must not assign to
     * them.
     */
    public static final CameraSize ZERO = new CameraSize(0, 0);
    public int height;
    public int width;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static CameraSize[] fromCameraSizes(List<Camera.Size> clist) {
        if (clist == null) {
            return new CameraSize[0];
        }
        CameraSize[] a = new CameraSize[clist.size()];
        for (int i = 0; i < clist.size(); i++) {
            a[i] = new CameraSize(clist.get(i).width, clist.get(i).height);
        }
        return a;
    }

    /**
     * Returns a new LinkedList that the caller may change.
     */
    public static List<CameraSize> fromCameraSizeList(List<Camera.Size> supportedPreviewSizes) {
        List<CameraSize> list = new LinkedList<>();
        if (supportedPreviewSizes != null) {
            for (Camera.Size ps : supportedPreviewSizes) {
                list.add(new CameraSize(ps.width, ps.height));
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CameraSize)) {
            return false;
        }
        CameraSize other = (CameraSize)obj;
        return this.width == other.width && this.height == other.height;
    }

    @Override
    public int hashCode()
    {
        // The hash uses both fields, which keeps it consistent with equals. For example, 1280x720
        // hashes to 1280*32713+720 = 41,873,360.
        return this.width * 32713 + this.height;
    }

    @Override
    public String toString()
    {
        return this.width + "*" + this.height;
    }

    @TargetApi(21)
    public static CameraSize[] fromSizes(Size[] choices)
    {
        if (choices == null) {
            return new CameraSize[0];
        }
        CameraSize[] a = new CameraSize[choices.length];
        for (int i = 0; i < choices.length; i++) {
            a[i] = new CameraSize(choices[i].getWidth(), choices[i].getHeight());
        }
        return a;
    }
}
