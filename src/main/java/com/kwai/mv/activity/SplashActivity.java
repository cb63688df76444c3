/*
 * Shows a splash screen on one channel and otherwise forwards straight to the home screen,
 * counting launches in preferences. On the xiaomi channel, onCreate sets the splash layout and
 * starts a two-second timer on the main scheduler whose consumer is built with this activity. On
 * any other channel it calls goToMain at once. The navigated flag lets only the first goToMain
 * call start the home intent and finish, and onDestroy disposes a pending timer.
 */
package com.kwai.mv.activity;

import app.BaseActivity;
import app.LayoutRes;
import app.ad.provider.AdProvider2;
import app.channel.ChannelHelper;
import app.dimens.DefaultHomeNavigator;
import app.dimens.HomeNavigator;
import app.mv.edit2.SplashStartConsumer;
import app.ad.AdPlacement;
import app.net.client.RxSchedulers;
import app.util2.MvPrefs;
import app.service.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity
        extends BaseActivity
        implements AdProvider2 {
    /**
     * Set by the first goToMain call; any later call returns without starting another home
     * activity.
     */
    public boolean navigated = false;

    private Disposable splashTimer;

    /**
     * Static entry point that forwards to goToMain, so code holding the activity can trigger
     * navigation.
     */
    public static void navigateNext(SplashActivity activity) {
        activity.goToMain();
    }

    @Override
    public AdPlacement[] getAdTypes() {
        return new AdPlacement[]{
                AdPlacement.NATIVE,
                AdPlacement.NATIVE_EXPLORE
        };
    }

    public boolean isBaseFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the base onCreate throws, the trace is printed and the activity finishes without
        // running the rest of onCreate.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        if ("xiaomi".equalsIgnoreCase(ChannelHelper.instance.getChannel())) {
            setContentView(LayoutRes.acticity_splash);

            splashTimer = Observable
                    .timer(2, TimeUnit.SECONDS)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(new SplashStartConsumer(this));
        } else {
            goToMain();
        }

        // The counter rises on a fresh create, or on a recreate whose intent carries the launcher
        // category.
        if (savedInstanceState == null
                || (getIntent() != null
                && getIntent().getCategories() != null
                && getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER))) {
            // The count defaults to 0, so the first counted start stores 1, and a stored 4 becomes
            // 5.
            long n = MvPrefs.prefs.getLong("startup", 0) + 1;
            MvPrefs.prefs.edit().putLong("startup", n).apply();
        }
    }

    public final void goToMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        // The located navigator is cast to DefaultHomeNavigator, so any other registered
        // HomeNavigator type throws ClassCastException here.
        DefaultHomeNavigator navigator = (DefaultHomeNavigator) ServiceLocator.get(HomeNavigator.class);
        startActivity(navigator.createHomeIntent(this));
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing keeps a pending timer from delivering to a destroyed activity, and the null
        // check covers the non-splash channels where no timer was started.
        if (splashTimer != null) {
            splashTimer.dispose();
            splashTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SPLASH";
    }
}
