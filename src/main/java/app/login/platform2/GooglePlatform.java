package app.login.platform2;

import app.AppContext;
import app.analytics.PhotoUtils;
import app.login.callback.LoginResult;
import app.login.facebook.LoginActivityBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.kwai.mv.loginplatform.activity.GoogleSSOActivity;

import a.m.b.a.j.g;
import a.m.b.d.b.a.h.d.h;
import a.m.b.d.b.a.h.d.k;
import a.m.b.d.e.l.e;
import a.m.b.d.e.o.d0_2;
import a.m.b.d.e.o.q;

public class GooglePlatform extends ThirdPartyPlatform {
    @Override
    public void login(Context ctx, LoginResult listener) {
        Intent intent = new Intent(ctx, GoogleSSOActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        LoginActivityBase.listener = listener;
    }

    @Override
    public boolean isAvailable() {
        try{
            // Only a zero result counts as available; any exception means unavailable.
            return a.m.b.d.e.c.d_3.c(AppContext.getApp()) == 0;
        } catch (Exception ignore) { }
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return getToken() != null;
    }

    @Override
    public void logout() {
        // With no stored token, the Google client sign-out below is skipped too.
        if (!isLoggedIn()) { return; }
        // The local token is dropped first, so the app reads as logged out even when the client
        // sign-out can't run.
        prefs.edit().remove("google_token").apply();
        Activity activity = AppContext.getTopActivity();
        // A client is built only from a live, non-finishing top activity; otherwise only the local
        // token is cleared.
        if (activity != null && !activity.isFinishing()) {
            // sign out of the Google client
            a.m.b.d.b.a.h.b client = PhotoUtils.createGoogleSignInClient(activity);
            e apiClient = client.g_3;
            Context appContext = client.a_5;
            // The value passed to q.a depends on whether c() returns 3.
            boolean useImmediateResult = client.c() == 3;
            h.a_5.a("Signing out");
            h.a(appContext);
            q.a(useImmediateResult ? g.a(Status.e, apiClient) : apiClient.b(new k(apiClient)), new d0_2());
        }
    }

    @Override
    public String getToken() {
        return prefs.getString("google_token", null);
    }
}
