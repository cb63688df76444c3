package app.notice.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.h2.notice.cache.NoticeCountManager;
import app.launch.Waits;
import app.notice.api.NoticeApiProvider;
import app.restserver.RestServer;

import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message center's notices: the new-notice count, the follow notice of a user who follows the
 * signed-in user, and the notices shown there marked read when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFeedTest {

    @Test
    public void aFollowerShowsAsANoticeThatIsReadOnceSeen() throws Exception {
        RestServer.start();
        // the app coming to the foreground asks the server for the new-notice count
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Waits.waitFor("a new notice counted", () -> NoticeCountManager.INSTANCE.getNewCount() > 0);

        ActivityController<MessageActivity> center = Robolectric.buildActivity(MessageActivity.class).setup();
        View root = center.get().getWindow().getDecorView();
        Waits.waitFor("Ana's follow notice", () -> shows(root, "Ana") && shows(root, "followed you"));
        Waits.waitFor("no new notice counted once listed", () -> NoticeCountManager.INSTANCE.getNewCount() == 0);

        center.pause().stop().destroy();
        Waits.waitFor("the seen notices sent as read",
                () -> NoticeApiProvider.INSTANCE.getNoticeApi().fetchNewsCount().blockingFirst().getData() == 0);
        home.pause().stop().destroy();
    }

    /** Whether a shown text under v holds this text (a row shows the name and the notice apart or in one line). */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
