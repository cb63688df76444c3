package a.a.k.message.manager;

import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;

import app.launch.ImSession;
import app.launch.Waits;

import com.kwai.mv.message.MessageActivity;
import com.kwai.mv.message.im.conversation.ImConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What opening a chat asks of the link server: a read ack for what it shows, and the messages the
 * device missed. Each test talks with its own peer: read seqs are kept per peer in memory across
 * sign-ins (ConversationSeqManager).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReadAndHistoryTest {

    @Test
    public void openingAChatTellsTheServerItWasRead() throws Exception {
        try (ImSession session = new ImSession("9876500704")) {
            MessageActivity center = session.openChats();
            session.link.send(5004, session.me, text("read me"));
            ImConversationActivity chat = ImSession.openRow(center.getWindow().getDecorView(), "read me",
                    ImConversationActivity.class);
            waitForText(chat.getWindow().getDecorView(), "read me");
            Waits.waitFor("the server has the read ack", () -> session.link.readSeq(session.me, 5004) == 1);
        }
    }

    @Test
    public void aChatShowsTheMessagesSentWhileTheUserWasAway() throws Exception {
        try (ImSession session = new ImSession("9876500705")) {
            session.link.send(5001, session.me, text("sent while away"));
            session.link.send(5001, session.me, text("latest"));
            MessageActivity center = session.openChats();
            ImConversationActivity chat = ImSession.openRow(center.getWindow().getDecorView(), "latest",
                    ImConversationActivity.class);
            waitForText(chat.getWindow().getDecorView(), "sent while away");
            waitForText(chat.getWindow().getDecorView(), "latest");
        }
    }
}
