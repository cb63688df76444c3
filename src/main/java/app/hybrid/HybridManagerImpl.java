/*
 * Lazily created singleton that loads saved business versions and config in the background when
 * built. checkBizUpdate sends the known business versions and applies and persists any
 * non-degraded config it gets back. checkPackageUpdate sends the known package versions and passes
 * the reply to handlePackageList, which removes, keeps or downloads each package and records the
 * outcomes in HybridRecordStore; the load event is reported once every counted id has a result.
 * Listeners hear about both kinds of update.
 */
package app.hybrid;

import android.content.Context;
import android.text.TextUtils;

import app.AppConfig;
import app.device.PushUtils;
import app.download.engine.Downloader;
import app.download.task.DownloadTask;
import app.download.task.Priority;
import app.request.model.Request;
import app.runtime.AppRuntimeHolder;
import app.runtime.task.TaskExecutor;
import app.util3.ResultCallback;
import app.util5.YodaLog;
import app.util6.CommonUtils;
import app.yoda.config.HybridConfig;
import app.yoda.config.HybridPackageInfo;
import app.yoda.config.PackageUpdateResponse;
import app.yoda.model.PackageListResponse;
import app.yoda.model.ResultType;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaBridge;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HybridManagerImpl extends HybridManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile HybridManagerImpl instance;
    /** 构造函数延迟加载的配置 */
    public Map<String, Integer> bizVersions;

    public static HybridManagerImpl getInstance() {
        if (instance == null) {
            synchronized (HybridManagerImpl.class) {
                if (instance == null) {
                    instance = new HybridManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers, including context and listeners, run before this body even though they
     * appear below it, so both tasks see a set context. bizVersions stays null until
     * BizVersionLoadTask has run.
     */
    public HybridManagerImpl() {
        // 加载业务版本
        TaskExecutor.execute(new BizVersionLoadTask(this));
        // 加载配置
        TaskExecutor.execute(new ConfigLoadTask(this));
    }

    public Set<ConfigUpdateListener> listeners = new HashSet<>();
    public Context context = AppRuntimeHolder.Holder.INSTANCE.getContext();

    /**
     * The SerializedName keys give the JSON field names bizId and version in the bizList payload.
     */
    public class BizCheckItem implements Serializable {
        @SerializedName("bizId")
        public String mBizId = "";

        @SerializedName("version")
        public int mVersion;
    }

    public class PackageCheckItem implements Serializable {
        @SerializedName("hyId")
        public String mHyId = "";

        @SerializedName("version")
        public int mVersion;
    }

  /**
   * 检查业务配置更新
   */
  @Override
  public void checkBizUpdate(String apiKey) {
    Request.Builder requestBuilder = new Request.Builder("yoda");
    requestBuilder.apiModel = apiKey;
    requestBuilder.production = AppConfig.productionBuild;
    final Request request = requestBuilder.build();
    Map<String, String> params = new HashMap<>();
    List<BizCheckItem> bizCheckItemList = new ArrayList<>();
    // In this case the request still goes out now, with an empty bizList.
    if (bizVersions == null) {
      // 内存中无值，重新加载，等下次检查
      TaskExecutor.execute(new BizVersionLoadTask(this));
    } else {
      // Entries with a null version are left out, so a map {a:3, b:null} sends only [{bizId:a,
      // version:3}].
      for (String bizId : bizVersions.keySet()) {
        Integer version = bizVersions.get(bizId);
        if (version != null) {
          BizCheckItem bizCheckItem = new BizCheckItem();
          bizCheckItem.mBizId = CommonUtils.nullToEmpty(bizId);
          bizCheckItem.mVersion = version;
          bizCheckItemList.add(bizCheckItem);
        }
      }
    }
    // The business list travels as one JSON string under bizList in params; the request body is an
    // empty form-encoded body.
    params.put("bizList", CommonUtils.nullToEmpty(PushUtils.toJson(bizCheckItemList)));
    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
    request.send("/rest/zt/appsupport/hybrid/biz/checkupdate", null, params, body, HybridConfig.class, new ResultCallback<HybridConfig>() {
      @Override
      public void onSuccess(HybridConfig hybridConfig) {
        YodaLog.info("HybridManagerImpl", PushUtils.toJson(hybridConfig));
        // A degraded reply changes nothing: the current config, the stored versions and the
        // listeners are all left alone.
        if (!hybridConfig.mDegraded) {
          // The lock keeps this set from interleaving with ConfigLoadTask's check-and-replace of a
          // missing or degraded config.
          synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
            HybridManagerImpl.this.setAppConfigParams(hybridConfig);
          }
          // This must follow the set, because persistBizInfo reads the config back from the
          // manager instead of taking hybridConfig.
          persistBizInfo();
          if (hybridConfig.mDomainInfo != null) {
            Yoda.get().getConfig()
                .setOfflinePackageEnable(hybridConfig.mDomainInfo.enableOfflinePackage);
            Yoda.get().getConfig()
                .setPreloadWebViewEnable(hybridConfig.mDomainInfo.enablePreloadWebView);
          }
          for (ConfigUpdateListener listener : listeners) {
            if (listener != null) {
              listener.onAppConfigUpdate(hybridConfig);
            }
          }
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        YodaLog.info("HybridManagerImpl", throwable != null && !CommonUtils.isEmptyText(throwable.getMessage()) ? throwable.getMessage() : "");
      }
    });
  }

  @Override
  public void checkPackageUpdate(String apiKey) {
    // Rescans the on-disk hybrid dir sizes first, so that isRecordValid in handlePackageList
    // compares records with current sizes.
    HybridRecordStore.Holder.instance.loadDirSizes();
    Request.Builder requestBuilder = new Request.Builder("yoda");
    requestBuilder.apiModel = apiKey;
    requestBuilder.production = AppConfig.productionBuild;
    final Request request = requestBuilder.build();
    Map<String, String> params = new HashMap<>();
    List<PackageCheckItem> packageItems = new ArrayList<>();
    // If walking the map throws, the error is printed and the items collected so far are still
    // sent.
    try {
      for (String hyId : getHybridConfigMap2().keySet()) {
        HybridPackageInfo packageInfo = getHybridConfigMap2().get(hyId);
        if (packageInfo != null) {
          PackageCheckItem packageCheckItem = new PackageCheckItem();
          packageCheckItem.mHyId = CommonUtils.nullToEmpty(hyId);
          packageCheckItem.mVersion = packageInfo.mVersion;
          packageItems.add(packageCheckItem);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    params.put("packageList", CommonUtils.nullToEmpty(PushUtils.toJson(packageItems)));
    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
    request.send("/rest/zt/appsupport/hybrid/pkg/checkupdate", null, params, body, PackageUpdateResponse.class,
        new ResultCallback<PackageUpdateResponse>() {
          @Override
          public void onSuccess(PackageUpdateResponse packageUpdateResponse) {
            handlePackageList(packageUpdateResponse);
          }

          @Override
          public void onFailure(Throwable throwable) {
            YodaLog.info("HybridManagerImpl", throwable.getMessage());
          }
        });
  }

  /**
   * Runs in the background. It rebuilds bizVersions from the current config's business list,
   * skipping null entries (a later duplicate id overwrites an earlier one), saves it under
   * key_biz_version, and stores the whole config as JSON under key_biz_config, which
   * ConfigLoadTask reads at the next start.
   */
  public final void persistBizInfo() {
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          // The config is read when the task runs, not when it was scheduled, so a newer config
          // set in between is the one persisted.
          HybridConfig appConfig = HybridManagerImpl.this.getInstance().getAppConfigParams();
          if (appConfig != null && appConfig.mBizInfoList != null) {
            Map<String, Integer> bizVersions = new ConcurrentHashMap<>();
            for (HybridConfig.BizInfo bizInfo : appConfig.mBizInfoList) {
              if (bizInfo == null) {
                continue;
              }
              bizVersions.put(bizInfo.mBizId, bizInfo.mVersion);
            }
            HybridManagerImpl.this.bizVersions = bizVersions;
            HybridPrefs.saveMap(HybridManagerImpl.this.context,
                "key_biz_version", bizVersions);
          } else {
            // With no business list, the in-memory versions are cleared but the saved
            // key_biz_version entry stays as it was.
            HybridManagerImpl.this.bizVersions = new ConcurrentHashMap<>();
          }
          Context context = HybridManagerImpl.this.context;
          if (appConfig != null) {
            try {
              String json = PushUtils.toJson(appConfig);
              TaskExecutor.execute(new PrefWriteTask(context, "key_biz_config", json));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });
  }

  /**
   * Deletion runs on the executor, and the caller continues at once, so the directory may still
   * exist when this returns.
   */
  public final void deleteDirAsync(final String dir) {
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        File dirFile = new File(dir);
        if (dirFile.exists()) {
          deleteRecursively(dirFile);
        }
      }
    });
  }

  /**
   * Depth-first: children go before their parent because File.delete cannot remove a non-empty
   * directory. Each deleted path is printed to standard output.
   */
  public static void deleteRecursively(File file) {

    if (file.isFile()) {
      System.out.println(file.getAbsoluteFile());
      file.delete();
      return;
    }

    // list() returns null for a path that is not a readable directory, so such a path just gets a
    // direct delete attempt.
    String[] names = file.list();
    if (names != null) {
      for (String name : names) {
        File subFile = new File(file.getAbsoluteFile() + "/" + name);
        deleteRecursively(subFile);
      }
    }

    System.out.println(file.getAbsoluteFile());
    file.delete();
  }

  /**
   * Only a reply with result code 1 and a non-null package list is processed; anything else
   * returns without reporting or notifying anyone.
   */
  public final void handlePackageList(PackageUpdateResponse packageListResponse) {
    YodaLog.info("HybridManagerImpl", PushUtils.toJson(packageListResponse));
    if (packageListResponse == null || packageListResponse.mResultCode != 1) {
      return;
    }
    List<HybridPackageInfo> packageItems = packageListResponse.mPackageInfoList;
    if (packageItems == null) {
      return;
    }
    for (HybridPackageInfo packageItem : packageItems) {
      if (packageItem == null)
        continue;
      // Rejects ids whose directory would escape the files dir; for example, hyId ../x resolves
      // next to files, not inside it.
      if (!isInsideFilesDir(HybridManager.resolveHybridDir(packageItem.mHyId))) {
        YodaLog.info("HybridManagerImpl", "invalid hyId : " + packageItem.mHyId);
        continue;
      }
      // The entry is stored before the branches below, so even a package that is not downloaded
      // replaces the old map entry.
      getHybridConfigMap2().put(packageItem.mHyId, packageItem);
      // An empty package URL means removal. The old dir size is read before the async delete, the
      // map entry is dropped, and a REMOVE record counts the id as loaded.
      if (CommonUtils.isEmptyText(packageItem.mPackageUrl)) {
        String hyId = packageItem.mHyId;
        long oldSize = HybridRecordStore.Holder.instance.getDirSize(hyId);
        deleteDirAsync(HybridManager.resolveHybridDir(hyId));
        getHybridConfigMap2().remove(hyId);
        PackageListResponse.PackageItem packageItemRecord = new PackageListResponse.PackageItem();
        packageItemRecord.mResultType = ResultType.REMOVE;
        packageItemRecord.mHyId = hyId;
        packageItemRecord.mSize = oldSize;
        HybridRecordStore.Holder.instance.resultMap.put(packageItemRecord.mHyId, packageItemRecord);
        HybridRecordStore.Holder.instance.loadedIds.add(packageItemRecord.mHyId);
        continue;
      }
      String dirPath = HybridManager.resolveHybridDir(packageItem.mHyId);
      int loadType = packageItem.mLoadType;
      // Package type 1 always forces a new download, skipping the NO_CHANGE shortcut even when a
      // valid record exists.
      if (packageItem.mPackageType == 1) {
        // 先清除旧目录和记录
        deleteDirAsync(dirPath);
        HybridRecordStore.Holder.instance.resultMap.remove(packageItem.mHyId);
        HybridRecordStore.Holder.instance.loadedIds.remove(packageItem.mHyId);
      } else if (HybridRecordStore.Holder.instance.isRecordValid(packageItem.mHyId)) {
        PackageListResponse.PackageItem packageItemRecord = new PackageListResponse.PackageItem();
        packageItemRecord.mResultType = ResultType.NO_CHANGE;
        packageItemRecord.mHyId = packageItem.mHyId;
        packageItemRecord.mSize = HybridRecordStore.Holder.instance.getDirSize(packageItemRecord.mHyId);
        packageItemRecord.mUrl = CommonUtils.nullToEmpty(packageItem.mPackageUrl);
        HybridRecordStore.Holder.instance.resultMap.put(packageItemRecord.mHyId, packageItemRecord);
        HybridRecordStore.Holder.instance.loadedIds.add(packageItemRecord.mHyId);
        continue;
      }

      // Only load types 1 and 2 are downloaded, and type 2 means Wi-Fi only. Any other type is
      // skipped without a record.
      if (loadType != 1 && loadType != 2) {
        continue;
      }

      // The id enters loadedIds before its result exists, so resultMap stays smaller until every
      // download reports. For example, two NO_CHANGE items and one download give 2 results against
      // 3 ids, which holds back the load event.
      HybridRecordStore.Holder.instance.loadedIds.add(packageItem.mHyId);
      downloadPackage(packageItem.mHyId,
              packageItem.mPackageUrl,
              packageItem.mLoadType == 2,
              packageItem.mChecksum,
              dirPath,
              new SaveRecordCallback(this));
    }
    // 空 list 也需要更新下
    HybridRecordStore.Holder.instance.reportLoadEvent();
      // The updated package map is saved in the background under key_hybrid_config, where
      // ConfigLoadTask reads it at the next start.
      TaskExecutor.execute(() -> {
      HybridPrefs.saveMap(context, "key_hybrid_config", getHybridConfigMap2());
    });
      for (ConfigUpdateListener listener : listeners) {
          if (listener != null) {
              listener.onPackageUpdate(packageListResponse);
          }
      }
  }

    /**
     * Wraps the caller's callback so each outcome is first recorded in HybridRecordStore (result,
     * loaded id, and on success the dir size) and then forwarded.
     */
    @Override
    public void downloadPackage(@androidx.annotation.NonNull final String hyId,
                                @androidx.annotation.NonNull final String url,
                                boolean wifiOnly,
                                @androidx.annotation.NonNull String checksum,
                                @androidx.annotation.NonNull String dirPath,
                                final DownloadCallback
            callback) {
        DownloadCallback innerCallback = new DownloadCallback() {
            @Override
            public void onFinish(long size) {
                YodaLog.info("HybridManagerImpl", "onFinish");
                PackageListResponse.PackageItem packageInfo = new PackageListResponse.PackageItem();
                packageInfo.mResultType = ResultType.SUCCESS;
                packageInfo.mHyId = hyId;
                packageInfo.mSize = size;
                packageInfo.mUrl = CommonUtils.nullToEmpty(url);
                // The downloaded size also becomes the dir size, so a later isRecordValid sees
                // matching sizes until loadDirSizes rescans.
                HybridRecordStore.Holder.instance.dirSizeMap.put(packageInfo.mHyId, size);
                HybridRecordStore.Holder.instance.resultMap.put(packageInfo.mHyId, packageInfo);
                HybridRecordStore.Holder.instance.loadedIds.add(packageInfo.mHyId);
                if (callback != null) {
                    callback.onFinish(size);
                }
            }

            @Override
            public void onFailure(ResultType type, String errorMsg) {
                YodaLog.info("HybridManagerImpl", "onFailure : " + errorMsg);
                PackageListResponse.PackageItem packageItem = new PackageListResponse.PackageItem();
                packageItem.mResultType = type;
                packageItem.mHyId = hyId;
                packageItem.mUrl = CommonUtils.nullToEmpty(url);
                packageItem.mErrorMessage = CommonUtils.nullToEmpty(errorMsg);
                HybridRecordStore.Holder.instance.resultMap.put(packageItem.mHyId, packageItem);
                HybridRecordStore.Holder.instance.loadedIds.add(packageItem.mHyId);
                if (callback != null) {
                    callback.onFailure(type, errorMsg);
                }
            }
        };
        // Bad input is recorded as a PARAMETER_ERROR result through innerCallback, so it still
        // counts toward the load report.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(checksum)) {
            innerCallback.onFailure(ResultType.PARAMETER_ERROR, "params invalid");
            return;
        }

        // Checked again here because downloadPackage is public and can be given any path.
        if (!isInsideFilesDir(dirPath)) {
            innerCallback.onFailure(ResultType.PARAMETER_ERROR, "params invalid");
            return;
        }

        if (wifiOnly && !"WIFI".equals(PushUtils.getNetworkName(AppRuntimeHolder.Holder.INSTANCE.getContext()))) {
            return;
        }

        File downloadDirMark = new File(dirPath);

        String absolutePath = AppRuntimeHolder.Holder.INSTANCE.getContext().getFilesDir().getAbsolutePath();
        // The file is saved at the root of the files dir under a name built from url and checksum;
        // dirPath reaches only the listener below.
        DownloadTask.Builder downloadBuilder = new DownloadTask.Builder<>(url, absolutePath, PushUtils.buildFileName(url, checksum));
        downloadBuilder.checksum = checksum;
        downloadBuilder.priority = Priority.MEDIUM;
        downloadBuilder.networkType = DownloadTask.NetworkType.ANY;
        DownloadTask downloadTask = new DownloadTask<>(downloadBuilder);

        downloadTask.listener = new ZipUnpackTask(url, checksum, downloadDirMark, hyId, innerCallback);
        Downloader.getInstance().enqueue(downloadTask);
    }

    /**
     * Canonical paths resolve .. and symlinks before the comparison. Requiring the separator after
     * base rejects the files dir itself and siblings such as files2. An IOException counts as
     * outside.
     */
    private static boolean isInsideFilesDir(String dirPath) {
        try {
            String base = AppRuntimeHolder.Holder.INSTANCE.getContext().getFilesDir().getCanonicalPath();
            String target = new File(dirPath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
