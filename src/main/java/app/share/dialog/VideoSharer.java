/*
 * Sends a video file to another app, or to the system chooser, through an ACTION_SEND intent.
 * handleShare stores the screen and the callback, then calls prepareAndShare. On Android 7 and
 * later the original file is shared at once and success is reported straight after. Earlier
 * versions first ask for write-storage permission, copy the file into an appfiles/Share folder on
 * the IO scheduler, then share the copy and report on the UI scheduler. shareFile picks the stream
 * uri: a FileProvider or file uri for three listed packages, otherwise a MediaStore video row
 * found or inserted by path, with FileProvider as the fallback.
 */
package app.share.dialog;

import app.media.file.FilePathUtils;
import app.AppContext;
import app.AppConfig;
import app.StringResources;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.share.listener.ShareCallback;
import app.share.listener.ShareHandler;
import app.share.model.ShareRequestBase;
import app.util2.PermissionHelper;
import app.util2.ResourceUtils;
import app.util6.CommonUtils;

import androidx.fragment.app.FragmentActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import app.util.FileUtils2;

public class VideoSharer implements ShareHandler {

    /**
     * This is replaced on each handleShare call. It starts the share activity and is the context
     * for FileProvider uris.
     */
    public FragmentActivity context;
    public File file;
    /**
     * An empty value means no target package, so the system chooser opens; a set value must name
     * an installed app.
     */
    public String packageName;
    /**
     * When empty, shareFile builds a default text from a string resource instead.
     */
    public String shareText;

    /**
     * Read only on the pre-Android-7 path, where the copy finishes asynchronously and reports
     * through this field.
     */
    private ShareCallback pendingCallback;

    public VideoSharer(FragmentActivity context, File file, String packageName, String shareText) {
        this.context = context;
        this.file = file;
        this.packageName = packageName;
        this.shareText = shareText;
    }

    /** A set package must be installed; without one the system chooser always has a target. */
    @Override
    public boolean isEnabled() {
        return TextUtils.isEmpty(packageName) || MiscUtils.isPackageInstalled(packageName);
    }

    /** Only video requests (share type 4) go through a file handed to another app. */
    @Override
    public boolean shouldShow(int shareType, boolean onlyClientShare, boolean throughSystemShare) {
        return shareType == 4;
    }

    /**
     * Shares this sharer's file from the given screen. Success means the file was handed to the
     * other app (or the chooser); what happens there is not reported back. An exception reaches
     * PelteTo, which reports it through the callback's onError.
     */
    @Override
    public void handleShare(FragmentActivity shareContext, ShareRequestBase requestBase, ShareCallback callback) {
        // The screen passed at share time replaces the constructor's, so intents and permission
        // requests start from it.
        this.context = shareContext;
        this.pendingCallback = callback;
        prepareAndShare();
        // before Android 7 success is reported once the copied file has been shared
        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            callback.onSuccess();
        }
    }

    @SuppressLint("CheckResult")
    public void prepareAndShare() {
        // before Android 7 the file is copied to a shared folder first
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The filter passes only a granted permission, so after a refusal nothing is emitted
            // and the copy never starts.
            PermissionHelper.request(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter(it -> it)
                    .observeOn(RxSchedulers.ioScheduler)
                    .map(it -> {
                        File destFile;
                        File parent;
                        // getExternalCacheDir returns null when shared storage is unavailable; the
                        // public external storage root is used instead.
                        if (context.getExternalCacheDir() != null) {
                            parent = new File(context.getExternalCacheDir().getAbsolutePath() + "/appfiles/Share/");
                        } else {
                            parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfiles/Share/");
                        }
                        if (!parent.exists()) {
                            FileUtils2.forceMkdir(parent);
                        }
                        // The copy keeps the source file's name inside the share folder.
                        destFile = new File(parent, file.getName());
                        FileUtils2.copyFile(file, destFile);
                        return destFile;
                    })
                    .observeOn(RxSchedulers.uiScheduler)
                    .subscribe(destFile -> {
                        shareFile(destFile);
                        if (pendingCallback != null) {
                            pendingCallback.onSuccess();
                        }
                    }, e -> {
                        e.printStackTrace();
                        if (pendingCallback != null) {
                            pendingCallback.onError(e);
                        }
                    });
        } else {
            // No copy is needed here, because shareFile gives the original file a content uri.
            shareFile(file);
        }
    }

    public void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");

        // Without a package the intent has no target and is sent through the chooser below.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // A non-empty shareText is used as is. Otherwise the made_by_master string is formatted
        // with a newline followed by one of two links, chosen by AppConfig.isFullVersion.
        String details = TextUtils.isEmpty(shareText) ? ResourceUtils.getString2(StringResources.made_by_master,
                CommonUtils.createBuilder("\n").append(AppConfig.isFullVersion ?
                        "https://go.onelink.me/app/ONELINK_ID_1" : "https://go.onelink.me/app/ONELINK_ID_2").toString())
                : shareText;
        intent.putExtra(Intent.EXTRA_TEXT, details);

        Uri videoUri;
        // TextUtils.equals treats null safely, so a null or empty packageName falls to the
        // MediaStore branch.
        if (TextUtils.equals(packageName, "com.facebook.katana") || TextUtils.equals(packageName, "com.instagram.android")
                || TextUtils.equals(packageName, "com.whatsapp")) {
            // for Facebook, Instagram, WhatsAPP
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(context, AppConfig.fileProviderAuthority, file);
            } else {
                videoUri = Uri.fromFile(file);
            }
        } else {
            // other apps get a MediaStore uri: the existing row is updated, otherwise a new one is inserted
            String absolutePath = file.getAbsolutePath();
            Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            videoUri = null;
            try {
                ContentResolver contentResolver = AppContext.getApp().getContentResolver();
                String[] selectionArgs = new String[]{absolutePath};
                // Looks up an existing video row whose _data column equals the file's absolute
                // path.
                Cursor cursor = contentResolver.query(contentUri, null, "_data=?", selectionArgs, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        // The row id is appended to the collection uri; for example, id 42 gives
                        // the collection uri plus /42.
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        ContentValues values = new ContentValues();
                        values.put("duration", MiscUtils.getMediaDuration(absolutePath));
                        // For an existing row, only the duration is refreshed.
                        contentResolver.update(contentUri, values, "_data=?", selectionArgs);
                        videoUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        values.put("duration", MiscUtils.getMediaDuration(absolutePath));
                        // file name without extension
                        String title = FilePathUtils.getFileName(absolutePath);
                        if (title != null) {
                            int extensionIndex = FilePathUtils.indexOfExtension(title);
                            if (extensionIndex != -1) {
                                title = title.substring(0, extensionIndex);
                            }
                        }
                        values.put("title", title);
                        // insert can return null; the null check after the try handles it.
                        videoUri = contentResolver.insert(contentUri, values);
                    }
                } catch (Throwable t) {
                    // The cursor is closed before the error is rethrown. The outer catch only
                    // logs it.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw t;
                }
                // On the normal path the cursor is closed here, once the row has been found or
                // inserted.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable e) {
                // A failed query, update or insert is only logged. videoUri then stays null unless
                // it was already set, so the fallback below applies.
                e.printStackTrace();
            }
            if (videoUri == null) {
                // no MediaStore row (a failed or refused insert): the file goes as for the apps above
                videoUri = FileProvider.getUriForFile(context, AppConfig.fileProviderAuthority, file);
            }
        }

        // set uri
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        // The read grant lets the receiving app open the content uri without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            if (TextUtils.isEmpty(packageName)) {
                // With no package, a chooser titled with the share string lets the user pick the
                // receiving app.
                context.startActivity(Intent.createChooser(intent, context.getString(StringResources.share)));
            } else {
                // A set package is launched directly, with request code 17.
                context.startActivityForResult(intent, 17);
            }
        } catch (ActivityNotFoundException ex) {
            // This is thrown when no activity can take the intent, for example when the named
            // package cannot handle it; the user gets a not_install toast.
            MiscUtils.showResToast(StringResources.not_install);
        }
    }
}
