package app.yoda.cookie;

/** Writes the cookies for a host; the first argument says whether the host may get the app's cookies. */
public interface CookieSetter<A, B> {
    void apply(A trusted, B host);
}
