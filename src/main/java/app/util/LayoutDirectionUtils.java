package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioRecord;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Request;

/**
 * Small view and platform helpers: whether the UI runs right to left, pressed/disabled state
 * colours and drawables made from one colour or drawable, a long query parameter of a Uri, a
 * keyed tag on an OkHttp request, releasing an audio recorder, and zipping a folder.
 */
public final class LayoutDirectionUtils {

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_DEFAULT = {};

    private LayoutDirectionUtils() {
    }

    /** True when the default locale writes right to left (Arabic, Urdu, Hebrew…). */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Stops the recorder if it is still recording and releases it; a null recorder is ignored. */
    public static void release(AudioRecord recorder) {
        if (recorder == null) {
            return;
        }
        try {
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
        } catch (IllegalStateException ignored) {
            // Never started: there is nothing to stop.
        }
        recorder.release();
    }

    /**
     * The colour with its alpha scaled per state: pressedAlpha while pressed, disabledAlpha while
     * disabled, normalAlpha otherwise. For example 0.4 turns opaque white into 0x66FFFFFF.
     */
    public static ColorStateList toStateColor(int color, float pressedAlpha, float disabledAlpha, float normalAlpha) {
        return new ColorStateList(
                new int[][]{STATE_PRESSED, STATE_DISABLED, STATE_DEFAULT},
                new int[]{withAlpha(color, pressedAlpha), withAlpha(color, disabledAlpha), withAlpha(color, normalAlpha)});
    }

    /**
     * Three copies of the drawable, one per state, drawn with the state's alpha (as in
     * toStateColor). Null when there is no drawable or it cannot be copied.
     */
    public static StateListDrawable toStateDrawable(Drawable drawable, float pressedAlpha, float disabledAlpha, float normalAlpha) {
        if (drawable == null || drawable.getConstantState() == null) {
            return null;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(STATE_PRESSED, copy(drawable, pressedAlpha));
        states.addState(STATE_DISABLED, copy(drawable, disabledAlpha));
        states.addState(STATE_DEFAULT, copy(drawable, normalAlpha));
        return states;
    }

    /** The query parameter as a long; defaultValue when it is missing or not a number. */
    public static long getLong(Uri uri, String key, long defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A copy of the request whose keyed tags also hold key = value. Keyed tags live in one Map
     * tagged under Map.class, so the request's other tags stay as they are.
     */
    public static Request withValue(Request request, String key, Object value) {
        Map<String, Object> tags = new HashMap<>();
        Map<?, ?> old = request.tag(Map.class);
        if (old != null) {
            for (Map.Entry<?, ?> e : old.entrySet()) {
                tags.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        tags.put(key, value);
        return request.newBuilder().tag(Map.class, tags).build();
    }

    /**
     * Packs the files under srcDir (entries named relative to it) into destDir/zipName, replacing
     * an older archive of that name.
     */
    public static void zipFolder(String srcDir, String destDir, String zipName) throws IOException {
        File root = new File(srcDir);
        File zip = new File(destDir, zipName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addToZip(out, root, "");
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                addToZip(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (FileInputStream in = new FileInputStream(child)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }

    private static int withAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * alpha);
        return (Math.max(0, Math.min(255, a)) << 24) | (color & 0x00FFFFFF);
    }

    private static Drawable copy(Drawable drawable, float alpha) {
        Drawable d = drawable.getConstantState().newDrawable().mutate();
        d.setAlpha(Math.round(255 * alpha));
        return d;
    }
}
