// Stands in for the vendor KwaiLink service (the link process that keeps one TCP session to the IM
// link server; its session core is left out of the build). It runs in the app's process and
// reaches the link server of the app's server info (KwaiSignalManager's default host) with a plain
// framing, one frame per packet: command, seq, error code, data. When the server ends the session,
// it connects and signs in again every half second until the client logs off.
package com.kwai.chat.kwailink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.session.ServerProfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KwaiLinkService extends Service {
    private final Link link = new Link();

    @Override
    public IBinder onBind(Intent intent) {
        return link;
    }

    /** The service's binder: one session at a time, opened by init and closed by logoff. */
    public static class Link extends IService.Stub {
        private final AtomicLong nextSeq = new AtomicLong();
        /** Up packets waiting for the server's answer, by frame seq: the packet and its callback. */
        private final Map<Long, Object[]> waiting = new ConcurrentHashMap<>();
        private volatile IPacketReceiveCallback receiver;
        private volatile ILinkEventCallback events;
        private volatile Socket socket;
        private volatile DataOutputStream out;
        /** User id and service token of the signed-in user, from init until logoff. */
        private volatile String[] account;

        /** Signs the user in on a new session to the server; the server's answer marks it connected. */
        @Override
        public synchronized void init(String userId, String serviceToken, String security) {
            logoff();
            if (open(userId, serviceToken)) {
                account = new String[] {userId, serviceToken};
            } else {
                logoff();
            }
        }

        private synchronized boolean open(String userId, String serviceToken) {
            ServerProfile server = KwaiLinkIpInfoManager.getInstance().mDefaultServerInfo.getDefaultBackupHostServerProfile();
            try {
                Socket s = new Socket(server.serverIP, server.serverPort);
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
                Thread reader = new Thread(() -> read(s), "kwailink-session");
                reader.setDaemon(true);
                reader.start();
                write("Basic.Register", 0, 0, (userId + "\n" + serviceToken).getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                socket = null;
                return false;
            }
        }

        /** The server ended the session: disconnected, then a new session every half second until one opens or the client logs off. */
        private void reconnect() {
            String[] signedIn = account;
            close();
            Thread retry = new Thread(() -> {
                try {
                    do {
                        Thread.sleep(500);
                        synchronized (this) {
                            if (account != signedIn || signedIn == null || socket != null) {
                                return;
                            }
                            open(signedIn[0], signedIn[1]);
                        }
                    } while (socket == null);
                } catch (InterruptedException ignored) {
                    // stop trying
                }
            }, "kwailink-reconnect");
            retry.setDaemon(true);
            retry.start();
        }

        private void read(Socket s) {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    PacketData p = new PacketData();
                    p.setCommand(in.readUTF());
                    long seq = in.readLong();
                    p.setErrorCode(in.readInt());
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    p.setData(data);
                    if (p.getErrorCode() != 0) {
                        p.setErrorMsg(new String(data, StandardCharsets.UTF_8));
                    }
                    Object[] sent = waiting.remove(seq);
                    if (p.getCommand().equals("Basic.Register")) {
                        stateChanged(0, 2);
                    } else if (sent != null) {
                        p.setSeqNo(((PacketData) sent[0]).getSeqNo());
                        p.setSubBiz(((PacketData) sent[0]).getSubBiz());
                        ((ISendPacketCallback) sent[1]).onResponse(p);
                    } else if (receiver != null) {
                        receiver.onReceive(Collections.singletonList(p));
                    }
                }
            } catch (Exception closed) {
                if (socket == s) {
                    reconnect();
                }
            }
        }

        private synchronized void write(String command, long seq, int errorCode, byte[] data) throws IOException {
            out.writeUTF(command);
            out.writeLong(seq);
            out.writeInt(errorCode);
            out.writeInt(data == null ? 0 : data.length);
            out.write(data == null ? new byte[0] : data);
            out.flush();
        }

        private void stateChanged(int from, int to) {
            try {
                if (events != null) {
                    events.onLinkEventConnectStateChanged(from, to);
                }
            } catch (Exception ignored) {
                // the client is gone
            }
        }

        @Override
        public int getKwaiLinkConnectState() {
            return socket != null ? 2 : 0;
        }

        @Override
        public String getMasterSessionServerAddress() {
            Socket s = socket;
            return s == null ? null : s.getInetAddress().getHostAddress() + ":" + s.getPort();
        }

        @Override
        public void forceReconnet() {
        }

        @Override
        public void setCheckFakeConnection(boolean check, int checkInterval) {
        }

        @Override
        public void logoff() {
            account = null;
            close();
        }

        /** Ends the session; the packets still waiting for the server's answer fail, as none will come. */
        private void close() {
            Socket s = socket;
            socket = null;
            for (Long seq : waiting.keySet()) {
                Object[] sent = waiting.remove(seq);
                try {
                    if (sent != null) {
                        ((ISendPacketCallback) sent[1]).onFailed(-1, "link closed");
                    }
                } catch (Exception ignored) {
                    // the client is gone
                }
            }
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // already closed
                }
                stateChanged(2, 0);
            }
        }

        @Override
        public void resetKwaiLink() {
            logoff();
        }

        /** Without a session the packet fails at once; otherwise it waits for the server's answer. */
        @Override
        public void send(PacketData packet, int timeoutMs, int maxLifeTimeMs, ISendPacketCallback callback, boolean isUrgent) {
            long seq = nextSeq.incrementAndGet();
            if (callback != null) {
                waiting.put(seq, new Object[] {packet, callback});
            }
            try {
                write(packet.getCommand(), seq, 0, packet.getData());
            } catch (Exception e) {
                waiting.remove(seq);
                try {
                    if (callback != null) {
                        callback.onFailed(-1, "link not connected");
                    }
                } catch (Exception ignored) {
                    // the client is gone
                }
            }
        }

        @Override
        public void cancelSend(PacketData packet) {
            waiting.values().removeIf(sent -> sent[0] == packet);
        }

        @Override
        public void setPacketReceiveCallBack(IPacketReceiveCallback callback) {
            receiver = callback;
        }

        @Override
        public void setLinkEventCallBack(ILinkEventCallback callback) {
            events = callback;
        }

        @Override
        public void setPushNotifierCallBack(IPushNotifierCallback callback) {
        }

        @Override
        public void setClientAppInfo(ClientAppInfo info) {
        }

        @Override
        public void setBackground(boolean isBackground) {
        }

        @Override
        public void setPushTokenList(List<PushTokenInfo> tokenInfoList) {
        }

        @Override
        public int getAppId() {
            return 0;
        }

        @Override
        public void setCountryCode(String country, KwaiLinkDefaultServerInfo defaultServerInfo) {
        }

        @Override
        public long getInstanceId() {
            return 0;
        }

        @Override
        public void dumpLinkHeap(String reason) {
        }

        @Override
        public long getNtpSynchronizedTime() {
            return System.currentTimeMillis();
        }

        @Override
        public boolean hasServiceTokeAndSessionKey() {
            return socket != null;
        }

        @Override
        public int getPid() {
            return Process.myPid();
        }
    }
}
