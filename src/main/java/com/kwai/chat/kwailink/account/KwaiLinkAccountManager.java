/*
 * Keeps the process's single current KwaiLinkAccount and persists it as that account's toString
 * JSON in the private SharedPreferences file "kwailink_account" under "pref_current_account". The
 * constructor, run once through getInstance, reloads the saved string. login replaces and saves
 * the account, and logoff clears it in memory and in storage. The static listener gets
 * accountLoadSuccess after a load and accountLoginSuccess after a login. KwaiLinkGlobal's context
 * must be set before the first getInstance call, because loading reads preferences through it.
 */
package com.kwai.chat.kwailink.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.utils.UidCryptor;

import java.util.Arrays;

public class KwaiLinkAccountManager {
  public static final String PREF_CURRENT_ACCOUNT = "pref_current_account";
  public static final String PREF_FILE_NAME = "kwailink_account";
  public static final String TAG = "KwaiLinkAccountManager";
  public static KwaiLinkAccountListener sListener;
  public static volatile KwaiLinkAccountManager sInstance = null;
  public KwaiLinkAccount mCurrentAccount;

  public KwaiLinkAccountManager() {
    this.loadCurrentAccount();
  }

  public static KwaiLinkAccountManager getInstance() {
    // The class lock is held for the whole call, so at most one instance is ever built.
    synchronized (KwaiLinkAccountManager.class) {
      if (KwaiLinkAccountManager.sInstance == null) {
        synchronized (KwaiLinkAccountManager.class) {
          if (KwaiLinkAccountManager.sInstance == null) {
            KwaiLinkAccountManager.sInstance = new KwaiLinkAccountManager();
          }
        }
      }
      return KwaiLinkAccountManager.sInstance;
    }
  }

  private void loadCurrentAccount() {
    String currentAccount = KwaiLinkGlobal.getContext().getSharedPreferences("kwailink_account", Context.MODE_PRIVATE).getString("pref_current_account", "");
    // No saved account leaves mCurrentAccount null, and the listener is not called.
    if (TextUtils.isEmpty(currentAccount)) {
      return;
    }

    this.mCurrentAccount = new KwaiLinkAccount(currentAccount);
    // The load happens in the constructor, so a listener registered after the first getInstance
    // never receives this event.
    if (KwaiLinkAccountManager.sListener != null) {
      KwaiLinkAccountManager.sListener.accountLoadSuccess(this.mCurrentAccount);
    }
  }

  private void setCurrentAccount(KwaiLinkAccount account) {
    try {
      // The field is assigned before the write, so if the preference write throws, memory holds
      // the new account while storage still holds the old one.
      this.mCurrentAccount = account;
      SharedPreferences.Editor editor = KwaiLinkGlobal.getContext().getSharedPreferences("kwailink_account", Context.MODE_PRIVATE).edit();
      if (this.mCurrentAccount != null) {
        // commit writes synchronously; the early return skips the removal below.
        editor.putString("pref_current_account", this.mCurrentAccount.toString()).commit();
        return;
      }

      editor.remove("pref_current_account").commit();
    }
    catch (Throwable e) {
      StringBuilder builder = new StringBuilder("setCurrentAccount exception ");
      builder.append(e.getMessage());
      KwaiLinkLog.w(TAG, builder.toString());
    }
  }

  public static synchronized void setKwaiLinkAccountListener(KwaiLinkAccountListener listener) {
    KwaiLinkAccountManager.sListener = listener;
  }

  public KwaiLinkAccount getCurrentAccount() {
    return mCurrentAccount;
  }

  public byte[] getSSecurityByteArray() {
    return this.mCurrentAccount == null ? null : this.mCurrentAccount.getSSecurityByteArray();
  }

  public byte[] getServiceTokenByteArray() {
    return this.mCurrentAccount == null ? null : this.mCurrentAccount.getServiceTokenByteArray();
  }

  public byte[] getSessionKey() {
    return this.mCurrentAccount == null ? null : this.mCurrentAccount.getSessionKey();
  }

  public long getUserId() {
    // Returns 0 when no account is loaded.
    return this.mCurrentAccount == null ? 0 : this.mCurrentAccount.getUserId();
  }

  public boolean hasServiceToken() {
    return this.mCurrentAccount != null && !this.mCurrentAccount.isServiceTokenEmpty();
  }

  public boolean hasSessionKey() {
    return this.mCurrentAccount != null && !this.mCurrentAccount.isSessionKeyEmpty();
  }

  public void login(String uid, String serviceToken, String sSecurity) {
    StringBuilder builder = new StringBuilder("login ");
    // Logs the uid only as encrypted bytes.
    builder.append(Arrays.toString(UidCryptor.encrypt(uid)));
    KwaiLinkLog.v(TAG, builder.toString());

    // The old session key is captured before validation and then carried into the replacement
    // account, so a token change keeps the existing key.
    byte[] oldSessionKey = null;
    if (mCurrentAccount != null) {
      oldSessionKey = mCurrentAccount.getSessionKey();
    }

    // An empty token or sSecurity leaves the current account untouched and notifies no one.
    if (TextUtils.isEmpty(serviceToken)) {
      KwaiLinkLog.v(TAG, "login but ST is empty");
      return;
    }

    if (TextUtils.isEmpty(sSecurity)) {
      KwaiLinkLog.v(TAG, "login but sSecurity is empty");
      return;
    }

    // If the token matches the current one, nothing is updated, even when uid or sSecurity differ.
    // For example, calling login with uid "5" and then uid "6" with the same token keeps user id
    // 5.
    if ((mCurrentAccount != null) && serviceToken.equals(mCurrentAccount.getServiceToken())) {
      KwaiLinkLog.v(TAG, " ST is not changed, return.");
      return;
    }

    KwaiLinkAccount kwaiLinkAccount = new KwaiLinkAccount();
    // The uid text is converted with 0 passed as the default.
    kwaiLinkAccount.setUserId(ConvertUtils.getLong(uid, 0));
    kwaiLinkAccount.setServiceToken(serviceToken);
    kwaiLinkAccount.setSSecurity(sSecurity);
    kwaiLinkAccount.setSessionKey(oldSessionKey);
    setCurrentAccount(kwaiLinkAccount);

    if (sListener != null) {
      sListener.accountLoginSuccess(mCurrentAccount);
    }
  }
  
  public void logoff() {
    setCurrentAccount(null);
  }

  /**
   * Changes only the in-memory account. The new key is not saved until the next setCurrentAccount,
   * so a restart reloads the key from the last save.
   */
  public void setSessionKey(byte[] key) {
    if (this.mCurrentAccount != null) {
      this.mCurrentAccount.setSessionKey(key);
    } else {
      KwaiLinkLog.v(TAG, "setSessionKey but curAccount is null");
    }
  }

  public interface KwaiLinkAccountListener {
    void accountLoadSuccess(KwaiLinkAccount account);

    void accountLoginSuccess(KwaiLinkAccount account);
  }

}
