/*
 * After each download finishes or fails, asks HybridRecordStore to persist and, once every counted
 * id has a result, report. The manager argument is unused.
 */
package app.hybrid;

import app.yoda.model.ResultType;

public class SaveRecordCallback extends DownloadCallback {

    public SaveRecordCallback(HybridManagerImpl hybridManager) {

    }

    @Override
    public void onFinish(long size) {
        HybridRecordStore.Holder.instance.reportLoadEvent();
    }

    @Override
    public void onFailure(ResultType resultType, String errorMsg) {
        HybridRecordStore.Holder.instance.reportLoadEvent();
    }
}
