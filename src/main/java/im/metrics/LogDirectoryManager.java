/*
 * Records the current link log directory in a comma-separated list kept under KEY_LOG_ROOT_DIRS in
 * the imbase_kvt shared preferences. The work is handed to TaskExecutor.execute. It does nothing
 * when the directory is null or no user is logged in. An empty list stores the directory alone;
 * otherwise the directory is appended unless an entry already matches it exactly.
 */
package im.metrics;

import app.runtime.task.TaskExecutor;
import app.util6.CommonUtils;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

public class LogDirectoryManager {
    public static LogDirectoryManager INSTANCE = new LogDirectoryManager();

    /**
     * 把当前linklog文件目录追加保存到日志目录列表中
     */
    public void saveLinkLogDir() {
        TaskExecutor.execute(() -> {
            if (!(KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir() != null && CommonUtils.isUserLoggedIn())) {
                return;
            }
            String filePathConfig = GlobalData.app().getSharedPreferences("imbase_kvt", Context.MODE_PRIVATE)
                    .getString("KEY_LOG_ROOT_DIRS", "");
            if (TextUtils.isEmpty(filePathConfig)) {
                GlobalData.app().getSharedPreferences("imbase_kvt", Context.MODE_PRIVATE)
                        .edit().putString("KEY_LOG_ROOT_DIRS", KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir()).apply();
            } else {
                String[] filePathConfigList = filePathConfig.split(",");
                if (filePathConfigList != null && filePathConfigList.length > 0) {
                    boolean needUpdate = true;
                    for (String tmp : filePathConfigList) {
                        if (tmp.equals(KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir())) {
                            // 已存在
                            needUpdate = false;
                            break;
                        }
                    }
                    // Example: stored "a,b" with current directory "c" becomes "a,b,c"; with "b"
                    // it is left unchanged. apply() writes the preference asynchronously.
                    if (needUpdate) {
                        String updateStr = CommonUtils.appendAll(filePathConfig, ",")
                                .append(KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir()).toString();
                        GlobalData.app().getSharedPreferences("imbase_kvt", Context.MODE_PRIVATE)
                                .edit().putString("KEY_LOG_ROOT_DIRS", updateStr).apply();
                    }
                }
            }
        });
    }

    public void setCallback(SendRateLimit sendRateLimit) {
    }
}
