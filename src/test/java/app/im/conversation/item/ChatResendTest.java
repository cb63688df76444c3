/*
 * Receives a text from user 5004, opens its conversation from the chats list, then sends a reply
 * while the link server is down and waits for that row's send state icon to show the error
 * drawable. Once the user is online again, a tap on the icon resends; the test checks that the
 * second stored message decodes to the reply and that the icon clears.
 */
package app.im.conversation.item;

import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import a.a.a.messages.ViewIds;
import app.launch.ImSession;
import app.launch.Waits;
import app.proto.im.codec.TextProto;
import app.restserver.LinkServer;

import com.google.protobuf.nano.MessageNano;
import com.kwai.mv.message.R;
import com.kwai.mv.message.im.conversation.ImConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message sent while the link is down shows the error icon in the chat; once the link is back,
 * tapping that icon resends it and it reaches the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatResendTest {

    @Test
    public void aMessageThatFailedIsResentFromItsErrorIcon() throws Exception {
        try (ImSession session = new ImSession("9876500705")) {
            LinkServer link = session.link;
            long me = session.me;
            link.send(5004, me, text("hi from Cy"));
            ImConversationActivity chat = ImSession.openRow(session.openChats().getWindow().getDecorView(), "hi from Cy",
                    ImConversationActivity.class);
            View screen = chat.getWindow().getDecorView();
            waitForText(screen, "hi from Cy");

            ImageView state;
            try {
                // The finally below brings the link back up even when a wait or the assertion
                // inside fails.
                link.down();
                ((EditText) chat.findViewById(ViewIds.im_edit_text)).setText("are you there");
                chat.findViewById(ViewIds.send_view).performClick();
                ImageView[] found = new ImageView[1];
                // The one-element array lets the lambda hand out the icon it found.
                Waits.waitFor("the sent row", 30_000, () -> (found[0] = stateOf(screen, "are you there")) != null);
                state = found[0];
                Waits.waitFor("error icon", 30_000, () -> createdFrom(state.getDrawable()) == R.drawable.ic_im_send_error_normal);
                // Still one message between the two users, since the reply sent while the link was
                // down never reached the server.
                assertEquals(1, link.messages(me, 5004).size());
            } finally {
                link.up();
            }
            // The tap waits until the server sees the user online again.
            Waits.waitFor("back on the link", 30_000, () -> link.online(me));
            state.performClick();
            Waits.waitFor("resent", 30_000, () -> link.messages(me, 5004).size() == 2);
            assertEquals("are you there", MessageNano.mergeFrom(new TextProto(), link.messages(me, 5004).get(1).payload).text);
            Waits.waitFor("error icon cleared", 30_000, () -> state.getDrawable() == null);
        }
    }

    /** The send state icon of the shown message row with this text. */
    private static ImageView stateOf(View v, String text) {
        View icon = v.findViewById(R.id.send_state_view);
        // An icon counts only when its parent shows the text. The icon != v check skips the view
        // itself, so a row's icon is matched from the level above; an icon from another row sends
        // the search on into the children.
        if (icon != null && icon != v && icon.getParent() != null && ImSession.find((View) icon.getParent(), text) != null) {
            return (ImageView) icon;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = stateOf(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int createdFrom(Drawable d) {
        // The shadow records the resource a drawable was made from; a null drawable maps to 0,
        // which no resource id takes.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
