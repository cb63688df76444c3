/*
 * Finds the device's country ISO code and looks it up in the countries_local.txt asset. The second
 * column of the matching line is lowercased and delivered, prefixed with "+", to the callback on
 * the main thread. run wraps detectCountry so the lookup can execute on another thread. The
 * cancelled flag is checked before the lookup and again just before delivery, so setting it
 * suppresses the callback at either stage.
 */
package app.util2;

import app.AppContext;
import app.locale.LocaleHelper;
import app.util6.CommonUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CountryDetector implements Runnable {
    public final CountryCallback callback;
    public Context context;
    /**
     * Setting this to true stops a lookup that has not started and drops a result that is posted
     * but not yet delivered.
     */
    public boolean cancelled = false;
    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever thread calls
     * detectCountry.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public CountryDetector(Context context, CountryCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public final void detectCountry() {
        if (cancelled || context == null) return;

        String countryCode = getCountryCode();
        String localCode = null;
        if (!TextUtils.isEmpty(countryCode)) {
            // The asset's first column is compared in upper case; for example, a SIM code "us" is
            // matched as "US".
            String code = countryCode.toUpperCase();

            String country = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(context.getResources().getAssets().open("countries_local.txt")));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are split on commas, and the first line whose first column equals the
                    // code supplies column two. A line without a comma throws here, and the catch
                    // below turns that into no result.
                    String[] cols = line.split(",");
                    if (cols[0].equals(code)) {
                        country = cols[1];
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

            if (country != null) {
                localCode = country.toLowerCase();
            }
        }

        // A missing code, no matching line, or an empty second column ends detection here, and the
        // callback is never invoked.
        if (TextUtils.isEmpty(localCode)) return;

        final String countryG = localCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Re-checked because cancellation can happen between posting and running.
                if (!CountryDetector.this.cancelled) {
                    if (callback != null) {
                        callback.onCountry(CommonUtils.createBuilder("+").append(countryG).toString());
                    }
                }
            }
        });
    }

    /**
     * Static and independent of the instance context. It returns the first non-empty value from
     * SIM, then network, then the saved locale. An exception from either telephony call falls
     * through to the next source.
     */
    public static String getCountryCode() {
        Context context = AppContext.getApp();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String code = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(code)) return code;
        } catch (Exception e) {
        }

        try {
            String code = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(code)) return code;
        } catch (Exception e) {
        }

        // Locale.getCountry() returns an empty string when the locale has no country, which makes
        // detectCountry stop.
        return LocaleHelper.loadLocale().getCountry();
    }

    @Override
    public void run() {
        // Exceptions are printed rather than rethrown, so a thread running this Runnable is not
        // terminated by a failed lookup.
        try {
            detectCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CountryCallback {
        void onCountry(String result);
    }
}
