/*
 * Syncs one user's groups and group members with the server and stores them locally.
 * getGroupMembers fetches a group's member list with a 10-second timeout, replaces the stored rows
 * and returns every stored member of that group, or reports an error through
 * GroupMemberErrorCallback. syncGroupList requests the group list from a stored offset, saves the
 * returned groups and members, stores the new offset, and posts an EventBus ListRequest carrying
 * the synced group ids. Both run their request on the IO scheduler and deliver results on the
 * computation scheduler.
 */
package im.group;

import app.runtime.task.TaskExecutor;
import app.util6.CommonUtils;
import app.file.upload.SessionSyncUtils;
import app.file.upload.ThreadPools;
import app.im.ResultCallback;
import app.im.SuccessErrorCallback;
import app.im.client.GroupClient;
import app.im.client.MessageSdkClient;
import app.im.db2.ImDatabaseManager;
import app.im.storage.GroupBiz;
import app.im.storage.SettingBiz;
import app.msg.request.ListRequest;
import conversation.model.Result;
import conversation.model.SyncException;
import im.proto.basic.SyncSession;
import im.proto.group.GroupMemberListResponse;
import im.proto.group.UserGroupListRequest;
import im.proto.group.UserGroupListResponse;

import android.annotation.SuppressLint;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

public class GroupManager implements GroupOperations {
    /**
     * Per-key factory: create builds a manager bound to the key as its user id.
     */
    public static final BizDispatcher<GroupManager> instances = new BizDispatcher<GroupManager>() {

        @Override
        public GroupManager create(String key) {
            return new GroupManager(key);
        }
    };

    public final String userId;

    GroupManager(String userId) {
        this.userId = userId;
    }

    public static GroupManager getInstance(String key) {
        return instances.get(key);
    }

    /**
     * The timeout counts from subscription. If the blocking member-list call takes longer than
     * 10000 ms, a TimeoutException reaches GroupMemberErrorCallback, which maps it to 1003.
     */
    @SuppressLint("CheckResult")
    public void getGroupMembers(@NonNull final String groupId, final ResultCallback<List<KwaiGroupMember>> callback) {
        Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                return GroupClient.getInstance(userId).getMemberList(groupId);
            }
        })
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .flatMap(result -> {
                    if (result.value != null && SessionSyncUtils.isSuccess(result)) {

                        GroupMemberListResponse response = (GroupMemberListResponse) result.value;
                        // Fetched members are written with insert-or-replace in one transaction,
                        // so rows for the same key are overwritten rather than duplicated.
                        List<KwaiGroupMember> members = CommonUtils.toGroupMembers(response.members, groupId);
                        ImDatabaseManager.getInstance(userId).getGroupMemberDao().insertOrReplaceInTx(members);
                        // The result is re-read from the database by group id alone, so it holds
                        // every stored member of the group, not only the ones just fetched.
                        return Observable.just(ImDatabaseManager.getInstance(userId).getGroupMemberDao().queryBuilder()
                                .where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list());

                    } else {

                        // On failure the exception carries the server code and message plus the
                        // group's cached rows.
                        SyncException exception = new SyncException(result.code, result.message);
                        // GroupMemberErrorCallback reports its code and message as the error.
                        exception.data = ImDatabaseManager.getInstance(userId).getGroupMemberDao().queryBuilder()
                                .where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list();
                        return Observable.error(exception);

                    }
                })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(members -> {
                    // A null callback means results and errors are dropped.
                    if (callback != null) {
                        callback.onResult(members);
                    }
                }, new GroupMemberErrorCallback(this, callback));
    }

    @SuppressLint("CheckResult")
    public void syncGroupList(final SuccessErrorCallback callback) {
        Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() {
                GroupClient client = GroupClient.getInstance(userId);
                String clientUserId = client.userId;
                // The offset is read from the settings of the group client's user id; -1 is used
                // when no offset has been stored yet.
                long offset = SettingBiz.getInstance(clientUserId).getLong("key_group_info_list_sync_offset" + clientUserId, -1L);
                PacketData data;
                try {
                    UserGroupListRequest request = new UserGroupListRequest();
                    SyncSession session = new SyncSession();
                    session.offset = offset;
                    request.session = session;
                    // The request goes out synchronously on the IO thread with 10000 as its
                    // timeout argument, on top of the stream's own 10000 ms timeout.
                    data = KwaiSignalManager.getInstance(client.userId)
                            .sendSync("Group.UserGroupList", MessageNano.toByteArray(request), 10000);
                } catch (Exception e) {
                    // A send exception becomes an error packet, so toResponse still produces a
                    // result and the failure reaches the filter below.
                    data = client.buildErrorPacket(e);
                }
                return MessageSdkClient.toResponse(data, UserGroupListResponse.class);
            }
        }).timeout(10000L, TimeUnit.MILLISECONDS).filter(result -> {
            // A non-success result is reported here and then dropped. The stream then completes
            // without an item, so the subscriber's onSuccess never runs and the callback hears
            // exactly one outcome.
            if (SessionSyncUtils.isSuccess(result)) {
                return true;
            } else {
                if (callback != null) {
                    if (result == null) {
                        // A null result is reported as 1007. Because the filter runs before
                        // observeOn, these errors reach the callback on the IO thread rather than
                        // the computation thread.
                        callback.onError(1007, "ImSendProtoResult is empty");
                    } else {
                        callback.onError(result.code, result.message);
                    }
                }

                return false;
            }
        }).doOnNext(result -> {
            // 检测消息回包
            if (SessionSyncUtils.isSuccess(result)) {
                Object value = result.value;
                if (value != null) {

                    // Null groups are skipped and null infos are left out, but the members of
                    // every non-null group are kept.
                    List<GroupWithMembers> groups = CommonUtils.toGroupInfos(((UserGroupListResponse) value).groups);
                    List<KwaiGroupInfo> infos = new ArrayList<>();
                    List<KwaiGroupMember> members = new ArrayList<>();
                    Iterator<GroupWithMembers> groupIterator = groups.iterator();

                    while (groupIterator.hasNext()) {
                        GroupWithMembers group = groupIterator.next();
                        if (group != null) {
                            if (group.groupInfo != null) {
                                infos.add(group.groupInfo);
                            }

                            members.addAll(group.members);
                        }
                    }

                    // Both saves run even when their lists are empty, unlike in GroupInfoQuery.
                    GroupBiz.getInstance(userId).saveGroupInfos(infos);
                    GroupBiz.getInstance(userId).saveGroupMembers(members);
                    // The new offset is written on TaskExecutor, apart from this stream, so the
                    // next sync starts from the server's returned offset.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String key = userId;
                            long offset = ((UserGroupListResponse) result.value).session.offset;
                            SettingBiz.getInstance(key).putLong("key_group_info_list_sync_offset" + key, offset);
                        }
                    });
                    List<String> groupIds = new ArrayList<>();
                    if (!CommonUtils.isCollectionEmpty(infos)) {
                        Iterator<KwaiGroupInfo> infoIterator = infos.iterator();

                        while (infoIterator.hasNext()) {
                            KwaiGroupInfo info = infoIterator.next();
                            if (info != null) {
                                groupIds.add(info.getGroupId());
                            }
                        }
                    }

                    // The posted request carries the user id as key and the synced group ids;
                    // nothing is posted when no group ids were collected.
                    if (!CommonUtils.isCollectionEmpty(groupIds)) {
                        ListRequest request = new ListRequest(4);
                        request.key = userId;
                        request.userIds = groupIds;
                        EventBus.getDefault().post(request);
                        return;
                    }

                }
            }
        }).subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler).subscribe(result -> {
            // Reached only when the filter let a success through and doOnNext finished without
            // throwing.
            if (callback != null) {
                callback.onSuccess();
            }
        }, new GroupSyncErrorCallback(this, callback));
    }

    public void onGroupInfoChanged(KwaiGroupInfo info) {
    }

}
