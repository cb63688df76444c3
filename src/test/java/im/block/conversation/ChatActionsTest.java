package im.block.conversation;

import static app.launch.ImSession.find;
import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import a.a.a.messages.MessageModuleImpl;
import androidx.fragment.app.DialogFragment;
import app.launch.ImSession;
import app.launch.Waits;
import app.model2.UserProfile;

import com.kwai.mv.message.im.conversation.ImConversationActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * In a chat: a long-pressed message is deleted after the prompt; the more menu reports and blocks the
 * peer, after which a message to them shows the block tip and does not reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    @Test
    public void deleteAMessageThenReportAndBlockThePeerWhoThenGetsNoMessage() throws Exception {
        try (ImSession session = new ImSession("9876500705")) {
            session.openChats();
            // two messages: a chat holding just one pulls its history from the link on opening, and a pull
            // landing after the delete would store the message again
            session.link.send(5002, session.me, text("hi"));
            session.link.send(5002, session.me, text("delete me"));
            // the chats list's first load stores the conversation's latest message again: done before the delete
            session.waitForChatsListed();
            UserProfile ana = new UserProfile();
            ana.id = 5002;
            ana.name = "Ana";
            ImConversationActivity chat = Robolectric.buildActivity(ImConversationActivity.class,
                    new MessageModuleImpl().createConversationIntent(RuntimeEnvironment.getApplication(), ana)).setup().get();
            View root = chat.getWindow().getDecorView();

            View message = waitForText(root, "delete me");
            while (!message.isLongClickable()) {
                message = (View) message.getParent();
            }
            message.performLongClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(a.a.a.messages.ViewIds.delete_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment prompt = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("ImOperationPopupWindowDialog");
            waitForText(prompt.requireView(), "Delete this message?");
            prompt.requireView().findViewById(app.res.ViewIds.negative_view).performClick();
            Waits.waitFor("the message deleted", () -> find(root, "delete me") == null);

            chat.findViewById(a.a.a.messages.ViewIds.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tap(chat, "ImConversationMoreDialog", "Report");
            tap(chat, "ImReportDialog", "Disgusting content");
            Waits.waitFor("the report sent", () -> ShadowToast.getLatestToast() != null);
            ShadowToast.reset();

            chat.findViewById(a.a.a.messages.ViewIds.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                tap(chat, "ImConversationMoreDialog", "Block");
                Waits.waitFor("the peer blocked", () -> "Unblock this user to send messages".equals(ShadowToast.getTextOfLatestToast()));

                // a message to the blocked peer: the link refuses it, the chat shows the block tip
                ((EditText) chat.findViewById(a.a.a.messages.ViewIds.im_edit_text)).setText("still there?");
                chat.findViewById(a.a.a.messages.ViewIds.send_view).performClick();
                waitForText(root, "Unblock this user to send messages");
                assertTrue(session.link.messages(session.me, 5002).stream().noneMatch(m -> "still there?".equals(m.description)));
            } finally {
                // the server's block state is shared: later tests list Ana's videos
                ReflectionHelpers.<Set<Long>>getField(session.server, "blocked").remove(5002L);
            }
        }
    }

    /** Taps the row with this text in the bottom menu shown under this tag. */
    private static void tap(ImConversationActivity chat, String tag, String row) throws InterruptedException {
        DialogFragment[] menu = new DialogFragment[1];
        Waits.waitFor(tag, () -> (menu[0] = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && menu[0].getView() != null);
        View item = waitForText(menu[0].requireView(), row);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
