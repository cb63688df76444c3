/*
 * Activity that shows a web page in a WebView and lets page scripts call native handlers. onCreate
 * configures the WebView, registers named JsMethod handlers in a map, sets token and uid cookies
 * for the portal host and then loads the url from the "key_url" extra. Script calls arrive through
 * JsBridge.execute, which moves to the UI thread, checks the current page host and dispatches by
 * name, reporting failures back through window.stBridge.callback. Pause and resume are forwarded
 * to the page, and the title bar and loading views are exposed for handlers and url parameters to
 * drive.
 */
package com.kwai.mv.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.mv.router.RouterActivity;
import com.kwai.mv.widget.MvTitleBar;

import d.a.a.BuildConfig;
import d.a.a.IdResources;
import d.a.a.LayoutResources;
import d.a.a.r2.ClientInfo;
import d.a.a.u2.CloseMethod;
import d.a.a.u2.CookieSync;
import d.a.a.u2.JsCallback;
import d.a.a.u2.JsHandler;
import d.a.a.u2.JsMethod;
import d.a.a.u2.MvWebChromeClient;
import d.a.a.u2.MvWebViewClient;
import d.a.a.u2.SetNavigationColorMethod;
import d.a.a.u2.SetNavigationTextColorMethod;
import d.a.a.u2.SetTitleMethod;
import d.a.a.u2.ShowLoadingMethod;
import d.a.a.u2.ShowNavigationMethod;
import d.a.a.u2.ToastMethod;
import d.a.r.k.AssetUtils;
import d.b.a.j.a.SessionInfo;
import d.b.a.j.a.SessionInfoProvider;
import d.b.a.j.b.BaseActivity;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class WebPage extends BaseActivity implements JsHandler {

  /**
   * Session source for the cookie values and the user agent id and tag.
   */
  public SessionInfo bridgeHelper = (SessionInfo) SessionInfoProvider.lazyInstance.getValue();

  public SparseArray<Long> pendingTimes = new SparseArray<>();

  public WebView webView;
  public ProgressBar progressBar;
  public String url;
  public MvTitleBar titleBar;

  public ProgressBar loadingProgress;

  private static final String TAG = "WebPage";

  /**
   * Handlers keyed by the method name that scripts pass to execute, filled through registerHandler
   * in onCreate.
   */
  public Map<String, JsMethod> handlers = new androidx.collection.ArrayMap<>();

  /**
   * Exposed to page scripts as the "JsHandler" object.
   */
  public class JsBridge {

    @JavascriptInterface
    public void execute(final String name, final String jsonString, final String callbackId) {
      // WebView calls JavascriptInterface methods on a background thread, so the work is posted to
      // the view's thread, where getUrl and loadUrl may be used.
      webView.post(() -> {
        String url = webView.getUrl();

        // A blank url becomes null so that it fails the host check below.
        if (url == null || kotlin.text.StringsKt.isBlank(url))
          url = null;
        final Uri uri;
        try {
          uri = url == null ? null : Uri.parse(url);
        } catch (Exception e) {
          Log.e("", "", e);
          return;
        }

        // Only a page whose host is exactly "portal.example" reaches the handlers; calls from
        // other pages, and unknown method names, are dropped with no callback.
        if (uri == null || !"portal.example".equals(uri.getHost()))
          return;

        final JsMethod jsMethod = handlers.get(name);
        if (jsMethod == null)
          return;

        try {
          JsCallback jsCallback = new JsCallback(this, callbackId);
          // An empty argument string is treated as an empty JSON object; invalid JSON throws
          // JSONException and goes to the catch.
          final String json = TextUtils.isEmpty(jsonString) ? "{}" : jsonString;
          jsMethod.handle(new JSONObject(json), jsCallback);
      } catch (Exception e) {
          Log.e(TAG, "JsBridge Error", e);
          // Reports failure to the page: callbackId and the exception message are placed inside
          // single quotes, and the middle argument is the literal false.
          webView.loadUrl(String.format("javascript:window.stBridge.callback('%s', "
              + "%s, '%s')", callbackId, false, e.getMessage()));
        }
      });
    }
  }

  /**
   * Handle app scheme url request
   *
   * @return if intent is handled
   */
  public final boolean handleRouterUrl(@androidx.annotation.NonNull String url) {
    if (url.startsWith("mvmaster://")) {
      return RouterActivity.launch(this, url);
    }
    return false;
  }

  public void setNavigationColor(String color) {
    try {
      titleBar.setBackgroundColor(Color.parseColor(color));
    } catch (Exception e) {
      Log.e(TAG, "color error : " + color);
    }
  }

  public void setTitleColor(String color) {
    try {
      TextView titleView = titleBar.findViewById(IdResources.title_view);
      titleView.setTextColor(Color.parseColor(color));
    } catch (Exception e) {
      Log.e(TAG, "color error : " + color);
    }
  }

  public void setTitleText(String title) {
    TextView label = titleBar.findViewById(IdResources.title_view);
    label.setText(TextUtils.isEmpty(title) ? " " : title);
  }

  @Override
  public boolean isSwipeBackEnabled() {
    return false;
  }

  public boolean shouldOverrideUrl(String url) {
    // A url containing "app.appsflyer.com" is reported as handled without being opened or routed;
    // any other url goes to the router check, so a plain https url returns false.
    if (url.contains("app.appsflyer.com")) {
      return true;
    }
    return handleRouterUrl(url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_webpage);

    webView = findViewById(IdResources.webview);
    titleBar = findViewById(IdResources.title_bar);
    RelativeLayout container = findViewById(IdResources.container);

    loadingProgress = findViewById(IdResources.loading_progress);
    progressBar = findViewById(IdResources.progressbar);

    WebSettings settings = webView.getSettings();
    webView.requestFocus();
    settings.setJavaScriptEnabled(true);
    // The bridge object is added before the first loadUrl below, since WebView makes added
    // interfaces visible from the next page load.
    webView.addJavascriptInterface(new JsBridge(), "JsHandler");

    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);

    settings.setDomStorageEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    // File urls can be loaded, but scripts on file pages may not read other file urls or other
    // origins.
    settings.setAllowFileAccess(true);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setDefaultTextEncodingName("utf-8");

    settings.setUserAgentString(buildUserAgent());
    MvWebViewClient client = new MvWebViewClient(this);
    webView.setWebViewClient(client);

    MvWebChromeClient chromeClient = new MvWebChromeClient(this);
    webView.setWebChromeClient(chromeClient);

    // Handlers are registered before the page loads so that early script calls find them.
    registerHandler("toast", new ToastMethod());
    registerHandler("setTitle", new SetTitleMethod(this));
    registerHandler("setNavigationColor", new SetNavigationColorMethod(this));
    registerHandler("showNavigation", new ShowNavigationMethod(this));
    registerHandler("showLoadingDialog", new ShowLoadingMethod(this));
    registerHandler("setNavigationTextColor", new SetNavigationTextColorMethod(this));
    registerHandler("close", new CloseMethod(this));

    url = getIntent().getStringExtra("key_url");
    // Without a url the activity finishes at once, and the rest of the setup, including the back
    // button listener, is skipped.
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    // Cookies are set before loadUrl so that the first request to the portal host already carries
    // token and uid.
    syncCookies();
    webView.loadUrl(url);

    // The title bar back button walks web history first and closes only from the first page;
    // onKeyDown does the same for the hardware back key.
    titleBar.findViewById(IdResources.prev_button).setOnClickListener(v -> {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
    });

    setTitleText(" ");
  }

  @Override
  public void onDestroy() {
    loadingProgress.setVisibility(View.GONE);
    webView.destroy();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public String buildUserAgent() {
    // Six slash-separated fields after "Mv/": app version name, "Android", OS release, session
    // user agent id, session user agent tag and the client suffix.
    return "Mv/"
        + BuildConfig.VERSION_NAME
        + "/Android/" + Build.VERSION.RELEASE + "/"
        + bridgeHelper.getUserAgentId() + "/"
        + bridgeHelper.getUserAgentTag() + "/"
        + ClientInfo.getUserAgentSuffix();
  }

  /**
   * The bridge script is evaluated before window.onJsBridgeReady is called, so the page's ready
   * hook runs after the bridge is defined; if the asset cannot be read, neither call runs.
   */
  public final void injectJsBridge() {
    try {
      String js = AssetUtils.Companion.readAsset("jsBridge.js");
      webView.loadUrl("javascript:" + js);
      webView.loadUrl("javascript:window.onJsBridgeReady()");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Tells the page it was hidden; onResume sends the matching window.onShow.
    webView.loadUrl("javascript:window.onHide()");
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.loadUrl("javascript:window.onShow()");
  }

  public void syncCookies() {
    CookieSync cookieSync = CookieSync.instance;
    // Cookies named "token" and "uid" take their values from the session object.
    cookieSync.setCookie("https://portal.example", "token", bridgeHelper.getToken(), "uid",
        bridgeHelper.getUserId());
  }

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebPage.class);
    intent.putExtra("key_url", url);
    context.startActivity(intent);
  }

  public void setLoadingVisible(boolean visible) {
    loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setTitleBarVisible(boolean visible) {
    titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Applies display options from the url query: the title bar shows when showNavigation is absent
   * or exactly "true" (for example "false" or "1" hides it), navigationColor and
   * navigationTextColor go through the color setters, and a non-empty title replaces the title
   * text.
   */
  public final void applyUrlParams(String url) {
    Uri uri;
    try {
      uri = Uri.parse(url);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // getQueryParameter throws UnsupportedOperationException for opaque uris such as "mailto:x",
    // and this catch absorbs it.
    try {
      String showNavigation = uri.getQueryParameter("showNavigation");
      if (showNavigation != null) {
        setTitleBarVisible("true".equals(showNavigation));
      } else {
        setTitleBarVisible(true);
      }
      String navColor;
      if ((navColor = uri.getQueryParameter("navigationColor")) != null) {
        String message = "nav color = " + navColor;
        setNavigationColor(navColor);
      }
      if ((navColor = uri.getQueryParameter("navigationTextColor")) != null) {
        setTitleColor(navColor);
      }

      String title = uri.getQueryParameter("title");
      if (!TextUtils.isEmpty(title)) {
        setTitleText(title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void registerHandler(String name, JsMethod handler) {
    // Registering a second handler under the same name replaces the first.
    handlers.put(name, handler);
  }
}
