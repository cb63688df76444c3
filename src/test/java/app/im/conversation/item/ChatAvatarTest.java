/*
 * Signs a phone user in and waits on the chats tab until the link has them online. It has the link
 * server push a text from user 5002, opens a chat for that peer and waits until the text shows
 * there.
 */
package app.im.conversation.item;

import static app.launch.ImSession.text;
import static app.launch.ImSession.waitForText;

import a.a.a.messages.MessageModuleImpl;
import app.launch.ImSession;
import app.model2.UserProfile;

import com.kwai.mv.message.im.conversation.ImConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat opened for a user whose profile has no avatar shows their messages (with the default avatar). */
@RunWith(RobolectricTestRunner.class)
public class ChatAvatarTest {

    @Test
    public void aChatWithAUserWithoutAvatarShowsTheirMessage() throws Exception {
        try (ImSession session = new ImSession("9876500703")) {
            session.openChats();
            session.link.send(5002, session.me, text("no picture here"));
            // The profile sets only a name and the id, which must equal the sender 5002; its
            // avatar is left unset.
            UserProfile ana = new UserProfile();
            ana.id = 5002;
            ana.name = "Ana";
            ImConversationActivity chat = Robolectric.buildActivity(ImConversationActivity.class,
                    new MessageModuleImpl().createConversationIntent(RuntimeEnvironment.getApplication(), ana)).setup().get();
            waitForText(chat.getWindow().getDecorView(), "no picture here");
        }
    }
}
