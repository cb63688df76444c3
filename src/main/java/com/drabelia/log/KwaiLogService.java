/*
 * Bound service that buffers log lines received over the ILogService binder, writes them to
 * rotating files in a private app directory, and uploads finished files gzip-compressed. Binder
 * calls append to pendingLogs, and flushPendingLogs drains it once more than 10 lines wait or on a
 * 2-minute timer, writing through rotateLogFile under the service's lock. A 5-minute timer,
 * starting at once, forces a rotation and then uploads every file but the new current one. Files
 * over 2 MiB, empty files and uploaded files are deleted, and files whose request fails are kept
 * until three days old. onCreate also fetches a host list and stores its first log host in
 * LogReportConfig.
 */
package com.drabelia.log;

import app.ipc.ILogService;
import app.logging.prefs.LogReportConfig;
import app.log.model.BaseResponse;
import app.log.model.HostsConfig;
import app.log.model.LogResponse2;
import app.util6.CommonUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.drabelia.log.api.ApiHelper;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;


public class KwaiLogService extends Service {

    /**
     * Writer and file currently appended to; both are set and cleared together under the service's
     * monitor, which rotateLogFile, flushPendingLogs and onDestroy all hold when touching them.
     */
    public BufferedWriter logWriter;
    public File logDir;
    public File currentLogFile;


    /**
     * A Vector, so binder threads can add while a flush thread drains; the drain also locks the
     * Vector itself to take all waiting entries as one batch.
     */
    public Vector<String> pendingLogs = new Vector<String>();

    /**
     * Holds the two timers so onDestroy can stop them; the config fetch and the per-file upload
     * requests are not added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public IBinder onBind(Intent intent) {

        return new ILogService.Stub() {
            @Override
            public void log(String log) throws RemoteException {

                // Null or empty lines are dropped before they reach the queue.
                if (TextUtils.isEmpty(log)) {
                    return;
                }

                pendingLogs.add(log);

                // The 11th waiting line starts a flush on a new thread, and each line added before
                // that drain finishes starts another; a flush that finds the queue already empty
                // returns at once.
                if (pendingLogs.size() > 10) {
                    Observable.just(1).observeOn(Schedulers.newThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {

                            flushPendingLogs();
                        }
                    });
                }


            }
        };
    }


    @Override
    public void onCreate() {
        super.onCreate();


        // Responses without data are filtered out, only the first entry of logHosts is stored, and
        // errors are only printed.
        ApiHelper.getLogApi().fetchConfig().filter(new Predicate<BaseResponse<HostsConfig>>() {
            @Override
            public boolean test(@NonNull BaseResponse<HostsConfig> logResponse) throws Exception {

                return logResponse.getData()!=null;
            }
        }).map(new Function<BaseResponse<HostsConfig>, HostsConfig>() {
            @Override
            public HostsConfig apply(@NonNull BaseResponse<HostsConfig> logResponse) throws Exception {

                return logResponse.getData();
            }
        }).subscribe(new Consumer<HostsConfig>() {
            @Override
            public void accept(@NonNull HostsConfig hostsConfig) throws Exception {

                if(hostsConfig.getHosts()!=null && !CommonUtils.isEmpty(hostsConfig.getHosts().logHosts)) {

                    LogReportConfig.INSTANCE.setReportHost(hostsConfig.getHosts().logHosts.get(0));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        // getDir creates the directory if it does not exist yet.
        logDir = this.getApplicationContext().getDir("kwai_log", Context.MODE_PRIVATE);



        // First flush after 2 minutes and then every 2 minutes, so lines below the size threshold
        // reach disk within about that time.
        disposables.add(Observable.interval(2, TimeUnit.MINUTES).observeOn(Schedulers.newThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                flushPendingLogs();
            }
        }));


        disposables.add(Observable.interval(0,5,TimeUnit.MINUTES).observeOn(Schedulers.newThread()).map(new Function<Long, ArrayList<File>>() {
            @Override
            public ArrayList<File> apply(Long aLong) throws Exception {

                // Forcing rotation closes the file being written so it can be uploaded, and opens
                // a fresh one that the loop below skips by comparing absolute paths.
                rotateLogFile(true);

                ArrayList<File> files = new ArrayList<File>();
                File[] allLogFiles = logDir.listFiles();
                for (File file : allLogFiles) {

                    if (currentLogFile != null && file.getAbsolutePath().equals(currentLogFile.getAbsolutePath())) {

                    } else {
                        files.add(file);
                    }

                }

                return files;
            }
        }).observeOn(Schedulers.io()).subscribe(new Consumer<ArrayList<File>>() {
            @Override
            public void accept(ArrayList<File> logFiles) throws Exception {

                for (File logFile : logFiles) {
                    try {
                        if (logFile.length() > 1024 * 1024 * 2) {
                            //如果大于2M，直接删除，不发服务器

                            logFile.delete();

                        } else {

                            uploadFile(logFile);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                        // Any exception while handling a file deletes it so it is not tried again
                        // on the next pass.
                        logFile.delete();
                    }


                }

            }
        }));

    }


    @Override
    public void onDestroy() {
        // Timers are disposed first, then the writer is flushed and closed under the same lock
        // that flushes and rotation use.
        disposables.clear();
        synchronized (this) {
            if (logWriter != null) {
                try {
                    logWriter.flush();
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logWriter = null;
                currentLogFile = null;
            }
        }
        super.onDestroy();
    }


    public final void uploadFile(final File file) {

        if (file == null || !file.exists()) {

            return;
        }


        Context applicationContext = this.getApplicationContext();

        boolean canUpload = false;

        if (applicationContext != null) {
            try {
                // Without an available active network the method returns and the file stays on
                // disk for the next 5-minute pass.
                ConnectivityManager connectivity = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    canUpload = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!canUpload) {

            return;
        }


        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();

            // An empty file is deleted without sending a request.
            if (buffer.length == 0) {
                file.delete();
                return;
            }


            // Compression happens in memory; closing the gzip stream writes its trailer, so the
            // bytes are taken only after close.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(buffer);
            gzip.close();
            bos.close();

            final byte[] compressed = bos.toByteArray();


            // Success deletes the file; failure keeps it for a later pass unless deleteExpiredFile
            // finds it too old.
            ApiHelper.getLogApi().uploadLog(RequestBody.create(MediaType.parse("application/gzip; charset=utf-8"), compressed)).observeOn(Schedulers.newThread()).subscribe(new Consumer<LogResponse2>() {
                @Override
                public void accept(@NonNull LogResponse2 response) throws Exception {
                    file.delete();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {


                    throwable.printStackTrace();

                    deleteExpiredFile(file);


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteExpiredFile(File deleteFile) {

        if (deleteFile == null || !deleteFile.exists()) {

            return;
        }


        long modifiedTime = deleteFile.lastModified();
        long now = System.currentTimeMillis();

        // Example: a file last modified 4 days ago gives a difference of about 345,600,000 ms,
        // above the 259,200,000 ms limit, so it is deleted; one from 2 days ago is kept.
        long pass = TimeUnit.DAYS.toMillis(3);

        if (now - modifiedTime > pass) {
            deleteFile.delete();
        }

    }


    public final synchronized void rotateLogFile(boolean forceRotate) {


        // Rotates when no writer is open, when forced, or when the current file exceeds 1 MiB
        // (1,048,576 bytes); otherwise the open writer is reused.
        if (logWriter == null || forceRotate || (currentLogFile != null && currentLogFile.length() > 1024 * 1024)) {
            //rotate a new log file

            if (logWriter != null) {

                try {
                    logWriter.flush();
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                logWriter = null;
                currentLogFile = null;
            }


            // Names run month_day_hour_minute_second, so two rotations in the same second share
            // one file, which FileWriter opens in append mode.
            SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_HH_mm_ss");
            File file = new File(logDir, sdf.format(System.currentTimeMillis()) + ".log");

            try {
                logWriter = new BufferedWriter(new FileWriter(file, true));
                currentLogFile = file;
            } catch (IOException e) {
                // On failure both fields stay null, so callers that check logWriter skip writing.
                e.printStackTrace();
                logWriter = null;
                currentLogFile = null;
            }



        }

    }


    public void flushPendingLogs() {

        // The unlocked emptiness check is only a shortcut; the actual drain happens under the
        // Vector's own lock.
        if (pendingLogs.isEmpty()) {
            return;
        }

        ArrayList<String> pending = new ArrayList<String>();
        synchronized (pendingLogs) {
            while (!pendingLogs.isEmpty()) {

                String log = pendingLogs.remove(0);
                pending.add(log);
            }
        }

        // Rotation and writing share the service lock, so the 5-minute forced rotation cannot
        // close the writer in the middle of a batch.
        synchronized (this) {
            rotateLogFile(false);

            if (logWriter != null) {

                try {
                    for (String log : pending) {
                        logWriter.write(log);
                        logWriter.newLine();
                    }

                    logWriter.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
