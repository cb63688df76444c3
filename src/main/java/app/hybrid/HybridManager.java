/*
 * Every manager instance reads and writes the same state, because the app config is a static field
 * on YodaBridge and the package map belongs to the YodaBridge singleton. Subclasses supply the
 * update checks and the download.
 */
package app.hybrid;

import app.runtime.AppRuntimeHolder;
import app.text.StringConcat;
import app.yoda.config.HybridConfig;
import app.yoda.config.HybridPackageInfo;

import com.kwai.yoda.YodaBridge;

import java.io.File;
import java.util.Map;

/**
 * 负责整个 hybrid 数据的加载，并更新到 bridge
 */
public abstract class HybridManager
{
    public abstract void checkPackageUpdate(String bizTag);

    public abstract void checkBizUpdate(String bizTag);

    public abstract void downloadPackage(@androidx.annotation.NonNull String hyId, @androidx.annotation.NonNull String url, boolean wifiOnly, @androidx.annotation.NonNull String checksum, @androidx.annotation.NonNull String dirPath, DownloadCallback callback);

    public static String resolveHybridDir(String hyId)
    {
        // Joins the app files directory, the separator and hyId. For example, files dir
        // /data/app/files with hyId abc gives /data/app/files/abc. hyId is not checked here, so
        // callers must validate the result.
        return StringConcat.appendAll(new StringBuilder().append(AppRuntimeHolder.Holder.INSTANCE.getContext().getFilesDir().getAbsolutePath()), File.separator, hyId);
    }

    public void setAppConfigParams(HybridConfig appConfigParams)
    {
        YodaBridge.sAppConfigParams = appConfigParams;
    }

    @androidx.annotation.NonNull
    public Map<String, HybridPackageInfo> getHybridConfigMap2()
    {
        return YodaBridge.get().getHybridConfigMap();
    }

    public void setHybridConfigMap2(Map<String, HybridPackageInfo> hybridConfigMap)
    {
        YodaBridge.get().setHybridConfigMap(hybridConfigMap);
    }

    public HybridConfig getAppConfigParams()
    {
        return YodaBridge.sAppConfigParams;
    }
}
