package app.cache.resource;

import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import a.a.a.messages.ViewIds;
import app.launch.ImSession;
import app.launch.Waits;
import app.proto.codec.TraceRecord;
import app.proto.im.codec.TextProto;
import app.restserver.LinkServer;

import com.google.protobuf.nano.MessageNano;
import com.kwai.mv.message.MessageActivity;
import com.kwai.mv.message.im.conversation.ImConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat as the user has it: signed in, the message center's chats tab starts the IM link, a
 * message from Bo (5003) shows as a conversation there, its row opens the chat, the user's answer
 * reaches the link server as the user's message to Bo, and Bo's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSendReceiveTest {

    @Test
    public void chatGoesOverTheLinkServerAndTheReplyShows() throws Exception {
        try (ImSession session = new ImSession("9876500701")) {
            LinkServer link = session.link;
            long me = session.me;
            MessageActivity center = session.openChats();
            link.send(5003, me, text("hi from Bo"));
            ImConversationActivity chat = ImSession.openRow(center.getWindow().getDecorView(), "hi from Bo",
                    ImConversationActivity.class);
            waitForText(chat.getWindow().getDecorView(), "hi from Bo");

            ((EditText) chat.findViewById(ViewIds.im_edit_text)).setText("hello Bo");
            chat.findViewById(ViewIds.send_view).performClick();
            Waits.waitFor(() -> link.messages(me, 5003).size() == 2);
            TraceRecord sent = link.messages(me, 5003).get(1);
            assertEquals(me, sent.sender.duration);
            assertEquals(5003, sent.receiver.duration);
            assertEquals("hello Bo", MessageNano.mergeFrom(new TextProto(), sent.payload).text);

            link.send(5003, me, text("hi back"));
            waitForText(chat.getWindow().getDecorView(), "hi back");
        }
    }
}
