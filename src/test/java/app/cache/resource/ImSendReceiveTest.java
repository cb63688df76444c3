package app.cache.resource;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import a.a.a.messages.ViewIds;
import androidx.viewpager.widget.ViewPager;
import app.account.SecurityTicket;
import app.launch.HostNetwork;
import app.mv.api2.ApiServices;
import app.proto.codec.TraceRecord;
import app.proto.im.codec.TextProto;
import app.restserver.LinkServer;
import app.restserver.RestServer;
import app.user.session.UserManager;

import com.braderia.drabelia.bean.PhoneVerifyResult;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.sdk.signal.ClientUserInfo;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.mv.message.MessageActivity;
import com.kwai.mv.message.im.conversation.ImConversationActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat as the user has it: signed in, the message center's chats tab starts the IM link, a
 * message from Bo (5003) shows as a conversation there, its row opens the chat, the user's answer
 * reaches the link server as the user's message to Bo, and Bo's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSendReceiveTest {

    @Test
    public void chatGoesOverTheLinkServerAndTheReplyShows() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        LinkServer link = LinkServer.start();
        KwaiIMManagerInternal manager = KwaiIMManagerInternal.getDefault();
        KwaiSignalManager signal = KwaiSignalManager.getInstance();
        Object[] signalState = {signal.mApplication, signal.mClientAppInfo, signal.mClientUserInfo,
                signal.mKwaiLinkClient, KwaiLinkClient.sServiceConnector, KwaiLinkClient.sInstance};
        try {
            ApiServices.INSTANCE.getMasterApiService().sendPhoneCode("+91", "9876500701").timeout(10, SECONDS).blockingFirst();
            PhoneVerifyResult login = ApiServices.INSTANCE.getMasterApiService()
                    .verifyPhone("+91", "9876500701", server.sentPhoneCode("+91", "9876500701")).timeout(10, SECONDS).blockingFirst().getData();
            SecurityTicket ticket = ApiServices.INSTANCE.getMasterApiService()
                    .requestTicket(login.getToken(), login.getUserId()).timeout(10, SECONDS).blockingFirst().getData();
            UserManager.getInstance().saveLoginInfo("Me", "", login.getToken(), login.getUserId(),
                    ticket.getPassport().getToken(), ticket.getPassport().getSecurity());
            long me = login.getUserId();

            MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
            ((ViewPager) center.findViewById(app.R.id.message_view_pager)).setCurrentItem(1);
            waitFor(() -> link.online(me));
            link.send(5003, me, text("hi from Bo"));
            View row = waitForText(center.getWindow().getDecorView(), "hi from Bo");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ImConversationActivity chat = Robolectric.buildActivity(ImConversationActivity.class, open).setup().get();
            waitForText(chat.getWindow().getDecorView(), "hi from Bo");

            ((EditText) chat.findViewById(ViewIds.im_edit_text)).setText("hello Bo");
            chat.findViewById(ViewIds.send_view).performClick();
            waitFor(() -> link.messages(me, 5003).size() == 2);
            TraceRecord sent = link.messages(me, 5003).get(1);
            assertEquals(me, sent.sender.duration);
            assertEquals(5003, sent.receiver.duration);
            assertEquals("hello Bo", MessageNano.mergeFrom(new TextProto(), sent.payload).text);

            link.send(5003, me, text("hi back"));
            waitForText(chat.getWindow().getDecorView(), "hi back");
        } finally {
            signal.logoff();
            manager.logoutSubBiz();
            manager.config = null;
            KwaiIMManagerInternal.lifecycleListener = null;
            signal.mApplication = (Context) signalState[0];
            signal.mClientAppInfo = (IMClientAppInfo) signalState[1];
            signal.mClientUserInfo = (ClientUserInfo) signalState[2];
            signal.mKwaiLinkClient = (KwaiLinkClient) signalState[3];
            KwaiLinkClient.sServiceConnector = (KwaiLinkServiceConnector) signalState[4];
            KwaiLinkClient.sInstance = (KwaiLinkClient) signalState[5];
            UserManager.getInstance().logout();
        }
    }

    /** A text message as Bo's client sends it: its own client seq, type 0, the text in the payload and the description. */
    private static TraceRecord text(String text) {
        TraceRecord message = new TraceRecord();
        message.endNanos = System.nanoTime();
        TextProto proto = new TextProto();
        proto.text = text;
        message.payload = MessageNano.toByteArray(proto);
        message.description = text;
        return message;
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
