/*
 * Binds a recording IService.Stub, defined at the end of the file, in place of the link service,
 * then runs the signal manager's init and login and polls the main looper until the client has
 * passed its credentials and registered its callbacks. The test then reports a connected state
 * with a session key, which turns send availability on, and feeds a payload in three pieces over
 * two onReceive calls to check reassembly. Other tests cover sign-out after the service dies and a
 * dispatcher listener that is registered twice or unregistered twice. Each test instance snapshots
 * the manager's fields and the link client statics, and @After writes them back.
 */
package com.kwai.chat.sdk.signal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.sdk.utils.Supplier;

import im.callback.SendStateListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IM login over the link: the user's credentials reach the link service, sending becomes available
 * once the link is connected with a session key, and a signal the link delivers in pieces reaches
 * the listener registered for its command, whole.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiSignalManagerTest {
    /**
     * The link statics this test changes (its client is bound to the fake service below), put
     * back after it: a later test's app makes its own link client, as a new process does.
     */
    private final KwaiSignalManager signal = KwaiSignalManager.getInstance();
    /**
     * Taken when JUnit builds the test instance, so each test sees the values as they stood before
     * it ran.
     */
    private final Object[] signalState = {signal.mApplication, signal.mClientAppInfo, signal.mClientUserInfo,
            signal.mKwaiLinkClient, KwaiLinkClient.sServiceConnector, KwaiLinkClient.sInstance};

    @After
    public void putBackTheLinkStatics() {
        // Puts each saved value back with its original type, so later tests get the same manager
        // state and link client statics as before this test.
        signal.mApplication = (Context) signalState[0];
        signal.mClientAppInfo = (IMClientAppInfo) signalState[1];
        signal.mClientUserInfo = (ClientUserInfo) signalState[2];
        signal.mKwaiLinkClient = (KwaiLinkClient) signalState[3];
        KwaiLinkClient.sServiceConnector = (KwaiLinkServiceConnector) signalState[4];
        KwaiLinkClient.sInstance = (KwaiLinkClient) signalState[5];
    }

    @Test
    public void loginConnectsTheLinkAndSignalsReachTheirListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to the link service's component name now yields this object, so the client talks
        // to it in process.
        LinkService link = new LinkService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.kwai.chat.kwailink.service.KwaiLinkService"), link);

        IMClientAppInfo appInfo = new IMClientAppInfo.Builder()
                .setAppPackageName(app.getPackageName())
                .setLinkLogFileDir(new File(app.getFilesDir(), "link-log").getPath())
                .build();
        KwaiSignalManager manager = KwaiSignalManager.getInstance();
        // The two true flags are passed as they stand; appInfo supplies the package name and a
        // link-log directory under the app's files.
        manager.init(app, appInfo, true, true);

        AtomicReference<String> signalUser = new AtomicReference<>();
        AtomicReference<byte[]> signalData = new AtomicReference<>();
        CountDownLatch signalled = new CountDownLatch(1);
        // The listener records the user and data and releases the latch; it is registered only for
        // the command the pieces carry.
        manager.registerSignalListener((userId, command, data) -> {
            signalUser.set(userId);
            signalData.set(data);
            signalled.countDown();
        }, "Push.SyncSession");

        AtomicReference<Boolean> sendAvailable = new AtomicReference<>();
        // The listener records the latest send-available value, which the test checks after the
        // connect event.
        manager.login("42", "token-42", "security-42", false, new SendStateListener() {
            @Override
            public void onSendAvailableStateChanged(boolean available) {
                sendAvailable.set(available);
            }
        });

        // The service connects on the main thread, as on a device; wait until the client has
        // logged in and registered its callbacks.
        long deadline = System.currentTimeMillis() + 10_000;
        // Needs all three of the credentials and both callbacks, because the connect event and the
        // packets below go through those callbacks. It fails after ten seconds.
        while (link.initArgs == null || link.packetCallback == null || link.linkEventCallback == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("the link service was not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The credentials reach init in the order user id, service token, security.
        assertEquals(Arrays.asList("42", "token-42", "security-42"), link.initArgs);
        // Logging in alone does not make sending available; the service still reports state 0 and
        // no session key.
        assertFalse(manager.isSendAvailableState());

        // The state and key are set before the event fires, because the manager reads them back
        // from the service when the state changes from 1 to 2.
        link.connectState = 2;
        link.sessionKey = true;
        link.linkEventCallback.onLinkEventConnectStateChanged(1, 2);
        assertTrue(manager.isSendAvailableState());
        assertEquals(Boolean.TRUE, sendAvailable.get());
        // The app id comes from the service's getAppId, which returns 7.
        assertEquals(7, manager.getClientAppInfo().getAppId());

        // 250 KB of bytes from a fixed seed, which piece splits into 100 KB, 100 KB and 50 KB.
        byte[] payload = new byte[250 * 1024];
        new Random(1).nextBytes(payload);
        // The first call brings pieces 0 and 1, each pointing to the next sequence.
        link.packetCallback.onReceive(Arrays.asList(piece(payload, 0, 1), piece(payload, 1, 2)));
        PacketData other = new PacketData();
        other.setCommand("Push.Other");
        other.setData(new byte[] {1});
        // The last piece points to its own sequence, 2, and arrives with an unrelated command. The
        // listener must receive the whole payload, not the packet for the other command.
        link.packetCallback.onReceive(Arrays.asList(piece(payload, 2, 2), other));

        assertTrue(signalled.await(5, TimeUnit.SECONDS));
        assertEquals("42", signalUser.get());
        // The reassembled data must equal the original 250 KB exactly, in piece order.
        assertArrayEquals(payload, signalData.get());
    }

    @Test
    public void signOutStaysAfterTheLinkServiceDies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkService link = new LinkService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.kwai.chat.kwailink.service.KwaiLinkService"), link);
        KwaiSignalManager manager = KwaiSignalManager.getInstance();
        manager.init(app, new IMClientAppInfo.Builder()
                .setAppPackageName(app.getPackageName())
                .setLinkLogFileDir(new File(app.getFilesDir(), "link-log").getPath())
                .build(), true, true);
        manager.login("42", "token-42", "security-42", false, new SendStateListener() {
            @Override
            public void onSendAvailableStateChanged(boolean available) {
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (link.initArgs == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("the link service was not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Logs off first, then fires the service-died callback; the user must still be logged out
        // after both.
        manager.logoff();
        manager.mServiceDiedListener.onKwaiLinkServiceDied();

        assertFalse(manager.getClientUserInfo().isLogin());
    }

    @Test
    public void aListenerRegisteredAgainGetsTheNewCommandsToo() throws Exception {
        KwaiSignalDispatcher dispatcher = KwaiSignalDispatcher.get("signal-again");
        // The dispatcher's static user supplier is replaced with one that returns user 42, and the
        // saved supplier is restored in finally.
        Supplier<ClientUserInfo> users = KwaiSignalDispatcher.sUserInfoSupplier;
        ClientUserInfo user = new ClientUserInfo();
        user.setUserId("42");
        KwaiSignalDispatcher.sUserInfoSupplier = () -> user;
        AtomicReference<String> command = new AtomicReference<>();
        CountDownLatch signalled = new CountDownLatch(1);
        KwaiSignalListener listener = (userId, cmd, data) -> {
            command.set(cmd);
            signalled.countDown();
        };
        try {
            // The same listener is registered for a second command, and that second command must
            // then be accepted too.
            dispatcher.registerSignalListener(listener, "Push.First");
            dispatcher.registerSignalListener(listener, "Push.Second");

            assertTrue(dispatcher.isAcceptCmd("Push.Second"));
            // The command handed to the listener is the one pushed, here Push.Second.
            dispatcher.handlePush("Push.Second", new byte[] {1});
            assertTrue(signalled.await(5, TimeUnit.SECONDS));
            assertEquals("Push.Second", command.get());
        } finally {
            dispatcher.unRegisterSignalListener(listener);
            KwaiSignalDispatcher.sUserInfoSupplier = users;
        }
    }

    @Test
    public void aListenerUnregisteredTwiceLeavesTheDispatcherWorking() {
        KwaiSignalDispatcher dispatcher = KwaiSignalDispatcher.get("signal-twice");
        KwaiSignalListener listener = (userId, cmd, data) -> { };
        dispatcher.registerSignalListener(listener, "Push.Once");

        // A second unregister of the same listener must not throw or break the dispatcher, and the
        // command is no longer accepted.
        dispatcher.unRegisterSignalListener(listener);
        dispatcher.unRegisterSignalListener(listener);

        assertFalse(dispatcher.isAcceptCmd("Push.Once"));
    }

    /** Piece seq of the payload as the link service cuts it: 100K each, the last one shorter. */
    private static PacketData piece(byte[] payload, int seq, int next) {
        // Piece seq covers bytes from seq × 102400 up to the next multiple, capped at the
        // payload's end; seq 2 of 256000 bytes gives bytes 204800 to 256000, which is 51200 bytes.
        int from = seq * 100 * 1024;
        int to = Math.min(payload.length, from + 100 * 1024);
        PacketData p = new PacketData();
        p.setCommand("Push.SyncSession");
        // Every piece of one payload carries the same sequence number, 99.
        p.setSeqNo(99);
        p.setData(Arrays.copyOfRange(payload, from, to));
        p.setFragmentSeq(seq);
        p.setNextFragmentSeq(next);
        return p;
    }

    /** The link service as the client sees it: keeps what the client hands it, reports its state. */
    static class LinkService extends IService.Stub {
        /**
         * These fields are written by the client's calls into the service and read by the test
         * thread's polling, so they are volatile.
         */
        volatile List<String> initArgs;
        volatile IPacketReceiveCallback packetCallback;
        volatile ILinkEventCallback linkEventCallback;
        volatile int connectState;
        volatile boolean sessionKey;

        /**
         * Keeps the credentials as a list so the test can compare all three at once.
         */
        @Override public void init(String userId, String serviceToken, String sSecurity) {
            initArgs = Arrays.asList(userId, serviceToken, sSecurity);
        }
        /**
         * Both values are returned from fields that the test sets before firing the connect event.
         */
        @Override public int getKwaiLinkConnectState() { return connectState; }
        @Override public boolean hasServiceTokeAndSessionKey() { return sessionKey; }
        @Override public int getAppId() { return 7; }
        @Override public int getPid() { return Process.myPid(); }
        /**
         * Keeps the callbacks the client registers, so the test can call them directly.
         */
        @Override public void setPacketReceiveCallBack(IPacketReceiveCallback callback) { packetCallback = callback; }
        @Override public void setLinkEventCallBack(ILinkEventCallback callback) { linkEventCallback = callback; }
        /**
         * Calls the test does not depend on do nothing and return null, 0 or the current time.
         */
        @Override public void setPushNotifierCallBack(IPushNotifierCallback callback) { }
        @Override public String getMasterSessionServerAddress() { return null; }
        @Override public void forceReconnet() { }
        @Override public void setCheckFakeConnection(boolean check, int checkInterval) { }
        @Override public void logoff() { }
        @Override public void resetKwaiLink() { }
        @Override public void send(PacketData packet, int timeoutMs, int maxLifeTimeMs, ISendPacketCallback callback, boolean isUrgent) { }
        @Override public void cancelSend(PacketData packet) { }
        @Override public void setClientAppInfo(ClientAppInfo info) { }
        @Override public void setBackground(boolean isBackground) { }
        @Override public void setPushTokenList(List<PushTokenInfo> tokenInfoList) { }
        @Override public void setCountryCode(String country, KwaiLinkDefaultServerInfo defaultServerInfo) { }
        @Override public long getInstanceId() { return 0; }
        @Override public void dumpLinkHeap(String reason) { }
        @Override public long getNtpSynchronizedTime() { return System.currentTimeMillis(); }
    }
}
