/*
 * Produces a device identifier string prefixed with "ANDROID_". A 16-hex-digit ANDROID_ID is
 * returned at once. Otherwise the id is reconciled across three copies: the kwai_mv preference and
 * two files on external storage. Agreeing copies win, and the others are rewritten in the
 * background. If no valid stored id remains, a normalized ANDROID_ID or a random 16-hex-digit
 * value is created and saved to all three places.
 */
package app.util2;

import app.util.FileUtils2;
import app.storage.StorageProvider;
import app.util6.CommonUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class DeviceId {
    /**
     * The anchors require 16 hex digits spanning the string. The only exception is a trailing line
     * terminator, which $ allows before end of input.
     */
    public static final Pattern hexIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");
    public static final File externalDir = Environment.getExternalStorageDirectory();
    public static final File kwaiDidFile = new File(externalDir, "drabelia/.kwai_mv_did");
    public static final File velbenoDidFile = new File(externalDir, ".velbeno_mv_did");

    public static String getDeviceId(Context context) {
        String androidId = null;
        String deviceId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A valid ANDROID_ID returns immediately, and none of the stored copies are touched.
        if (isValidId(androidId)) {
            return CommonUtils.concatValues("ANDROID_", androidId);
        }

        String did = StorageProvider.openPreferences("kwai_mv").getString("android_id", null);
        String fileDid = readFile(kwaiDidFile);
        String kwaiDid = readFile(velbenoDidFile);

        // Runs unless all three copies are equal and non-empty. Precedence: the preference
        // matching either file (the other file is rewritten), then the two files agreeing (the
        // preference is saved), then the preference alone, then the kwaiDidFile copy, then the
        // velbenoDidFile copy. If all are empty, did becomes null.
        if (TextUtils.isEmpty(did) || !did.equals(fileDid) || !did.equals(kwaiDid)) {
            if (!TextUtils.isEmpty(did) && did.equals(fileDid)) {
                writeFileAsync(velbenoDidFile, did);
            } else if (!TextUtils.isEmpty(did) && did.equals(kwaiDid)) {
                writeFileAsync(kwaiDidFile, did);
            } else if (!TextUtils.isEmpty(fileDid) && fileDid.equals(kwaiDid)) {
                saveId(context, fileDid);
                did = fileDid;
            } else if (!TextUtils.isEmpty(did)) {
                writeFileAsync(kwaiDidFile, did);
                writeFileAsync(velbenoDidFile, did);
            } else if (!TextUtils.isEmpty(fileDid)) {
                saveId(context, fileDid);
                writeFileAsync(velbenoDidFile, fileDid);
                did = fileDid;
            } else if (!TextUtils.isEmpty(kwaiDid)) {
                saveId(context, kwaiDid);
                writeFileAsync(kwaiDidFile, kwaiDid);
                did = kwaiDid;
            } else {
                did = null;
            }
        }

        // An adopted copy that is not 16 hex digits is rejected here, and a new id is generated
        // below.
        if (isValidId(did)) {
            return CommonUtils.concatValues("ANDROID_", did);
        }

        // An ANDROID_ID of 8 or more characters is forced to length 16. Longer ones keep their
        // last 16 characters, and shorter ones are left-padded with '9'; for example, "abcd1234"
        // becomes "99999999abcd1234". The result is kept only if it is then valid hex.
        if (!TextUtils.isEmpty(androidId) && androidId.length() >= 8) {
            deviceId = androidId;
            // normalize to 16 characters
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            } else if (deviceId.length() != 16) {
                if (deviceId.length() > 16) {
                    deviceId = deviceId.substring(deviceId.length() - 16, deviceId.length());
                } else {
                    StringBuilder preCompeleted = new StringBuilder();
                    for (int i = 0; i < 16 - deviceId.length(); i++) {
                        preCompeleted.append('9');
                    }
                    preCompeleted.append(deviceId);
                    deviceId = preCompeleted.toString();
                }
            }
            if (!isValidId(deviceId)) {
                deviceId = null;
            }
        }

        if (deviceId == null) {
            // random
            try {
                long randomLong;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // nextLong(bound) needs API 21, hence the Math.random fallback below.
                    randomLong = ThreadLocalRandom.current().nextLong(8070450532247928831L);
                } else {
                    randomLong = (long) (Math.random() * (double) 8070450532247928830L);
                }
                // On the ThreadLocalRandom path, adding 2^60 puts the value between 2^60 and
                // Long.MAX_VALUE - 1. Its hex form is therefore always 16 digits, from
                // 1000000000000000 to 7ffffffffffffffe.
                randomLong += 1152921504606846976L;
                deviceId = Long.toHexString(randomLong);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Any new id is written to the preference and both files, so the next call finds all
        // copies in agreement.
        if (deviceId != null) {
            saveId(context, deviceId);
            writeFileAsync(kwaiDidFile, deviceId);
            writeFileAsync(velbenoDidFile, deviceId);
        }

        return CommonUtils.concatValues("ANDROID_", deviceId);
    }

    /**
     * The write runs on the AsyncTask thread pool, so getDeviceId returns before the file is
     * written.
     */
    public static void writeFileAsync(final File file, final String content) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] params) {
                writeFile(file, content);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isValidId(String deviceId) {
        return !TextUtils.isEmpty(deviceId) && hexIdPattern.matcher(deviceId).find();
    }

    public static void saveId(Context context, String did) {
        StorageProvider.openPreferences("kwai_mv")
                .edit().putString("android_id", did).apply();
    }

    /**
     * Any read failure, such as a missing file, yields null, which the reconciliation treats like
     * an empty copy.
     */
    public static String readFile(File file) {
        try {
            return FileUtils2.readText(file);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(File file, String content) {
        try {
            // A null id is written as an empty string, and write errors are ignored.
            FileUtils2.writeText(file, content == null ? "" : content);
        } catch (Exception e) {
        }
    }
}
