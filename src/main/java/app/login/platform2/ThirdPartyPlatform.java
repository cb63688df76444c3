/*
 * Base contract for third-party login platforms. Subclasses supply login, logout and token access,
 * and each instance opens the same shared preferences file.
 */
package app.login.platform2;

import app.login.callback.LoginResult;
import app.storage.StorageProvider;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ThirdPartyPlatform {
    /**
     * Every platform opens login_third_platform, so Facebook and Google keys share one file and
     * need distinct names.
     */
    public SharedPreferences prefs = StorageProvider.openPreferences("login_" + "third_platform");

    public boolean isAvailable() { return true; }

    public abstract boolean isLoggedIn();

    public abstract void login(Context context, LoginResult listener);

    public abstract void logout();

    public abstract String getToken();
}
