/*
 * Classifies a Throwable as a network error by its exception type. An exception whose class simple
 * name is ErrnoException is classified instead by errno names found in its message.
 */
package app.util4;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

import androidx.annotation.NonNull;

public final class NetworkErrors {


    /**
     * find with the surrounding .* matches anywhere in the message, ignoring case, e.g. "connect
     * failed: ECONNREFUSED (Connection refused)".
     */
    public static final Pattern NETWORK_ERROR_PATTERN =
            Pattern.compile(".*(ECONN(RESET|REFUSED)|ETIMEDOUT|ENETUNREACH|EHOSTUNREACH).*",
                    Pattern.CASE_INSENSITIVE);


    /**
     * 是否为网络错误：常见的网络异常类型，或消息中含 ECONNRESET、ETIMEDOUT 等错误码的 ErrnoException
     */
    public static boolean isNetworkError(@NonNull Throwable t) {
        boolean isIO = t instanceof SocketTimeoutException
                || t instanceof SocketException
                || t instanceof ConnectTimeoutException
                || t instanceof UnknownHostException
                || t instanceof NoHttpResponseException;

        if (isIO) {
            return true;
        } else {
            // Matched by simple name rather than type, so a class named ErrnoException in any
            // package qualifies; the cause chain is not inspected.
            if (t.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")) {
                String msg = t.getMessage();
                return msg != null && NETWORK_ERROR_PATTERN.matcher(msg).find();
            } else {
                return false;
            }
        }
    }

}
