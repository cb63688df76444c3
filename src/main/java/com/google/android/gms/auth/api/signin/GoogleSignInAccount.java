package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import b.k.a.c.b.a.e.f;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import b.k.a.c.e.o.w.s;
import com.google.android.gms.common.util.Clock;
import b.k.a.c.e.r.d;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.b.a;
import v.d0.y_2;

public class GoogleSignInAccount extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new f();

    public static Clock n = d.a;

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

    public List<Scope> j;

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

    // Orders two scopes by their scope string.
    public static final int a(Scope scope, Scope other) {
        return scope.b_4.compareTo(other.b_4);
    }

    // Restores an account from its JSON form; an empty string gives null.
    public static GoogleSignInAccount b(String jsonString) throws JSONException {
        // A null string counts as empty and also gives null.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Uri photoUrl;
        JSONObject jsonObject = new JSONObject(jsonString);
        String photoUrlString = jsonObject.optString("photoUrl", null);
        // An empty or missing photo URL leaves the photo unset.
        if (TextUtils.isEmpty(photoUrlString)) {
            photoUrl = null;
        } else {
            photoUrl = Uri.parse(photoUrlString);
        }
        // The expiration time is stored as a string. A missing key throws JSONException and a
        // non-numeric value throws NumberFormatException.
        long expirationTime = Long.parseLong(jsonObject.getString("expirationTime"));

        Set<Scope> scopes = new HashSet<Scope>();
        JSONArray scopeArray = jsonObject.getJSONArray("grantedScopes");
        int length = scopeArray.length();

        for (int i = 0; i < length; i++) {
            String scopeName = scopeArray.getString(i);
            scopes.add(new Scope(1, scopeName));
        }

        // Without a fallback, a missing id becomes an empty string rather than null.
        String id = jsonObject.optString("id");
        String tokenId = jsonObject.optString("tokenId", null);
        String email = jsonObject.optString("email", null);
        String displayName = jsonObject.optString("displayName", null);
        String givenName = jsonObject.optString("givenName", null);
        String familyName = jsonObject.optString("familyName", null);
        Long expirationTime2 = expirationTime;
        String obfuscatedIdentifier = jsonObject.getString("obfuscatedIdentifier");
        if (expirationTime2 == null) {
            expirationTime2 = Long.valueOf(((d) n).a() / 1000L);
        }

        y_2.c(obfuscatedIdentifier);
        y_2.b(scopes);
        // Version 3 is fixed here, and the server auth code is filled in just after.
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
        return other.i.equals(this.i) && other.k().equals(k());
    }

    @Override
    public int hashCode() {
        // With identifier hash 1 and scope hash 0: (527 + 1) * 31 + 0 = 16368.
        int hash = this.i.hashCode() + 527;
        hash = hash * 31;
        return hash + k().hashCode();
    }

    // Granted scopes together with the extra scopes.
    @a
    public Set<Scope> k() {
        // A new set is returned each call, so changing it leaves the account unchanged.
        Set<Scope> scopes = new HashSet<Scope>(this.j);
        scopes.addAll(this.m);
        return scopes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header returned here closes the parcel at the end. Each value is written under a
        // fixed field number, so keep the numbers stable.
        int header = s.a(parcel);
        s.a(parcel, 1, this.a);
        s.a(parcel, 2, this.b_4, false);
        s.a(parcel, 3, this.c, false);
        s.a(parcel, 4, this.d_3, false);
        s.a(parcel, 5, this.e, false);
        s.a(parcel, 6, this.f, flags, false);
        s.a(parcel, 7, this.g, false);
        s.a(parcel, 8, this.h);
        s.a(parcel, 9, this.i, false);
        s.a(parcel, 10, this.j, false);
        s.a(parcel, 11, this.k, false);
        s.a(parcel, 12, this.l, false);
        s.o(parcel, header);
    }
}
