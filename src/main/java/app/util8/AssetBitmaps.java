/*
 * Loads a bitmap from the app's assets. It opens the named asset through the context's
 * AssetManager and decodes the whole stream, always closing the stream afterwards.
 */
package app.util8;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmaps {
    static {
        Environment.getExternalStorageDirectory();
    }

    public static Bitmap loadAsset(Context ctx, String assetName) {

        AssetManager mngr = ctx.getAssets();
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = mngr.open(assetName);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                }
            }
        }
        // Null when the asset cannot be opened or its data cannot be decoded. Failures while
        // opening or closing are swallowed, so callers must check for null.
        return bitmap;

    }
}
