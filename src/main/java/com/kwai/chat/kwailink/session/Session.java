/*
 * Runs one long-lived connection as a state machine and carries each request over it. Each public
 * call becomes a SessionAction handed to the current SessionState, which either runs one of the
 * *ActionImpl methods or logs and drops the action. Those methods build protobuf-nano requests or
 * post MSG_* codes to the connection, and onMsgProc carries out the connect, the send, the timeout
 * scan and the disconnect. Incoming bytes pass through the receive buffer to mRecBufSink, which
 * matches each packet to a pending request in mRequestMap by sequence number. The response
 * listeners then change state, and setSessionState reports to SessionCallback and runs the new
 * state's autoAct. The usual order is openSession, then an automatic handshake once connected,
 * then register.
 */
package com.kwai.chat.kwailink.session;

import app.common.text.util.LogBuilder;
import app.proto.codec.AccessPointAddress;
import app.proto.codec.AccessPointConfig;
import app.proto.codec.AttributeBag;
import app.proto.codec.FixedFields;
import app.proto.codec.KeepAliveRequest;
import app.proto.codec.KeepAliveResponse;
import app.proto.codec.ModeOptions;
import app.proto.codec.PayloadOptions;
import app.proto.codec.RegisterDeviceInfo;
import app.proto.codec.RegisterPlatformInfo;
import app.proto.codec.RegisterRequest;
import app.proto.codec.RegisterResponse;
import app.proto.codec.ServerConfigInfo;
import app.proto.codec.UnregisterRequest;
import app.proto.codec.ZtCommonInfo2;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.utils.DeviceUtils;
import com.kwai.chat.components.utils.SHA1Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.config.KwaiLinkServerTimeManager;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.PacketRTT;
import com.kwai.chat.kwailink.debug.TrafficMonitor;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.network.NetworkDash;
import com.kwai.chat.kwailink.service.KwaiLinkSuicide;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.chat.kwailink.utils.Utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责单个长连接上的会话。
 * 情景 1：
 *   创建一个Session实例，调用openSession()方法进行连接和握手，之后调用register()注册，
 *   结果通过SessionCallback回调，以决定是否可以发送数据。
 * 情景 2：
 *   重连的时候需要重注册，可以调用register()方法或者reRegister()方法。
 */
public class Session implements IConnectionCallback, MsgProcessor {

    /**
     * Prefix for mLogTag; the static getPushTokenBytes logs with it directly because it has no
     * instance tag.
     */
    public static final String TAG = "Sess";

    /**
     * Codes passed to postMessage and dispatched by the switch in onMsgProc, which handles exactly
     * these four values.
     */
    public static final int MSG_CONNECT       = 1;
    public static final int MSG_SEND_REQUEST  = 2;
    public static final int MSG_CHECK_TIMEOUT = 3;
    public static final int MSG_DISCONNECT = 4;

    // 快速ping的超时时间
    public static final int FAST_CHECK_PING_TIME_OUT = 6000;

    /**
     * Process-wide counter: getAndIncrement hands out 1, 2, 3, … to successive Session instances,
     * and being atomic it gives distinct numbers even to concurrent constructors.
     */
    public static AtomicInteger sUniqueSessionNumber = new AtomicInteger(1);
    // 默认的Session标志
    public static final int SESSION_FLAG_TRING = 0;
    // 主Session
    public static final int SESSION_FLAG_MASTER = 1;
    // 废弃的Session
    public static final int SESSION_FLAG_ABANDONED = 2;

    // 打开会话失败原因
    public static final int OPEN_FAIL_REASON_CONN_FAILED             = 1;    // 网络连接失败
    public static final int OPEN_FAIL_REASON_SERVER_PROFILE_INVALID  = 2;    // 服务端地址无效
    public static final int OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR   = 3;    // 服务端内部错误
    public static final int OPEN_FAIL_REASON_NATIVE_ERROR            = 4;    // 本地内部错误
    public static final int OPEN_FAIL_REASON_DISCONNECT              = 5;    // 连接断开
    /**
     * Reported when a register response body cannot be parsed; every fail reason reaches
     * SessionCallback only through setSessionState's failReason argument.
     */
    public static final int OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL = 6;

    /**
     * Passed with transitions that either report success or send no callback at all.
     */
    public static final int NO_REASON = -1;

    /**
     * Rebuilt by setSessionFlag, so log lines always show the session number and the current flag.
     */
    public String mLogTag;

    /**
     * Created in connectActionImpl and set to null on close or on a failed start; postMessage
     * refuses to post while it is null, so no queued work runs without a connection.
     */
    public IConnection    mConn;
    /**
     * Stored by connectActionImpl before the connection starts; MSG_CONNECT may overwrite its IP
     * with a resolved address, and closeActionImpl clears it.
     */
    public ServerProfile  mServerProfile;
    /**
     * Collects raw bytes from onRecv and passes complete packets to mRecBufSink; onDisconnect
     * resets it so a partial packet from a dropped connection cannot prefix new data.
     */
    public ReceiveBuffer  mRecBuffer;

    /**
     * Pending requests keyed by sequence number: added in MSG_SEND_REQUEST, removed when a
     * matching response arrives or the timeout scan expires them, and cleared by onDisconnect and
     * onError. ConcurrentHashMap lets those loops remove entries while iterating without
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Long, Request> mRequestMap = new ConcurrentHashMap<Long, Request>(32);

    /**
     * Set in MSG_CONNECT just before connect; getOpenSessionTimecost subtracts it from
     * mOpenSessionDoneTime, e.g. 10350 - 10000 = 350 ms.
     */
    public long mConnectStartTime  = 0;
    public long mOpenSessionDoneTime = 0;

    /**
     * May be null; setSessionState and onRecv check it before each call.
     */
    public SessionCallback mSessionCallback;

    /**
     * Decides which callback a disconnect produces in setSessionState and whether a handshake
     * response updates the client IP.
     */
    public int mSessionFlag = SESSION_FLAG_TRING;
    public int mSessionNumber;
    /**
     * Counts reRegister calls since the last register response was received; the register listener
     * resets it to 0.
     */
    public int mReRegisterTryCount = 0;


    // 当前已连接的服务器地址
    public volatile Pair<String, Integer> mConnectedServerAddress;

    /**
     * Inputs to SessionState.act. One action can lead to different work per state: ACTION_PING
     * connects in STATE_NO_CONNECT, registers in STATE_CONNECTED and only sends a real ping in
     * STATE_REGISTERED.
     */
    public enum SessionAction {
        ACTION_CONNECT,
        ACTION_HANDSHAKE,
        ACTION_REGISTER,
        ACTION_PING,
        ACTION_FAST_PING,
        ACTION_UNREGISTER,
        ACTION_KEEP_ALIVE,
        ACTION_CHECK_REQUEST_TIME_OUT,

        ACTION_SEND_REQUEST,
        ACTION_DISCONNECT,
        ACTION_RE_REGISTER,
        ACTION_CLOSE,
    }

    /**
     * Each constant's act is a whitelist; any action it does not list is logged and dropped.
     * STATE_CLOSED overrides neither method, so after close every action is silently ignored.
     */
    public enum SessionState {
        STATE_NO_CONNECT {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_CONNECT:
                    case ACTION_HANDSHAKE:
                    case ACTION_PING:
                        // The object is cast to ServerProfile; openSession passes the caller's
                        // profile, while ping passes mServerProfile, so a ping on a session that
                        // was never opened reaches connectActionImpl with null and fails with the
                        // invalid-profile reason.
                        session.connectActionImpl((ServerProfile) object);
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * Reached when onConnect succeeds; its autoAct starts the handshake at once, so callers
         * never trigger the handshake themselves.
         */
        STATE_CONNECTED {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_HANDSHAKE:
                        session.handshakeActionImpl();
                        break;
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                        // PING and KEEP_ALIVE here go straight to registration without a handshake
                        // and move the session to STATE_REGISTERING.
                        session.registerActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }

            @Override
            public void autoAct(Session session) {
                session.handshakeActionImpl();
            }
        },
        /**
         * While a handshake is pending, only timeout checks, disconnect and close are accepted, so
         * a second handshake cannot start.
         */
        STATE_HANDSHAKING {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * Any of register, ping, keep-alive or re-register starts registration once the handshake
         * is done.
         */
        STATE_HANDSHAKED {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_REGISTER:
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_RE_REGISTER:
                        session.registerActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * Registration requests are dropped while one is in flight; registerActionImpl repeats
         * this check under its lock.
         */
        STATE_REGISTERING {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * The only state that sends ordinary requests, pings, fast pings, keep-alives and
         * unregister.
         */
        STATE_REGISTERED {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_SEND_REQUEST:
                        session.sendRequestActionImpl((Request) object);
                        break;
                    case ACTION_PING:
                        session.pingActionImpl();
                        break;
                    case ACTION_FAST_PING:
                        session.fastCheckPingActionImpl();
                        break;
                    case ACTION_UNREGISTER:
                        session.unregisterActionImpl();
                        break;
                    case ACTION_KEEP_ALIVE:
                        session.keepAliveActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_RE_REGISTER:
                        session.reRegisterActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * Entered after registration fails; its autoAct posts a disconnect as soon as the state is
         * set.
         */
        STATE_REGISTERED_FAIL {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_REGISTER:
                        session.registerActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }

            @Override
            public void autoAct(Session session) {
                session.disconnectActionImpl();
            }
        },
        /**
         * CONNECT or PING reconnects from here; a request sent while disconnected fails at once
         * with -1001 instead of waiting for a timeout.
         */
        STATE_DISCONNECT {
            @Override
            public void act(SessionAction action, Object object, Session session) {
                switch (action) {
                    case ACTION_CONNECT:
                    case ACTION_PING:
                        session.connectActionImpl((ServerProfile) object);
                        break;
                    case ACTION_SEND_REQUEST:
                        session.notifyResponseFail((Request) object);
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                }
            }
        },
        /**
         * Terminal state: the default no-op act and autoAct apply.
         */
        STATE_CLOSED;

        // 状态切换后自动执行的动作
        public void autoAct(Session session) {
        }

        // 由上层调用触发的动作
        public void act(SessionAction action, Object object, Session session) {
        }
    }

    /**
     * setSessionState calls the open, register and disconnect methods; onRecv calls
     * onSessionReceivedInvalidPacket with the buffer's error code.
     */
    public interface SessionCallback {
        void onSessionOpenResult(Session session, boolean succ, int failReason);
        void onSessionDisconnect(Session session);
        void onSessionReceivedInvalidPacket(Session session, int errCode);
        void onSessionRegisterResult(Session session, boolean succ, int failReason);
    }

    /**
     * volatile so that a write made during one call is seen by public methods called from other
     * threads.
     */
    public volatile SessionState mCurrentState = SessionState.STATE_NO_CONNECT;

    /**
     * Writes the new state before any callback runs, so a callback that calls back into the
     * session already sees it; autoAct runs after the callbacks. Internal steps (HANDSHAKING,
     * REGISTERING, CLOSED) pass notifyCallback false.
     */
    private void setSessionState(SessionState newState, boolean notifyCallback, int failReason) {
        // Kept so the DISCONNECT case can tell whether a trying session dropped before its
        // handshake finished.
        SessionState prevState = mCurrentState;
        mCurrentState = newState;

        if (notifyCallback && mSessionCallback != null) {
            switch (mCurrentState) {
                case STATE_HANDSHAKED:
                    // Marks the end of the open for getOpenSessionTimecost.
                    mOpenSessionDoneTime = SystemClock.elapsedRealtime();
                    mSessionCallback.onSessionOpenResult(this, true, failReason);
                    break;
                case STATE_REGISTERED:
                    mSessionCallback.onSessionRegisterResult(this, true, failReason);
                    break;
                case STATE_REGISTERED_FAIL:
                    mSessionCallback.onSessionRegisterResult(this, false, failReason);
                    break;
                case STATE_DISCONNECT:
                    // Master sessions report a disconnect. Trying sessions that drop while
                    // CONNECTED or HANDSHAKING report a failed open. Abandoned sessions, and
                    // trying sessions that drop later, get no callback, e.g. a trying session
                    // dropping in STATE_REGISTERED is silent.
                    if (isMasterSesion()) {
                        mSessionCallback.onSessionDisconnect(this);
                    } else if (isTryingSesion() &&
                            (prevState == SessionState.STATE_CONNECTED
                                    || prevState == SessionState.STATE_HANDSHAKING)) {
                        mSessionCallback.onSessionOpenResult(this, false, failReason);
                    }
                    break;
                case STATE_NO_CONNECT:
                    // Every NO_CONNECT transition reports a failed open with its reason: 1 connect
                    // failed, 2 bad profile or DNS, 3 handshake failed, 4 local start failure.
                    mSessionCallback.onSessionOpenResult(this, false, failReason);
                    break;
                default:
                    break;
            }
        }

        // 处理状态对应动作
        mCurrentState.autoAct(this);
    }

    // 构造函数
    public Session(int sessionFlag, SessionCallback callback) {
        // Field initializers run before this body, so mRecBufSink already exists when it is passed
        // to ReceiveBuffer, and SOCKET_RECV_BUFFER is a compile-time constant.
        this.mSessionFlag = sessionFlag;
        this.mSessionCallback = callback;
        this.mSessionNumber = generateSessionNumber();
        this.mLogTag = LogBuilder.create(TAG).append(String.format("No:%d,Flag:%d", mSessionNumber, mSessionFlag)).toString();
        this.mConn     = null;
        this.mServerProfile = null;
        this.mRecBuffer = new ReceiveBuffer(mRecBufSink, SOCKET_RECV_BUFFER);
    }

    // 供外部调用的接口
    //////////////////////////////////////////////////////////////////////////////////////////
    public void openSession(ServerProfile sp) {
        // Acts only in STATE_NO_CONNECT and STATE_DISCONNECT; in any other state the call is
        // logged and ignored.
        mCurrentState.act(SessionAction.ACTION_CONNECT, sp, this);
    }

    public void close() {
        // Only states that list ACTION_CLOSE act; STATE_CLOSED ignores it, so closing twice does
        // nothing.
        mCurrentState.act(SessionAction.ACTION_CLOSE, null, this);
    }

    // 发送Request请求到服务器
    public void sendRequest(Request request) {
        // Sent only in STATE_REGISTERED, failed at once in STATE_DISCONNECT and dropped elsewhere,
        // except that internal requests bypass this through sendRequestActionImpl.
        mCurrentState.act(SessionAction.ACTION_SEND_REQUEST, request, this);
    }

    // 注册请求
    public void register() {
        // mServerProfile is passed along, but the registration handlers ignore the object.
        mCurrentState.act(SessionAction.ACTION_REGISTER, mServerProfile, this);
    }

    public void ping() {
        mCurrentState.act(SessionAction.ACTION_PING, mServerProfile, this);
    }

    public void fastCheckPing() {
        mCurrentState.act(SessionAction.ACTION_FAST_PING, mServerProfile, this);
    }

    public void unregister() {
        mCurrentState.act(SessionAction.ACTION_UNREGISTER, null, this);
    }


    public void reRegister() {
        // Allows two re-registrations, then disconnects: count 0 becomes 1, count 1 becomes 2, and
        // a third call with count 2 posts a disconnect. A received register response resets the
        // count.
        if (mReRegisterTryCount > 1) {
            mCurrentState.act(SessionAction.ACTION_DISCONNECT, mServerProfile, this);
        } else {
            mReRegisterTryCount++;
            mCurrentState.act(SessionAction.ACTION_RE_REGISTER, mServerProfile, this);
        }
    }

    // 触发一次心跳
    public void keepAlive() {
        // Sends a keep-alive only when registered; in CONNECTED or HANDSHAKED it starts
        // registration instead.
        mCurrentState.act(SessionAction.ACTION_KEEP_ALIVE, null, this);
    }

    public void checkRequestTimeOut() {
        // Posts a scan only when requests are pending; calling it repeatedly is what makes request
        // timeouts fire.
        mCurrentState.act(SessionAction.ACTION_CHECK_REQUEST_TIME_OUT, null, this);
    }

    public void setSessionFlag(int flag) {
        this.mSessionFlag = flag;
        // Changing the flag changes later disconnect callbacks and the handshake's client-IP
        // update; the log tag here uses a bracketed format.
        this.mLogTag = LogBuilder.create(TAG).append(String.format("[No:%d, Flag:%d]", mSessionNumber, mSessionFlag)).toString();
    }

    public boolean isTryingSesion() {
        return mSessionFlag == SESSION_FLAG_TRING;
    }

    // 如果是主要连接
    public boolean isMasterSesion() {
        return mSessionFlag == SESSION_FLAG_MASTER;
    }

    public boolean isAbandonedSesion() {
        return mSessionFlag == SESSION_FLAG_ABANDONED;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public ServerProfile getServerProfile() {
        return mServerProfile;
    }

    public boolean isClosed() {
        // onDisconnect and onError use this to skip work once closeActionImpl has run.
        return mCurrentState == SessionState.STATE_CLOSED;
    }

    public boolean isRegistered() {
        return mCurrentState == SessionState.STATE_REGISTERED;
    }

    public long getOpenSessionTimecost() {
        // Negative until the handshake completes, because mOpenSessionDoneTime stays 0 until then.
        return mOpenSessionDoneTime - mConnectStartTime;
    }

    public Pair<String, Integer> getConnectedServerAddress() {
        return mConnectedServerAddress;
    }


    // 内部实现
    //////////////////////////////////////////////////////////////////////////////////////////////
    // 断开当前的连接，新建连接并开始连接
    private void connectActionImpl(ServerProfile sp) {
        KwaiLinkLog.v(mLogTag, "connectAImpl");
        // A null profile or protocol 0 fails immediately with reason 2, before any existing
        // connection is touched.
        if (sp == null || sp.getProtocol() == 0) {
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
            return;
        }

        KwaiLinkLog.v(mLogTag, "connectAImpl sp=" + sp);

        // Stops any previous connection first so a reconnect never leaves two connections posting
        // into this session.
        if (mConn != null) {
            mConn.stop();
            mConn = null;
        }

        // 目前只支持TCP
        if (sp.getProtocol() == 1) {
            mConn = new TcpConnection(this, mSessionNumber);
        }
        // Stored before start because MSG_CONNECT reads the profile when it is processed.
        this.mServerProfile = sp;

        boolean startSucc = false;
        try {
            startSucc = mConn.start();
        } catch(Exception e) {
            KwaiLinkLog.e(mLogTag, "connectAImpl start failed", e);
        }

        // On failure the half-built connection is stopped and dropped so postMessage refuses later
        // work.
        if (!startSucc) {
            if (mConn != null) {
                mConn.stop();
                mConn = null;
            }

            // 本地内部错误
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_NATIVE_ERROR);
            return;
        }

        // The actual connect runs in onMsgProc; its result arrives later through onConnect.
        postMessage(Session.MSG_CONNECT, null, 0);
    }

    private void handshakeActionImpl() {
        // Builds the handshake as a ModeOptions body under a fresh global sequence number and
        // sends it with mHandShakeRspListener, which later moves the state to HANDSHAKED or
        // NO_CONNECT.
        ModeOptions ops = new ModeOptions();
        ops.mode = 1;
        ops.priority = 0;

        PacketData data = new PacketData();
        data.setCommand("Basic.Handshake");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(ops));

        Request request = new Request(data, mHandShakeRspListener, true, (byte)0, true);
        KwaiLinkLog.v(mLogTag, "start handshake, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);

        // Set without a callback; the open result is reported only by the handshake listener.
        setSessionState(SessionState.STATE_HANDSHAKING, false, NO_REASON);
    }

    private boolean isFastCheckPing(Request req) {
        // A fast ping is recognised only by being a ping whose timeout equals exactly
        // FAST_CHECK_PING_TIME_OUT, so any change to its timeout through addSentTimeOut stops it
        // from counting as one.
        return req.isPingRequest() && req.getSentTimeOut() == FAST_CHECK_PING_TIME_OUT;
    }

    // 有未完成的请求时才检查超时
    private void checkRequestTimeOutActionImpl() {
        // Avoids posting a message when nothing can time out.
        if (mRequestMap.isEmpty()) {
            return;
        }

        postMessage(MSG_CHECK_TIMEOUT, null, 0);
    }

    private void keepAliveActionImpl() {
        // Keep-alive body: foregroundState is 1 in the foreground and 2 otherwise, plus push
        // tokens and the configured heartbeat interval.
        KeepAliveRequest ops = new KeepAliveRequest();
        ops.type = 1;
        boolean isFor = RuntimeManager.isForeground();
        ops.foregroundState = isFor ? 1 : 2;


        List<PushTokenInfo> pushtokeninfos = ConfigManager.getPushTokenInfoList();
        ArrayList<PayloadOptions> tokenPush = new ArrayList<PayloadOptions>();
        if (pushtokeninfos != null && !pushtokeninfos.isEmpty()) {
            for (PushTokenInfo info : pushtokeninfos) {
                // Entries with an empty token are skipped, e.g. three tokens with one empty give
                // two PayloadOptions.
                if (!TextUtils.isEmpty(info.token)) {
                    PayloadOptions po = new PayloadOptions();
                    po.kind = info.type;
                    byte[] pushTokenBytes = getPushTokenBytes(info.token);
                    if (pushTokenBytes != null) {
                        po.payload = pushTokenBytes;
                    }
                    po.enabled = info.isPassthrough;
                    tokenPush.add(po);
                    KwaiLinkLog.v(mLogTag, LogBuilder.create("keepalive info.type=").append(info.type).append("，tokenPush.size=").append(pushTokenBytes.length).toString());
                }
            }
        }
        // pushTokens stays unset when no token qualified, rather than becoming an empty array.
        if (tokenPush.size() > 0) {
            ops.pushTokens = tokenPush.toArray(new PayloadOptions[tokenPush.size()]);
        }

        ops.heartBeatIntervalInSecond = ConfigManager.getHeartBeatIntervalInSecond();

        PacketData data = new PacketData();
        data.setCommand("Basic.KeepAlive");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(ops));

        Request request = new Request(data, mKeepAliveRspListener, true, (byte)2, false);
        KwaiLinkLog.v(mLogTag, "start keepAlive, seq=" + request.getSeqNo());
        // The server time manager is told a keep-alive is starting before the request is posted,
        // ahead of the updateServerTime call in the response listener.
        KwaiLinkServerTimeManager.getInstance().startKeepAliveRequest();
        sendRequestActionImpl(request);
    }

    // 主动关闭连接
    private void closeActionImpl() {
        // CLOSED is set before the connection stops, so any onDisconnect or onError raised while
        // stopping sees isClosed and returns without failing requests or calling back. If mConn is
        // already null the state does not change.
        if (mConn != null) {
            KwaiLinkLog.v(mLogTag, "closeAImpl");
            setSessionState(SessionState.STATE_CLOSED, false, NO_REASON);

            mConn.stop();
            mConn = null;
            mServerProfile = null;

        } else {
            KwaiLinkLog.v(mLogTag, "closeAImpl mConn is null");
        }
    }

    private void notifyResponseFail(Request request) {
        // Fails a request with -1001: through its listener when it has one, or otherwise by
        // dispatching its own packet with that error code and an empty body, so receivers that
        // listen by command still learn of the failure.
        if (request == null) {
            return;
        }

        if (request.getResponseListener() != null) {
            request.getResponseListener().onResponseFailed(-1001, null);
        } else {
            PacketData pdata = request.getData();
            pdata.setErrorCode(-1001);
            pdata.setData(new byte[0]);
            KwaiLinkPacketDispatcher.getInstance().dispatchPacket(pdata);
        }
    }

    /**
     * Common send path for internal and external requests; it wakes the connection and posts
     * MSG_SEND_REQUEST, and the bytes are written in onMsgProc.
     */
    private void sendRequestActionImpl(Request request) {

        if (request == null) {
            KwaiLinkLog.e(mLogTag, "sendReqAImpl request is null");
            return;
        }

        KwaiLinkLog.v(mLogTag, "sendReqAImpl, seq=" + request.getSeqNo() + ", " + mServerProfile);

        if (mConn != null) {
            // 发送请求前唤醒底层连接
            mConn.wakeUp();
        }

        postMessage(MSG_SEND_REQUEST, request, 0);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 投递断开连接的消息
    private void disconnectActionImpl() {
        // Only posts the message; the state moves to DISCONNECT only when onDisconnect is later
        // called.
        postMessage(MSG_DISCONNECT, null, 0);
    }

    private boolean postMessage(int msg, Object obj, int p) {
        // Returns false when there is no connection, when posting throws NullPointerException, or
        // when the connection refuses the message.
        if (mConn == null) {
            KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + msg + ", mConn == null!");
            return false;
        } else {
            boolean suc = false;
            try {
                suc = mConn.postMessage(msg, obj, p, this);
            } catch (NullPointerException npe) {
                KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + msg + ", NullPointerException");
                return false;
            }

            if (!suc) {
                KwaiLinkLog.e(mLogTag, "mMessage must be full! uMsg= " + msg);
            }
            return suc;
        }
    }

    private void unregisterActionImpl() {
        // Sent without a listener, and MSG_SEND_REQUEST keeps "Basic.Unregister" out of
        // mRequestMap, so it is never matched to a response and never times out.
        UnregisterRequest ops = new UnregisterRequest();

        PacketData data = new PacketData();
        data.setCommand("Basic.Unregister");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(ops));

        Request request = new Request(data, null, true, (byte)2, false);
        KwaiLinkLog.v(mLogTag, "start unregister, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }

    /**
     * Echoes the push packet's command and sequence number with no body and no listener; if
     * isPushCmd accepts the command, MSG_SEND_REQUEST keeps the ack out of mRequestMap.
     */
    private void sendPushPacketAck(String cmd, long seq) {

        PacketData data = new PacketData();
        data.setCommand(cmd);
        data.setSeqNo(seq);
        data.setData(null);
        Request request = new Request(data, null, true, (byte)2, false);
        KwaiLinkLog.v(mLogTag, LogBuilder.create("send push ack, seq=").append(request.getSeqNo()).toString());
        sendRequestActionImpl(request);
    }

    /**
     * Shares the session lock with registerActionImpl, so the two never run at the same time.
     */
    private synchronized void reRegisterActionImpl() {
        registerActionImpl();
    }

    private synchronized void registerActionImpl() {
        // Because the method is synchronized and sets REGISTERING before returning, a second
        // concurrent caller waits, then sees REGISTERING here and returns, so only one register
        // request is in flight.
        if (mCurrentState == SessionState.STATE_REGISTERING) {
            KwaiLinkLog.v(mLogTag, "is registering, cancel registerAImpl");
            return;
        }

        RegisterRequest req = new RegisterRequest();

        // clientAppInfo
        AttributeBag appInfo = new AttributeBag();
        // App fields are made non-null; the extension map is sent as attributes only when
        // non-empty, and its "sdkVersion" entry is also copied into status.
        appInfo.host = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppName());
        appInfo.service = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppVersionName());
        appInfo.operation = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppReleaseChannel());
        if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null && KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().size() > 0) {
            if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().containsKey("sdkVersion")) {
                appInfo.status = StringUtils.getStringNotNull((String) KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("sdkVersion"));
            }
            appInfo.attributes = KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap();
        }
        req.appInfo = appInfo;

        // deviceInfo
        RegisterDeviceInfo deviceInfo = new RegisterDeviceInfo();
        deviceInfo.type = 1;
        deviceInfo.model = Build.MODEL;
        deviceInfo.deviceId = KwaiLinkGlobal.getClientAppInfo().getDeviceId();
        // When the app supplies no valid device id, the SHA-1 hex of the IMEI is used, or a
        // non-null empty fallback from getStringNotNull.
        if (Utils.isInvalidStr(deviceInfo.deviceId)) {
            deviceInfo.deviceId = StringUtils.getStringNotNull(
                    SHA1Utils.getSHA1HexString(
                            DeviceUtils.getIMEI(KwaiLinkGlobal.getContext())));
        }
        deviceInfo.softDid = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getSoftDid());
        deviceInfo.kwaiDid = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getKwaiDid());
        deviceInfo.manufacturer = Build.MANUFACTURER;
        String deviceName = KwaiLinkGlobal.getClientAppInfo().getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            deviceInfo.deviceName = new String(deviceName.getBytes(), Charset.forName("UTF-8"));
        }
        req.deviceInfo = deviceInfo;

        // platformInfo
        RegisterPlatformInfo platformInfo = new RegisterPlatformInfo();
        platformInfo.platformType = 1;
        req.platformInfo = platformInfo;

        // Push tokens are packed exactly as in keepAliveActionImpl.
        List<PushTokenInfo> pushtokeninfos = ConfigManager.getPushTokenInfoList();
        ArrayList<PayloadOptions> tokenPush = new ArrayList<PayloadOptions>();
        if (pushtokeninfos != null && !pushtokeninfos.isEmpty()) {
            for (PushTokenInfo info : pushtokeninfos) {
                if (!TextUtils.isEmpty(info.token)) {
                    PayloadOptions po = new PayloadOptions();
                    po.kind = info.type;
                    po.enabled = info.isPassthrough;
                    byte[] pushTokenBytes = getPushTokenBytes(info.token);
                    if (pushTokenBytes != null) {
                        po.payload = pushTokenBytes;
                    }
                    tokenPush.add(po);
                    KwaiLinkLog.v(mLogTag, "register info.type=" + info.type + "，tokenPush.size=" + pushTokenBytes.length);
                }
            }
        }

        if (tokenPush.size() > 0) {
            req.pushTokens = tokenPush.toArray(new PayloadOptions[tokenPush.size()]);
        }

        req.registerType = 1;

        boolean isFor = RuntimeManager.isForeground();
        req.foregroundState = isFor ? 1 : 2;

        // The instance id comes from config, which the register listener updates from each
        // response, so a re-register sends the id received last time.
        req.instanceId = ConfigManager.getInstanceId();

        req.heartBeatIntervalInSecond = ConfigManager.getHeartBeatIntervalInSecond();

        ZtCommonInfo2 ztCommonInfo = new ZtCommonInfo2();
        ztCommonInfo.appVer = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getAppVer());
        ztCommonInfo.channel = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getC());
        // clientIp and uid are copied as they are, unlike the other fields, which are wrapped with
        // getStringNotNull.
        ztCommonInfo.clientIp = KwaiLinkGlobal.getZtCommonInfo().getClientIp();
        ztCommonInfo.countryCode = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getCountryCode());
        ztCommonInfo.did = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getDid());
        ztCommonInfo.kpf = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getKpf());
        ztCommonInfo.kpn = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getKpn());
        ztCommonInfo.language = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLanguage());
        ztCommonInfo.lat = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLat());
        ztCommonInfo.lon = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLon());
        ztCommonInfo.mod = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getMod());
        ztCommonInfo.net = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getNet());
        ztCommonInfo.sys = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getSys());
        ztCommonInfo.uid = KwaiLinkGlobal.getZtCommonInfo().getUid();
        ztCommonInfo.ver = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getVer());
        req.ztCommonInfo = ztCommonInfo;

        PacketData data = new PacketData();
        data.setCommand("Basic.Register");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(req));

        // The response goes to mRegistRspListener, which sets REGISTERED or REGISTERED_FAIL.
        Request request = new Request(data, mRegistRspListener, true, (byte)1, false);
        KwaiLinkLog.v(mLogTag, "start register, seq=" + request.getSeqNo() + ", instId=" + ConfigManager.getInstanceId());
        sendRequestActionImpl(request);

        // Set after posting and under the lock, which is what the guard at the top relies on.
        setSessionState(SessionState.STATE_REGISTERING, false, NO_REASON);
    }

    private void pingActionImpl() {
        // Ordinary ping with the default timeout; its response updates the client IP.
        ModeOptions ops = new ModeOptions();
        ops.mode = 2;
        ops.priority = 1;

        PacketData data = new PacketData();
        data.setCommand("Basic.Ping");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(ops));

        Request request = new Request(data, mPingRspListener, true, (byte)0, true);
        KwaiLinkLog.v(mLogTag, "start ping, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }

    private void fastCheckPingActionImpl() {
        ModeOptions ops = new ModeOptions();
        ops.mode = 2;
        ops.priority = 2;

        PacketData data = new PacketData();
        data.setCommand("Basic.Ping");
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(ops));

        // Same command as a ping; the 6000 ms timeout set next is what isFastCheckPing uses to
        // recognise it during the timeout scan.
        Request request = new Request(data, mPingRspListener, true, (byte)0, false);
        request.setSentTimeOut(FAST_CHECK_PING_TIME_OUT);
        KwaiLinkLog.v(mLogTag, "start fastPing, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onStart() {
        // Returns false and does no work.
        return false;
    }

    @Override
    public boolean onConnect(boolean bConnnected, int errCode) {
        // Success enters CONNECTED, whose autoAct starts the handshake; failure enters NO_CONNECT
        // with reason 1. Either way the result is reported to monitoring.
        KwaiLinkLog.i(mLogTag, "onConnect succ=" + bConnnected + ", errCode=" + errCode);

        if (bConnnected) {
            setSessionState(SessionState.STATE_CONNECTED, true, NO_REASON);
        } else {
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_CONN_FAILED);
        }

        statisticsConnectResult(errCode);
        return true;
    }

    @Override
    public boolean onDisconnect() {
        // Closed sessions ignore the drop. Otherwise the buffer is reset, every pending request
        // fails with -1001, the map is cleared and DISCONNECT is entered with its callback rules.
        if (isClosed()) {
            KwaiLinkLog.i(mLogTag, "OnDisconnect, but has been closed");
            return true;
        }

        KwaiLinkLog.i(mLogTag, "OnDisconnect");

        mRecBuffer.reset();
        // get can return null if the entry was removed meanwhile; notifyResponseFail returns early
        // on null.
        for (Long seqNo : mRequestMap.keySet()) {
            Request request = mRequestMap.get(seqNo);
            notifyResponseFail(request);
        }
        mRequestMap.clear();

        setSessionState(SessionState.STATE_DISCONNECT, true, OPEN_FAIL_REASON_DISCONNECT);
        return true;
    }

    @Override
    public boolean onError(int socketStatus) {
        // Fails and clears pending requests like onDisconnect, but leaves the state and receive
        // buffer as they are.
        if (isClosed()) {
            KwaiLinkLog.i(mLogTag, "onError, but has been closed");
            return true;
        }

        KwaiLinkLog.e(mLogTag, LogBuilder.concatValues2("onError socketStatus=", socketStatus, ", curState=").append(mCurrentState).toString());
        for (Long seqNo : mRequestMap.keySet()) {
            Request request = mRequestMap.get(seqNo);
            notifyResponseFail(request);
        }
        mRequestMap.clear();
        return true;
    }

    @Override
    public boolean onRecv(byte[] data) {
        // append may call back into mRecBufSink once per complete packet; an invalid packet is
        // reported to the callback and the method returns false.
        KwaiLinkLog.v(mLogTag, LogBuilder.create("onRecv data:").append(data.length).toString());

        if (mRecBuffer != null) {
            try {
                mRecBuffer.append(data);
            } catch (InvalidPacketExecption e) {
                KwaiLinkLog.v(mLogTag, LogBuilder.create("onRecv data but invalid packet, errCode=").append(e.errCode).toString());
                if (mSessionCallback != null) {
                    mSessionCallback.onSessionReceivedInvalidPacket(this, e.errCode);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onTimeOut(int seqNo, int nReason) {
        // Only logs; request timeouts are found by the MSG_CHECK_TIMEOUT scan instead.
        KwaiLinkLog.v(mLogTag, "send timeout: seq=" + seqNo + ", nReason=" + nReason);
        return false;
    }

    @Override
    public boolean onSendEnd(int seqNo) {
        KwaiLinkLog.v(mLogTag, "send end: seq=" + seqNo);
        return false;
    }

    @Override
    public boolean onSendBegin(int seqNo) {
        KwaiLinkLog.v(mLogTag, "send begin: seq=" + seqNo);
        // Records the send so computeRTT in the sink can measure round-trip time for the same
        // sequence number.
        PacketRTT.getInstance().addSent(seqNo);
        return false;
    }

    /**
     * Source tags stored as the fourth ServerProfile argument, telling which server list an
     * address came from.
     */
    private static final int OPTIMUM_IP   =  1;
    private static final int RECENTLY_IP  =  3;
    private static final int BACKUP_HOST_IP  =  4;
    private static final int BACKUP_IP  =  5;

    /**
     * Address type 0 converts the int IPv4 value, type 1 converts IPv6 bytes, and any other type
     * uses the domain string; protocol 1 makes connectActionImpl build a TCP connection.
     */
    private ServerProfile buildServerProfile(AccessPointAddress apa, int type) {
        if (apa == null) return null;
        String ip = null;
        if (apa.type == 0){
            ip = IpUtils.intToIPv4(apa.ipv4);
        }else if(apa.type == 1){
            ip = IpUtils.bytesToIPv6(apa.ipv6);
        }else{
            ip = apa.domain;
        }
        KwaiLinkLog.v(mLogTag, "updateAPC type = "+type + " Ip " + ip);
        return new ServerProfile(ip, apa.port, 1, type);
    }


    private void updateAccessPointsConfig(List<AccessPointConfig> apCfgs) {
        // A null or empty list returns at once and leaves the stored server lists untouched.
        if (apCfgs == null || apCfgs.size() < 1) return;

        ArrayList<ServerProfile> opServerList = new ArrayList<ServerProfile>();
        ArrayList<ServerProfile> bkServerList = new ArrayList<ServerProfile>();
        ArrayList<ServerProfile> rlServerList = new ArrayList<ServerProfile>();
        ArrayList<Integer>       portListG    = null;
        ServerProfile bkHostServer = null;
        // Primary and backup configs add to the same three lists. A host-type backup (type 2) and
        // the port list are pushed to the manager per config, so a later config's host or ports
        // are set after an earlier one's and are not merged.
        for (AccessPointConfig apCfg : apCfgs) {
            // 读取优选和备选
            if (apCfg.optimumAddresses != null && apCfg.optimumAddresses.length > 0) {
                for (int i = 0; i < apCfg.optimumAddresses.length; i++) {
                    opServerList.add(buildServerProfile(apCfg.optimumAddresses[i], OPTIMUM_IP));
                }
            }

            // 备选中的host类型地址单独设置
            if (apCfg.backupAddresses != null && apCfg.backupAddresses.length > 0) {
                for (int i = 0; i < apCfg.backupAddresses.length; i++) {
                    if (apCfg.backupAddresses[i].type == 2) {
                        bkHostServer = buildServerProfile(apCfg.backupAddresses[i], BACKUP_HOST_IP);
                        KwaiLinkIpInfoManager.getInstance().setRemoteBackupHostServer(bkHostServer);
                    } else {
                        bkServerList.add(buildServerProfile(apCfg.backupAddresses[i], BACKUP_IP));
                    }

                }
            }

            if (apCfg.recentAddress != null) {
                rlServerList.add(buildServerProfile(apCfg.recentAddress, RECENTLY_IP));
            }


            if (apCfg.ports != null && apCfg.ports.length > 0) {
                portListG = new ArrayList<Integer>(apCfg.ports.length);
                for (int i : apCfg.ports) {
                    portListG.add(i);
                }

                KwaiLinkIpInfoManager.getInstance().setRemotePortList(portListG);
            }
        }

        // These three lists are set after the loop even when empty.
        KwaiLinkIpInfoManager.getInstance().setOptmumServerList(opServerList);
        KwaiLinkIpInfoManager.getInstance().setRemoteBackupServerList(bkServerList);
        KwaiLinkIpInfoManager.getInstance().setRecentlyServers(rlServerList);
    }


    /**
     * UTF-8 is always supported, so the catch only covers other exceptions such as a null token,
     * in which case it returns null.
     */
    public static byte[] getPushTokenBytes(String token){

        try {
            return token.getBytes("UTF-8");
        } catch(Exception e){
            KwaiLinkLog.e(TAG, "get push token bytes fail " + e);
        }


        return null;
    }

    //////////////////////////////////////////////////////////////////////
    // 延长等待中请求的超时时间
    private void addReadTimeout(long seqNo) {

        // Called when the buffer reports a slow read: the named request gains one request timeout,
        // and every other pending request whose timeout is below three request timeouts also gains
        // one. With a 10000 ms timeout, another request grows 10000 → 20000 → 30000 and then
        // stops.
        KwaiLinkLog.v(mLogTag, "addRTimeout, seq=" + seqNo);

        Request readTimeOutReq = null;
        // A sequence number of 0 or less skips the lookup but still extends the other requests.
        if (seqNo > 0) {
            readTimeOutReq = mRequestMap.get(seqNo);
            if (readTimeOutReq != null) {
                readTimeOutReq.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }

        for (Request r : mRequestMap.values()) {
            if (r != readTimeOutReq && r.getSentTimeOut() < ConfigManager.getRequestTimeout() * 3) {
                r.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }
    }

    private void    statisticsConnectResult(int errCode) {
        // Reports the server address (empty and 0 without a profile), the error code, the time
        // since mConnectStartTime and the current network type and name.
        long now = SystemClock.elapsedRealtime();
        MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                mServerProfile != null ? mServerProfile.getServerIP() : "",
                        mServerProfile != null ? mServerProfile.getServerPort() : 0,
                                "KwaiLink.Socket",
                                        errCode,
                                        (int) (now - mConnectStartTime),
                                                now,
                                                        NetworkDash.getApnType(), NetworkDash.getApnName());
    }

    public static int generateSessionNumber() {
        return sUniqueSessionNumber.getAndIncrement();
    }

    @Override
    public void onMsgProc(int uMsg, Object lP, int wP) {
        switch (uMsg) {
            case MSG_CONNECT:
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                // The profile may have been cleared by close between posting and processing, so it
                // is checked again here.
                if (mServerProfile == null) {
                    KwaiLinkLog.e(mLogTag, "onMsgProc mServerProfile is null");
                    setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                    break;
                }
                String realIP = null;
                // A backup host is a domain that is resolved here; the IP is written back into the
                // profile, and a failed lookup ends the open with reason 2.
                if (KwaiLinkIpInfoManager.getInstance().isBackupHost(this.mServerProfile.getServerIP())) {
                    realIP = DomainManager.getInstance().getDomainIP(this.mServerProfile.getServerIP());
                    if (realIP == null) {
                        // 域名解析错误需要回调
                        setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                        break;
                    } else {
                        this.mServerProfile.setServerIP(realIP);
                    }
                } else {
                    realIP = this.mServerProfile.getServerIP();
                }

                // Recorded before the connect attempt, whether or not it succeeds.
                Pair<String, Integer> lastAddress = Pair.create(realIP, this.mServerProfile.getServerPort());
                SessionManager.getInstance().setLastConnectAddress(lastAddress);

                KwaiLinkLog.i(mLogTag, LogBuilder.create("connect to ").append(mServerProfile).toString());
                mConnectStartTime = SystemClock.elapsedRealtime();
                if (mConn != null) {
                    mConn.connect(realIP, mServerProfile.getServerPort(),
                            mServerProfile.getProxyIP(), mServerProfile.getPorxyPort(),
                            ConfigManager.getConnetionTimeout(), 0);
                    // Set as soon as connect is called, before onConnect confirms the result.
                    mConnectedServerAddress = Pair.create(realIP, mServerProfile.getServerPort());
                }
                break;
            case MSG_SEND_REQUEST:
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                Request request = (Request) lP;
                if (request == null) {
                    break;
                }
                // Stamped before serialising so the timeout counts from this moment.
                request.setSentTimeInElapsedRealtime();
                String cmd = request.getData().getCommand();
                byte[] data = request.toBytes();

                // Put in the map before the write so a fast response can still find its request;
                // unregister and push commands are kept out because no response is expected.
                if (!"Basic.Unregister".equals(cmd) && !KwaiLinkCmd.isPushCmd(cmd)) {
                    mRequestMap.put(request.getSeqNo(), request);
                }
                if (data != null) {
                    KwaiLinkLog.v(mLogTag, "send req");
                    // The sequence number is narrowed to int for the connection API; traffic is
                    // counted only when sendData accepts the bytes.
                    if (mConn.sendData(data, (int) request.getSeqNo(), request.getSentTimeOut())) {
                        TrafficMonitor.getInstance().traffic(cmd, data.length);
                    }
                } else {
                    KwaiLinkLog.w(mLogTag, LogBuilder.concatValues2("send req, but data = null, cmd=", cmd, ", seq=").append(request.getSeqNo()).toString());
                    if (request.getResponseListener() != null) {
                        request.getResponseListener().onResponseFailed(-1003, null);
                    }
                }
                break;
            case MSG_CHECK_TIMEOUT:
                // isProc notes that a fast ping is pending, isSentFastPingTimeOut that it expired,
                // and hasTimeOutRequest that anything expired in this pass.
                ConcurrentLinkedQueue<Request> timeOutQueue = new ConcurrentLinkedQueue<Request>();
                boolean isProc = false;
                boolean isSentFastPingTimeOut = false;
                boolean hasTimeOutRequest = false;
                // 从请求表中移除超时请求，放入超时队列
                for (Long seq : mRequestMap.keySet()) {
                    Request req = mRequestMap.get(seq);
                    if (req == null) {
                        continue;
                    }

                    if (isFastCheckPing(req)) {
                        isProc = true;
                        if (req.isSentTimeout()) {
                            isSentFastPingTimeOut = true;
                        }
                    }

                    // Removing during keySet iteration is allowed by ConcurrentHashMap.
                    if (req.isSentTimeout()) {
                        mRequestMap.remove(seq);
                        timeOutQueue.add(req);
                    }
                }

                // 对于发送超时的请求逐个回调失败
                for (Request r : timeOutQueue) {
                    KwaiLinkLog.e(mLogTag, LogBuilder.create("req read timeout, seq= ").append(r.getSeqNo()).toString());
                    // Each expired request fails with -1000 and is reported to monitoring with its
                    // command, time since sending and sequence number.
                    if (r.getResponseListener() != null) {
                        r.getResponseListener().onResponseFailed(-1000, null);
                    }

                    // monitor request timeout
                    MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                            mServerProfile != null ? mServerProfile.getServerIP() : "",
                                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                                            r.getCommand(),
                                                    -1000,
                                                        r.getTimeSpanAfterSent(),
                                                            r.getSeqNo(), NetworkDash.getApnType(), NetworkDash.getApnName());
                    hasTimeOutRequest = true;
                }


                timeOutQueue.clear();
                // 快速ping超时则断开连接；否则有请求超时且没有快速ping时发起快速ping
                if (isSentFastPingTimeOut) {
                    // An expired fast ping disconnects. An expired request with no fast ping
                    // pending starts one. A fast ping still pending does nothing: e.g. an expired
                    // normal request starts a fast ping, and if that ping also expires, a later
                    // scan disconnects.
                    KwaiLinkLog.e(mLogTag, "M_CHECK_TIMEOUT, fast ping timeout, disconnect");
                    disconnect();
                } else if (!isProc && hasTimeOutRequest) {
                    // Goes through the state machine, so the fast ping is sent only when
                    // registered.
                    fastCheckPing();
                }
                break;
            case MSG_DISCONNECT:
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                try {
                    // Any Exception or Error thrown by disconnect is swallowed; the state is not
                    // changed here.
                    if( mConn!= null) {
                        KwaiLinkLog.e(mLogTag, "M_DISCONNECT start " + uMsg);
                        mConn.disconnect();
                    }
                }catch (Exception e){
                } catch (Error e){
                }

                break;
            default:
                KwaiLinkLog.e(mLogTag, "onMsgProc, unknow uMsg= " + uMsg);
        }
    }


    // 接收缓冲区的回调
    public ReceiveBuffer.ReceiveBufferSink mRecBufSink = new ReceiveBuffer.ReceiveBufferSink() {

        // Decodes one complete packet, matches and removes its pending request, acks push packets,
        // attaches the average RTT and hands everything to the shared handler. It returns false
        // when the data is null or cannot be decoded.
        @Override
        public boolean onRecvDownStream(byte[] data) {
            if (data == null) {
                return false;
            }

            PacketData downStream = null;
            try{
                downStream = StreamUtils.getDownPacket(data);
            } catch (IOException e) {
                KwaiLinkLog.e(mLogTag, "onRecvDS decode failed", e);
            }

            if (downStream == null) {
                return false;
            }

            // Only the master session updates the last received-data time.
            if (isMasterSesion()) {
                RuntimeManager.updateLastReceivedDataTime();
            }

            PacketRTT.getInstance().computeRTT(downStream.getSeqNo());

            KwaiLinkLog.v(mLogTag, LogBuilder.create(" onRecvDS cmd=").
                    append(downStream.getCommand()).
                         append(", seq=").
                            append(downStream.getSeqNo()).
                             append(", errCode=").
                                    append(downStream.getErrorCode()).
                                     append(", errMsg=").
                                            append(downStream.getErrorMsg()).toString());

            MonitorAgent.onPacketData(downStream, data.length, false);

            TrafficMonitor.getInstance().traffic(downStream.getCommand(), data.length);

            // The request is null for push packets or unknown sequence numbers, and the handler
            // then receives null.
            Request request = mRequestMap.get(downStream.getSeqNo());
            if (request != null) {
                mRequestMap.remove(downStream.getSeqNo());
            }

            // send push ack
            if (downStream.isPushPacket()) {
                sendPushPacketAck(downStream.getCommand(), downStream.getSeqNo());
            }

            // setData loads the packet, the matched request and the session into the single shared
            // handler before handle runs.
            downStream.setAverageRTT(PacketRTT.getInstance().getAverageRTT());
            mRecvPacketDataHandler.setData(downStream, request, Session.this);
            mRecvPacketDataHandler.handle();

            return true;
        }

        @Override
        public void onBufferIncreasedFail() {
            // Failing to grow the buffer disconnects the session and adds one to the error count
            // kept by addErrorCount.
            KwaiLinkLog.w(mLogTag, "onBufIncreasedFail");
            disconnect();
            KwaiLinkSuicide.addErrorCount();
        }

        @Override
        public void onAddTimeout(long seq) {
            // Computes an RTT sample for this sequence number, then extends pending timeouts
            // through addReadTimeout.
            PacketRTT.getInstance().computeRTT(seq);
            addReadTimeout(seq);
        }
    };

    /**
     * 16 * 1024 = 16384 bytes, passed to ReceiveBuffer in the constructor.
     */
    public static final int   SOCKET_RECV_BUFFER    = 16 * 1024;
    public final SessionRecvPacketDataHandler mRecvPacketDataHandler = new SessionRecvPacketDataHandler();

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 握手回应
    public ResponseListener mHandShakeRspListener = new ResponseListener() {

        // HANDSHAKED is entered first, whatever the error code or body, so the open is reported as
        // successful even if the body cannot be parsed. The client IP is then updated unless the
        // session is abandoned.
        @Override
        public void onResponseReceived(PacketData packet) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("handshake onReceived. ").
                    append(mServerProfile).
                     append(", seq=").
                             append(packet.getSeqNo()).
                              append(", errCode=").
                                    append(packet.getErrorCode()).toString());

            setSessionState(SessionState.STATE_HANDSHAKED, true, NO_REASON);

            FixedFields ops;
            try {
                byte[] bytes = packet.getData();
                ops = MessageNano.mergeFrom(new FixedFields(), bytes);
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
                ops = null;
            }

            if (ops == null) {
                KwaiLinkLog.w(mLogTag, "handshake succ but response is null");
                return;
            }

            if (isAbandonedSesion()) {
                KwaiLinkLog.v(mLogTag, "handshake succ but this sess is abandoned, don't need update optmum and backup ip list.");
                return;
            }

            // maxValue is read as an int-encoded IPv4 address.
            KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(ops.maxValue));
            KwaiLinkLog.v(mLogTag, LogBuilder.create("clientIp:").append(KwaiLinkGlobal.getClientIp()).append(", serverTS=").append(ops.minValue).toString());
        }

        @Override
        public void onResponseFailed(int errCode, PacketData packet) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("handshake onFailed. ").
                    append(mServerProfile).
                     append(", errCode= ").
                         append(errCode).toString());
            // Any failure, including a -1000 timeout or a -1001 from onDisconnect, ends the open
            // with reason 3. In the disconnect case onDisconnect then moves on to DISCONNECT.
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR);
        }
    };

    // 注册回应
    public ResponseListener mRegistRspListener = new ResponseListener() {
        @Override
        public void onResponseReceived(PacketData packet) {
            // A received response resets the re-register count whether or not the body parses.
            mReRegisterTryCount = 0;
            KwaiLinkLog.v(mLogTag, LogBuilder.create("register onReceived. ").append(mServerProfile).append(", seq=").append(packet.getSeqNo()).append(", errCode=").append(packet.getErrorCode()).toString());
            RegisterResponse ops;
            try {
                byte[] bytes = packet.getData();
                ops = MessageNano.mergeFrom(new RegisterResponse(), bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                ops = null;
            }

            if (ops != null) {

                // The primary config is applied before the backup config.
                List<AccessPointConfig> accessPointConfigs = new ArrayList<AccessPointConfig>();
                if (ops.accessPointConfig != null) {
                    accessPointConfigs.add(ops.accessPointConfig);
                }

                if (ops.backupAccessPointConfig != null) {
                    accessPointConfigs.add(ops.backupAccessPointConfig);
                }

                KwaiLinkLog.v(mLogTag, "register updateAPC");
                updateAccessPointsConfig(accessPointConfigs);

                // The session key and instance id are stored before REGISTERED is set, so the
                // register callback already sees them.
                KwaiLinkAccountManager.getInstance().setSessionKey(ops.sessionKey);
                ConfigManager.updateInstanceId(ops.instanceId);
                KwaiLinkLog.v(mLogTag, LogBuilder.create("instanceId=").append(ops.instanceId).toString());
                ServerConfigInfo serverConfigInfo = ops.serverConfig;
                if (serverConfigInfo != null) {
                    ConfigManager.updateLz4CompressionThresholdBytes(ops.serverConfig.lz4CompressionThresholdBytes);
                    KwaiLinkLog.v(mLogTag, LogBuilder.create("lz4CompressTB=").append(ops.serverConfig.lz4CompressionThresholdBytes).toString());

                    ConfigManager.updateNetCheckDomains(ops.serverConfig.netCheckDomains);
                    KwaiLinkLog.v(mLogTag, LogBuilder.create("netCheckServers=").append(Arrays.toString(ops.serverConfig.netCheckDomains)).toString());
                }
                setSessionState(SessionState.STATE_REGISTERED, true, NO_REASON);
            } else {
                // An unparsable body fails registration with reason 6, and that state's autoAct
                // then disconnects.
                setSessionState(SessionState.STATE_REGISTERED_FAIL, true, OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL);
            }
        }

        @Override
        public void onResponseFailed(int errCode, PacketData packet) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("register onFailed.").append(mServerProfile).append(", errCode= ").append(errCode).toString());
            // A failure packet may still carry access points; when it exists, its own error code
            // replaces errCode as the reported reason.
            if (packet != null) {
                RegisterResponse ops = null;
                try {
                    byte[] bytes = packet.getData();
                    ops = MessageNano.mergeFrom(new RegisterResponse(), bytes);
                } catch (InvalidProtocolBufferNanoException e) {
                }

                if (ops != null) {
                    List<AccessPointConfig> accessPointConfigs = new ArrayList<AccessPointConfig>();
                    if (ops.accessPointConfig != null) {
                        accessPointConfigs.add(ops.accessPointConfig);
                    }

                    if (ops.backupAccessPointConfig != null) {
                        accessPointConfigs.add((ops.backupAccessPointConfig));
                    }

                    KwaiLinkLog.v(mLogTag, "register updateAPC");
                    updateAccessPointsConfig(accessPointConfigs);

                }
                errCode = packet.getErrorCode();
            }

            setSessionState(SessionState.STATE_REGISTERED_FAIL, true, errCode);
        }
    };

    // Keep alive的回调
    public ResponseListener mKeepAliveRspListener = new ResponseListener() {

        @Override
        public void onResponseFailed(int errCode, PacketData data) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("keepalive onFailed.").append(mServerProfile).append(", errCode= ").append(errCode).toString());
            // Acts only when a packet is present and its error code forces a reconnect: server
            // lists are refreshed if the body parses, then the session disconnects unless errCode
            // is -1001, the code notifyResponseFail uses for requests failed locally.
            if (data != null && KwaiLinkCode.isForceReconnectCode(data.getErrorCode())) {

                KeepAliveResponse response = null;
                try {
                    response = MessageNano.mergeFrom(new KeepAliveResponse(), data.getData());
                } catch (InvalidProtocolBufferNanoException e) {

                }

                if (response != null) {
                    List<AccessPointConfig> accessPointConfigs = new ArrayList<AccessPointConfig>();
                    if (response.accessPointConfig != null) {
                        accessPointConfigs.add(response.accessPointConfig);
                    }

                    if (response.backupAccessPointConfig != null) {
                        accessPointConfigs.add((response.backupAccessPointConfig));
                    }

                    KwaiLinkLog.v(mLogTag, "register updateAPC");
                    updateAccessPointsConfig(accessPointConfigs);
                }

                KwaiLinkLog.v(mLogTag, "keepalive need reconnect");
                if (errCode != -1001) {
                    disconnect();
                }
            }
        }

        @Override
        public void onResponseReceived(PacketData data) {
            KwaiLinkLog.v(mLogTag, "keepalive onReceived.");
            // Only a success code with a non-zero serverTime updates the server time; a parse
            // error is ignored.
            if (data != null && KwaiLinkCode.isSuccessCode(data.getErrorCode())) {
                try {
                    byte[] bytes = data.getData();

                    KeepAliveResponse response = MessageNano.mergeFrom(new KeepAliveResponse(), bytes);
                    if (response != null) {
                        if (response.serverTime != 0) {
                            KwaiLinkServerTimeManager.getInstance().updateServerTime(response.serverTime);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {

                }
            }
        }
    };

    public ResponseListener mPingRspListener = new ResponseListener() {
        @Override
        public void onResponseFailed(int errCode, PacketData packet) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("ping onFailed. ").append(mServerProfile).append(", errCode= ").append(errCode).toString());
            // Only error codes that force a reconnect disconnect; other ping failures are just
            // logged.
            if (KwaiLinkCode.isForceReconnectCode(errCode)) {
                disconnect();
            }
        }

        @Override
        public void onResponseReceived(PacketData packet) {
            KwaiLinkLog.v(mLogTag, LogBuilder.create("ping onReceived. ").append(mServerProfile).append(", seq=").append(packet.getSeqNo()).toString());

            FixedFields ops;
            try {
                byte[] bytes = packet.getData();
                ops = MessageNano.mergeFrom(new FixedFields(), bytes);
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
                ops = null;
            }

            if (ops == null) {
                KwaiLinkLog.w(mLogTag, "ping succ but resp is null");
                return;
            }


            // Unlike the handshake listener, this updates the client IP even for abandoned
            // sessions.
            KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(ops.maxValue));
            KwaiLinkLog.v(mLogTag, LogBuilder.create("clientIp:").append(KwaiLinkGlobal.getClientIp()).append(", serverTS=").append(ops.minValue).toString());
        }
    };

    private void disconnect() {

        // Routed through the state machine, so only states that accept ACTION_DISCONNECT post the
        // message.
        mCurrentState.act(SessionAction.ACTION_DISCONNECT, null, this);
    }
}
