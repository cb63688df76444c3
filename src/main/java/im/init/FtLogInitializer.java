/*
 * Sets up the file logger. It resolves the log directory from the context and logDirName, writes
 * there under a fixed tag with a file keep period and at most two file blocks, and labels output
 * with the process name. Warn, error and debug logging are all switched on.
 */
package im.init;

import android.content.Context;

import app.util3.DeviceUtil;
import app.util6.CommonUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.mylogger.ftlog.FtLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;

import im.storage.LogDirResolver;

import java.io.File;

/**
 * 调试日志初始化器
 */
public class FtLogInitializer implements LogInitializer {
    public String logDirName;

    @Override
    public void initialize(Context context) {
        File logDir = LogDirResolver.resolveLogDir(context, this.logDirName);
        if (logDir != null) {
            logDir.getAbsolutePath();
        }
        String processName = DeviceUtil.getProcessName(context);
        FtLogConfig config = new FtLogConfig(logDir.getAbsoluteFile(), "kwaiIMSDK");
        config.setFileKeepPeriod(432000000L);
        config.setMaxFileBlockCount(2);
        // nullToEmpty lets a null process name through as an empty one.
        MyLog.init(new FtLoggerImpl(config), CommonUtils.nullToEmpty(processName), context);
        MyLog.setEnableWarnLog(true);
        MyLog.setEnableErrorLog(true);
        MyLog.setEnableDebugLog(true);
    }
}
