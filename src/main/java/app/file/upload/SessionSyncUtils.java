/*
 * Static helpers for session-list syncing. They split lists into batches and store a per-user sync
 * offset in a key's settings. They also count reconnects made while the app is in the background,
 * and once it is in the foreground again they ask every message manager to sync sessions. Smaller
 * helpers order change types and test whether a Result succeeded.
 */
package app.file.upload;

import app.strings.StringBuilders;
import a.a.k.message.manager.MessageManager;
import conversation.model.Result;
import app.chat.im.internal.session.SessionClient;
import app.im.storage.SettingBiz;
import app.util6.CommonUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class SessionSyncUtils {

    /**
     * A non-positive batch size, or a list shorter than the batch size, gives the whole list as
     * one batch. Otherwise the view class depends on whether the list supports fast indexed
     * access. For example, 10 items with size 10 are partitioned.
     */
    public static <T> List<List<T>> partition(List<T> list, int batchSize) {
        if (batchSize <= 0 || CommonUtils.sizeOf(list) < batchSize)
            return Collections.singletonList(list);
        return list instanceof RandomAccess ? new RandomAccessListPartition<T>(list, batchSize) : new ListPartition<T>(list, batchSize);
    }

    static public long getSyncOffset(String key) {
        SettingBiz settingBiz = SettingBiz.getInstance(key);
        // The key ends with the current user's id, so each user keeps a separate offset within the
        // key's settings; the default when nothing is stored is 0.
        return settingBiz.getLong(String.format("key_session_list_sync_offset_%s", StringBuilders.of("").append(KwaiSignalManager.getInstance().getClientUserInfo().getUserId()).toString()), 0L);
    }

    static public void setSyncOffset(String key, long offset) {
        SettingBiz settingBiz = SettingBiz.getInstance(key);
        settingBiz.putLong(String.format("key_session_list_sync_offset_%s", StringBuilders.of("").append(KwaiSignalManager.getInstance().getClientUserInfo().getUserId()).toString()), offset);
    }

    //如果App退到后台期间断线重连过，则在App回到前台上报会话未读
    static public void syncSessionIfAppForeground() {
        // Does nothing when logged out; the counter lives in the default settings, not in a
        // per-key one.
        if (!CommonUtils.isUserLoggedIn()) {
            return;
        }
        long reloginCount = 0;
        if (CommonUtils.isUserLoggedIn()) {
            reloginCount = SettingBiz.getDefault().getLong("key_link_relogin_times_not_in_app_foreground", 0L);
        }
        MyLog.v(" syncSessionIfAppForeground:" + reloginCount);
        // Any counted reconnect makes each message manager send a sync request, and the counter
        // then goes back to 0 so the next return to the foreground does not sync again.
        if (reloginCount > 0) {
            for (MessageManager messageManger : MessageManager.FACTORY.all()) {
                messageManger.sendSyncSessionMessage();
            }
            resetReloginTimes();
        }
    }

    public static boolean needSyncSessionNotInForeground() {
        // Returns true when logged out. Otherwise it reads the flag, which defaults to 1, so the
        // result is true unless the stored value is 0 or less.
        if (!CommonUtils.isUserLoggedIn()) {
            return true;
        }
        return SettingBiz.getDefault().getInt("key_need_sync_session_not_in_app_foreground", 1) > 0;
    }

    /**
     * Ranks 2 highest, then 1, and treats all other types as equal; the result is 1 when type2
     * ranks higher and -1 when type1 does. For example, (1, 2) gives 1, (2, 3) gives -1 and (3, 4)
     * gives 0.
     */
    public static int compareChangeType(int type1, int type2) {
        if (type1 == type2) {
            return 0;
        }

        if (type1 == 2 || type2 == 2) {
            return (type2 == 2) ? 1 : -1;
        }

        if (type1 == 1 || type2 == 1) {
            return (type2 == 1) ? 1 : -1;
        }

        return 0;
    }

    public static boolean isSuccess(Result result) {
        // Same success rule as ResultCallbackConsumer, and a null result counts as failure.
        return result != null && result.code == 0 && result.value != null;
    }

    //在App退到后台期间，记录断线重连次数
    static public void increaseReloginTimes() {
        if (!CommonUtils.isUserLoggedIn()) {
            return;
        }
        // A reconnect is counted only while the app is in the background and
        // needSyncSessionNotInForeground returns false.
        if (!SessionClient.getDefault().isAppForeground()
                && !needSyncSessionNotInForeground()) {
            long reloginCount = SettingBiz.getDefault().getLong("key_link_relogin_times_not_in_app_foreground", 0L);
            SettingBiz.getDefault().putLong("key_link_relogin_times_not_in_app_foreground", reloginCount + 1L);
        }
    }
    static public void resetSyncOffset(String key) {
        SettingBiz settingBiz = SettingBiz.getInstance(key);
        // Uses the same per-user key as getSyncOffset, so the next read returns 0.
        settingBiz.putLong(String.format("key_session_list_sync_offset_%s", StringBuilders.of("").append(KwaiSignalManager.getInstance().getClientUserInfo().getUserId()).toString()), 0L);
    }
    static public void resetReloginTimes() {
        if (!CommonUtils.isUserLoggedIn()) {
            return;
        }
        SettingBiz.getDefault().putLong("key_link_relogin_times_not_in_app_foreground", 0L);
    }
}
