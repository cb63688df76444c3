/*
 * Applies a session sync response. Sessions are grouped by their type, the stored sync offset and
 * conversations are cleared when resetAll is set, and each group is handed to
 * MessageManager.processSessionList. The new sync offset and the fold-session status are then
 * stored. The handler ends by reporting through notifySessionResult: with the packet's error code
 * on success, or -1 for empty data and for any exception.
 */
package app.im.handler;

import app.util6.CommonUtils;
import app.im.ImConversationManager;
import app.im.ImEventListener;
import app.im.client.LogoutListener;
import a.a.k.message.manager.MessageManager;
import app.chat.im.internal.session.SessionClient;
import app.im.storage.ConversationBiz;
import app.im.storage.SettingBiz;
import app.file.upload.SessionSyncUtils;
import app.proto.codec.SessionInfo;
import app.proto.codec.SessionMsgProto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionMsgHandler extends PacketHandler {

    /**
     * Only passed through to the listener's onSessionSynced.
     */
    public boolean isGroupSession;

    @Override
    public void process() {
        if (packetData.getData() != null && packetData.getData().length > 0) {

            byte[] data = packetData.getData();
            long startTime = System.currentTimeMillis();
            MyLog.v(CommonUtils.createBuilder("start processSessionMsg data.length=").append(data.length).append(", time=")
                    .append(startTime).toString());
            try {
                SessionMsgProto proto = MessageNano.mergeFrom(new SessionMsgProto(), data);
                // Groups sessions by type so each processSessionList call receives one type's list
                // together with that type as its key.
                Map<Integer, List<SessionInfo>> sessionMap = new HashMap<>(2);
                if (proto.sessions != null && proto.sessions.length > 0) {
                    for (int i = 0; i < proto.sessions.length; i++) {
                        List<SessionInfo> list = sessionMap.get(proto.sessions[i].type);
                        if (list == null) {
                            list = new ArrayList<>();
                            sessionMap.put(proto.sessions[i].type, list);
                        }

                        list.add(proto.sessions[i]);
                    }
                }
                // The reset must run before the grouped lists are processed, or it would clear the
                // sessions just received.
                if (proto.resetAll) {
                    SessionSyncUtils.resetSyncOffset(userId);
                    ConversationBiz.getInstance(userId).clearAll();
                }

                // HashMap key order is unspecified, so the order in which session types are
                // processed is not fixed.
                for (Integer key : sessionMap.keySet()) {
                    MessageManager.getInstance(userId).processSessionList(sessionMap.get(key), true, key);
                }
                // The offset is stored only after every group has been processed, so a failure
                // partway leaves the previous offset.
                if (proto.sessionInfo != null) {
                    SessionSyncUtils.setSyncOffset(userId, proto.sessionInfo.offset);
                }
                // store fold session support status.
                SettingBiz.getInstance(userId).putInt("key_support_fold_session_status", proto.foldSessionStatus);
                notifySessionResult(packetData.getErrorCode());
                MyLog.v("processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
                notifySessionResult(-1);
            } catch (Exception e) {
                notifySessionResult(-1);
                MyLog.e(e);
            }
            MyLog.v(CommonUtils.createBuilder("processSessionMsg cost(ms): ").append(System.currentTimeMillis() - startTime).toString());
        } else {
            MyLog.v(CommonUtils.createBuilder("processSessionMsg return fail data:").append(packetData.getErrorCode()).toString());
            notifySessionResult(-1);
        }
    }

    /**
     * Moves ImConversationManager to state 2 on every result, then calls onSessionSynced with the
     * group flag and error only when a status listener is registered. That listener is cast to
     * LogoutListener.
     */
    public final void notifySessionResult(int error) {
        ImConversationManager.getInstance(userId).onStateChanged(2);

        if (SessionClient.getInstance(userId).getStatusListener() != null) {
            ImEventListener listener = SessionClient.getInstance(userId).getStatusListener();
            ((LogoutListener) listener).onSessionSynced(isGroupSession, error);
        }
    }
}
