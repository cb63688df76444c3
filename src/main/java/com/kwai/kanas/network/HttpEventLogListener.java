/*
 * Records timing, sizes and the outcome of one OkHttp call and reports them as a
 * ClientStat.ApiCostDetailStatEvent. Each event callback stamps SystemClock.elapsedRealtime()
 * values or byte counts into the shared ApiCostDetail. callEnd or callFailed then copies these
 * into statEvent through fillStatEvent and hands a StatPackage to the ApiLogger. The factory makes
 * a new listener per call, so this state belongs to a single call. Calling
 * delayLogToResponseParsed moves the report for a finished call from callEnd to
 * responseParseEnded, which also records the parsed error code.
 */
package com.kwai.kanas.network;

import app.util3.ReflectUtils;
import app.util6.CommonUtils;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Protocol;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Random;
import androidx.annotation.NonNull;

/**
 * A statistics-collector as EventListener for okHttp#EventListener
 */

public class HttpEventLogListener extends EventListener {
  /**
   * Raw timestamps and sizes gathered across callbacks; statEvent is the object actually reported,
   * filled from these.
   */
  public final ApiCostDetail apiCostDetail = new ApiCostDetail();
  public final ApiLogger mApiLogger;
  /**
   * When true, callEnd fills statEvent but leaves reporting to responseParseEnded; callFailed
   * reports either way.
   */
  public boolean delayLogged = false;

  public ClientStat.ApiCostDetailStatEvent statEvent = new ClientStat.ApiCostDetailStatEvent();

  /**
   * One static Random shared by every listener for success sampling.
   */
  public static final Random sampleRandom = new Random();

  /**
   * Returns a new instance of this class every time the event listener factory is invoked
   *
   * @return A factory of HttpEventLogListener.
   */
  public static Factory createEventListenerFactory() {
    // The logger samples reports. A successful call with no retryTimes parameter is reported only
    // when the draw is at or below apiSuccessSampleRatio, and is tagged with that ratio; a ratio
    // of 0.1 keeps about one in ten. Failed or retried calls are reported every time, with ratio
    // 1.
    return call -> new HttpEventLogListener(
        (ApiLogger) (statPackage, success, retried) -> {
          if (success && !retried) {
            final float ratio = Kanas.get().getConfig().apiSuccessSampleRatio();
            if (sampleRandom.nextFloat() <= ratio) {
              statPackage.apiCostDetailStatEvent.ratio = ratio;
              Kanas.get().addStatEvent(statPackage);
            }
          } else {
            statPackage.apiCostDetailStatEvent.ratio = 1;
            Kanas.get().addStatEvent(statPackage);
          }
        });
  }

  public HttpEventLogListener(@NonNull ApiLogger apiLogger) {
    mApiLogger = apiLogger;
  }

  @Override
  public void callEnd(Call call) {
    super.callEnd(call);
    Request request = call.request();
    // Prefers the request recorded during the call, from requestHeadersEnd or responseHeadersEnd.
    // That request can differ from call.request() when the URL or headers were changed along the
    // chain.
    if (apiCostDetail.request != null) {
      request = apiCostDetail.request;
    }
    if (request != null) {
      // Holds the raw query parameter value, or null when it is absent; reportStatEvent treats any
      // non-null value as a retried call.
      apiCostDetail.retryTimes = request.url().queryParameter("retryTimes");
    }
    fillStatEvent(apiCostDetail.request == null ? call.request() : apiCostDetail.request);
    // statEvent.httpCode is overwritten only when response headers recorded a code; otherwise it
    // keeps its previous value.
    if (apiCostDetail.httpCode != 0) {
      statEvent.httpCode = (int) apiCostDetail.httpCode;
    }
    // With delayed logging, the report waits for responseParseEnded, so a caller who never calls
    // it gets no report for this call.
    if (!delayLogged) {
      reportStatEvent();
    }
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    super.callFailed(call, ioe);
    Request request = call.request();
    if (apiCostDetail.request != null) {
      request = apiCostDetail.request;
    }
    // For failed requests wrapped in a FailedRequestException, get the actual
    // request from the exception.
    Throwable exception = ioe;
    // Walks the cause chain to the first FailedRequestException, the wrapper
    // HttpEventLogInterceptor throws. Its request, when not null, replaces the earlier choice, and
    // the walk stops there.
    while (exception != null) {
      if (exception instanceof FailedRequestException) {
        Request requestExtractedFromException = ((FailedRequestException) exception).request;
        if (requestExtractedFromException != null) {
          request = requestExtractedFromException;
        }
        break;
      }
      exception = exception.getCause();
    }

    // Only when no request is known yet, this loads a class by the name given and reads mRequest
    // reflectively from the first exception in the chain of that type. Any lookup or reflection
    // error is swallowed, leaving the request null.
    if (request == null) {
      try {
        Class<?> failedHttpReqExceptionClass = Class.forName("a.b0.a.d.c");
        Throwable e = ioe;
        while (e != null) {
          if (failedHttpReqExceptionClass.isAssignableFrom(e.getClass())) {
            Request requestExtractedFromException = (Request) ReflectUtils.getField(e, "mRequest");
            if (requestExtractedFromException != null) {
              request = requestExtractedFromException;
            }
            break;
          }
          e = e.getCause();
        }
      } catch (Exception exception1) {
        // ignore
      }
    }
    fillStatEvent(request);
    if (request != null) {
      apiCostDetail.retryTimes = request.url().queryParameter("retryTimes");
    }
    // Reset to 0 first, so the code stays 0 unless response headers recorded one or a
    // retrofit2.HttpException in the cause chain supplies it through a reflective code() call.
    statEvent.httpCode = 0;
    if (apiCostDetail.httpCode != 0) {
      statEvent.httpCode = (int) apiCostDetail.httpCode;
    } else {
      // If retrofit2.HttpException is not on the classpath, Class.forName throws, and the catch
      // leaves httpCode at 0.
      try {
        Class<?> httpExceptionClass = Class.forName("retrofit2.HttpException");
        Throwable e = ioe;
        while (e != null) {
          if (httpExceptionClass.isAssignableFrom(e.getClass())) {
            statEvent.httpCode = (Integer) ReflectUtils.invokeMethod(e, "code");
            break;
          }
          e = e.getCause();
        }
      } catch (Exception exception1) {
        // ignore
      }
    }
    // Log.getStackTraceString can return an empty string, for example for an UnknownHostException
    // chain. The fallback keeps a message from the exception's toString.
    statEvent.errorMessage = Log.getStackTraceString(ioe);
    if (CommonUtils.isEmptyText(statEvent.errorMessage)) {
      statEvent.errorMessage = CommonUtils.nullToEmpty(ioe.toString());
    }
    // A failed call is reported here regardless of delayLogged. Success is still judged by
    // httpCode == 200, so a failure after 200 response headers reaches the logger as a success.
    reportStatEvent();
  }

  @Override
  public void callStart(Call call) {
    // Base time for totalCost, which fillStatEvent measures at the moment it runs.
    apiCostDetail.startTime = SystemClock.elapsedRealtime();
    super.callStart(call);
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol) {
    super.connectEnd(call, inetSocketAddress, proxy, protocol);
    apiCostDetail.connectEndTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol, IOException ioe) {
    int sdkInt = Build.VERSION.SDK_INT;
    // remember the host name of the address that was connected to
    apiCostDetail.overrideHost = inetSocketAddress.getHostString();
    apiCostDetail.connectEndTime = SystemClock.elapsedRealtime();

    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    apiCostDetail.connectStartTime = SystemClock.elapsedRealtime();
    super.connectStart(call, inetSocketAddress, proxy);
  }

  @Override
  public void connectionAcquired(Call call, Connection connection) {
    super.connectionAcquired(call, connection);
  }

  @Override
  public void connectionReleased(Call call, Connection connection) {
    super.connectionReleased(call, connection);
  }

  /**
   * Request will be logged in the end of {@link #callEnd(Call)} by default.
   * After this method is called, the request is logged in the end of the {@link
   * #responseParseEnded(int)} method call instead.
   */
  public void delayLogToResponseParsed() {
    // Takes effect only if it is called before callEnd runs; once callEnd has reported, it changes
    // nothing.
    delayLogged = true;
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    super.dnsEnd(call, domainName, inetAddressList);
    apiCostDetail.dnsEndTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    apiCostDetail.dnsStartTime = SystemClock.elapsedRealtime();
    super.dnsStart(call, domainName);
  }

  @Override
  public void requestBodyEnd(Call call, long byteCount) {
    apiCostDetail.requestEndTime = SystemClock.elapsedRealtime();
    apiCostDetail.requestSize = byteCount;
    super.requestBodyEnd(call, byteCount);
  }

  @Override
  public void requestBodyStart(Call call) {
    super.requestBodyStart(call);
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    // save overridden request
    apiCostDetail.request = request;
    // requestBodyEnd overwrites this when a body is sent, so requestCost then spans from the start
    // of the headers to the end of the body.
    apiCostDetail.requestEndTime = SystemClock.elapsedRealtime();
    super.requestHeadersEnd(call, request);
  }

  @Override
  public void requestHeadersStart(Call call) {
    apiCostDetail.requestStartTime = SystemClock.elapsedRealtime();
    super.requestHeadersStart(call);
  }

  @Override
  public void responseBodyEnd(Call call, long byteCount) {
    apiCostDetail.responseEndTime = SystemClock.elapsedRealtime();
    apiCostDetail.responseSize = byteCount;
    super.responseBodyEnd(call, byteCount);
  }

  @Override
  public void responseBodyStart(Call call) {
    apiCostDetail.responseStartTime = SystemClock.elapsedRealtime();
    super.responseBodyStart(call);
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    // This code is the first choice for the reported httpCode in both callEnd and callFailed.
    apiCostDetail.httpCode = response.code();
    Request request = response.request();
    if (request != null) {
      apiCostDetail.request = request;
    }
    super.responseHeadersEnd(call, response);
  }

  @Override
  public void responseHeadersStart(Call call) {
    super.responseHeadersStart(call);
  }

  /**
   * Records the error code of the parsed response; the {@link
   * ClientStat.ApiCostDetailStatEvent} will be reported if {@link #delayLogToResponseParsed()} has
   * been called.
   *
   * @param errorCode The errorCode will be added to the {@link
   * ClientStat.ApiCostDetailStatEvent} as a member field of the class, so that when reported, we'll
   * have the logged errCode information.
   */
  public void responseParseEnded(int errorCode) {
    // The error code is always stored but reported here only in delayed mode, where callEnd
    // skipped its report.
    statEvent.errorCode = errorCode;
    if (delayLogged) {
      reportStatEvent();
    }
  }

  @Override
  public void secureConnectEnd(Call call, Handshake handshake) {
    super.secureConnectEnd(call, handshake);
  }

  @Override
  public void secureConnectStart(Call call) {
    super.secureConnectStart(call);
  }

  public static String buildHostWithPort(String hostName, String hostHeader, int port) {
    // Ports 0, 80 and 443 return the host unchanged. For example, ("host", "", 8080) gives
    // "host:8080", and ("host", "hdr", 8080) gives "host:8080:hdr".
    if (port != 80 && port != 0 && port != 443) {
      StringBuilder builder = new StringBuilder(hostName);
      builder.append(":");
      builder.append(port);
      if (!CommonUtils.isEmptyText(hostHeader)) {
        builder.append(":");
        builder.append(hostHeader);
      }
      return builder.toString();
    }
    return hostName;
  }

  /**
   * Fill the statEvent object with apiCostDetail information.
   */
  private void fillStatEvent(Request request) {
    // Disambiguation: statEvent is the event we will log, apiCostDetail is the helper
    // class that has realtime timestamps.
    statEvent.dnsStart = apiCostDetail.dnsStartTime;
    // Each cost is written only when the end is later than the start, so a phase that never ran
    // leaves its cost field untouched.
    if (apiCostDetail.dnsEndTime > apiCostDetail.dnsStartTime) {
      statEvent.dnsCost = apiCostDetail.dnsEndTime - apiCostDetail.dnsStartTime;
    }
    statEvent.connectEstablishStart = apiCostDetail.connectStartTime;
    if (apiCostDetail.connectEndTime > apiCostDetail.connectStartTime) {
      statEvent.connectEstablishCost =
          apiCostDetail.connectEndTime - apiCostDetail.connectStartTime;
    }
    if (apiCostDetail.requestEndTime > apiCostDetail.requestStartTime) {
      statEvent.requestCost = apiCostDetail.requestEndTime - apiCostDetail.requestStartTime;
    }
    // Measured from requestStartTime, so the waiting cost also includes the time spent sending the
    // request.
    if (apiCostDetail.responseStartTime > apiCostDetail.requestStartTime) {
      statEvent.waitingResponseCost =
          apiCostDetail.responseStartTime - apiCostDetail.requestStartTime;
    }
    if (apiCostDetail.responseEndTime > apiCostDetail.responseStartTime) {
      statEvent.responseCost = apiCostDetail.responseEndTime - apiCostDetail.responseStartTime;
    }
    statEvent.requestStart = apiCostDetail.requestStartTime;
    statEvent.responseStart = apiCostDetail.responseStartTime;
    statEvent.requestSize = apiCostDetail.requestSize;
    statEvent.responseSize = apiCostDetail.responseSize;

    // totalCost runs up to the moment of filling, inside callEnd or callFailed, not to a stored
    // end time.
    statEvent.totalCost = SystemClock.elapsedRealtime() - apiCostDetail.startTime;
    statEvent.responseSummary = "statistics_event_listener"; // default value.
    if (apiCostDetail.connectionDetails != null) {
      statEvent.connectionDetails = apiCostDetail.connectionDetails;
    }

    if (request != null) {
      HttpUrl url = request.url();
      if (url != null) {
        statEvent.url = url.toString();
        statEvent.host = url.host();
        if (!CommonUtils.isEmptyText(apiCostDetail.overrideHost)) {
          statEvent.url = statEvent.url.replace(statEvent.host, apiCostDetail.overrideHost);
          statEvent.host = apiCostDetail.overrideHost;
        }
        // The Host header is read from the request chosen by the caller, which is the one recorded
        // during the call when there is one.
        statEvent.host = buildHostWithPort(statEvent.host, request.headers().get("Host"),
            url.port());
      }
    }
  }

  private void reportStatEvent() {
    final ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
    statPackage.apiCostDetailStatEvent = statEvent;
    // success means httpCode is exactly 200. retry means the retryTimes query parameter is present
    // with any value, including "0".
    mApiLogger.log(statPackage, statEvent.httpCode == 200, apiCostDetail.retryTimes != null);
  }

  /**
   * Timestamps here are SystemClock.elapsedRealtime() milliseconds. The private constructor means
   * instances come only from this listener's field.
   */
  public static class ApiCostDetail {
    public long startTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long connectEndTime;
    public long requestStartTime;
    public long requestEndTime;
    public long responseStartTime;
    public long responseEndTime;
    public long requestSize;
    public long responseSize;
    public long secureConnectStartTime;
    public long secureConnectEndTime;
    public long tlsStartTime;
    public long tlsEndTime;
    public long httpCode;
    public long callEndTime;
    public long callFailedTime;
    public String extraString;
    public String overrideHost;
    public String connectionDetails;
    public String retryTimes;

    /**
     * Marked transient, so Java serialization leaves out the request.
     */
    public transient Request request;

    private ApiCostDetail() {
    }
  }

  public ApiCostDetail getApiCostDetail() {
    return apiCostDetail;
  }

  /**
   * Receives each report; success and retry are computed in reportStatEvent.
   */
  public interface ApiLogger {
    void log(ClientStat.StatPackage statPackage, boolean success, boolean retry);
  }
}
