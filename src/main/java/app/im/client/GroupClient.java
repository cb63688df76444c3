/*
 * Each request method fills a nano proto request, sends it through send under its command name and
 * turns the reply packet into a typed Result with MessageSdkClient.toResponse. Clients are per
 * user, made by the dispatcher from a user id and fetched with getInstance. send catches any
 * exception from the link and returns an error packet from buildErrorPacket instead, so the
 * failure reaches callers as a result code.
 */
package app.im.client;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import conversation.model.Result;
import im.proto.group.BatchGroupInfoRequest;
import im.proto.group.BatchGroupInfoResponse;
import im.proto.group.GroupMemberListRequest;
import im.proto.group.GroupMemberListResponse;

import java.util.List;

/**
 * Group requests of one account over the signal link: the members of a group and several groups
 * by id. A failed send comes back as an error result rather than an exception.
 */
public class GroupClient {
    /**
     * The dispatcher calls create with the key, which becomes the new client's userId.
     */
    public static final BizDispatcher<GroupClient> dispatcher = new BizDispatcher<GroupClient>() {
        @Override
        public GroupClient create(String key) {
            return new GroupClient(key);
        }
    };

    public final String userId;

    public GroupClient(String userId) {
        this.userId = userId;
    }

    public static GroupClient getInstance(String userId) {
        return dispatcher.get(userId);
    }

    public Result<GroupMemberListResponse> getMemberList(String groupId) {
        GroupMemberListRequest request = new GroupMemberListRequest();
        // A null group id is sent as the empty string.
        request.groupId = groupId == null ? "" : groupId;
        return MessageSdkClient.toResponse(send("Group.MemberList", request), GroupMemberListResponse.class);
    }

    public Result<BatchGroupInfoResponse> getUserGroups(List<String> groupIds) {
        BatchGroupInfoRequest request = new BatchGroupInfoRequest();
        // groupIds must not be null; an empty list sends a request with no ids.
        request.groupIds = groupIds.toArray(new String[0]);
        return MessageSdkClient.toResponse(send("Group.BatchGroupInfo", request), BatchGroupInfoResponse.class);
    }

    private PacketData send(String command, MessageNano request) {
        try {
            // Blocks the calling thread until the reply arrives or the 10000 timeout passes.
            return KwaiSignalManager.getInstance(userId).sendSync(command, MessageNano.toByteArray(request), 10000);
        } catch (Exception e) {
            return buildErrorPacket(e);
        }
    }

    /** A reply packet carrying the failure: code 1007 and the exception's text. */
    public PacketData buildErrorPacket(Exception e) {
        PacketData data = new PacketData();
        data.setSubBiz(userId);
        data.setErrorCode(1007);
        // A null exception gives an empty message, while an exception with no message gives the
        // text "null" through String.valueOf.
        data.setErrorMsg(e == null ? "" : String.valueOf(e.getMessage()));
        return data;
    }
}
