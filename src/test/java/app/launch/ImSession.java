package app.launch;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import app.account.SecurityTicket;
import app.cache.resource.KwaiIMManagerInternal;
import app.im.contact.ImContactFragment;
import app.mv.api2.ApiServices;
import app.proto.codec.TraceRecord;
import app.proto.im.codec.TextProto;
import app.restserver.LinkServer;
import app.restserver.RestServer;
import app.runtime.task.TaskExecutor;
import app.ui.paging.AbstractPagedDataSource;
import app.user.session.UserManager;

import com.braderia.drabelia.bean.PhoneVerifyResult;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.sdk.signal.ClientUserInfo;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.mv.message.MessageActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A user of the chat tests: signed in by phone on the REST replacement, with the link server
 * running. close() signs the user out (which signs the IM out) and puts the IM statics back.
 */
public final class ImSession implements AutoCloseable {
    public final RestServer server;
    public final LinkServer link;
    public final long me;
    private MessageActivity center;
    private final KwaiSignalManager signal = KwaiSignalManager.getInstance();
    private final Object[] signalState = {signal.mApplication, signal.mClientAppInfo, signal.mClientUserInfo,
            signal.mKwaiLinkClient, KwaiLinkClient.sServiceConnector, KwaiLinkClient.sInstance};

    public ImSession(String phone) {
        HostNetwork.connectWifi();
        server = RestServer.start();
        link = LinkServer.start();
        PhoneVerifyResult login;
        SecurityTicket ticket;
        ApiServices.INSTANCE.getMasterApiService().sendPhoneCode("+91", phone).timeout(10, SECONDS).blockingFirst();
        login = ApiServices.INSTANCE.getMasterApiService()
                .verifyPhone("+91", phone, server.sentPhoneCode("+91", phone)).timeout(10, SECONDS).blockingFirst().getData();
        ticket = ApiServices.INSTANCE.getMasterApiService()
                .requestTicket(login.getToken(), login.getUserId()).timeout(10, SECONDS).blockingFirst().getData();
        UserManager.getInstance().saveLoginInfo("Me", "", login.getToken(), login.getUserId(),
                ticket.getPassport().getToken(), ticket.getPassport().getSecurity());
        me = login.getUserId();
    }

    /** The message center on its chats tab, once that tab has signed the user in on the link. */
    public MessageActivity openChats() throws InterruptedException {
        center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((ViewPager) center.findViewById(app.R.id.message_view_pager)).setCurrentItem(1);
        Waits.waitFor("signed in on the link", 30_000, () -> link.online(me));
        return center;
    }

    /** Waits for the chats tab's first load, which asks the link for the sessions up to 6 s after the tab opened. */
    public void waitForChatsListed() throws InterruptedException {
        Waits.waitFor("chats listed", () -> {
            ImContactFragment chats = chats(center.getSupportFragmentManager());
            return chats == null || !chats.getDataSource().needsLoad()
                    && !((AbstractPagedDataSource<?, ?>) chats.getDataSource()).isLoading();
        });
    }

    private static ImContactFragment chats(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            ImContactFragment found = f instanceof ImContactFragment ? (ImContactFragment) f : chats(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void close() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        try {
            if (center != null) {
                waitForChatsListed();
            }
            UserManager.getInstance().logout();
            // The IM sign-out ends with a step on the io pool that notes the environment in IMSDK_CONFIG.
            Waits.waitFor(() -> !link.online(me) && app.getSharedPreferences("IMSDK_CONFIG", 0).contains("currentEnv"));
            // Work the screens left on the IM's io pool (a history pull, say) would otherwise make a
            // link client for this app after the statics are put back.
            ThreadPoolExecutor io = TaskExecutor.Holder.INSTANCE.ioExecutor;
            Waits.waitFor("IM io work done", 30_000, () -> io.getActiveCount() == 0 && io.getQueue().isEmpty());
        } finally {
            KwaiIMManagerInternal.lifecycleListener = null;
            signal.mApplication = (Context) signalState[0];
            signal.mClientAppInfo = (IMClientAppInfo) signalState[1];
            signal.mClientUserInfo = (ClientUserInfo) signalState[2];
            signal.mKwaiLinkClient = (KwaiLinkClient) signalState[3];
            KwaiLinkClient.sServiceConnector = (KwaiLinkServiceConnector) signalState[4];
            KwaiLinkClient.sInstance = (KwaiLinkClient) signalState[5];
        }
    }

    /** A text message as a peer's client sends it: its own client seq, type 0, the text in the payload and the description. */
    public static TraceRecord text(String text) {
        TraceRecord message = new TraceRecord();
        message.endNanos = System.nanoTime();
        TextProto proto = new TextProto();
        proto.text = text;
        message.payload = MessageNano.toByteArray(proto);
        message.description = text;
        return message;
    }

    /** The shown text view under root with this text, waiting for it. */
    public static View waitForText(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        Waits.waitFor("shows " + text, 30_000, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    public static View find(View v, String text) {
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

    /** Taps the conversation row that shows this text and opens the chat it starts. */
    public static <T extends android.app.Activity> T openRow(View root, String text, Class<T> chat) throws InterruptedException {
        View row = waitForText(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return Robolectric.buildActivity(chat, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).setup().get();
    }
}
