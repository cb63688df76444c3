/*
 * Routes signalling packets per sub-business. The static mDispatcher gives each sub-biz key one
 * dispatcher, while the user info supplier, app info supplier and packet sender are static, shared
 * and set by init, which has to run before pushes are handled or packets are sent. Incoming pushes
 * go through mKwaiPushDataListener, which accepts only supported commands and hands delivery to
 * TaskExecutor. Outgoing calls wrap the command and data in a PacketData tagged with the sub-biz
 * and pass it to the shared sender. Send times are matched when packets come back through
 * onReceive.
 */
package com.kwai.chat.sdk.signal;

import im.callback.NoticeAcceptListener;
import im.callback.PushHandler;
import im.metrics.StatEvent;
import app.im.common.core.report.holder.ReporterHolder;
import app.runtime.task.TaskExecutor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;
import com.kwai.chat.sdk.utils.Supplier;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信令分发器, 用户可动态注册不同的信令监听器
 * 一个监听器可以接受一个或多个信令, 同一个消息可以被一个或多个监听器监听
 */

@Keep
public class KwaiSignalDispatcher {
    /**
     * 10s
     */
    public static final int COMMON_TIMEOUT = 10 * 1000;

    /**
     * 初始容量
     */
    public static final int INIT_CAPACITY_NUM = 2;

    /**
     * 全局用户信息
     */
    public static Supplier<ClientUserInfo> sUserInfoSupplier;

    /**
     * 全局应用信息
     */
    public static Supplier<ClientAppInfo> sAppInfoSupplier;
    /**
     * 全局接口
     */
    public static PacketSender mPacketSender;

    /**
     * Shared by every dispatcher and keyed by command alone, so it holds only the latest start
     * time per command; a later send of the same command overwrites the earlier time, and nothing
     * in this class removes entries.
     */
    public static Map<String, Long> mSendAsyncTimeMap = new HashMap<>(INIT_CAPACITY_NUM);

    /**
     * One dispatcher per sub-biz; get("") and get(null) both return the instance for the main key
     * "0".
     */
    public static final BizDispatcher<KwaiSignalDispatcher> mDispatcher = new BizDispatcher<KwaiSignalDispatcher>() {
        @Override
        public KwaiSignalDispatcher create(String subBiz) {
            return new KwaiSignalDispatcher(subBiz);
        }
    };

    /**
     * Key this instance was created under; when reached through get, this is the normalized key,
     * "0" for the main business.
     */
    public final String mSubBiz;

    /**
     * 信令监听器
     */
    public final Map<KwaiSignalListener, Set<String>> mSignalListeners = new ConcurrentHashMap<>();

    /**
     * 通知消息监听器
     */
    public final Map<NoticeAcceptListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();

    /**
     * Commands the push handler accepts. registerSignalListener adds to it, and
     * unRegisterSignalListener drops commands that no remaining listener lists.
     */
    public final Set<String> mSupportSignals = new HashSet<>();

    /**
     * Receives every packet batch given to onReceive, after timing is logged; while it is null,
     * batches are only logged.
     */
    public PacketReceiveListener mClientPacketListener = null;

    /**
     * 通道Push监听器
     */
    public PushHandler mKwaiPushDataListener = new PushHandler() {
        @Override
        public boolean isAcceptCmd(String cmd) {
            return mSupportSignals.contains(cmd);
        }

        @Override
        public void handlePush(String command, byte[] data) {
            // Delivery runs on TaskExecutor, and the user id is read from sUserInfoSupplier only
            // when the task runs, so init must have set it.
            TaskExecutor.execute(() -> dispatchSignal(sUserInfoSupplier.get().getUserId(), command, data));
        }
    };

    public static KwaiSignalDispatcher get(String subBiz) {
        return mDispatcher.get(subBiz);
    }

    private KwaiSignalDispatcher(String mSubBiz) {
        this.mSubBiz = mSubBiz;
    }

    /**
     * For the main key, getNonMainOrNull yields null, so main-business packets carry no sub-biz;
     * any other key is set as it is.
     */
    private PacketData build(String command, byte[] data) {
        String subBiz = BizDispatcher.getNonMainOrNull(mSubBiz);
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(data);
        packet.setSubBiz(subBiz);
        return packet;
    }

    /**
     * 分发信令
     */
    private void dispatchSignal(String userId, String command, byte[] data) {
        // The matching listeners are collected into a list before any is called, so registrations
        // made during delivery do not change this round.
        List<KwaiSignalListener> listeners = getFilterSignalListeners(command);
        for (KwaiSignalListener signalListener : listeners) {
            signalListener.onSignalReceive(userId, command, data);
        }
    }

    /**
     * 根据命令类型过滤监听
     */
    private List<KwaiSignalListener> getFilterSignalListeners(String command) {
        // Checks the command set of every listener; a listener appears at most once, however many
        // matching commands it registered.
        List<KwaiSignalListener> list = new ArrayList<>();
        for (Map.Entry<KwaiSignalListener, Set<String>> entry : mSignalListeners.entrySet()) {
            Set<String> cmds = entry.getValue();
            if (cmds.contains(command)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * Sets the shared state used by every dispatcher; a second call replaces it for all of them.
     */
    public static void init(Supplier<ClientUserInfo> userInfoSupplier, Supplier<ClientAppInfo> appInfoSupplier, PacketSender packetSender) {
        KwaiSignalDispatcher.sUserInfoSupplier = userInfoSupplier;
        KwaiSignalDispatcher.sAppInfoSupplier = appInfoSupplier;
        KwaiSignalDispatcher.mPacketSender = packetSender;
    }

    /**
     * 记录异步信令发送成功/失败的日志
     * @param packets packets可能为空，请做好空值判断
     */
    private void logAsyncCommandReceive(List<PacketData> packets) {
        if (packets == null) {
            return;
        }

        for (PacketData p : packets) {
            if (p == null || TextUtils.isEmpty(p.getCommand())) {
                continue;
            }

            if (mSendAsyncTimeMap == null) {
                continue;
            }

            // Matches by command only, against the time from the last sendAsync(cmd, data,
            // supportAck) of that command from any dispatcher, and skips packets whose command was
            // never sent that way. The start time stays in the map, so a later packet with the
            // same command is measured from the same start.
            Long startTime = mSendAsyncTimeMap.get(p.getCommand());
            if (startTime == null) {
                continue;
            }

            // Example: sent at 1000 ms and received at 1350 ms gives a timeCost of 350; an error
            // code of 0 reports success, and any other code reports failure with the code added.
            long timeCost = System.currentTimeMillis() - startTime;
            Map<String, Object> extraMap = LogProvider.getCommonParams();
            extraMap.put("timeCost", timeCost);
            extraMap.put("command", p.getCommand());
            if (p.getErrorCode() == 0) {
                ReporterHolder.get().report("pigeon", mSubBiz, StatEvent.IMSDK_TCPLINK_MESSAGESEND_SUCCESS.getEventKey(), GsonUtil.toJson(extraMap));
            } else {
                extraMap.put("errorCode", p.getErrorCode());
                ReporterHolder.get().report("pigeon", mSubBiz, StatEvent.IMSDK_TCPLINK_MESSAGESEND_FAILED.getEventKey(), GsonUtil.toJson(extraMap));
            }
        }
    }

    /**
     * 信令数据接收
     *
     * @param cmd  信令命令字
     * @param data 信令数据
     */
    public void handlePush(String cmd, byte[] data) {
        mKwaiPushDataListener.handlePush(cmd, data);
    }

    /**
     * 判断信令是否支持解析
     *
     * @param cmd 信令命令字
     * @return true or false
     */
    public boolean isAcceptCmd(String cmd) {
        return mKwaiPushDataListener.isAcceptCmd(cmd);
    }

    /**
     * 数据接收回调
     */
    public void onReceive(List<PacketData> packets) {
        logAsyncCommandReceive(packets);
        if (mClientPacketListener != null) {
            mClientPacketListener.onReceive(packets);
        }
    }

    /**
     * 注册信令监听
     */
    public void registerSignalListener(@NonNull KwaiSignalListener listener, String... cmds) {
        // cmds may be empty, which adds an empty set for a new listener. If any given command is
        // not yet supported, the whole array is added to mSupportSignals. Registering again merges
        // the commands into the listener's existing set instead of replacing it.
        if (listener == null) {
            return;
        }
        // Held for the whole update so that mSupportSignals, a plain HashSet, changes together
        // with the listener map, under the same lock unRegisterSignalListener takes.
        synchronized (mSignalListeners) {
            for (String cmd : cmds) {
                if (!mSupportSignals.contains(cmd)) {
                    mSupportSignals.addAll(Arrays.asList(cmds));
                }
            }
            Set<String> supportCmds = mSignalListeners.get(listener);
            if (supportCmds == null) {
                Set<String> set = new HashSet<>(INIT_CAPACITY_NUM);
                set.addAll(Arrays.asList(cmds));
                mSignalListeners.put(listener, set);
            } else {
                supportCmds.addAll(Arrays.asList(cmds));
            }
        }
    }

    /**
     * 注销信令监听, 不检测订阅列表的正确性
     */
    public void unRegisterSignalListener(KwaiSignalListener listener) {
        synchronized (mSignalListeners) {
            // After the listener is removed, each of its commands is dropped from mSupportSignals
            // only when no remaining listener still lists it. Example: with A on {x, y} and B on
            // {y}, removing A leaves y supported and drops x.
            Set<String> removeSupportCmds = mSignalListeners.remove(listener);
            if (removeSupportCmds == null) {
                return;
            }
            for (String cmd : removeSupportCmds) {
                // 是否仍有其他监听器订阅该信令
                boolean isNotSupport = false;
                for (Map.Entry<KwaiSignalListener, Set<String>> entry : mSignalListeners.entrySet()) {
                    Set<String> supportCmds = entry.getValue();
                    isNotSupport = isNotSupport || supportCmds.contains(cmd);
                }
                if (!isNotSupport && mSupportSignals.size() > 0) {
                    mSupportSignals.remove(cmd);
                }
            }
        }
    }

    /**
     * 设置接收所有的包监听
     */
    public void setPushPacketListener(PacketReceiveListener listener) {
        // Replaces any previous listener; passing null stops forwarding from onReceive.
        this.mClientPacketListener = listener;
    }

    /**
     * 异步发送数据
     *
     * @param cmd 信令命令字
     * @param data 异步信令数据
     * @param supportAck 是否支持ACK回包
     */

    public void sendAsync(String cmd, byte[] data, boolean supportAck) {
        // The start time is recorded before sending so that onReceive can compute the cost; the
        // overload below, with a timeout and a listener, records nothing.
        mSendAsyncTimeMap.put(cmd, System.currentTimeMillis());
        mPacketSender.sendAsync(build(cmd, data), supportAck);
    }

    /**
     * 异步发送数据
     *
     * @param cmd            信令命令字
     * @param data           请求信令数据
     * @param timeout        超时时间
     * @param sendPacketListener   异步回调接口
     */
    public void sendAsync(String cmd, byte[] data, int timeout, SendPacketListener sendPacketListener) {
        mPacketSender.sendAsync(build(cmd, data), timeout, sendPacketListener);
    }

    /**
     * 同步发送数据，默认10s超时
     *
     * @param cmd  信令命令字
     * @param data 信令数据
     */
    public PacketData sendSync(String cmd, byte[] data) {
        return sendSync(cmd, data, COMMON_TIMEOUT);
    }

    /**
     * 同步发送数据
     *
     * @param cmd     信令命令字
     * @param data    信令数据
     * @param timeout 超时时间，ms
     */
    public PacketData sendSync(String cmd, byte[] data, int timeout) {
        // Returns whatever the shared sender returns for the built packet, and passes the timeout
        // through unchanged.
        return mPacketSender.sendSync(build(cmd, data), timeout);
    }

    /**
     * 全局信令接口
     */
    public static interface PacketSender {

        /**
         * 异步发送信令，采用数据回调方式
         *
         * @param packet         请求信令数据
         * @param supportAck     异步信令是否支持ack
         */
        void sendAsync(PacketData packet, boolean supportAck);

        /**
         * 异步发送信令，采用回调方式
         *
         * @param packet         请求信令数据
         * @param timeout          超时时间
         * @param sendPacketListener   异步回调接口
         */
        void sendAsync(PacketData packet, int timeout, SendPacketListener sendPacketListener);

        /**
         * 同步发送信令
         *
         * @param packet             请求信令数据
         * @param timeout     超时时间
         */
        PacketData sendSync(PacketData packet, int timeout);
    }
}
