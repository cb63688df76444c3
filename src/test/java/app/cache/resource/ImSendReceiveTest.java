package app.cache.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Looper;
import android.os.Process;

import a.a.a.messages.im.ImInitializer;
import app.im.ConversationRecord;
import app.im.IMConfig;
import app.im.ImConversationManager;
import app.im.ImMessageListener;
import app.im.ResultHandler;
import app.media.message.BaseMessage;
import app.media.message.TextMessage;
import app.misc.AccountPrefs;
import app.proto.codec.Measurement;
import app.proto.codec.TraceRecord;
import app.proto.im.codec.TextProto;
import app.runtime.AppRuntimeHolder;
import app.runtime.info.CommonInfoProvider;
import app.user.session.UserManager;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.ClientUserInfo;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One chat round over the IM link as the chat screen does it: the signed-in user's text goes into
 * the conversation's history and to the link as Message.Send, keeping the seq the server gave (a
 * send the server refuses fails with its code and reason); the peer's answer pushed by the link
 * arrives as a TextMessage at the screen's handler, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSendReceiveTest {

    @Test
    public void textGoesOutOverTheLinkAndTheAnswerReachesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> link = new ConcurrentHashMap<>();
        Binder binder = new Binder();
        binder.attachInterface((IService) Proxy.newProxyInstance(IService.class.getClassLoader(),
                new Class<?>[] {IService.class}, (proxy, m, args) -> {
                    if (m.getName().equals("asBinder")) {
                        return binder;
                    }
                    if (m.getName().equals("send") && ((PacketData) args[0]).getCommand().equals("Message.Send")) {
                        PacketData packet = (PacketData) args[0];
                        TraceRecord stored = MessageNano.mergeFrom(new TraceRecord(), packet.getData());
                        if (stored.receiver.duration == 9) {
                            // user 9 blocked user 7: refused, the reason in the data
                            packet.setErrorCode(24100);
                            packet.setData("blocked".getBytes());
                        } else {
                            // the server keeps the message as seq 41 from user 7 and answers with it
                            link.put("sent", packet.getData());
                            stored.startNanos = 41;
                            stored.sender = peer(7);
                            packet.setData(MessageNano.toByteArray(stored));
                        }
                        ((ISendPacketCallback) args[3]).onResponse(packet);
                    } else if (args != null && args.length == 1 && args[0] != null) {
                        link.put(m.getName(), args[0]);
                    }
                    Class<?> t = m.getReturnType();
                    // connected (state 2) with a session key, in this process
                    return t == boolean.class ? (Object) true : t == int.class
                            ? (Object) (m.getName().equals("getPid") ? Process.myPid() : 2) : t == long.class ? (Object) 0L : null;
                }), IService.Stub.DESCRIPTOR);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.kwai.chat.kwailink.service.KwaiLinkService"), binder);

        KwaiIMManagerInternal manager = KwaiIMManagerInternal.getDefault();
        List<Object[]> handled = new CopyOnWriteArrayList<>();
        ResultHandler screen = new ResultHandler() {
            @Override public void handle(int code, List<BaseMessage> messages) {
                messages.forEach(m -> handled.add(new Object[] {code, m, Thread.currentThread()}));
            }
        };
        Map<String, ?> account = AccountPrefs.prefs.getAll();
        KwaiSignalManager signal = KwaiSignalManager.getInstance();
        Object[] signalState = {signal.mApplication, signal.mClientAppInfo, signal.mClientUserInfo,
                signal.mKwaiLinkClient, KwaiLinkClient.sServiceConnector, KwaiLinkClient.sInstance};
        signal.mKwaiLinkClient = null;
        CommonInfoProvider info = ImFileUploadTest.provider();
        AppRuntimeHolder.Holder.INSTANCE.setProvider((CommonInfoProvider) Proxy.newProxyInstance(
                CommonInfoProvider.class.getClassLoader(), new Class<?>[] {CommonInfoProvider.class}, (p, m, a) -> "1"));
        try {
            Constructor<?> c = IMConfig.class.getDeclaredConstructors()[0];
            c.setAccessible(true);
            IMConfig config = (IMConfig) c.newInstance(new HashSet<>(Collections.singleton(0)), "key", null, null,
                    0, null, null, 0, 0, false, false, null, true, false, false, null);
            config.logFileDir = app.getFilesDir() + "/im-log";
            manager.init3(app, config);
            // user 7 signed in with the passport token and security key the link logs in with
            AccountPrefs.prefs.edit().putString("UserToken", "user-token").putLong("UserId", 7)
                    .putString("passportToken", "passport-7").putString("passportSecurity", "security-7").apply();
            UserManager.getInstance().loadUserInfo();
            ImInitializer.connectIfLoggedIn();
            manager.resultHandlers.add(screen);
            waitFor(() -> link.containsKey("setPacketReceiveCallBack"));

            assertEquals(41, ((BaseMessage) send("8").get("sent")).sortSeq);
            assertEquals("24100 blocked", send("9").get("failed"));
            TraceRecord up = MessageNano.mergeFrom(new TraceRecord(), (byte[]) link.get("sent"));
            assertEquals(8, up.receiver.duration);
            assertEquals("hello", MessageNano.mergeFrom(new TextProto(), up.payload).text);
            List<BaseMessage> history = manager.loadHistory(new ConversationRecord(0, "8"), -1, 20, true, 0).second;
            assertEquals("hello", ((TextMessage) history.get(0)).getSender());
            assertEquals(41, history.get(0).sortSeq);

            TraceRecord answer = new TraceRecord();
            answer.startNanos = 42;
            answer.sender = peer(8);
            answer.receiver = peer(7);
            TextProto text = new TextProto();
            text.text = "hi back";
            answer.payload = MessageNano.toByteArray(text);
            PacketData push = new PacketData();
            push.setCommand("Push.Message");
            push.setData(MessageNano.toByteArray(answer));
            ((IPacketReceiveCallback) link.get("setPacketReceiveCallBack")).onReceive(Collections.singletonList(push));
            waitFor(() -> handled.stream().anyMatch(h -> ((BaseMessage) h[1]).sortSeq == 42));
            Object[] arrival = handled.stream().filter(h -> ((BaseMessage) h[1]).sortSeq == 42).findFirst().get();
            TextMessage received = (TextMessage) arrival[1];
            assertEquals(1, arrival[0]);
            assertEquals("hi back", received.getSender());
            assertEquals("8", received.conversationId);
            assertSame(Looper.getMainLooper().getThread(), arrival[2]);
        } finally {
            manager.resultHandlers.remove(screen);
            manager.logoutSubBiz();
            manager.config = null;
            KwaiIMManagerInternal.lifecycleListener = null;
            signal.mApplication = (Context) signalState[0];
            signal.mClientAppInfo = (IMClientAppInfo) signalState[1];
            signal.mClientUserInfo = (ClientUserInfo) signalState[2];
            signal.mKwaiLinkClient = (KwaiLinkClient) signalState[3];
            KwaiLinkClient.sServiceConnector = (KwaiLinkServiceConnector) signalState[4];
            KwaiLinkClient.sInstance = (KwaiLinkClient) signalState[5];
            SharedPreferences.Editor editor = AccountPrefs.prefs.edit().clear();
            for (Map.Entry<String, ?> e : account.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else editor.putString(e.getKey(), String.valueOf(v));
            }
            editor.apply();
            UserManager.getInstance().loadUserInfo();
            AppRuntimeHolder.Holder.INSTANCE.setProvider(info);
        }
    }

    /** Sends "hello" to user to as the chat screen's send button does; what the listener heard. */
    private static Map<String, Object> send(String to) throws InterruptedException {
        Map<String, Object> result = new ConcurrentHashMap<>();
        ImConversationManager.getDefault().addMessageListener(new TextMessage(0, to, "hello"), new ImMessageListener() {
            @Override public void onFailed(BaseMessage message, int code, String text) { result.put("failed", code + " " + text); }
            @Override public void onSuccess(BaseMessage message) { result.put("sent", message); }
        });
        waitFor(() -> !result.isEmpty());
        return result;
    }

    private static Measurement peer(long userId) {
        Measurement m = new Measurement();
        m.duration = userId;
        return m;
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
