/*
 * Holds one account's credentials (user id, service token, sSecurity string and session key) and
 * round-trips them through a JSON string: the String constructor reads the keys that toString
 * writes, and the session key travels Base64-encoded under "sessionKeyStr". Each field is
 * volatile, so a write on one thread is seen by later reads on another, but no lock ties the four
 * fields together.
 */
package com.kwai.chat.kwailink.account;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiLinkAccount {
    public volatile String mServiceToken;
    public volatile String mSSecurity;
    public volatile long mUserId;
    public volatile byte[] mSessionKey;

    public KwaiLinkAccount() {
    }

    /**
     * Empty input or JSON that fails to parse leaves every field at its default (0 and nulls); a
     * missing key yields 0 for the id and an empty string for the two text fields.
     */
    public KwaiLinkAccount(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                this.mUserId = jsonObject.optLong("userId");
                this.mServiceToken = jsonObject.optString("serviceToken");
                this.mSSecurity = jsonObject.optString("sSecurity");
                // The parameter is reused to hold the key text. An absent or empty key gives a
                // null session key, not a zero-length array.
                str = jsonObject.optString("sessionKeyStr");
                if (TextUtils.isEmpty(str)) {
                    this.mSessionKey = null;
                } else {
                    this.mSessionKey = Base64.decode(str.getBytes(), 0);
                }
            } catch (JSONException e) {
            }
        }
    }

    public String getSSecurity() {
        return this.mSSecurity;
    }

    public byte[] getSSecurityByteArray() {
        // sSecurity is kept as Base64 text and decoded again on every call; a null or empty value
        // gives null.
        return (TextUtils.isEmpty(this.mSSecurity) ? null : Base64.decode(this.mSSecurity, 0));
    }

    public String getServiceToken() {
        return this.mServiceToken;
    }

    /**
     * The catch cannot fire in practice, since every Java platform must support UTF-8.
     */
    public byte[] getServiceTokenByteArray() {
        if (!TextUtils.isEmpty(this.mServiceToken)) {
            try {
                return this.mServiceToken.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        return null;
    }

    public byte[] getSessionKey() {
        return this.mSessionKey;
    }

    public long getUserId() {
        return this.mUserId;
    }

    public boolean isServiceTokenEmpty() {
        return TextUtils.isEmpty(this.mServiceToken);
    }

    public boolean isSessionKeyEmpty() {
        // A zero-length key counts as empty, just like null.
        return this.mSessionKey == null || this.mSessionKey.length == 0;
    }

    public void setSSecurity(String sSecurity) {
        this.mSSecurity = sSecurity;
    }

    public void setServiceToken(String serviceToken) {
        this.mServiceToken = serviceToken;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.mSessionKey = sessionKey;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", this.mUserId);
            jsonObject.put("serviceToken", this.mServiceToken);
            jsonObject.put("sSecurity", this.mSSecurity);
            // A null key is left out, so parsing the string back gives null again. A zero-length
            // key encodes to "", which the constructor also reads back as null.
            if (this.mSessionKey != null) {
                jsonObject.put("sessionKeyStr", new String(Base64.encode(this.mSessionKey, 0)));
            }
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
