/*
 * Uploads a local file to the resource server and fetches the resource download configuration,
 * both through OkHttp with asynchronous callbacks. uploadFile resolves the uri to a local file and
 * wraps it in a body that reports progress. It builds a POST carrying a checksum and client
 * headers, then sends it on a client whose cookie jar supplies the token, user id and device id
 * for each request. Results reach the caller only through the UploadProgressListener, as a server
 * uri or as a negative error code, and each accepted upload also notifies the shared
 * uploadSuccessListeners and logs an event. checkResourceConfig either hands back a built-in
 * configuration or queries the server and passes the response body on.
 */
package app.file.upload;

import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.ResourceConfigManager;
import app.cache.resource.UploadManager.UploadProgressListener;
import app.runtime.AppRuntimeHolder;
import app.util6.CommonUtils;
import im.metrics.StatEvent;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;
import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class FileResourceHelper {

  /**
   * Content type of the upload body itself; the Content-Type header that buildUploadRequest adds
   * is worked out separately, from the file extension.
   */
  public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

  /**
   * Shared by all uploads. Each listener runs on the HTTP callback thread after the server returns
   * a non-empty uri, and receives the user id, the caller's original uri path and the new uri.
   */
  public static final List<UploadSuccessListener> uploadSuccessListeners;

  static {
    MediaType.parse("application/json; charset=utf-8");
    uploadSuccessListeners = new ArrayList<>();
  }

  /**
   * Records an event under the "imsdk" tag, with the params serialized to JSON. The runtime has
   * no stats recorder for the message SDK, so the event goes to the SDK's log.
   */
  public static void reportEvent(String eventKey, Map<String, Object> params) {
    MyLog.i("imsdk", eventKey + " " + GsonUtil.toJson(params));
  }

  /**
   * Starts an upload and returns a Cancellable wrapping the enqueued call, or null when nothing
   * was sent. A null return is not always a failure: for a non-local uri the listener has already
   * had onSuccess. Errors reach the listener as negatives: -100 for no usable path, -114 for a
   * FileNotFoundException while building the request, -106 for other IO or digest errors, -108 for
   * a network failure or a reply with no body, -105 for a missing or empty uri in the reply, and
   * minus the HTTP status otherwise.
   */
  public static Cancellable uploadFile(String subBizType, String target, int fileSubBiz,
      boolean showOriginPictureOption, String uriPath,
      @NonNull UploadProgressListener progressListener) {

    final String token = KwaiIMManagerInternal.getDefault().getServiceToken();

    File localFile = resolveLocalFile(uriPath, progressListener);
    if (localFile == null) {
      return null;
    }

    RequestBody body = new ProgressRequestBody(OCTET_STREAM_TYPE, localFile, progressListener);
    final String userId = KwaiIMManagerInternal.getDefault().getUserId2();

    try {
      Request request = buildUploadRequest(subBizType, body,
          localFile.getAbsolutePath(), target,
          CommonUtils.mapTypeToCode(fileSubBiz, showOriginPictureOption));
      final String deviceId = KwaiIMManagerInternal.getDefault().getDeviceId();
      OkHttpClient httpClient = buildHttpClient(token, userId, deviceId);
      Call okHttpCall = httpClient.newCall(request);
      // Taken just before enqueue, so timeCost spans queueing, sending and reading the reply; for
      // example, 1200 ms here and 4700 ms at the response gives "3500".
      final long startRequestTime = SystemClock.elapsedRealtime();

      if (progressListener != null) {
        progressListener.onStart();
      }
      FirebasePerfOkHttpClient.enqueue(okHttpCall, new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          MyLog.e("FileResourceHelper", e);
          // A transport failure such as no connection or a timeout gives -108 to the listener but
          // -1 to the failure event, because there is no HTTP status to report.
          progressListener.onError(-108);
          reportUploadFailure(-1);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          try {
            if (response != null && response.body() != null) {
              // The body can be read only once, so result is the single copy used for both the
              // success and the error paths.
              String result = response.body().string();
              if (response.isSuccessful()) {
                JSONObject respObj = new JSONObject(result);
                // getString throws when "uri" is absent, and that ends in the JSONException catch,
                // which reports -105 like an empty uri.
                String fileUri = respObj.getString("uri");
                if (TextUtils.isEmpty(fileUri)) {
                  progressListener.onError(-105);
                } else {
                  progressListener.onSuccess(fileUri);
                  for (UploadSuccessListener it : uploadSuccessListeners) {
                    it.onUploadSuccess(userId, uriPath, fileUri);
                  }
                  long usedTime = SystemClock.elapsedRealtime() - startRequestTime;
                  Map<String, Object> params = LogProvider.getCommonParams();
                  params.put("timeCost", String.valueOf(usedTime));
                  reportEvent(StatEvent.IMSDK_UPLOAD_RES_SUCCESS.getEventKey(), params);
                }
              } else {
                // The status is passed negated, so 413 reaches the listener as -413; only a 401 is
                // followed by onFinish, which comes after onError.
                progressListener.onError(-response.code());
                if (response.code() == 401) {
                  progressListener.onFinish();
                }
                reportUploadFailure(response.code());
              }
            } else {
              // A response without a body is treated like a transport failure for the listener,
              // but no failure event is logged.
              progressListener.onError(-108);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            progressListener.onError(-105);
          }
        }
      });
      // The handle wraps the same call that was just enqueued, so it refers to this upload.
      return new ExpressionWrapper(okHttpCall);
    } catch (FileNotFoundException e) {
      MyLog.e(e);
      progressListener.onError(-114);
    } catch (IOException e) {
      MyLog.e(e);
      progressListener.onError(-106);
    } catch (NoSuchAlgorithmException e) {
      MyLog.e(e);
      progressListener.onError(-106);
    }
    return null;
  }

  /**
   * Logs an upload-failure event that carries the HTTP status, or -1 for a transport failure,
   * under the eccorCode key.
   */
  public static void reportUploadFailure(int eccorCode) {
    Map<String, Object> params = LogProvider.getCommonParams();
    params.put("eccorCode", String.valueOf(eccorCode));
    reportEvent(StatEvent.IMSDK_UPLOAD_RES_FAILED.getEventKey(), params);
  }

  public static File resolveLocalFile(String uriPath, @NonNull UploadProgressListener progressListener) {
    if (TextUtils.isEmpty(uriPath)) {
      progressListener.onError(-100);
      return null;
    }
    // A non-local uri is already uploaded, so it is reported back as the result.
    if (!ResourceConfigManager.isLocalPath(uriPath)) {
      progressListener.onSuccess(uriPath);
      return null;
    }
    Uri uri = Uri.parse(uriPath);
    String localPath = uri.getPath();
    if (localPath == null) {
      progressListener.onError(-100);
      return null;
    }
    File localFile = new File(localPath);
    // The absolute form makes the path used later for the digest and extension independent of the
    // working directory.
    return new File(localFile.getAbsolutePath());
  }

  /**
   * Builds the three cookies sent to domain: the token under a name made from the SDK version plus
   * "_st", the user id as "userId", and the device id as "did". The cookie jar in buildHttpClient
   * calls this anew for every request.
   */
  public static List<Cookie> buildCookies(String domain, String token, String userId,
      String deviceId) {

    List<Cookie> cookies = new ArrayList<>();

    Cookie.Builder tokenCookieBuilder = new Cookie.Builder();
    tokenCookieBuilder.domain(domain);
    tokenCookieBuilder
        .name(String.format("%s_st", KwaiIMManagerInternal.getDefault().getSdkVersion()));
    tokenCookieBuilder.value(token);
    cookies.add(tokenCookieBuilder.build());

    Cookie.Builder userIdCookieBuilder = new Cookie.Builder();
    userIdCookieBuilder.domain(domain);
    userIdCookieBuilder.name("userId");
    userIdCookieBuilder.value(userId);
    cookies.add(userIdCookieBuilder.build());

    Cookie.Builder didCookieBuilder = new Cookie.Builder();
    didCookieBuilder.domain(domain);
    didCookieBuilder.name("did");
    didCookieBuilder.value(deviceId);
    cookies.add(didCookieBuilder.build());

    return cookies;
  }

  /**
   * Builds the POST to the upload endpoint. subBizType9 goes out as the download-verify-type
   * header, and subBizType goes out as sub-biz only when it is non-empty. The whole file is read
   * for its MD5 here, before anything is sent, so file errors surface in uploadFile's catches.
   */
  public static Request buildUploadRequest(String subBizType, RequestBody body, String filePath,
      String target, int subBizType9) throws IOException, NoSuchAlgorithmException {

    HttpUrl.Builder urlBuilder = ResourceConfigManager.buildHttpUrlBuilder("rest/v2/app/upload");
    HttpUrl url = urlBuilder.build();

    // The extension in lower case, or empty when there is none; for example, "IMG.JPG" gives
    // "jpg", which feeds both the mime lookup and the file-type header.
    String fileExt = CommonUtils.nullToEmpty(FileUtils.getFileExt(filePath)).toLowerCase();

    Request.Builder builder = new Request.Builder();
    builder.url(url.url());
    builder.method("POST", body);

    byte[] fileDigest = MD5Utils.getFileMD5Digest(filePath);
    // NO_WRAP keeps the encoding free of the trailing newline, which OkHttp rejects in a header
    // value.
    String contentMd5 = Base64.encodeToString(fileDigest, Base64.NO_WRAP);
    builder.addHeader("Content-MD5", contentMd5);

    String mimeType = CallbackWrapper
        .ofNullable(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt))
        .orElse("*/*");
    builder.addHeader("Content-Type", mimeType);

    String strSubBiz = String.valueOf(subBizType9);
    builder.addHeader("download-verify-type", strSubBiz);

    builder.addHeader("target", target);

    // For "jpg" this is ".jpg"; with no extension the header is just ".".
    String suffix = "." + fileExt;
    builder.addHeader("file-type", suffix);

    String appId = KwaiIMManagerInternal.getDefault().getAppId2();
    builder.addHeader("app-id", appId);

    KwaiIMManagerInternal.getDefault().getBizTag();
    builder.addHeader("kpn", "MV_MASTER");

    String appVer = AppRuntimeHolder.Holder.INSTANCE.getProvider().getAppVer();
    builder.addHeader("appver", appVer);

    String sys = AppRuntimeHolder.Holder.INSTANCE.getProvider().getSys();
    builder.addHeader("sys", sys);

    builder.addHeader("imsdkver", "2.8.1.49");

    if (!TextUtils.isEmpty(subBizType)) {
      builder.addHeader("sub-biz",subBizType);
    }

    return builder.build();
  }

  /**
   * Builds a new client on each call. Its cookie jar ignores cookies the server sets and returns
   * fresh token, user id and device id cookies scoped to the host of each outgoing request.
   * Connecting times out after 30 s, and reading and writing after 60 s each.
   */
  public static OkHttpClient buildHttpClient(final String token, final String userId, final String deviceId) {
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    httpClientBuilder.cookieJar(new CookieJar() {
      @Override
      public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
      }

      @Override
      public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return buildCookies(httpUrl.host(), token, userId, deviceId);
      }
    });
    httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
    httpClientBuilder.addInterceptor(new ConvertToIOExceptionInterceptor());
    httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
    httpClientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
    return httpClientBuilder.build();
  }

  /**
   * Delivers the resource configuration to listener. When serviceUseDynamicConfig is false, it
   * calls back at once, on the caller's thread, with built-in text and no network access.
   * Otherwise it sends a GET to config/resource/check with id as "version" and md5 as "appId". The
   * listener is called only for a successful reply with a body; on a failed call or an error
   * status it is not called.
   */
  public static void checkResourceConfig(int id, String md5, String token, String userId, String deviceId, boolean serviceUseDynamicConfig,
      final ConfigListener listener) {
    if (!serviceUseDynamicConfig) {
      // The built-in text is a quoted, escaped JSON string rather than a bare object. It holds a
      // default rule, a list of rules by type, and backup rules keyed by type number. Each rule
      // has URL templates with {RESOURCE_ID}, {w} and {h} placeholders, plus needVerify and
      // channel.
      listener.onConfigReceived("\"{\\\"defaultRule\\\":{\\\"type\\\":-1,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"},\\\"rules\\\":[{\\\"type\\\":1,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"},{\\\"type\\\":2,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"},{\\\"type\\\":3,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"},{\\\"type\\\":4,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"group\\\"},{\\\"type\\\":5,\\\"url\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"scale\\\":\\\"?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"webpUrl\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"webpScaleUrl\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"needVerify\\\":false,\\\"channel\\\":\\\"ksim_public_group\\\"},{\\\"type\\\":6,\\\"url\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"scale\\\":\\\"?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"webpUrl\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"webpScaleUrl\\\":\\\"https://static.example/bs2/privateMessageImage/{RESOURCE_ID}?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"needVerify\\\":false,\\\"channel\\\":\\\"no_verify\\\"}],\\\"backupRules\\\":{\\\"1\\\":[{\\\"type\\\":1,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"}],\\\"2\\\":[{\\\"type\\\":2,\\\"url\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"}]}}\"");
      return;
    }
    HttpUrl.Builder urlBuilder = ResourceConfigManager.buildHttpUrlBuilder("config/resource/check");
    urlBuilder.addQueryParameter("version", String.valueOf(id));
    urlBuilder.addQueryParameter("appId", String.valueOf(md5));
    HttpUrl url = urlBuilder.build();
    Request.Builder builder = new Request.Builder();
    builder.url(url.url());
    Request request = builder.build();
    OkHttpClient httpClient = buildHttpClient(token, userId, deviceId);
    Call okHttpCall = httpClient.newCall(request);
    FirebasePerfOkHttpClient.enqueue(okHttpCall, new Callback() {
      @Override
      public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (response.isSuccessful() && response.body() != null) {
          listener.onConfigReceived(response.body().string());
        } else {
          // Closing the unsuccessful response releases its connection; in the successful branch,
          // string() closes the body after reading it.
          response.close();
        }
      }

      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
      }
    });
  }

  /**
   * Notified through uploadSuccessListeners after each upload the server accepts; fileId is the
   * uri the server returned.
   */
  public interface UploadSuccessListener {
    void onUploadSuccess(String userId, String uriPath, String fileId);
  }

  /**
   * Receives configuration text, which is either the built-in string or the server's response
   * body.
   */
  public interface ConfigListener {
    void onConfigReceived(String config);
  }
}
