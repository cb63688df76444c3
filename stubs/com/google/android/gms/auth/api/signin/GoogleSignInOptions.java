// Stand-in for Google Play services' GoogleSignInOptions (play-services-auth, on Google's Maven,
// not Maven Central): what a sign-in asks for (an ID token for a server client id, the e-mail).
package com.google.android.gms.auth.api.signin;

import android.text.TextUtils;

public class GoogleSignInOptions {
    /**
     * In this stub the default options request nothing: no id token and no e-mail. Play services'
     * DEFAULT_SIGN_IN asks for the user id and the basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, false);

    private final boolean idTokenRequested;
    private final String serverClientId;
    private final boolean emailRequested;

    GoogleSignInOptions(boolean idTokenRequested, String serverClientId, boolean emailRequested) {
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isEmailRequested() {
        return emailRequested;
    }

    public static final class Builder {
        private boolean idTokenRequested;
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        /** One server client id per options: a different second one throws. */
        public Builder requestIdToken(String serverClientId) {
            if (TextUtils.isEmpty(serverClientId)) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            if (this.serverClientId != null && !this.serverClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * Here this only sets a flag, because the stub's options hold no scopes. Play services'
         * builder adds the e-mail scope instead.
         */
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenRequested, serverClientId, emailRequested);
        }
    }
}
