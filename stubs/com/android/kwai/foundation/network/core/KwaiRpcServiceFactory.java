// Stand-in for the vendor RPC network kit's service factory. newRpcService returns a proxy of an
// annotated IRpcService interface: each call becomes an HTTP request (@Get/@Post, interface @Path +
// method @Path under the base URL, @BodyParameter as query/form fields or, with @Serializer, a JSON
// body), run on a worker thread; the JSON reply is parsed into the callback's result type, checked
// by the @LogicRecognize class and delivered on the thread @CallThreadType names (main by default).
// The setting app.rest.url (as for the app's REST client) points every service at this machine.
package com.android.kwai.foundation.network.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.kwai.foundation.network.KwaiRpcService;
import com.android.kwai.foundation.network.ThreadType;
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.core.annotation.BodyParameter;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.Serializer;
import com.android.kwai.foundation.network.core.annotation.method.Post;
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.android.kwai.foundation.network.core.serializers.JsonSerializer;
import com.android.kwai.foundation.network.core.utils.CallbackUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KwaiRpcServiceFactory {
    private static final Gson GSON = new Gson();
    private final Context context;
    private final AbsKwaiOkHttpClientFactory clientFactory;

    public KwaiRpcServiceFactory(Context context) {
        this(context, null);
    }

    public KwaiRpcServiceFactory(Context context, AbsKwaiOkHttpClientFactory clientFactory) {
        this.context = context;
        this.clientFactory = clientFactory != null ? clientFactory : new AbsKwaiOkHttpClientFactory() {
            @Override
            public OkHttpClient.Builder newOkHttpClientBuilder() {
                return new OkHttpClient.Builder();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <T> T newRpcService(Class<T> service, String baseUrl) {
        String setting = System.getProperty("app.rest.url");
        HttpUrl base = setting != null ? HttpUrl.get(setting).resolve("/") : HttpUrl.get(baseUrl);
        OkHttpClient client = clientFactory.create();
        Path servicePath = service.getAnnotation(Path.class);
        String prefix = servicePath != null ? servicePath.value() : "";
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return call(client, base, prefix, method, args != null ? args : new Object[0]);
        });
    }

    private ICancelFeature call(OkHttpClient client, HttpUrl base, String prefix, Method method, Object[] args) {
        Path methodPath = method.getAnnotation(Path.class);
        HttpUrl url = base.resolve(prefix + (methodPath != null ? methodPath.value() : ""));
        Map<String, Object> params = new LinkedHashMap<>();
        KwaiRpcService.Callback<Object> callback = null;
        Type resultType = Object.class;
        ThreadType threadType = ThreadType.MainThread;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof KwaiRpcService.Callback) {
                callback = (KwaiRpcService.Callback<Object>) args[i];
                resultType = resultType(method.getGenericParameterTypes()[i], callback);
            }
            for (Annotation a : annotations[i]) {
                if (a instanceof BodyParameter && args[i] != null) {
                    params.put(((BodyParameter) a).value(), args[i]);
                } else if (a instanceof CallThreadType) {
                    threadType = ((CallThreadType) a).value();
                }
            }
        }
        Request.Builder request = new Request.Builder();
        if (method.isAnnotationPresent(Post.class)) {
            if (method.isAnnotationPresent(Serializer.class)) {
                request.url(url).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                        new JsonSerializer().serialize(params)));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                request.url(url).post(form.build());
            }
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request.url(query.build()).get();
        }
        Call call = client.newCall(request.build());
        LogicRecognize recognize = method.getAnnotation(LogicRecognize.class);
        KwaiRpcService.Callback<Object> cb = callback;
        Type type = resultType;
        ThreadType thread = threadType;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(cb, thread, e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    result = body.isEmpty() ? null : GSON.fromJson(body, type);
                    boolean ok = response.isSuccessful();
                    if (recognize != null) {
                        ILogicRecognize<Object> check = recognize.value().newInstance();
                        ok = check.recognize(Uri.parse(c.request().url().toString()), result, response.code());
                    }
                    deliver(cb, thread, ok ? null : new IOException("request failed: HTTP " + response.code()), result);
                } catch (Exception e) {
                    deliver(cb, thread, e, result);
                } finally {
                    response.close();
                }
            }
        });
        return call::cancel;
    }

    /** The declared callback's type argument, else the one the callback class names (CallbackUtils). */
    private static Type resultType(Type declared, KwaiRpcService.Callback<?> callback) {
        if (declared instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) declared).getActualTypeArguments()[0];
            if (arg instanceof Class && arg != Object.class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        Class<?> named = CallbackUtils.getCallbackTypeClass(callback);
        return named != null ? named : Object.class;
    }

    private static void deliver(KwaiRpcService.Callback<Object> cb, ThreadType thread, Exception error, Object result) {
        if (cb == null) {
            return;
        }
        Runnable run = () -> {
            if (error == null) {
                cb.onSuccess(result);
            } else {
                cb.onFailure(error, result);
            }
            cb.onComplete(thread == ThreadType.MainThread);
        };
        if (thread == ThreadType.MainThread) {
            new Handler(Looper.getMainLooper()).post(run);
        } else {
            run.run();
        }
    }
}
