package app.im.client;

/** Errors the client finds itself, before a request leaves: a code and its text. */
public enum ImErrorCode {
    NO_NETWORK(-120, "no network");

    public final int code;
    public final String msg;

    ImErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
