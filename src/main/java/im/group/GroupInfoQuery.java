/*
 * Reads groups with their member rows for one user from the local database, optionally refreshing
 * from the server first. With refresh, ids are sent in batches of 20, successful responses are
 * converted and saved, and the stored rows are read back. Without refresh, only the stored rows
 * are read. In both cases the result holds only the groups found locally for those ids and the
 * current client app id. The returned Observable does its work on the IO scheduler once
 * subscribed.
 */
package im.group;

import app.util6.CommonUtils;
import app.file.upload.SessionSyncUtils;
import app.file.upload.ThreadPools;
import app.im.client.GroupClient;
import app.im.db2.ImDatabaseManager;
import app.im.storage.GroupBiz;
import conversation.model.Result;
import im.proto.group.BatchGroupInfoResponse;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 群信息查询
 */
public class GroupInfoQuery {

    /**
     * Key for the group client, group store and database lookups.
     */
    public final String userId;

    /**
     * 构造方法
     */
    private GroupInfoQuery(String userId) {
        this.userId = userId;
    }

    /**
     * 查询群组信息
     */
    public Observable<List<GroupWithMembers>> queryGroups(final List<String> groupIds, boolean refresh) {

        if (refresh) {
            return Observable.fromCallable(new Callable<List<List<String>>>() {
                @Override
                public List<List<String>> call() {
                    // 按每批 20 个拆分
                    List<List<String>> chunks = new ArrayList<>();
                    // Example: 45 ids give chunks [0,20), [20,40) and [40,45); an empty list gives
                    // no chunks and so no server calls. Each chunk is copied into its own
                    // ArrayList rather than kept as a subList view.
                    for (int start = 0; start < groupIds.size(); start += 20) {
                        int end = Math.min(start + 20, groupIds.size());
                        chunks.add(new ArrayList<>(groupIds.subList(start, end)));
                    }
                    return chunks;
                }
            }).flatMap(chunks -> {
                List<KwaiGroupInfo> infos = new ArrayList<>();
                List<KwaiGroupMember> members = new ArrayList<>();
                for (List<String> chunk : chunks) {
                    // Chunks are fetched one after another on the same thread. A failed chunk is
                    // skipped without any error, and the other chunks still count.
                    Result result = GroupClient.getInstance(userId).getUserGroups(chunk);
                    if (SessionSyncUtils.isSuccess(result)) {
                        Object value = result.value;
                        if (value != null) {
                            for (GroupWithMembers group : CommonUtils.toGroupInfos(((BatchGroupInfoResponse) value).groups)) {
                                if (group != null) {
                                    infos.add(group.groupInfo);
                                    members.addAll(group.members);
                                }
                            }
                        }
                    }
                }

                // Saves run only for non-empty lists and happen before the read below, so
                // refreshed rows appear in the result.
                if (!CommonUtils.isCollectionEmpty(infos)) {
                    GroupBiz.getInstance(userId).saveGroupInfos(infos);
                }

                if (!CommonUtils.isCollectionEmpty(members)) {
                    GroupBiz.getInstance(userId).saveGroupMembers(members);
                }

                // Rows are filtered by the requested ids and the current client's app id; ids with
                // no stored row are simply absent from the result.
                List<KwaiGroupInfo> storedInfos = ImDatabaseManager.getInstance(userId).getGroupInfoDao().queryBuilder().where(KwaiGroupInfoDao.Properties.GroupId.in(groupIds), KwaiGroupInfoDao.Properties.AppId.eq(KwaiSignalManager.getInstance().getClientAppInfo().getAppId())).list();
                List<GroupWithMembers> groups = new ArrayList<>();
                if (storedInfos != null && storedInfos.size() > 0) {
                    Iterator<KwaiGroupInfo> iterator = storedInfos.iterator();

                    while (iterator.hasNext()) {
                        KwaiGroupInfo info = iterator.next();
                        if (info != null) {
                            GroupWithMembers group = new GroupWithMembers(info);
                            // Members are matched by group id and by that row's own appId, with
                            // one query per group.
                            group.members = ImDatabaseManager.getInstance(userId).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(info.getGroupId()), KwaiGroupMemberDao.Properties.AppId.eq(info.appId)).list();
                            groups.add(group);
                        }
                    }
                }

                return Observable.just(groups);
            }).subscribeOn(ThreadPools.ioScheduler);
        } else {
            // Without refresh no network call is made, and the same database read as in the
            // refresh branch builds the result.
            return Observable.fromCallable(new Callable<List<KwaiGroupInfo>>() {
                @Override
                public List<KwaiGroupInfo> call() {
                    return ImDatabaseManager.getInstance(userId).getGroupInfoDao().queryBuilder().where(KwaiGroupInfoDao.Properties.GroupId.in(groupIds), KwaiGroupInfoDao.Properties.AppId.eq(KwaiSignalManager.getInstance().getClientAppInfo().getAppId())).list();
                }
            }).flatMap(infos -> {
                List<GroupWithMembers> groups = new ArrayList<>();
                if (infos != null && infos.size() > 0) {
                    Iterator<KwaiGroupInfo> iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        KwaiGroupInfo kwaiGroupInfo = iterator.next();
                        if (kwaiGroupInfo != null) {
                            GroupWithMembers group = new GroupWithMembers(kwaiGroupInfo);
                            List<KwaiGroupMember> members = ImDatabaseManager.getInstance(userId).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(kwaiGroupInfo.getGroupId()), KwaiGroupMemberDao.Properties.AppId.eq(kwaiGroupInfo.appId)).list();
                            group.members = members;
                            groups.add(group);
                        }
                    }
                }
                return Observable.just(groups);
            }).subscribeOn(ThreadPools.ioScheduler);
        }
    }

    /**
     * Per-user factory: create builds a query object bound to the key as its user id.
     */
    public static final BizDispatcher<GroupInfoQuery> instances = new BizDispatcher<GroupInfoQuery>() {

        @Override
        public GroupInfoQuery create(String key) {
            return new GroupInfoQuery(key);
        }
    };
}
