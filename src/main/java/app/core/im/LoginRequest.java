package app.core.im;

/**
 * What a relogin on the link needs: the user id, the service token and the security key.
 */
public class LoginRequest {
    public final String userId;
    public final String token;
    public final String security;

    public LoginRequest(String userId, String token, String security) {
        this.userId = userId;
        this.token = token;
        this.security = security;
    }
}
