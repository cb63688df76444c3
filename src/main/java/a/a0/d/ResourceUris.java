package a.a0.d;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/** Uri helpers: the android.resource:// address of one of the app's drawables. */
public final class ResourceUris {

    private ResourceUris() {
    }

    /** The Uri that loads drawable resId of this app, e.g. android.resource://app/drawable/ic_x. */
    public static Uri drawableUri(Context context, int resId) {
        android.content.res.Resources res = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resId))
                .appendPath(res.getResourceTypeName(resId))
                .appendPath(res.getResourceEntryName(resId))
                .build();
    }
}
