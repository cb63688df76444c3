/*
 * Adapts OkHttp to the download library's connection interface. A factory lazily builds one shared
 * OkHttpClient, from the supplied builder or from defaults, and each create call pairs that client
 * with a new request builder for the URL. A connection collects headers and the method, builds the
 * request once, and runs it through the Firebase performance wrapper in execute. It then serves
 * the response code, headers and body stream. ending closes the body and clears the request and
 * response; a later execute then rebuilds the request from the builder. A Content-Disposition
 * lookup is answered with a made-up attachment header when the server's header is missing or
 * unusable.
 */
package app.im.net;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.chat.components.utils.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * Wraps a single request and response. The request is built from callBuilder on first header read
 * or execute, and is reused until ending() clears it.
 */
public class OkHttpDownloadConnection implements FileDownloadConnection {

    public final Request.Builder callBuilder;
    public final OkHttpClient client;
    public Request request;
    /**
     * Null until execute succeeds and again after ending; each getter checks it before use.
     */
    public Response response;

    public static class OkHttpConnectionFactory implements FileDownloadHelper.ConnectionCreator {
        public final Object lock = new Object();

        public OkHttpClient client;
        public OkHttpClient.Builder clientBuilder;

        public OkHttpConnectionFactory(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // Only the first create builds the client. The builder is then dropped, and every
            // later connection shares the same client.
            if (client == null) {
                synchronized (lock) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build()
                                : new OkHttpClient();
                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpDownloadConnection(url, client);
        }
    }

    private OkHttpDownloadConnection(String url, OkHttpClient client) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        this.callBuilder = builder;
        this.client = client;
    }

    @Override
    public void addHeader(String name, String value) {
        callBuilder.addHeader(name, value);
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // A null body is accepted by OkHttp only for methods that need no body, such as GET or
        // HEAD; POST or PUT throw IllegalArgumentException here.
        callBuilder.method(method, null);
        return false;
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        // Once the request is built, later header or method changes on callBuilder are ignored
        // until ending() clears it.
        if (this.request == null) {
            this.request = this.callBuilder.build();
        }

        return this.request.headers().toMultimap();
    }

    @Override
    public void execute() throws IOException {
        if (request == null) {
            request = this.callBuilder.build();
        }

        // If the call throws IOException, the previous response value stays in place.
        response = FirebasePerfOkHttpClient.execute(client.newCall(request));
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        // Returns null before execute or after ending.
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Calling this before execute is a usage error, not an I/O failure.
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.code();
    }

    @Override
    public String getResponseHeaderField(String name) {
        if ("Content-Disposition".equals(name)) {
            // Without a usable header, build one from the last path segment or a generated name
            String filename = "";
            try {
                // With no response, this throws NullPointerException, which the catch swallows,
                // leaving filename empty.
                String contentDispositionMetaData = response.header(name);
                // The header is returned unchanged only when parseContentDisposition reduces it to a non-empty value.
                if (!TextUtils.isEmpty(FileDownloadUtils.parseContentDisposition(contentDispositionMetaData))) {
                    return contentDispositionMetaData;
                }
                List<String> urls = response.request().url().pathSegments();
                // Takes the last path segment; for example, the path /files/app.apk gives
                // "app.apk", and a path ending in "/" gives "".
                filename = urls.get(urls.size() - 1);
            } catch (Exception e) {
                //no op
            }
            // This recursive lookup takes the plain header branch below and returns null when
            // there is no response.
            String contentType = getResponseHeaderField("Content-Type");
            String ext = FileUtils.getFileExt(filename);
            // A known content type and a name without an extension replace the whole name with the
            // current millis and the mapped extension; for example, "application/pdf" gives
            // "<millis>.pdf", and an unmapped type gives ".apk".
            if (!TextUtils.isEmpty(contentType) && TextUtils.isEmpty(ext)) {
                String extension =
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                filename = System.currentTimeMillis() + (TextUtils.isEmpty(extension) ? ".apk" : "." + extension);
            } else if (TextUtils.isEmpty(filename)) {
                filename = System.currentTimeMillis() + ".apk";
            }
            // The name is wrapped in quotes so the library's Content-Disposition parser can read
            // it back out.
            return "attachment; filename=\"" + filename + "\"";
        }
        if (response != null) {
            String ret = response.header(name);
            return ret != null ? ret : null;
        }
        return null;
    }

    @Override
    public boolean dispatchAddResumeOffset(String name, long value) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Throws when execute has not run or the response has no body.
        if (response != null && response.body() != null) {
            return response.body().byteStream();
        } else {
            throw new IllegalStateException("Please invoke #execute first!");
        }
    }

    @Override
    public void ending() {
        // Can be called before execute; closing the body releases the connection back to the
        // client.
        request = null;
        if (response != null && response.body() != null) {
            response.body().close();
        }

        response = null;
    }

}
