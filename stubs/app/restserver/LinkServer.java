// Stands in for the IM link server that the KwaiLink service keeps a session to: listens on
// 127.0.0.1, signs a session in as its user (Basic.Register), keeps each pair of users' messages
// with the server's seq and time, answers Message.Send with the stored message and pushes it
// (Push.Message, then Push.SyncSession) to the receiver's sessions, and answers Message.Session
// with the user's conversations changed since the asked offset (a time) and each one's read seq and
// unread count; a Message.Send between two users one of whom blocks the other (the REST
// replacement's block state) is refused with code 24100 and {"reason": 2} when the sender blocks
// the receiver, 3 when the receiver blocks the sender, and nothing is kept; Message.Read keeps how
// far a user read a peer's messages, Message.PullOld answers a conversation's messages between two
// seqs (newest first, at most the asked count). Group and channel commands and all others are
// answered as unsupported. down() ends every session and closes each new connection until up().
// Frames as the link service stand-in writes them: command, seq, error code, data. start() sets
// app.link.host.
package app.restserver;

import app.proto.codec.Measurement;
import app.proto.codec.PullOldRequest;
import app.proto.codec.ReadRequest;
import app.proto.codec.RecordList;
import app.proto.codec.SessionInfo;
import app.proto.codec.SessionInfoProto;
import app.proto.codec.SessionMsgProto;
import app.proto.codec.SessionRequest;
import app.proto.codec.TraceRecord;

import com.google.protobuf.nano.MessageNano;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkServer {
    public static final String HOST_PROPERTY = "app.link.host";
    /** Error code of a command the server does not serve. */
    static final int UNSUPPORTED = 10004;
    /** Error code of a send refused because one user blocks the other. */
    static final int BLOCKED = 24100;

    private static LinkServer running;

    private final ServerSocket server;
    /** Messages of each pair of users ("low:high" ids), oldest first. */
    private final Map<String, List<TraceRecord>> conversations = new HashMap<>();
    /** How far each user read each peer's messages, by "reader:peer": the seq read up to. */
    private final Map<String, Long> readSeqs = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Time of the last message kept: each message gets a later one. */
    private long lastTime;
    /** While set, the server ends each connection at once (the link is down). */
    private volatile boolean down;

    public static synchronized LinkServer start() {
        if (running == null) {
            try {
                running = new LinkServer();
            } catch (IOException e) {
                throw new IllegalStateException("link server did not start", e);
            }
        }
        System.setProperty(HOST_PROPERTY, "127.0.0.1:" + running.server.getLocalPort());
        return running;
    }

    private LinkServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket accepted = server.accept();
                    if (down) {
                        accepted.close();
                        continue;
                    }
                    Session s = new Session(accepted);
                    Thread t = new Thread(s::serve, "link-server-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "link-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Takes the link down: every session ends and each new connection is closed until up(). */
    public void down() {
        down = true;
        for (Session s : sessions) {
            sessions.remove(s);
            try {
                s.socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Brings the link back: new connections are served again. */
    public void up() {
        down = false;
    }

    /** Whether a session of the user is signed in. */
    public boolean online(long userId) {
        return sessions.stream().anyMatch(s -> s.userId == userId);
    }

    /** The messages between two users, oldest first. */
    public synchronized List<TraceRecord> messages(long a, long b) {
        return new ArrayList<>(conversations.getOrDefault(Math.min(a, b) + ":" + Math.max(a, b), new ArrayList<>()));
    }

    /** The seq up to which reader has read peer's messages, 0 when never. */
    public synchronized long readSeq(long reader, long peer) {
        return readSeqs.getOrDefault(reader + ":" + peer, 0L);
    }

    /** Keeps a message from one user to another with the next seq and pushes it to the receiver. */
    public TraceRecord send(long from, long to, TraceRecord message) {
        message.sender = user(from);
        if (message.receiver == null) {
            message.receiver = user(to);
        }
        synchronized (this) {
            List<TraceRecord> kept = conversations.computeIfAbsent(Math.min(from, to) + ":" + Math.max(from, to), k -> new ArrayList<>());
            message.startNanos = kept.size() + 1;
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            message.durationNanos = lastTime;
            kept.add(message);
        }
        for (Session s : sessions) {
            if (s.userId == to) {
                s.write("Push.Message", 0, 0, MessageNano.toByteArray(message));
                s.write("Push.SyncSession", 0, 0, new byte[0]);
            }
        }
        return message;
    }

    /** The user's conversations whose last message is later than offset, with that message. */
    private synchronized SessionMsgProto sessionsOf(long userId, long offset) {
        SessionMsgProto reply = new SessionMsgProto();
        List<SessionInfo> changed = new ArrayList<>();
        reply.sessionInfo = new SessionInfoProto();
        reply.sessionInfo.offset = offset;
        for (Map.Entry<String, List<TraceRecord>> c : conversations.entrySet()) {
            String[] pair = c.getKey().split(":");
            TraceRecord last = c.getValue().get(c.getValue().size() - 1);
            if (last.durationNanos > offset && (pair[0].equals("" + userId) || pair[1].equals("" + userId))) {
                SessionInfo info = new SessionInfo();
                info.peer = user(Long.parseLong(pair[0].equals("" + userId) ? pair[1] : pair[0]));
                info.latestMessages = new TraceRecord[] {last};
                info.updatedTime = last.durationNanos;
                info.sortTime = last.durationNanos;
                info.serverMaxSeq = last.startNanos;
                info.serverReadSeq = readSeq(userId, info.peer.duration);
                info.unreadCount = (int) c.getValue().stream()
                        .filter(m -> m.sender.duration != userId && m.startNanos > info.serverReadSeq).count();
                changed.add(info);
                reply.sessionInfo.offset = Math.max(reply.sessionInfo.offset, last.durationNanos);
            }
        }
        reply.sessions = changed.toArray(new SessionInfo[0]);
        return reply;
    }

    /** Keeps a one-to-one read ack (the seq never goes back); false for a group or channel one. */
    private synchronized boolean read(long userId, ReadRequest request) {
        if (request.targetType != 0) {
            return false;
        }
        readSeqs.merge(userId + ":" + request.sender.duration, request.readSeq, Math::max);
        return true;
    }

    /** The messages with the peer of a one-to-one pull whose seq is above minSeq and at most maxSeq, newest first. */
    private synchronized RecordList pullOld(long userId, PullOldRequest request) {
        long peer = Long.parseLong(request.target);
        List<TraceRecord> found = new ArrayList<>();
        for (TraceRecord m : messages(userId, peer)) {
            if (m.startNanos > request.minSeq && m.startNanos <= request.maxSeq) {
                found.add(0, m);
            }
        }
        RecordList reply = new RecordList();
        reply.items = found.subList(0, Math.min(request.count, found.size())).toArray(new TraceRecord[0]);
        return reply;
    }

    private static Measurement user(long id) {
        Measurement m = new Measurement();
        m.duration = id;
        return m;
    }

    /** One link service's session. */
    private final class Session {
        private final Socket socket;
        private final DataOutputStream out;
        volatile long userId = -1;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void serve() {
            try (Socket ignored = socket) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    String command = in.readUTF();
                    long seq = in.readLong();
                    in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    if (command.equals("Basic.Register")) {
                        userId = Long.parseLong(new String(data, StandardCharsets.UTF_8).split("\n")[0]);
                        sessions.add(this);
                        write(command, seq, 0, new byte[0]);
                    } else if (command.equals("Message.Send") && userId >= 0) {
                        TraceRecord message = MessageNano.mergeFrom(new TraceRecord(), data);
                        long to = message.receiver.duration;
                        int reason = RestServer.blocks(userId, to) ? 2 : RestServer.blocks(to, userId) ? 3 : 0;
                        if (reason != 0) {
                            write(command, seq, BLOCKED, ("{\"reason\":" + reason + "}").getBytes(StandardCharsets.UTF_8));
                        } else {
                            write(command, seq, 0, MessageNano.toByteArray(send(userId, to, message)));
                        }
                    } else if (command.equals("Message.Session") && userId >= 0) {
                        SessionRequest request = MessageNano.mergeFrom(new SessionRequest(), data);
                        long offset = request.sessionInfo == null ? 0 : request.sessionInfo.offset;
                        write(command, seq, 0, MessageNano.toByteArray(sessionsOf(userId, offset)));
                    } else if (command.equals("Message.Read") && userId >= 0 && read(userId, MessageNano.mergeFrom(new ReadRequest(), data))) {
                        write(command, seq, 0, new byte[0]);
                    } else if (command.equals("Message.PullOld") && userId >= 0) {
                        write(command, seq, 0, MessageNano.toByteArray(pullOld(userId, MessageNano.mergeFrom(new PullOldRequest(), data))));
                    } else {
                        write(command, seq, UNSUPPORTED, "unsupported".getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                sessions.remove(this);
            }
        }

        synchronized void write(String command, long seq, int errorCode, byte[] data) {
            try {
                out.writeUTF(command);
                out.writeLong(seq);
                out.writeInt(errorCode);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                sessions.remove(this);
            }
        }
    }
}
