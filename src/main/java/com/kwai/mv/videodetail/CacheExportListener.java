/*
 * Handles the end of an export of a fully cached video to a file. On success it hashes the file
 * and, only if the MD5 matches, hands the file to the callback on the UI thread through
 * ExportSuccessTask.
 */
package com.kwai.mv.videodetail;

import android.text.TextUtils;

import com.kwai.cache.CacheTask;

import app.base.ui.util.Md5Utils;

import java.io.File;

public class CacheExportListener implements CacheTask.CacheTaskListener {
    public final MineVideoDetailActivity.FileCallback callback;
    public final MineVideoDetailActivity activity;
    public final File file;
    public final String expectedMd5;

    public CacheExportListener(MineVideoDetailActivity activity, File file, String expectedMd5, MineVideoDetailActivity.FileCallback callback) {
        this.activity = activity;
        this.file = file;
        this.expectedMd5 = expectedMd5;
        this.callback = callback;
    }

    @Override
    public void onSuccessful() {
        String realMd5 = Md5Utils.md5(this.file);
        // A mismatch drops the result, and failure and cancel do nothing.
        if (TextUtils.equals(realMd5, this.expectedMd5)) {
            activity.runOnUiThread(new ExportSuccessTask(this));
        }
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onCancelled() {
    }
}
