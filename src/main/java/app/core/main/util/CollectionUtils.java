package app.core.main.util;

import android.app.Application;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import app.ApplicationHolder;
import io.reactivex.Observable;

/**
 * Small helpers the tab hosts, pickers and music lists share: empty checks, dp to pixels, a short
 * toast, a track's duration as text and a runtime permission request.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** dp to pixels, rounded to the nearest pixel: 2 dp at density 2.75 gives 6. */
    public static int dpToPx(float dp) {
        return (int) (dp * app().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(int resId) {
        Application app = app();
        Toast.makeText(app, app.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /** Milliseconds as elapsed time, truncated to seconds: 65999 gives "01:05". */
    public static String formatDuration(long millis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /** Asks for the permission (at once when already granted) and emits the user's answer. */
    public static Observable<Permission> requestPermission(FragmentActivity activity, String permission) {
        return new RxPermissions(activity).requestEach(permission);
    }

    private static Application app() {
        return ApplicationHolder.application;
    }
}
