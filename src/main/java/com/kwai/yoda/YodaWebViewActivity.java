/*
 * Hosts a web page in an activity, built from a launch model read from the "model" intent extra
 * and passed through the policy holder before use. onCreate and onNewIntent each resolve the model
 * and then run one setup pass: bind the web view to this activity as its manager provider, finish
 * if the model has no url, create the title bar, status bar and swipe-back layout, start downloads
 * of stale hybrid packages, load the page, then apply title, top bar, status bar, slide and
 * refresh settings from the model. The four managers are created lazily by their getters and kept
 * in fields. Back presses, lifecycle changes and file picks are forwarded to the page through the
 * event dispatcher and the page action manager.
 */
package com.kwai.yoda;

import app.util6.CommonUtils;
import app.device.PushUtils;
import app.sdk.yoda.ResourceDimens;
import app.yoda.ResourceIds;
import app.sdk.yoda.ResourceLayouts;
import app.sdk.yoda.config.BridgeRequest;
import app.yoda.config.HybridPackageInfo;
import app.yoda.bean.PullRefreshConfig;
import app.sdk.yoda.config.RunTimeState;
import app.sdk.yoda.config.StatusBarConfig;
import app.sdk.yoda.config.TitleBarConfig;
import app.sdk.yoda.config.TopBarButtonConfig;
import app.yoda.event.EventDispatcher;
import app.hybrid.HybridManager;
import app.hybrid.HybridManagerImpl;
import app.hybrid.HybridRecordStore;
import app.hybrid.HybridSecurityPolicyChecker;
import app.hybrid.PolicyHolder;
import app.view.widget.KeyboardHeightAdjuster;
import app.yoda.manager.PageActionManager;
import app.yoda.manager.StatusBarManager;
import app.yoda.manager.TitleBarManager;
import app.yoda.manager.ViewComponentManager;
import app.swipeback.SwipeBackLayout;
import app.yoda.ui.ErrorViewComponent;
import app.yoda.ui.PageActionHandler;
import app.yoda.ui.StatusBarController;
import app.yoda.ui.ToolbarHolder;
import app.util5.StringUtil;
import app.util5.YodaLog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.interfaces.IYodaWebViewActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
@Keep
public class YodaWebViewActivity extends AppCompatActivity implements IYodaWebViewActivity {
    /**
     * Set by initWebView on every setup pass; onDestroy nulls it, and onResume, onPause and
     * onBackPressed use it without a null check.
     */
    public YodaBaseWebView mWebView;
    public TitleBarManager mTitleBarManager;
    public StatusBarManager mStatusBarManager;
    public ViewComponentManager mViewComponentManager;
    public PageActionManager mPageActionManager;
    /**
     * The resolved launch model; null until one is found, and resolveLaunchModel returns it as the
     * fallback when an intent has no model.
     */
    public BridgeRequest mLaunchModel;
    public SwipeBackLayout mSwipeBackLayout;
    /**
     * Refreshed in onStart from the bridge; onResume uses it to report "pageResume" when true and
     * "appResume" when false.
     */
    public boolean isForeground = true;

    /**
     * The model travels under the "model" key that resolveLaunchModel reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void startWebViewActivity(Context context, BridgeRequest model) {
        Intent intent = new Intent(context, YodaWebViewActivity.class);
        intent.putExtra("model", model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLayouts.layout_default_webview;
    }

    /**
     * The lookup succeeds only after setContentView has inflated getLayoutResId, so it must not be
     * called earlier in onCreate.
     */
    public YodaBaseWebView generateWebView() {
        return findViewById(ResourceIds.yoda_web_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Falls back to the current field, which is null on first creation, when the intent
        // carries no model. The interceptors then fill the url and options from the biz config.
        mLaunchModel = PolicyHolder.instance.process(resolveLaunchModel());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // A failure to attach the keyboard height adjuster is only printed, so the page still
        // opens without it.
        try {
            View contentView = findViewById(android.R.id.content);
            new KeyboardHeightAdjuster(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onHandleIntent();
    }


    /**
     * setIntent makes later getIntent calls see this intent. mLaunchModel is re-read from it, so
     * the new model is loaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mLaunchModel = PolicyHolder.instance.process(resolveLaunchModel());
        onHandleIntent();
    }

    /**
     * Order matters: the web view must exist before the model check, setSlideBehavior in
     * handleLaunchModel needs mSwipeBackLayout, and initDefaultBtn adds its button only once
     * getTitleBarManager has filled mTitleBarManager.
     */
    private void onHandleIntent() {
        // Runs before the url check, so the web view is bound even when the activity is about to
        // finish; initWebView tolerates a null model.
        initWebView();
        if (invalidLaunchModel()) {
            finish();
            return;
        }
        getTitleBarManager();
        mStatusBarManager = getStatusBarManager();
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
        initStatusPlace();
        checkHybridPackage();
        PushUtils.loadPageWithCookies(mWebView, mLaunchModel);
        handleLaunchModel(mLaunchModel);
        PushUtils.setSystemBars(this, 0, true);
        initDefaultBtn();
    }

    /**
     * Starts a download for each id in the model's hyIds that the config map knows and whose
     * stored record is not valid; ids not in the map, or mapped to null, are skipped, and an empty
     * list or empty map starts nothing.
     */
    private void checkHybridPackage() {
        if (mLaunchModel != null && mLaunchModel.hyIds != null
                && mLaunchModel.hyIds.size() != 0
                && HybridManagerImpl.getInstance().getHybridConfigMap2().size() != 0) {
            for (String hyId : mLaunchModel.hyIds) {
                if (HybridManagerImpl.getInstance().getHybridConfigMap2().containsKey(hyId)) {
                    if (!HybridRecordStore.Holder.instance.isRecordValid(hyId)) {
                        HybridPackageInfo packageInfo = HybridManagerImpl.getInstance().getHybridConfigMap2().get(hyId);
                        if (packageInfo == null) continue;

                        HybridManagerImpl.getInstance().downloadPackage(packageInfo.mHyId,
                                packageInfo.mPackageUrl, false,
                                packageInfo.mChecksum, HybridManager.resolveHybridDir(packageInfo.mHyId), null);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null request; title, top bar, status bar and background settings also
     * need the title bar manager, while the refresh behaviour is applied whenever the request is
     * non-null. Empty colour strings leave the config defaults in place.
     */
    public void handleLaunchModel(BridgeRequest request) {
        if (mTitleBarManager != null && request != null) {
            setSlideBehavior(request.slideBack);
            TopBarButtonConfig titleConfig = new TopBarButtonConfig();
            titleConfig.mTitle = request.title;
            if (!CommonUtils.isEmptyText(request.titleColor)) {
                titleConfig.mTextColor = request.titleColor;
            }
            PushUtils.applyPageTitle(getWebView(), titleConfig);

            TitleBarConfig topConfig = new TitleBarConfig();
            topConfig.mPosition = request.topBarPosition;
            if (!CommonUtils.isEmptyText(request.topBarBgColor)) {
                topConfig.mBackgroundColor = request.topBarBgColor;
            }
            if (!CommonUtils.isEmptyText(request.topBarBorderColor)) {
                topConfig.mBorderBottomColor = request.topBarBorderColor;
            }
            if (!CommonUtils.isEmptyText(request.statusBarColorType)) {
                topConfig.mStatusBarColorType = request.statusBarColorType;
            }
            PushUtils.applyTitleBar(getWebView(), topConfig);

            StatusBarConfig statusBarConfig = new StatusBarConfig();
            if (!CommonUtils.isEmptyText(mLaunchModel.topBarBgColor)) {
                statusBarConfig.mBackgroundColor = mLaunchModel.topBarBgColor;
            }
            if (!CommonUtils.isEmptyText(mLaunchModel.statusBarColorType)) {
                statusBarConfig.mStatusBarColorType = mLaunchModel.statusBarColorType;
            }
            PushUtils.applyStatusBarConfig(getWebView(), statusBarConfig);
            // Only values accepted by isHexColor reach Color.parseColor, which throws on a string
            // it cannot parse.
            if (PushUtils.isHexColor(request.webviewBgColor)) {
                mWebView.setBackgroundColor(Color.parseColor(
                        request.webviewBgColor));
            }
        }
        if (request != null) {
            PullRefreshConfig config = new PullRefreshConfig();
            config.mBehavior = request.behavior;
            getPageActionManager().applyRefreshConfig(config);
        }
    }

    /**
     * The cast requires status_space to sit inside a LinearLayout; the view is sized to the system
     * status bar height so page content starts below it.
     */
    private void initStatusPlace() {
        View status = findViewById(ResourceIds.status_space);
        if (status != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) status.getLayoutParams();
            params.height = PushUtils.getStatusBarHeight(this);
            status.setLayoutParams(params);
        }
    }

    /**
     * The user agent gains a suffix such as " TitleHT/44" when the title bar height resolves to
     * 44. The contains check keeps a repeat pass from onNewIntent from appending it twice;
     * String.valueOf turns a null user agent into "null" so the check does not throw.
     */
    private void initWebView() {
        mWebView = generateWebView();
        mWebView.setManagerProvider(this);
        mWebView.setLaunchModel(mLaunchModel);
        mWebView.setSecurityPolicyChecker(new HybridSecurityPolicyChecker());
        if (mLaunchModel != null
                && PushUtils.isHexColor(mLaunchModel.webviewBgColor)) {
            mWebView.setBackgroundColor(Color.parseColor(
                    mLaunchModel.webviewBgColor));
        }
        StringBuilder userAgent = new StringBuilder(" ")
                .append("TitleHT").append("/").append(getTitleBarHeight());
        if (mWebView.getSettings() != null && !String.valueOf(
                mWebView.getSettings().getUserAgentString()).contains(userAgent.toString())) {
            mWebView.getSettings().setUserAgentString(
                    mWebView.getSettings().getUserAgentString() + userAgent.toString());
        }
    }

    /**
     * complexToFloat returns the number as written in the dimension resource, without converting
     * its unit to pixels, and the cast drops any fraction.
     */
    public int getTitleBarHeight() {
        TypedValue value = new TypedValue();
        getResources().getValue(ResourceDimens.titleBarHeight, value, true);
        return (int) TypedValue.complexToFloat(value.data);
    }

    /**
     * A "none" behaviour only notifies the page and swallows the press; any other value goes to
     * setPageAction, and only "close" also runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        String backBehavior = mWebView.getRunTimeState().backBehavior;
        try {
            JSONObject object = new JSONObject();
            // A null behaviour leaves the key out, since JSONObject.put with a null value removes
            // it, so the page then receives "{}".
            object.put("behavior", backBehavior);
            EventDispatcher.getInstance().dispatch(mWebView,
                    "physical-back-button",
                    object.toString());
        } catch (JSONException e) {
            YodaLog.error(YodaWebViewActivity.class.getSimpleName(),
                    Log.getStackTraceString(e));
        }
        if (!"none".equals(backBehavior)) {
            PushUtils.setPageAction(mWebView, backBehavior);
            if ("close".equals(backBehavior)) {
                super.onBackPressed();
            }
        }

    }

    /**
     * Only "none" and "default" change swipe-back; empty or other values keep the current setting.
     * mSwipeBackLayout must already exist.
     */
    public void setSlideBehavior(String slide) {
        if (CommonUtils.isEmptyText(slide)) return;
        switch (slide) {
            case "none":
                mSwipeBackLayout.setSwipeBackEnable(false);
                break;
            case "default":
                mSwipeBackLayout.setSwipeBackEnable(true);
                break;
        }
    }

    /**
     * Returns a ToolbarHolder, which is what initDefaultBtn casts mTitleBarManager to.
     */
    @Override
    public TitleBarManager getTitleBarManager() {
        if (mTitleBarManager == null) {
            mTitleBarManager = new ToolbarHolder(findViewById(ResourceIds.title_layout), mWebView);
        }
        return mTitleBarManager;
    }


    @Override
    public StatusBarManager getStatusBarManager() {
        if (mStatusBarManager == null) {
            mStatusBarManager = new StatusBarController(this, findViewById(ResourceIds.status_space));
        }
        return mStatusBarManager;
    }


    @Override
    public ViewComponentManager getViewComponentManager() {
        if (mViewComponentManager == null) {
            mViewComponentManager = new ErrorViewComponent(findViewById(ResourceIds.yoda_root));
        }
        return mViewComponentManager;
    }

    @Override
    public PageActionManager getPageActionManager() {
        if (mPageActionManager == null) {
            mPageActionManager = new PageActionHandler(this, mWebView);
        }
        return mPageActionManager;
    }

    @Override
    public YodaBaseWebView getWebView() {
        return mWebView;
    }

    /**
     * A model counts as invalid when it is null or its url is empty; the error is logged before
     * the caller finishes the activity.
     */
    private boolean invalidLaunchModel() {
        if (mLaunchModel != null
                && !CommonUtils.isEmptyText(mLaunchModel.url)) return false;
        YodaLog.error(getClass().getSimpleName(), "URL为空");
        return true;
    }

    /**
     * The intent extra wins; with no intent or no extra the current field is returned, which is
     * null on first creation.
     */
    public BridgeRequest resolveLaunchModel() {
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra("model") != null) {
            return (BridgeRequest) intent.getSerializableExtra("model");
        }
        return mLaunchModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        EventDispatcher.getInstance().dispatch(mWebView,
                "resume",
                String.format("{'type': '%s'}",
                        isForeground ? "pageResume" : "appResume"));
    }

    /**
     * The pause type comes from whether the whole app is still in the foreground when the page
     * pauses.
     */
    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
        EventDispatcher.getInstance().dispatch(mWebView,
                "pause",
                StringUtil.format("{'type': '%s'}",
                        (PushUtils.isAppInForeground(this) ? "pagePause" : "appPause")));
    }


    /**
     * Adds a back image button in slot LEFT1 with the "backOrClose" action, and records it in the
     * web view runtime state under the LEFT1 id, replacing any earlier entry there.
     */
    private void initDefaultBtn() {
        if (mTitleBarManager != null) {
            TopBarButtonConfig config = new TopBarButtonConfig();
            config.mButtonId = TopBarButtonConfig.ButtonId.LEFT1;
            config.mImage = TopBarButtonConfig.ButtonImage.BACK.mValue;
            config.mRole = "left1_close";
            config.mPageAction = "backOrClose";
            config.mViewType = "imageView";
            RunTimeState runTimeState = mWebView.getRunTimeState();
            String buttonId = TopBarButtonConfig.ButtonId.LEFT1.mValue;
            if (runTimeState.buttonConfigs == null) {
                runTimeState.buttonConfigs = new HashMap<>(2);
            }
            runTimeState.buttonConfigs.put(buttonId, config);
            ((ToolbarHolder) mTitleBarManager).addButton(config);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = YodaBridge.get().isForeground();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Destroying and nulling the web view here leaves the lifecycle methods above with no view to
     * call if they run after this point.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Passing 0 for both animations turns off the transition when the activity closes.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK, non-null data and read storage permission granted
        // delivers a file; any other result is dropped without telling the page.
        if (requestCode == 0xc8) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        String path = PushUtils.getFilePathFromUri(this, uri);
                        getPageActionManager().onFileChosen(Uri.fromFile(new File(path)));
                    }
                }
            }
        }
    }
}
