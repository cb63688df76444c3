/*
 * In-memory record of the latest hybrid package check: a result per hyId, measured dir sizes, and
 * the set of ids counted as handled. HybridManagerImpl fills it while handling a package list and
 * as downloads finish. Every report persists it, and the load event is sent only once each counted
 * id has a result.
 */
package app.hybrid;

import app.device.PushUtils;
import app.runtime.AppRuntimeHolder;
import app.yoda.model.PackageListResponse;
import app.yoda.model.ResultType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HybridRecordStore {
    /**
     * Latest outcome per hyId; a downloading id has no entry until its callback runs.
     */
    public final Map<String, PackageListResponse.PackageItem> resultMap;
    public final Map<String, Long> dirSizeMap;
    /**
     * Ids counted in the current check, some added before their download starts; reporting waits
     * until resultMap is the same size.
     */
    public final Set<String> loadedIds;

    public HybridRecordStore(){
        resultMap = new HashMap<>();
        dirSizeMap = new HashMap<>();
        loadedIds = new HashSet<>();
    }

    /**
     * Only direct subdirectories of the files dir that hold _manifest_.json are measured, keyed by
     * dir name. Existing entries are overwritten, never cleared first.
     */
    public void loadDirSizes(){
        File filesDir = AppRuntimeHolder.Holder.INSTANCE.getContext().getFilesDir();
        if(filesDir.exists()){
            for(File itemFile : filesDir.listFiles()){
                if(!itemFile.isDirectory()){
                    continue;
                }
                if(new File(itemFile, "_manifest_.json").exists()) {
                    // it's a hybrid dir
                    dirSizeMap.put(itemFile.getName(), PushUtils.getFolderSize(itemFile));
                }
            }
        }
    }

    public long getDirSize(String hyId){
        Long size = dirSizeMap.get(hyId);
        return size == null ? 0 : size;
    }

    public void reportLoadEvent() {
        // Records are saved on every call, even when the event is not yet sent.
        persistRecords();
        // 如果包含全部的记录，那么就上报
        if (resultMap.size() == loadedIds.size()) {
            List<PackageListResponse.PackageItem> packageList = new ArrayList<>(resultMap.values());
            long totalSize = 0;
            for (PackageListResponse.PackageItem item : packageList) {
                if (item != null) {
                    // Each item adds its size; a REMOVE item adds the size its dir had before
                    // deletion.
                    totalSize += item.mSize;
                }
            }
            PackageListResponse response = new PackageListResponse();
            response.mList = packageList;
            response.mVersion = "1.2.0.3";
            response.mTotalSize = totalSize;
            PushUtils.reportObiwanEvent("yoda", "yoda_hybrid_load_event", response);
        }
    }

    public void persistRecords() {
        synchronized (resultMap) {
            HybridPrefs.saveMap(AppRuntimeHolder.Holder.INSTANCE.getContext(), "hybrid_record", resultMap);
        }
        synchronized (dirSizeMap) {
            HybridPrefs.saveMap(AppRuntimeHolder.Holder.INSTANCE.getContext(), "hybrid_dir_size", dirSizeMap);
        }
    }

    public boolean isRecordValid(String hyId) {
        PackageListResponse.PackageItem record = resultMap.get(hyId);
        Long dirSize = dirSizeMap.get(hyId);
        if(record == null){
            return false;
        }
        // A missing dir size counts as 0. For example, a SUCCESS record of 1200 against a scanned
        // 1180 is invalid, so the package is downloaded again.
        return (record.mResultType == ResultType.SUCCESS ||
                record.mResultType == ResultType.NO_CHANGE) &&
                record.mSize == (dirSize == null ? 0 : dirSize);
    }

    /**
     * Holder idiom: the instance is created on first use of Holder, and class initialization makes
     * that thread-safe.
     */
    public static final class Holder {
        public static final HybridRecordStore instance = new HybridRecordStore();
    }
}
