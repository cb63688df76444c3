package app.mv.pincode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.AppContext;
import app.R;
import app.storage.StorageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A video code on the clipboard is reminded once, on coming to the foreground or on copy. */
@RunWith(RobolectricTestRunner.class)
public class VideoCodeCheckerTest {

    @Test
    public void codeOnClipboardIsRemindedOncePerCode() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        StorageProvider.application = app;
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String remind = app.getString(R.string.service_template_clipboard_video_code_remind);

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "not a code"));
        new VideoCodeChecker().onForeground();
        assertEquals(0, ShadowToast.shownToastCount());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "AB12CD"));
        VideoCodeChecker checker = new VideoCodeChecker();
        checker.onForeground();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(remind, ShadowToast.getTextOfLatestToast());
        checker.onForeground();
        assertEquals(1, ShadowToast.shownToastCount());

        // Copying a new code while the app is open is caught by the clipboard listener.
        new PinCodeAppInitializer().onApplicationCreate2(app);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "ZZ99YY"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
