/*
 * Turns link-layer monitor callbacks into custom events for the app's runtime reporter, each sent
 * under the SDK name "link". Every event map starts from getBasicLogInfoMap, which adds the app
 * id, IM SDK version and link version, and falls back to global values when init has not set them.
 * onMonitor first lets reportLoginStatus pick a connection-status event, then sends the full raw
 * record as a monitor-data event. onPacketData and reportSessionOpen send traffic and session-open
 * events. mRegisterSuccessCount grows on each successful register and is reset by logoff; it
 * decides whether session results are reported as a launch or as a reconnect.
 */
package com.kwai.chat.kwailink.monitor;

import app.runtime.report.core.AppRuntimeHolder;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class KanasMonitor implements IMonitor {
    /**
     * Event names passed to the reporter; reportLoginStatus, reportSessionOpen, onPacketData and
     * onMonitor each choose among them.
     */
    public interface LogEventKey {
        String IMSDK_TCPLINK_LAUNCH_SUCCESS = "IMSDK_TCPLINK_LAUNCH_SUCCESS";
        String IMSDK_TCPLINK_LAUNCH_FAILED = "IMSDK_TCPLINK_LAUNCH_FAILED";
        String IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
        String IMSDK_TCPLINK_SOCKET_CONNECT_FAILED = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
        String IMSDK_TCPLINK_RECONNECT_SUCCESS = "IMSDK_TCPLINK_RECONNECT_SUCCESS";
        String IMSDK_TCPLINK_RECONNECT_FAILED = "IMSDK_TCPLINK_RECONNECT_FAILED";
        String IMSDK_NETWORK_FLOWCOST = "IMSDK_NETWORK_FLOWCOST";
        String IMSDK_TCPLINK_MONITOR_DATA = "IMSDK_TCPLINK_MONITOR_DATA";
    }

    public interface LogParamKey {
        String COMMAND = "command";
        String APP_ID = "appId";
        String IM_SDK_VERSION = "imsdkVersion";
        String LINK_VERSION = "linkVersion";
        String PING_RESULT = "pingResult";
        String SERVER_LINK_IP = "serverLinkIp";
        String SERVER_LINK_PORT = "serverLinkPort";
        String ERROR_CODE = "errorCode";
        String TIME_COST = "timeCost";
        String PACKET_LENGTH = "packetLength";
        String FROM = "from";
    }

    public static final String TAG = "KanasMonitor";

    public static final String SDK_NAME = "link";

    /**
     * Fixed value that getBasicLogInfoMap copies into every event.
     */
    public String mLinkVersion = "2.3.11";

    public String mImSdkVersion;

    public String mAppId;

    public long mUserId;

    /**
     * A value of 2 or more switches session success and failure events from the launch names to
     * the reconnect names.
     */
    public int mRegisterSuccessCount; // 注册成功次数

    public KanasMonitor() {
    }

    @Override
    public void init(int appId, String channel, String imei, long uid, String clientVersion, String monitorUrl) {
        // Only appId, uid and the SDK version are kept here; channel, imei, clientVersion and
        // monitorUrl are ignored by this monitor.
        mAppId = String.valueOf(appId);
        mUserId = uid;
        // Read once at init; if it comes back empty, getBasicLogInfoMap looks it up again for each
        // event.
        mImSdkVersion = getImSdkVersion();
    }

    @Override
    public void logoff() {
        // With the counter back at 0, the first session after the next successful register is
        // reported as a launch again.
        mUserId = 0;
        mRegisterSuccessCount = 0;
    }

    @Override
    public void onMonitor(String operateServer, String connectInfo, int port, String command, int errCode, int costMs, long seqId, int networkInfo, String uin) {
        // Runs before the raw record is built; it may send its own status event, and for a
        // successful Basic.Register it raises mRegisterSuccessCount.
        reportLoginStatus(command, errCode, costMs);

        Map<String, String> message = getBasicLogInfoMap();
        // These keys are literal strings; the uin argument goes under apnName and networkInfo
        // under apnType.
        message.put("clientIp", operateServer);
        message.put("serverIp", connectInfo);
        message.put("serverPort", String.valueOf(port));
        message.put("command", command);
        message.put("errorCode", String.valueOf(errCode));
        message.put("cost", String.valueOf(costMs));
        message.put("seqId", String.valueOf(seqId));
        message.put("apnType", String.valueOf(networkInfo));
        message.put("apnName", uin);
        message.put("uid", String.valueOf(mUserId));
        // Uses the master session address, the same source as a successful socket connect.
        addServerAddress(message, true);
        try {
            // The event name here is a non-empty constant, so the reporter is called directly with
            // an empty biz instead of going through reportCustomEvent.
            AppRuntimeHolder.InstanceHolder.INSTANCE.getReporter().addCustomEvent(SDK_NAME, "", LogEventKey.IMSDK_TCPLINK_MONITOR_DATA, message);
        } catch (Throwable t) {
            // donothing
        }
    }

    @Override
    public void onMonitorImmediately(String operateServer, String connectInfo, int port, String command, int errCode, int costMs, long seqId, int networkInfo, String uin) {
        // There is no separate fast path here: an immediate report is handled exactly like
        // onMonitor.
        onMonitor(operateServer, connectInfo, port, command, errCode, costMs, seqId, networkInfo, uin);
    }

    @Override
    public void onPacketData(PacketData packetInfo, int packetLength, boolean isSender) {
        // A null packet sends nothing.
        if (packetInfo != null) {
            Map<String, String> message = getBasicLogInfoMap();
            message.put(LogParamKey.COMMAND, packetInfo.getCommand());
            message.put(LogParamKey.FROM, isSender ? "sender" : "receiver");
            message.put(LogParamKey.PACKET_LENGTH, String.valueOf(packetLength));

            // The packet's sub-biz becomes the biz argument; reportCustomEvent turns null into an
            // empty string.
            reportCustomEvent(LogEventKey.IMSDK_NETWORK_FLOWCOST, packetInfo.getSubBiz(), message);
        }
    }

    @Override
    public void reportSessionOpen(int costMs) {
        String event;
        // Example: after the first successful Basic.Register the count is 1, so a launch event is
        // sent; after a second one it is 2, so a reconnect event is sent.
        if (mRegisterSuccessCount > 1) {
            event = LogEventKey.IMSDK_TCPLINK_RECONNECT_SUCCESS;
        } else {
            event = LogEventKey.IMSDK_TCPLINK_LAUNCH_SUCCESS;
        }
        Map<String, String> message = getBasicLogInfoMap();
        message.put(LogParamKey.TIME_COST, String.valueOf(costMs));

        reportCustomEvent(event, "", message);
    }

    @Override
    public void deleteAllData() {
        // do nothing
    }

    /**
     * For any other command, and for a session error code other than 2, event stays null and
     * reportCustomEvent sends nothing; the Basic.Register case only updates the counter.
     */
    private void reportLoginStatus(String command, int errCode, int costMs) {
        // 上报状态相关的日志
        String event = null;
        Map<String, String> message = getBasicLogInfoMap();
        switch (command) {
            case "KwaiLink.Socket": {
                if (errCode == 0) {
                    event = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS;
                    message.put(LogParamKey.TIME_COST, String.valueOf(costMs));
                    addServerAddress(message, true);
                } else {
                    event = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_FAILED;
                    message.put(LogParamKey.ERROR_CODE, String.valueOf(errCode));
                    addServerAddress(message, false);
                }
                break;
            }
            case "KwaiLink.Session": {
                // Only error code 2 counts as a session failure; the caller waits for the ping
                // result before the event is sent.
                if (errCode == 2) {
                    String pingDomain = ConfigManager.getPingDomain();
                    long result = NetworkUtils.ping(pingDomain);
                    // ping result: 1 when the domain answered, 2 otherwise
                    message.put(LogParamKey.PING_RESULT, String.valueOf(result > 0 ? 1 : 2));
                    addServerAddress(message, false);
                    // Same launch or reconnect rule as reportSessionOpen, so both share
                    // mRegisterSuccessCount.
                    if (mRegisterSuccessCount > 1) {
                        event = LogEventKey.IMSDK_TCPLINK_RECONNECT_FAILED;
                    } else {
                        event = LogEventKey.IMSDK_TCPLINK_LAUNCH_FAILED;
                    }
                }
                break;
            }
            case "Basic.Register": {
                if (errCode == 0) {
                    mRegisterSuccessCount++;
                }
                break;
            }
        }
        reportCustomEvent(event, "", message);

    }

    /**
     * On success the master session's address is used; on failure the last address tried is used.
     * When the pair is null, the map gets no ip or port.
     */
    private void addServerAddress(Map<String, String> params, boolean connectSuccess) {
        Pair<String, Integer> serverAddress;
        if (connectSuccess) {
            serverAddress = SessionManager.getInstance().getMasterSessionServerAddress();
        } else {
            serverAddress = SessionManager.getInstance().getLastConnectAddress();
        }
        if (serverAddress != null) {
            params.put(LogParamKey.SERVER_LINK_IP, serverAddress.first);
            params.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverAddress.second));
        }
    }

    private Map<String, String> getBasicLogInfoMap() {
        Map<String, String> params = new HashMap<>();
        // Each value falls back to the global source when the field is empty, so events still
        // carry an app id and SDK version before init.
        params.put(LogParamKey.APP_ID, TextUtils.isEmpty(mAppId) ? String.valueOf(KwaiLinkGlobal.getAppId()) : mAppId);
        params.put(LogParamKey.IM_SDK_VERSION, TextUtils.isEmpty(mImSdkVersion) ? getImSdkVersion() : mImSdkVersion);
        params.put(LogParamKey.LINK_VERSION, mLinkVersion);

        return params;
    }

    private String getImSdkVersion() {
        // Looks up the "imsdkVersion" entry of the client app's extension map, and gives an empty
        // string when the map is null.
        return KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null ? (String)KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get(LogParamKey.IM_SDK_VERSION) : "";
    }

    private void reportCustomEvent(String event, String biz, Map<String, String> message) {
        try {
            // A null or empty event name is skipped, which is how reportLoginStatus drops commands
            // it does not report.
            if (!TextUtils.isEmpty(event)) {
                AppRuntimeHolder.InstanceHolder.INSTANCE.getReporter().addCustomEvent(SDK_NAME, biz == null ? "" : biz, event, message);
            }
        } catch (Throwable e) {
            // do nothing
        }
    }
}
