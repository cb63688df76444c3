/*
 * Collects static helpers for watermark editing and nearby screens. They wrap a view in a
 * PlaceholderLayout and later restore it, prepare the bundled watermark movie file, resolve
 * watermark component text, scale a WatermarkInfoModel from dp to pixels, adjust the status bar
 * per ROM and send Analytics reports. wrapView and unwrapView work as a pair, and both require the
 * main thread. Image loading chains through three steps: the cover helpers pick a transform and
 * size, loadResizedImageOrDefault resolves the quality, and loadResizedImage decides the final
 * url. The only shared mutable state is sessionId, which is read when a component asks for its
 * template id.
 */
package app.watermark.view;

import app.AppConfig;
import app.AppContext;
import app.GsonHolder;
import app.StringResources;
import app.analytics.Analytics;
import app.exposure.ExposureAttachListener;
import app.exposure.ExposureLayoutListener;
import app.exposure.model.ExposureInfo;
import app.ExposureDataSource;
import app.image.AvatarSize;
import app.image.ScaleType;
import app.list.state.PlaceholderHolder;
import app.list.state.PlaceholderLayout;
import app.locale.LocaleHelper;
import app.media.file.AssetUtils;
import app.model2.MvTemplate;
import app.model2.VideoModel;
import app.mv.watermark.WatermarkStore;
import app.profile.album.MiscUtils;
import app.quote.fragment.VisibleHintFragment;
import app.catalog.list.CatalogList;
import app.ui.tabs.PagerBaseFragment;
import app.user.session.UserManager;
import app.util2.ConfigPreferences;
import app.util2.MvPrefs;
import app.util2.ResourceUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.export.log.EditContext;
import com.braderia.drabelia.bean.Catalog;
import com.braderia.drabelia.bean.DiaryAlbumModel;
import com.braderia.drabelia.bean.Music;
import com.braderia.drabelia.bean.WatermarkInfoModel;
import com.braderia.drabelia.mv.tabhost.MultiTabHost;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.util.FileUtils2;

public class WatermarkHelper2{
  /**
   * Static and shared by all callers; getComponentText returns it as text for "templateid"
   * components, and no code here assigns it.
   */
  public static long sessionId = 0;
  /**
   * Compares the current thread's Looper with the main Looper and throws NullPointerException when
   * they differ; the view-tree helpers call it first because views may only be changed on the UI
   * thread.
   */
  public static void ensureMainThread() {
    boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
    if (!isMainThread) {
      throw new NullPointerException("not no main thread");
    }
  }
  // Puts the target view into a PlaceholderLayout (reusing one if already wrapped) and attaches the placeholder.
  public static void wrapView(View targetView, View placeholderView) {
    ensureMainThread();
    PlaceholderHolder placeHolder = new PlaceholderHolder(placeholderView);
    // The identity passed to attachPlaceholder is taken from the placeholder view's hash code.
    int viewId = placeholderView.hashCode();

    ViewGroup parent = (ViewGroup) targetView.getParent();
    // A target with no parent has nowhere to insert a wrapper, so nothing happens.
    if (parent == null) {
      return;
    }
    // The target is already wrapped, so the existing layout is reused and several placeholders
    // share one wrapper instead of nesting layouts.
    if (parent instanceof PlaceholderLayout) {
      placeHolder.attachPlaceholder(targetView, parent, viewId);
      return;
    }
    FrameLayout placeholderLayout = new PlaceholderLayout(targetView.getContext());
    ViewGroup.LayoutParams originalLayountParam = targetView.getLayoutParams();
    // Removing the target and re-adding the wrapper at the same index with the target's own layout
    // params keeps sibling order and the slot's size rules unchanged.
    int index = parent.indexOfChild(targetView);
    parent.removeViewAt(index);
    parent.addView(placeholderLayout, index, originalLayountParam);
    // The target's background is copied to the wrapper so the slot still shows it.
    Drawable drawable = targetView.getBackground();
    if (drawable != null) {
      placeholderLayout.setBackground(drawable);
    }
    placeHolder.attachPlaceholder(targetView, placeholderLayout, viewId);
  }

  @SuppressLint("CheckResult")
  public static Observable<String> watermarkFileObservable() {
    // fromCallable defers the file copy until subscription and delivers any exception from
    // prepareWatermarkFile to onError.
    return Observable.fromCallable(WatermarkHelper2::prepareWatermarkFile);
  }

  public static String getWatermarkEditText() {
    // A saved non-empty string wins; otherwise a logged-in user gets "BY:" plus the user name, and
    // a guest gets the app's default text.
    if (TextUtils.isEmpty(MvPrefs.prefs.getString("water_mark_edit_str", ""))) {
      String defaultText = getDefaultWatermarkText();
      return UserManager.getInstance().isLogin()
          ? "BY:" + UserManager.getInstance().getUserInfo().name
          : defaultText;
    }
    return MvPrefs.prefs.getString("water_mark_edit_str", "");
  }

  public static String getDefaultWatermarkText() {
    if (AppConfig.isVideoMakerApp) {
      return "Best Video Maker";
    }
    return "Best Status Maker";
  }

  // Copies the bundled watermark movie into the private "watermark" dir when missing or outdated.
  public static String prepareWatermarkFile() throws Exception {
    try {
      File dir = AppContext.getApp().getDir("watermark", Context.MODE_PRIVATE);
      String absPath = dir.getAbsolutePath();
      File file = new File(absPath, "/watermark_movie_0.mp4");
      WatermarkStore watermarkStore = WatermarkStore.INSTANCE;
      // The file is recopied when it is missing or WatermarkStore asks for a refresh. The old file
      // is deleted first, and markUpdated runs only after copyAssetFile returns without throwing.
      if (!file.exists() || watermarkStore.needsUpdate()) {
        if (file.exists()) {
          file.delete();
        }
        AssetUtils.Companion.copyAssetFile("watermark_movie_0.mp4", file);
        watermarkStore.markUpdated();
      }
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
  }

  public static void reportChooseQuote() {
    Analytics.logClick("ChooseQuote");
  }

  public static void reportChangeMusic() {
    Analytics.logClick("ChangeMusic");
  }

  public static void reportMusicRechoose() {
    Analytics.logClick("MusicRechoose");
  }

  public static void reportMusicRestore() {
    Analytics.logClick("MusicRestore");
  }

  public static void reportHideLyrics() {
    Analytics.logClick("HideLyrics");
  }

  public static void reportQuote() {
    Analytics.logClick("Quote");
  }

  public static void reportRandomQuote() {
    Analytics.logClick("RandomQuote");
  }

  public static void reportShowLyrics() {
    Analytics.logClick("ShowLyrics");
  }
  public static void reportMusicClip(Music music, long clipType) {
    Map<String, Object> params = new ArrayMap<>();
    // An id of -1 leaves musicId out of the params; the name is always sent, and clipType is sent
    // as categoryId.
    if (music.mId != -1) {
      params.put("musicId", music.mId);
    }
    params.put("musicName", music.mName);
    params.put("categoryId", clipType);
    Analytics.logClick("MusicClip", params);
  }
  public static final <T> RequestBuilder<T> loadCover(RequestBuilder<T> builder, String cover, AvatarSize size) {
    // A transform the caller already set wins, so CircleCrop is only the default; flags value 8
    // makes the quality 80 downstream.
    if (!builder.isTransformationSet()) {
      builder.transform(new CircleCrop());
    }
    return loadResizedImageOrDefault(builder, cover, size.getWidth(), size.getHeight(), 0, 8);
  }

  public static void reportFrameShow(ExposureInfo info) {
    // Each ExposureInfo field goes under the key written beside it, so createExposureInfo decides
    // which value lands under id, type, position, librarycategoryId and templateMode.
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", info.timeMillis);
    params.put("type", info.firstPosition);
    params.put("position", info.lastPosition);
    params.put("librarycategoryId", info.eventName);
    params.put("templateMode", info.visibleCount);
    Analytics.logEvent("Show", "FrameShow", params, null, false);
  }
  public static float getHalfDensity() {
    // Returns half the display density; for example, density 3.0 gives 1.5, the same halved factor
    // that dpToPx uses.
    return AppContext.getApp().getResources().getDisplayMetrics().density / 2;
  }

  // Uses the MIUI-only window extra flag for a dark status bar.
  public static void setMiuiStatusBarDark(@androidx.annotation.NonNull Activity activity, boolean molvo) {
    // Runs only on Xiaomi ROMs. The flag and setExtraFlags are looked up by reflection, and any
    // failure, such as a missing class, is printed and ignored.
    if (MiscUtils.isRomBrand("xiaomi")) {
      try {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        Class<?> layoutParamsCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        int mvInt = layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsCls);
        Method mvMethod = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
        // setExtraFlags takes a value and then a mask: passing the flag as both sets it, and
        // passing 0 with the flag as the mask clears it.
        if (molvo) {
          mvMethod.invoke(window, mvInt, mvInt);
        } else {
          mvMethod.invoke(window, 0, mvInt);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public static void reportTemplateEvent(MvTemplate template, EditContext context, String name) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("templateId", template.id);
    params.put("showTag", template.badge);
    params.put("llsid", template.llsId);
    params.put("templateMode", template.makeMode);
    // Context entries are merged after the base keys and may replace them, but templateType and
    // isAdTemplate are written afterwards and so always win; isAdTemplate is 1 only when badge
    // equals 8.
    if (context != null) {
      params.putAll(context.toMap());
    }
    params.put("templateType", template.templateType);
    params.put("isAdTemplate", template.badge == 8? 1: 0);
    Analytics.logClick(name, params);
  }

  /**
   * Built as an error handler: the Throwable is ignored and a single history tab of type 0 with id
   * -1 is returned.
   */
  public static List historyTabsFallback(Throwable throwable) throws Exception {
    MultiTabHost.TabData tabData = new MultiTabHost.TabData(0, ResourceUtils.getString2(StringResources.history, new Object[0]), -1L);
    return Collections.singletonList(tabData);
  }

  public static void reportLogin(String from) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("From", from);
    Analytics.logClick("Login", params);
  }

  public static boolean isTopFragment(@androidx.annotation.NonNull VisibleHintFragment fragment) {
    // A fragment whose parent is not a PagerBaseFragment, including one with no parent, counts as
    // on top; inside a pager, only the pager's current fragment counts.
    if (!(fragment.getParentFragment() instanceof PagerBaseFragment)) {
      return true;
    } else {
      PagerBaseFragment parent = (PagerBaseFragment) fragment.getParentFragment();
      return parent.getCurrentFragment() != fragment ? false : true;
    }
  }

  public static void reportLoginSuccess(String from, String platform) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("From", from);
    params.put("Platform", platform);
    Analytics.logClick("LoginSuccess", params);
  }

  public static final <T> RequestBuilder<T> loadTemplateCover(RequestBuilder<T> builder, MvTemplate template, ScaleType scaleType) {
    // The height is cast to float before dividing, so the ratio keeps its fraction; a 720 by 1280
    // template gives about 1.78, and loadScaledImage derives the request height from it.
    float ratio = (float) template.height / template.width;
    return loadScaledImage(builder, template.coverUrl, scaleType, ratio);
  }

  public static void reportLoginError(String from, String platform, String reason) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("From", from);
    params.put("Platform", platform);
    params.put("CausedBy", reason);
    Analytics.logClick("LoginError", params);
  }

  // Removes the placeholder and, once only the target view is left, puts the view back in place of the layout.
  public static void unwrapView(View view, View placeholderView) {
    ensureMainThread();
    // The placeholder is found by its view id among the wrapper's direct children; findChildById
    // returns null when none matches.
    int id = placeholderView.getId();
    ViewGroup parent = (ViewGroup) view.getParent();
    if (!(parent instanceof PlaceholderLayout)) {
      return;
    }
    View placeholder = findChildById(parent, id);
    ViewGroup parent1 = (ViewGroup) view.getParent();
    if (!(parent1 instanceof PlaceholderLayout)) {
      return;
    }
    boolean isFullWidth = false;
    // After the placeholder is removed, a remaining child whose PlaceholderHolder tag has
    // matchParent keeps the target INVISIBLE (4); otherwise the target becomes VISIBLE (0).
    // Children without a tag are skipped.
    parent1.removeView(placeholder);
    for (int i = 0; i < parent1.getChildCount(); i++) {
      View child = parent1.getChildAt(i);
      PlaceholderHolder holder = (PlaceholderHolder) child.getTag();
      if (holder != null) {
        isFullWidth = holder.matchParent;
        if (isFullWidth) {
          break;
        }
      }
    }
    int visibility = isFullWidth ? 4 : 0;
    view.setVisibility(visibility);
    // The wrapper is taken apart only when the target is its sole remaining child; while other
    // placeholders remain, it stays.
    if (parent1.getChildCount() != 1) {
      return;
    }
    // The target takes the wrapper's index and layout params in the grandparent, which reverses
    // what wrapView did.
    ViewGroup originalParent = (ViewGroup) parent1.getParent();
    ViewGroup.LayoutParams originalLayountParam = parent1.getLayoutParams();
    int index = originalParent.indexOfChild(parent1);
    if (index != -1) {
      originalParent.removeViewAt(index);
      // A view can have only one parent, so the target is detached from the wrapper before
      // addView, which would otherwise throw IllegalStateException.
      if (view.getParent() != null) {
        ViewGroup parent2 = (ViewGroup) view.getParent();
        parent2.removeView(view);
      }
      originalParent.addView(view, index, originalLayountParam);
    }
  }
  /**
   * Built as an error handler that reads the file buildCatalogTabs writes and ignores the
   * Throwable; a null or empty parse result throws "no cache", so the caller still sees a failure.
   */
  public static List loadCatalogCache(Throwable throwable) throws Exception {
    File dir = AppContext.getApp().getDir("template_library_cache", Context.MODE_PRIVATE);
    File cacheFile = new File(dir, "catalogs_cache.json");
    String text = FileUtils2.readText(cacheFile);
    CatalogList catalogList = new CatalogList();
    List list = (List) GsonHolder.gson.fromJson(text, catalogList.getType());
    if (list == null || list.isEmpty()) {
      throw new Exception("no cache");
    }
    return list;
  }

  public static int dpToPx(int dp) {
    float density = AppContext.getApp().getResources().getDisplayMetrics().density;
    // Uses half the density and rounds by adding 0.5 before truncating: density 3.0 and 10 dp give
    // 1.5 * 10 + 0.5 = 15.5, so 15 px.
    int px = (int) (density / 2.0F * (float) dp + 0.5f);
    return px;
  }

  public static void applyLightStatusBar(@androidx.annotation.NonNull Activity activity) {
    try {
      // From Android M the light status bar flag exists, so the bar turns white with dark icons;
      // on Lollipop and Lollipop MR1 only a fixed colour constant is set. Errors are printed and
      // swallowed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        setStatusBarDarkMode(activity, true);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity.getWindow().setStatusBarColor(520093696);
      }
    } catch (Throwable thr) {
      thr.printStackTrace();
    }
  }

  public static final <T> RequestBuilder<T> loadFeedCover(RequestBuilder<T> builder, VideoModel videoModel, ScaleType scaleType) {
    float vrt = (float) videoModel.height / videoModel.width;
    return loadScaledImage(builder, videoModel.coverUrl, scaleType, vrt);
  }

  /**
   * Converts in place and returns the same object, so scaling one model twice scales it twice.
   * Null returns null, and an empty components list scales only the outer size.
   */
  public static WatermarkInfoModel scaleWatermarkModel(WatermarkInfoModel infoModel) {
    if (infoModel == null) {
      return null;
    }
    infoModel.mWidth = dpToPx(infoModel.mWidth);
    infoModel.mHeight = dpToPx(infoModel.mHeight);
    if (MiscUtils.isEmptyObject(infoModel.mComponents)) {
      return infoModel;
    }
    for (WatermarkInfoModel.ComponentsBean component : infoModel.mComponents) {
      component.mHeight = dpToPx(component.mHeight);
      component.mWidth = dpToPx(component.mWidth);
      component.mPositionX = dpToPx(component.mPositionX);
      component.mPositionY = dpToPx(component.mPositionY);
      component.mFontSize = dpToPx(component.mFontSize);
    }
    return infoModel;
  }
  // Builds the catalog tabs and caches the catalogs for loadCatalogCache.
  public static List buildCatalogTabs(List list) throws Exception {
    // The collect tab, of type 0 with id -1, always comes first; each catalog then adds a type 1
    // tab with its name, id and icon.
    List result = new ArrayList();
    MultiTabHost.TabData tabData = new MultiTabHost.TabData(0, AppContext.getApp().getString(StringResources.collect), -1L);
    result.add(tabData);
    List<Catalog> catalogs = list;
    if (catalogs != null) {
      // The catalogs are saved as JSON before the tabs are built so that loadCatalogCache can
      // serve them after a later failure; a null list writes nothing and yields only the first
      // tab.
      File dir = AppContext.getApp().getDir("template_library_cache", Context.MODE_PRIVATE);
      File file = new File(dir, "catalogs_cache.json");
      String json = GsonHolder.gson.toJson(catalogs);
      FileUtils2.writeText(file, json);
      for (Catalog catalog : catalogs) {
        tabData = new MultiTabHost.TabData(1, catalog.name, catalog.id, catalog.icon);
        result.add(tabData);
      }
    }
    return result;
  }
  /**
   * CenterCrop is applied unless the builder already has a transform; the height follows from the
   * width and ratio, so width 360 and ratio 1.78 give 640.
   */
  public static final <T> RequestBuilder<T> loadScaledImage(RequestBuilder<T> builder, String url, ScaleType scaleType, float ratio) {
    if (!builder.isTransformationSet()) {
      builder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
    }
    int height = (int) ((float) scaleType.getWidth() * ratio);
     return loadResizedImageOrDefault(builder, url, scaleType.getWidth(), height, 0, 8);
  }

  public static void attachScrollListener(RecyclerView recyclerView, ExposureDataSource dataSource, int position, String tabId,
                                          boolean observeLayout, boolean reportOnLayout) {
    // Each call registers new listeners; the global layout listener is added only when
    // observeLayout is true.
    recyclerView.addOnChildAttachStateChangeListener(new ExposureAttachListener(recyclerView, dataSource, tabId, position));
    if (observeLayout) {
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ExposureLayoutListener(recyclerView, dataSource, position, tabId, reportOnLayout));
    }
  }

  // Bit 8 of flags selects the default quality of 80.
  public static RequestBuilder loadResizedImageOrDefault(RequestBuilder requestBuilder, String url, int width, int height, int quality, int flags) {
    int resolvedQuality = (flags & 8) != 0? 80: quality;
    return loadResizedImage(requestBuilder, url, width, height, resolvedQuality);
  }

  public static void reportDirtyData(String data) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("dirtyData", data);
    Analytics.logEvent("State", "DirtyData", params);
  }

  // Network urls on a configured resize host get a "_resize_w.._h.._q.." suffix before loading.
  public static final <T> RequestBuilder<T> loadResizedImage(RequestBuilder<T> requestBuilder, String url, int width, int height, int quality) {
    // A non-positive width or height throws IllegalStateException only when
    // AppConfig.skipSizeCheck is set; otherwise the url goes on to the host check.
    boolean skipWidthHeightCheck = (width > 0 && height > 0) || !AppConfig.skipSizeCheck;
    if (!skipWidthHeightCheck) {
      String msv = "illegal width(" + width + ") height(" + height + ")";
      throw new IllegalStateException(msv.toString());
    }
    String resized = url;
    // The suffix is considered only for network urls that contain one of the configured resize
    // hosts; other urls, and urls with no matching host, load unchanged.
    if (URLUtil.isNetworkUrl(resized)) {
      ConfigPreferences mvPrefs = ConfigPreferences.INSTANCE;
      List<String> hosts = mvPrefs.getResizeHosts();
      boolean contains = false;
      if (resized != null) {
        if (hosts instanceof Collection && hosts.isEmpty()) {
          contains = false;
        } else {
          Iterator iterator = hosts.iterator();
          boolean contained = false;
          // Checks every host without stopping early and remembers whether any matched.
          while (iterator.hasNext()) {
            String host = (String) iterator.next();
            contains = kotlin.text.StringsKt.contains((CharSequence) resized, (CharSequence) host, false);
            if (contains) {
              contained = true;
            }
          }
          contains = contained;
        }
        boolean needsResize = !contains;
        // The suffix needs a positive height, and a quality outside 1 to 100 becomes 100; width
        // 360, height 640 and quality 80 give "_resize_w360_h640_q80".
        if (!needsResize && height > 0) {
          if (height > 0) {
            String suffix = "_resize_w" + width + "_h" + height + "_q" + (quality > 0 && quality <= 100 ? quality : 100);
            resized = resized + suffix;
          }
        }
      }
    }
    requestBuilder.load(((resized)));
    Intrinsics.checkNotNullExpressionValue(requestBuilder, "load(newUrl)");
    return requestBuilder;
  }

  public static void setStatusBarDarkMode(@androidx.annotation.NonNull Activity activity, boolean darkMode) {
    try {
      // Does nothing below Android M; darkMode true sets the light status bar flag, which gives
      // dark icons.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0 & up support this
        setMiuiStatusBarDark(activity, darkMode);
        // OPPO ROMs also get the system bar background flag and the light status bar bit written
        // directly on the decor view; failures there are printed, and the general path below still
        // runs.
        if (MiscUtils.isRomBrand("oppo")) {
          try {
            Window window = activity.getWindow();
            if (darkMode) {
              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            View decorView = window.getDecorView();
            int value = decorView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              if (darkMode) {
                value |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
              } else {
                value &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
              }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              if (darkMode) {
                value |= 0x00000010;
              } else {
                value &= ~0x00000010;
              }
            }
            window.getDecorView().setSystemUiVisibility(value);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
          return;
        }
        int uiVisibility = decorView.getSystemUiVisibility();
        // Returns early when the light status bar bit already equals darkMode, which skips a
        // redundant visibility update.
        boolean alreadyMatches = (uiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 == darkMode;
        if (alreadyMatches) {
          return;
        }
        if (darkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
          uiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(uiVisibility);
      }
    } catch (Throwable thr) {
      thr.printStackTrace();
    }
  }
  /**
   * Scans only direct children and returns the first one with the given id, or null.
   */
  public static View findChildById(ViewGroup parent, int id) {
    int childCount = parent.getChildCount();
    View found = null;
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      if (child.getId() == id) {
        found = child;
        break;
      }
    }
    return found;
  }

  public static ExposureInfo createExposureInfo(Object item, String categoryId, int type, int position) {
    ExposureInfo info = new ExposureInfo();
    // VideoModel, MvTemplate and DiaryAlbumModel each fill timeMillis from their own id, and other
    // item types leave it untouched; only templates also set visibleCount.
    if (item instanceof VideoModel) {
      VideoModel videoModel = (VideoModel) item;
      info.timeMillis = videoModel.feedId;
      // Fall back to the video id when there is no feed id.
      if (info.timeMillis <= 0L) {
        info.timeMillis = videoModel.videoId;
      }
    } else if (item instanceof MvTemplate) {
      MvTemplate template = (MvTemplate) item;
      info.timeMillis = template.id;
      info.visibleCount = template.makeMode;
    } else if (item instanceof DiaryAlbumModel) {
      DiaryAlbumModel albumModel = (DiaryAlbumModel) item;
      // Each pass overwrites timeMillis, so the last album's video id is the one kept.
      for (int i = 0; i < albumModel.mAlbumModelList.size(); i++) {
        info.timeMillis = albumModel.mAlbumModelList.get(i).videoId;
      }
    }
    // These three fields are set for every item type, and reportFrameShow sends them under the
    // librarycategoryId, type and position keys.
    info.eventName = categoryId;
    info.firstPosition = type;
    info.lastPosition = position;
    new StringBuilder("attach: ").append(info.timeMillis).toString();
    return info;
  }

  public static String getComponentText(WatermarkInfoModel.ComponentsBean component) {
    // A switch on a null String throws NullPointerException, and unknown types yield an empty
    // string.
    switch (component.mType) {
      case "date":
        try {
          Date date = new Date();
          // An invalid mDateFormat makes SimpleDateFormat throw, and the exception is caught and
          // returned as an empty string.
          return new SimpleDateFormat(component.mDateFormat, LocaleHelper.loadLocale()).format(date);
        } catch (Exception e) {
          return "";
        }
      case "nickname":
        // Guests see the component's own placeholder text instead of a user name.
        return UserManager.getInstance().isLogin()
            ? UserManager.getInstance().getUserInfo().name
            : component.mPlaceholder;
      case "templateid":
        return sessionId + "";
      case "input":
        return getWatermarkEditText();
      default:
        return "";
    }
  }

  public static void reportQuoteUse(long quoteCategoryId, long writtenWordsId) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("quotecategoryId", quoteCategoryId);
    params.put("writtenWordsId", writtenWordsId);
    Analytics.logClick("QuoteUse",params);
  }

  /**
   * Full width means the rect starts at x 0 and ends exactly at the screen width; a null rect
   * counts as not full width.
   */
  public static boolean isFullWidth(Rect rect) {
    if (rect == null) {
      return false;
    } else {
      boolean cond1 = (rect.left == 0);
      boolean cond2 = cond1 && rect.right == MiscUtils.getScreenWidth();
      return cond2;
    }
  }

  public static void reportLoginCancel(String from, String platform, String causedBy) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("From", from);
    params.put("Platform", platform);
    params.put("CausedBy", causedBy);
    Analytics.logClick("LoginCancel",params);
  }

  public static void reportDescriptionSubmit(String background, String descriptionHasInput) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("From", background);
    // Only whether description text was entered is sent, as a boolean, not the text itself.
    params.put("Description", (!TextUtils.isEmpty(descriptionHasInput)));
    Analytics.logClick("CompleteDescriptionSubmit",params);
  }
}
