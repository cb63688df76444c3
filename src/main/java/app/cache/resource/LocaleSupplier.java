package app.cache.resource;

import app.runtime.info.CommonInfoProvider;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The locale the link reports, read from the app's info each time: language and country joined
 * by "_" (e.g. "en_US"); the device's locale when the app gives none.
 */
public class LocaleSupplier implements Callable<String> {
    public final CommonInfoProvider runtime;

    public LocaleSupplier(CommonInfoProvider runtime) {
        this.runtime = runtime;
    }

    @Override
    public String call() {
        String language = runtime == null ? null : runtime.getLanguage();
        String country = runtime == null ? null : runtime.getCountryCode();
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault().toString();
        }
        return TextUtils.isEmpty(country) ? language : language + "_" + country;
    }
}
