/*
 * Holds a signed-in user's account data as a safe-parcelable object. Method b rebuilds it from a
 * JSON string, and writeToParcel writes it out under numbered field ids. Equality and hashing
 * depend only on the identifier in i and the scope set from k, which merges j with m.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class GoogleSignInAccount extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new zab();

    public static Clock n = DefaultClock.getInstance();

    /**
     * Version code from the constructor, written as parcel field 1.
     */
    public final int a;

    public String d_3;

    public String c;

    public String e;

    public String l;

    public String k;

    public Uri f;

    public String g;

    public long h;

    public String i;

    public String b_4;

    /**
     * Scope list from the constructor, which stores it without copying, so later changes to the
     * caller's list show up here.
     */
    public List<Scope> j;

    /**
     * Extra scopes merged with j by k; it starts empty, nothing in this class adds to it, and
     * writeToParcel does not write it.
     */
    public Set<Scope> m = new HashSet();

    public GoogleSignInAccount(int versionCode, String id, String tokenId, String email, String displayName, Uri photoUrl, String serverAuthCode, long expirationTime, String obfuscatedIdentifier, List<Scope> grantedScopes, String givenName, String familyName) {
        this.a = versionCode;
        this.b_4 = id;
        this.c = tokenId;
        this.d_3 = email;
        this.e = displayName;
        this.f = photoUrl;
        this.g = serverAuthCode;
        this.h = expirationTime;
        this.i = obfuscatedIdentifier;
        this.j = grantedScopes;
        this.k = givenName;
        this.l = familyName;
    }

    /** The ID token of this sign-in, for the app's server; null when none was requested. */
    public String getIdToken() {
        return this.c;
    }

    // Orders two scopes by their scope string.
    public static final int a(Scope scope, Scope other) {
        // Uses String.compareTo on the scope URIs, so "email" against "openid" gives a negative
        // result.
        return scope.getScopeUri().compareTo(other.getScopeUri());
    }

    // Restores an account from its JSON form; an empty string gives null.
    public static GoogleSignInAccount b(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Uri photoUrl;
        JSONObject jsonObject = new JSONObject(jsonString);
        // A missing photoUrl falls back to null, and an empty string is also turned into null by
        // the check below.
        String photoUrlString = jsonObject.optString("photoUrl", null);
        if (TextUtils.isEmpty(photoUrlString)) {
            photoUrl = null;
        } else {
            photoUrl = Uri.parse(photoUrlString);
        }
        // getString throws JSONException if expirationTime is absent, and parseLong throws
        // NumberFormatException on non-digits: "1700000000" parses, "abc" fails.
        long expirationTime = Long.parseLong(jsonObject.getString("expirationTime"));

        // The set drops repeated names, so ["email","email"] gives one scope, each built with
        // version 1.
        Set<Scope> scopes = new HashSet<Scope>();
        JSONArray scopeArray = jsonObject.getJSONArray("grantedScopes");
        int length = scopeArray.length();

        for (int i = 0; i < length; i++) {
            String scopeName = scopeArray.getString(i);
            scopes.add(new Scope(1, scopeName));
        }

        // The one-argument optString has no null fallback, so a missing id becomes an empty string
        // rather than null.
        String id = jsonObject.optString("id");
        String tokenId = jsonObject.optString("tokenId", null);
        String email = jsonObject.optString("email", null);
        String displayName = jsonObject.optString("displayName", null);
        String givenName = jsonObject.optString("givenName", null);
        String familyName = jsonObject.optString("familyName", null);
        Long expirationTime2 = expirationTime;
        // Required field: getString throws when it is missing, and checkNotEmpty below rejects an
        // empty value.
        String obfuscatedIdentifier = jsonObject.getString("obfuscatedIdentifier");
        if (expirationTime2 == null) {
            expirationTime2 = Long.valueOf(n.currentTimeMillis() / 1000L);
        }

        Preconditions.checkNotEmpty(obfuscatedIdentifier);
        Preconditions.checkNotNull(scopes);
        // The version is fixed at 3, and the server auth code passed here as null is replaced on
        // the next line from the JSON.
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, tokenId, email, displayName, photoUrl, null, expirationTime2, obfuscatedIdentifier, new ArrayList<Scope>(scopes), givenName, familyName);
        account.g = jsonObject.optString("serverAuthCode", null);
        return account;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GoogleSignInAccount)) {
            return false;
        }
        GoogleSignInAccount other = (GoogleSignInAccount) o;
        // Token, email and name fields are ignored, so two accounts that differ only in email
        // compare equal.
        return other.i.equals(this.i) && other.k().equals(k());
    }

    @Override
    public int hashCode() {
        // Hashes the same two values as equals: (527 + i.hashCode()) * 31 + k().hashCode(). For
        // example, an i hash of 0 and a scope-set hash of 5 give 527 * 31 + 5 = 16342.
        int hash = this.i.hashCode() + 527;
        hash = hash * 31;
        return hash + k().hashCode();
    }

    // Granted scopes together with the extra scopes.
    @NonNull
    public Set<Scope> k() {
        // Builds a new set on every call, so callers can change the result without touching j or
        // m, and a scope present in both collapses to one entry.
        Set<Scope> scopes = new HashSet<Scope>(this.j);
        scopes.addAll(this.m);
        return scopes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 12 follow the order of the constructor parameters, and any reader must
        // use the same ids. finishObjectHeader fills in the size of the block opened by
        // beginObjectHeader.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.a);
        SafeParcelWriter.writeString(parcel, 2, this.b_4, false);
        SafeParcelWriter.writeString(parcel, 3, this.c, false);
        SafeParcelWriter.writeString(parcel, 4, this.d_3, false);
        SafeParcelWriter.writeString(parcel, 5, this.e, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.f, flags, false);
        SafeParcelWriter.writeString(parcel, 7, this.g, false);
        SafeParcelWriter.writeLong(parcel, 8, this.h);
        SafeParcelWriter.writeString(parcel, 9, this.i, false);
        SafeParcelWriter.writeTypedList(parcel, 10, this.j, false);
        SafeParcelWriter.writeString(parcel, 11, this.k, false);
        SafeParcelWriter.writeString(parcel, 12, this.l, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
