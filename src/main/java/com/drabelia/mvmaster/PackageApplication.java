package com.drabelia.mvmaster;

import android.content.Context;

import app.AppConfig;
import app.base.application.BaseApplication;

import v.b.a;
import v.h0.b_2;

public class PackageApplication extends BaseApplication implements b_2.b_3 {

    // Fills in the build settings before the base application starts up.
    @Override
    public void attachBaseContext(Context base) {
        AppConfig.debug = false;
        AppConfig.packageName = "com.mvmaster.videomaker";

        // The version name ends with this code, so change the two together.
        AppConfig.versionCode = 10094;
        AppConfig.versionName = "3.9.3.10094";

        AppConfig.productionBuild = true;
        AppConfig.appId = "YOUR_APP_ID";
        AppConfig.senderId = "YOUR_SENDER_ID";
        AppConfig.fileProviderAuthority = "com.mvmaster.videomaker.fileprovider";

        // Runs last so the base class startup reads the values set above.
        super.attachBaseContext(base);
    }

    @Override
    @a
    public b_2 a() {
        b_2.a builder = new b_2.a();
        return builder.a();
    }
}
