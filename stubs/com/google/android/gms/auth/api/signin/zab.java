// Stand-in for Google Play services' Parcelable.Creator of GoogleSignInAccount (play-services-auth,
// on Google's Maven, not Maven Central): reads the numbered fields GoogleSignInAccount writes.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class zab implements Parcelable.Creator<GoogleSignInAccount> {
    @Override
    public GoogleSignInAccount createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String id = null, tokenId = null, email = null, displayName = null, serverAuthCode = null;
        String obfuscatedIdentifier = null, givenName = null, familyName = null;
        Uri photoUrl = null;
        long expirationTime = 0L;
        List<Scope> grantedScopes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
                case 2: id = SafeParcelReader.createString(parcel, header); break;
                case 3: tokenId = SafeParcelReader.createString(parcel, header); break;
                case 4: email = SafeParcelReader.createString(parcel, header); break;
                case 5: displayName = SafeParcelReader.createString(parcel, header); break;
                case 6: photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR); break;
                case 7: serverAuthCode = SafeParcelReader.createString(parcel, header); break;
                case 8: expirationTime = SafeParcelReader.readLong(parcel, header); break;
                case 9: obfuscatedIdentifier = SafeParcelReader.createString(parcel, header); break;
                case 10: grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR); break;
                case 11: givenName = SafeParcelReader.createString(parcel, header); break;
                case 12: familyName = SafeParcelReader.createString(parcel, header); break;
                // An unknown field number throws here, while Play services' creator skips the
                // field, so a parcel that carries an extra field fails in this stub.
                default: throw new IllegalStateException("Unknown field " + header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, tokenId, email, displayName, photoUrl, serverAuthCode,
                expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }

    @Override
    public GoogleSignInAccount[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
