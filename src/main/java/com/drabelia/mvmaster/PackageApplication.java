/*
 * Writes the static AppConfig build values in attachBaseContext and then hands off to
 * MvApplication, so the values are set before the base class attaches. It also gives WorkManager a
 * default configuration through Configuration.Provider.
 */
package com.drabelia.mvmaster;

import android.content.Context;

import app.AppConfig;
import a.a.a.startup.MvApplication;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

public class PackageApplication extends MvApplication implements Configuration.Provider {

    // Fills in the build settings before the base application starts up.
    @Override
    public void attachBaseContext(Context base) {
        AppConfig.debug = false;
        AppConfig.packageName = "com.mvmaster.videomaker";

        AppConfig.versionCode = 10094;
        AppConfig.versionName = "3.9.3.10094";

        AppConfig.productionBuild = true;
        AppConfig.appId = "YOUR_APP_ID";
        AppConfig.senderId = "YOUR_SENDER_ID";
        AppConfig.fileProviderAuthority = "com.mvmaster.videomaker.fileprovider";
        // India unless the start sets -Dapp.flavor=international.
        AppConfig.setFlavor(System.getProperty("app.flavor", AppConfig.INDIA));

        // Kept last so that every AppConfig value is already assigned when the base class's attach
        // runs.
        super.attachBaseContext(base);
    }

    @Override
    @NonNull
    public Configuration getWorkManagerConfiguration() {
        // An empty builder yields WorkManager's defaults, because no executor, factory or logging
        // level is set here.
        Configuration.Builder builder = new Configuration.Builder();
        return builder.build();
    }
}
