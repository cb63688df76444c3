package app.im.contact;

import static app.launch.ImSession.find;
import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.launch.ImSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The open chats list takes in a message the link pushes after its first load, as a new conversation row. */
@RunWith(RobolectricTestRunner.class)
public class ChatsLiveUpdateTest {

    @Test
    public void aPushedMessageAppearsInTheOpenChatsList() throws Exception {
        try (ImSession session = new ImSession("9876500706")) {
            View chats = session.openChats().getWindow().getDecorView();
            session.waitForChatsListed();
            assertNull(find(chats, "hello from Ana"));

            session.link.send(5002, session.me, text("hello from Ana"));
            waitForText(chats, "hello from Ana");
        }
    }
}
