/*
 * Per-account storage of group data: getInstance returns the dispatcher's instance for an account
 * ID, and its two methods batch-write group members or group infos through that account's database
 * manager. Each write uses insertOrReplaceInTx, so rows with the same key are replaced in one
 * transaction. Null or empty lists are skipped, and any Throwable is logged and not thrown, since
 * both methods return nothing.
 */
package app.im.storage;

import app.im.db2.ImDatabaseManager;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.List;

public class GroupBiz {

    public static final BizDispatcher<GroupBiz> dispatcher = new BizDispatcher<GroupBiz>() {
        @Override
        public GroupBiz create(String parameter) {
            return new GroupBiz(parameter);
        }
    };
    public final String accountId;

    public GroupBiz(String accountId) {
        this.accountId = accountId;
    }

    public static GroupBiz getInstance(String accountId) {
        return dispatcher.get(accountId);
    }

    /**
     * 接口描述：保存群成员信息
     */
    public void saveGroupMembers(List<KwaiGroupMember> members) {
        if (null != members && 0 != members.size()) {
            try {
                ImDatabaseManager.getInstance(accountId).getGroupMemberDao().insertOrReplaceInTx(members);
            } catch (Throwable throwable) {
                MyLog.e("KwaiGroupBiz" + throwable);
            }
        }
    }

    /**
     * 接口描述：更新群信息
     */
    public void saveGroupInfos(List<KwaiGroupInfo> infos) {
        if (null != infos && 0 != infos.size()) {
            try {
                ImDatabaseManager.getInstance(accountId).getGroupInfoDao().insertOrReplaceInTx(infos);
            } catch (Throwable throwable) {
                MyLog.e("KwaiGroupBiz" + throwable);
            }
        }
    }
}
