/*
 * Keeps the current account as a UserProfile rebuilt from AccountPrefs, and updates those
 * preferences on login, logout and profile edits. Each write path stores its values first and then
 * calls loadUserInfo, so userInfo follows what was just written. Login and logout also notify
 * other parts through EventBus and GalroRen. One shared instance comes from InstanceHolder.
 */
package app.user.session;

import app.StringResources;
import app.analytics.PhotoUtils;
import app.login.callback.LoginListener;
import app.misc.AccountPrefs;
import app.mv.api2.ApiServices;
import app.model2.UserProfile;
import app.startup.ColdStartHandler;
import app.util2.MvPrefs;
import app.util4.MainHandler;
import app.watermark.view.WatermarkHelper2;

import a.a.a.launchdata.ImLoginEvent;
import a.a.a.launchdata.SessionIdEvent;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import com.kwai.xyz.push.core.GalroRen;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    /**
     * Rebuilt by loadUserInfo; the getters reload it when it is null.
     */
    public UserProfile userInfo;

    private UserManager() {
        loadUserInfo();
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    public UserProfile getUserInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo;
    }

    public boolean isLogin() {
        if (userInfo == null) {
            loadUserInfo();
        }
        // A user counts as logged in only when the stored token is non-empty.
        return !TextUtils.isEmpty(userInfo.cacheKey);
    }

    public synchronized void logout() {
        // Read before the id is cleared, so the logout notifications carry the old id.
        long sessionId = AccountPrefs.getUserId();
        AccountPrefs.setAvatarUrl("");
        AccountPrefs.setUserName("");
        AccountPrefs.prefs.edit().putString("UserToken", "").apply();
        AccountPrefs.prefs.edit().putLong("UserId", -1).apply();
        MvPrefs.setUserId(-1);
        // Reload after clearing, so userInfo falls back to the visitor id.
        loadUserInfo();
        ColdStartHandler.subscribeColdStart();
        PhotoUtils.initLoginPlatforms();
        ApiServices.getMasterApiService2().logout().subscribe();
        GalroRen.INSTANCE.onUserLogout(sessionId);
        EventBus.getDefault().post(new SessionIdEvent(sessionId));
    }

    public final void loadUserInfo() {
        userInfo = new UserProfile();
        userInfo.avatar = AccountPrefs.prefs.getString("avatarUrl", "");
        userInfo.name = AccountPrefs.prefs.getString("UserName", "");
        userInfo.cacheKey = AccountPrefs.prefs.getString("UserToken", "");
        // Logged-in users get their account id, visitors the stored visitor id.
        if (isLogin()) {
            userInfo.id = AccountPrefs.getUserId();
        } else {
            userInfo.id = AccountPrefs.prefs.getLong("VisitorId", -1);
        }
    }

    public void updateVisitorId(long visitorId) {
        AccountPrefs.prefs.edit().putLong("VisitorId", visitorId).apply();
        // The reload is handed to MainHandler.postToMain rather than run here, so userInfo may
        // keep the old id until it runs.
        MainHandler.postToMain(this::loadUserInfo);
    }

    public void showLoginDialog(Activity activity, String dialogId, LoginListener listener) {
        WatermarkHelper2.reportLogin(dialogId);
        new EnterPhoneWithThirdPlatformDialog(activity, listener, StringResources.login_desc, dialogId).show();
    }

    public void showLoginDialogWithId(Activity activity, int resId, String dialogId, LoginListener listener) {
        WatermarkHelper2.reportLogin(dialogId);
        new EnterPhoneWithThirdPlatformDialog(activity, listener, resId, dialogId).show();
    }

    public synchronized boolean saveLoginInfo(String uName, String avatar, String token, long userId, String passportToken, String passportSecurity) {
        // A null or empty token rejects the login and nothing is stored.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        AccountPrefs.setAvatarUrl(avatar);
        AccountPrefs.setUserName(uName);
        AccountPrefs.prefs.edit().putString("UserToken", token).apply();
        AccountPrefs.prefs.edit().putLong("UserId", userId).apply();
        AccountPrefs.prefs.edit().putString("passportToken", passportToken).apply();
        AccountPrefs.prefs.edit().putString("passportSecurity", passportSecurity).apply();
        MvPrefs.setUserId(userId);
        // Reload before posting events, so receivers that call getUserInfo see the new account.
        loadUserInfo();
        EventBus.getDefault().post(new ImLoginEvent());
        GalroRen.INSTANCE.onUserLogin();
        return true;
    }

    public synchronized void saveUserIdentity(String uname, String avatar) {
        AccountPrefs.setAvatarUrl(avatar);
        AccountPrefs.setUserName(uname);
        loadUserInfo();
    }

    public boolean isCurrentUser(UserProfile user) {
        if (userInfo == null) {
            loadUserInfo();
        }
        return user != null && userInfo != null && user.id == userInfo.id;
    }

    public boolean isCurrentUserId(String userId) {
        if (userInfo == null) {
            loadUserInfo();
        }
        // Long.valueOf throws NumberFormatException for a non-numeric string; the result is
        // unboxed, so == compares numbers, not references.
        return userId != null && Long.valueOf(userId) == userInfo.id;
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first used, and the JVM initializes that class once, so
         * the constructor runs once.
         */
        public static UserManager instance = new UserManager();
    }
}
