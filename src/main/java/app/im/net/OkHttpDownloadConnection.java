package app.im.net;

import a.r.a.g.b;
import a.r.a.q.c;
import a.r.a.q.i;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.chat.components.utils.FileUtils;

import h0.a0_2;
import h0.c0_2;
import h0.x_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * Wraps a single request and response. The request is built from callBuilder on first header read
 * or execute, and is reused until c() clears it.
 */
public class OkHttpDownloadConnection implements b {

    public final a0_2.a_2 callBuilder;
    public final x_2 client;
    public a0_2 request;
    public c0_2 response;

    public static class OkHttpConnectionFactory implements c {
        public final Object lock = new Object();

        public x_2 client;
        public x_2.b clientBuilder;

        public OkHttpConnectionFactory(x_2.b clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        @Override
        public b create(String url) throws IOException {
            // The client is built once, checked again under the lock. Every connection from this
            // factory then shares it.
            if (client == null) {
                synchronized (lock) {
                    if (client == null) {
                        // A null builder falls back to a default client. The builder is dropped
                        // after use.
                        client = clientBuilder != null ? clientBuilder.a()
                                : new x_2();
                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpDownloadConnection(url, client);
        }
    }

    private OkHttpDownloadConnection(String url, x_2 client) {
        a0_2.a_2 builder = new a0_2.a_2();
        builder.a(url);

        this.callBuilder = builder;
        this.client = client;
    }

    @Override
    public void a(String name, String value) {
        callBuilder.c.a(name, value);
    }

    @Override
    public boolean b(String method) throws ProtocolException {
        callBuilder.a(method, c.d_3);
        return false;
    }

    @Override
    public Map<String, List<String>> d() {
        // Once the request is built, later header or method changes on callBuilder are ignored
        // until c() clears it.
        if (this.request == null) {
            this.request = this.callBuilder.a();
        }

        return this.request.c_3.d();
    }

    @Override
    public void execute() throws IOException {
        if (request == null) {
            request = this.callBuilder.a();
        }

        // Runs the call synchronously through the Firebase Performance wrapper, which records it
        // for monitoring.
        response = FirebasePerfOkHttpClient.execute(client.a(request));
    }

    @Override
    public Map<String, List<String>> a() {
        // Response headers, or null before execute.
        return response == null ? null : response.f.d();
    }

    @Override
    public int b() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.c;
    }

    @Override
    public String a(String name) {
        // Example: no usable header, path ending in "report", Content-Type "application/pdf" gives
        // "attachment; filename=\"<millis>.pdf\"". If the segment already has an extension it is
        // kept.
        if ("Content-Disposition".equals(name)) {
            // Without a usable header, build one from the last path segment or a generated name
            String filename = "";
            try {
                // Before execute the response is null. The exception is swallowed and a generated
                // name is used.
                String contentDispositionMetaData = response.f.a(name);
                // The header is returned unchanged only when i.e reduces it to a non-empty value.
                if (!TextUtils.isEmpty(i.e(contentDispositionMetaData))) {
                    return contentDispositionMetaData;
                }
                List<String> urls = response.a_5.a_5.f;
                filename = urls.get(urls.size() - 1);
            } catch (Exception e) {
                //no op
            }
            String contentType = a("Content-Type");
            String ext = FileUtils.getFileExt(filename);
            // When there is a Content-Type but no extension, the path segment is replaced by a
            // timestamp name. ".apk" is the fallback when the type maps to no extension.
            if (!TextUtils.isEmpty(contentType) && TextUtils.isEmpty(ext)) {
                String extension =
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                filename = System.currentTimeMillis() + (TextUtils.isEmpty(extension) ? ".apk" : "." + extension);
            } else if (TextUtils.isEmpty(filename)) {
                filename = System.currentTimeMillis() + ".apk";
            }
            return "attachment; filename=\"" + filename + "\"";
        }
        if (response != null) {
            String ret = response.f.a(name);
            return ret != null ? ret : null;
        }
        return null;
    }

    @Override
    public boolean a(String name, long value) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The body stream is only available after execute. Reading it before then throws.
        if (response != null && response.g != null) {
            return response.g.byteStream();
        } else {
            throw new IllegalStateException("Please invoke #execute first!");
        }
    }

    @Override
    public void c() {
        // Closes the body and clears request and response. callBuilder and its headers are kept,
        // so the next execute rebuilds the same request.
        request = null;
        if (response != null && response.g != null) {
            response.g.close();
        }

        response = null;
    }

}
