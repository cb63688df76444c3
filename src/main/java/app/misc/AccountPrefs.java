/*
 * Static setters and getters over the "account" preferences store. Each setter writes one string
 * through CommonUtils, and getUserId returns -1 when no id is stored. The keys are case-sensitive
 * ("UserName", "UserId"), so other readers must match them exactly.
 */
package app.misc;

import android.content.SharedPreferences;

import app.storage.StorageProvider;
import app.util6.CommonUtils;

public class AccountPrefs {
  public static SharedPreferences prefs = StorageProvider.openPreferences("account");

  public static void setPassportToken(String token) {
    CommonUtils.putStringPreference(prefs, "passportToken", token);
  }

  public static void setPassportSecurity(String security) {
    CommonUtils.putStringPreference(prefs, "passportSecurity", security);
  }

  public static void setUserName(String userName) {
    CommonUtils.putStringPreference(prefs, "UserName", userName);
  }

  public static void setAvatarUrl(String avatarUrl) {
    CommonUtils.putStringPreference(prefs, "avatarUrl", avatarUrl);
  }

  public static long getUserId() {
    return prefs.getLong("UserId", -1);
  }
}
