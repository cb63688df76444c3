/*
 * Static helpers for video templates, social counters, third-party login and detail logging.
 * fillElementGroups builds a template's grouped map, element cache and sparse array once;
 * getElementModels and the non-text element helpers then read that cache. The counter helpers
 * change follow, like, share and favorite counts on shared model objects, and downward changes
 * never go below zero. Login starts in executeWithCancelDialog. It shows a cancellable dialog and
 * either starts the platform login or goes straight to loginAndBindUser. loginAndBindUser trades
 * the platform token for a server login, then a ticket, and stores both before calling onSuccess.
 */
package app.analytics;

import app.AppConfig;
import app.StringResources;
import app.ViewIds;
import app.ai.data.AiPreferences;
import app.ai.model2.AiRecord;
import app.login.callback.LoginListener;
import app.login.platform.DismissCancelListener;
import app.login.platform.LoginDialogHandler;
import app.login.platform2.FacebookPlatform;
import app.login.platform2.GooglePlatform;
import app.login.platform2.ThirdPartyPlatform;
import app.media.message.BaseMessage;
import app.mv.api2.ApiServices;
import app.model.sticker.TextStyle;
import app.model2.MvTemplate;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.upload.TicketManager;
import app.user.session.UserManager;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.braderia.drabelia.dialog.BlockLoadingDialog;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUtils {
  /**
   * Logs a ProfileEdit click with no extra parameters.
   */
  public static void logProfileEditEvent() {
    Analytics.logClick("ProfileEdit", (Map) null);
  }

  /**
   * Compares calendar year and day of year in the default time zone, so 23:59 and 00:01 of the
   * next day give false. Only otherMessage is null-checked; baseMessage must be non-null.
   */
  public static final boolean isSameDay(BaseMessage baseMessage, BaseMessage otherMessage) {
    if (otherMessage == null) return false;

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(baseMessage.timestamp);
    Calendar otherCalendar = Calendar.getInstance();
    otherCalendar.setTimeInMillis(otherMessage.timestamp);
    return calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
        && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Gives the template duration only for the two magic-face template types, and 0 for every other
   * template.
   */
  public static final long getMagicFaceDuration(MvTemplate mvTemplate) {
    if (!isMagicFaceTemplate(mvTemplate)) return 0;
    return mvTemplate.duration;
  }

  /**
   * Runs the lazy grouping first. The result holds one representative per group, limited to those
   * not enabled for face change.
   */
  public static final List<TextStyle> getElementModels(MvTemplate mvTemplate) {
    fillElementGroups(mvTemplate);
    ArrayList<TextStyle> grouped = mvTemplate.getElementCache();
    if (grouped == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    return grouped;
  }

  /**
   * Keeps the order of getElementModels and drops elements flagged as text.
   */
  public static final List<TextStyle> getNonTextElements(MvTemplate mvTemplate) {
    Iterable elements = getElementModels(mvTemplate);
    Collection nonTextElements = new ArrayList();
    for (Object element : elements) {
      TextStyle it = (TextStyle) element;
      if (!it.isText) nonTextElements.add(element);
    }
    return (List<TextStyle>) nonTextElements;
  }

  /**
   * Gives the same number as the size of getNonTextElements without building a list. The overflow
   * check stops the int count from wrapping negative.
   */
  public static final int countNonTextElements(MvTemplate mvTemplate) {
    Iterable elements = getElementModels(mvTemplate);
    int count = 0;
    if ((elements instanceof Collection && ((Collection) elements).isEmpty()))
      return 0;
    Iterator iterator = elements.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      TextStyle it = (TextStyle) element;
      if (!it.isText && ++count < 0) {
        CollectionsKt.throwCountOverflow();
        throw null;
      }
    }
    return count;
  }

  public static final boolean hasBadgeEight(MvTemplate mvTemplate) {
    return (mvTemplate.badge == 8);
  }

  public static final boolean isInteractiveTemplate(MvTemplate mvTemplate) {
    return Intrinsics.areEqual((Object) mvTemplate.templateType, (Object) "mv_interactive");
  }

  /**
   * Matches either of two template type strings exactly, case included.
   */
  public static final boolean isMagicFaceTemplate(MvTemplate mvTemplate) {
    if (Intrinsics.areEqual((Object) mvTemplate.templateType, (Object) "mv_magic_face")
        || Intrinsics.areEqual((Object) mvTemplate.templateType, (Object) "mv_pic_text_magic_face"))
      return true;
    return false;
  }

  public static final boolean isZaoTemplate(MvTemplate mvTemplate) {
    return Intrinsics.areEqual((Object) mvTemplate.templateType, (Object) "ZAO");
  }

  /**
   * Sets the favorite flag and moves the count by one. Unfavoriting clamps at zero, so a count of
   * 0 stays 0. Repeated calls with the same flag each change the count again.
   */
  public static final void updateTemplateFavorite(
      VideoModel videoModel, boolean zaoFavorite) {
    if (videoModel == null) return;
    videoModel.isTemplateFavorite = zaoFavorite;
    if (zaoFavorite) videoModel.templateFavoriteCount++;
    else videoModel.templateFavoriteCount = (Math.max(0, videoModel.templateFavoriteCount - 1));
  }

  /**
   * Following also clears the blocking state and adds one fan. Unfollowing removes one fan, with a
   * floor of zero.
   */
  public static final void updateFollowState(UserProfile userProfile, boolean followed) {
    if (userProfile == null) return;
    if (followed) {
      userProfile.isIFollowUser = true;
      userProfile.setBlockingUser(false);
      userProfile.fansCount = userProfile.fansCount + 1;
    } else {
      userProfile.isIFollowUser = false;
      userProfile.fansCount = Math.max(0, userProfile.fansCount - 1);
    }
  }

  /**
   * Updates the video's own like flag and count, then the author's liked count. stat must be
   * non-null, while a null user is skipped by updateLikedCount.
   */
  public static final void updateLikeState(VideoModel videoModel, boolean likeState) {
    if (videoModel == null) return;
    videoModel.stat.setLiked(likeState);
    if (likeState) {
      videoModel.stat.setLikedCount(videoModel.stat.getLikedCount() + 1);
    } else {
      videoModel.stat.setLikedCount(Math.max(0, videoModel.stat.getLikedCount() - 1));
    }
    updateLikedCount(videoModel.user, likeState);
  }

  public static final void updateLikedCount(UserProfile userProfile, boolean likeState) {
    if (userProfile == null) return;
    if (likeState) {
      userProfile.likedCount = userProfile.likedCount + 1;
    } else {
      userProfile.likedCount = Math.max(0, userProfile.likedCount - 1);
    }
  }

  /**
   * Only the share count changes here; there is no share flag to set.
   */
  public static final void updateStatCount(VideoModel videoModel, boolean shareState) {
    if (videoModel == null) return;
    if (shareState) {
      videoModel.stat.setShareCount(videoModel.stat.getShareCount() + 1);
    } else {
      videoModel.stat.setShareCount(Math.max(0, videoModel.stat.getShareCount() - 1));
    }
  }

  /**
   * Builds the Facebook and Google platforms and logs each out. Both calls sit inside one try, so
   * an exception from the first logout is printed and the second logout is skipped.
   */
  public static void initLoginPlatforms() {
    try {
      List supportPlatform = new ArrayList();
      supportPlatform.add(Integer.valueOf(ViewIds.platform_id_facebook));
      supportPlatform.add(Integer.valueOf(ViewIds.platform_id_google));
      if (supportPlatform.size() > 0) {
        for (Iterator iterator = supportPlatform.iterator(); iterator.hasNext(); ) {
          int platform = ((Number) iterator.next()).intValue();
          ThirdPartyPlatform thirdPartyPlatform =
              platform == ViewIds.platform_id_facebook ? new FacebookPlatform()
                  : platform == ViewIds.platform_id_google ? new GooglePlatform() : null;
          if (thirdPartyPlatform != null) {
            thirdPartyPlatform.logout();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static final boolean hasTodayRecord(AiRecord aiRecord) {
    // true only when the record was created today and all of its image files still exist
    boolean isSameDay = DateUtils.isToday(AiPreferences.instance.getCreateTime());
    if (!isSameDay) return false;

    Collection collection = aiRecord.getImagePaths();
    boolean noImage = (collection == null || collection.isEmpty());
    if (noImage) return false;

    List<String> imagePaths = aiRecord.getImagePaths();
    if (imagePaths == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    boolean allExist = true;
    if (imagePaths.isEmpty()) return allExist;

    // Stops at the first missing file, so a single missing image makes the result false.
    Iterator iterator = imagePaths.iterator();
    while (iterator.hasNext()) {
      String imagePath = (String) iterator.next();
      boolean fileExists = CommonUtils.fileExists(imagePath);
      if (fileExists) continue;
      allExist = false;
      break;
    }
    return allExist;
  }

  /**
   * 构建视频详情日志的JSON对象
   *
   * @param videoModel 视频模型对象
   * @param isSlideEnter 是否为滑动进入
   * @return JSONObject 返回构建好的日志JSON对象
   * @throws JSONException 如果JSON构建过程中出现错误
   */
  public static JSONObject buildDetailLogJson(
      VideoModel videoModel, EntrySource entrySource, boolean isSlideEnter)
      throws JSONException {
    // llsid is written both at the top level and inside videoPackage. The entry source is the enum
    // constant name in lower case.
    JSONObject contentJson = new JSONObject();
    contentJson.put("page", "detail");
    contentJson.put("llsid", videoModel.llsId);
    contentJson.put("entryPageSource", entrySource.name().toLowerCase());

    JSONObject videoPackageJson = new JSONObject();
    videoPackageJson.put("feedId", videoModel.feedId);
    videoPackageJson.put("videoId", videoModel.videoId);
    videoPackageJson.put("templateId", videoModel.templateId);
    videoPackageJson.put("llsid", videoModel.llsId);
    // With no user the value is null, and org.json's put with a null value leaves authorId out of
    // the object.
    videoPackageJson.put("authorId", videoModel.user != null ? Long.valueOf(videoModel.user.id) : null);
    videoPackageJson.put("isSlideEnter", isSlideEnter);

    contentJson.put("videoPackage", videoPackageJson);
    return contentJson;
  }

  /**
   * 执行带有取消对话框的登录操作
   *
   * @param activity 当前的活动实例
   * @param supportPlatform 支持的登录平台
   * @param callback 登录回调监听器
   */
  public static void executeWithCancelDialog(
      Activity activity,
      ThirdPartyPlatform supportPlatform,
      LoginListener callback) {
    // A null or unavailable platform returns without calling onStart or showing any dialog.
    if ((supportPlatform == null || !supportPlatform.isAvailable())) return;
    callback.onStart();

    BlockLoadingDialog loadingDialog = new BlockLoadingDialog(activity);
    loadingDialog.setCancelable(true);
    loadingDialog.show();

    String user_cancel_key = "cancelByUser";

    // The flag starts true, so a dismissal the user causes is reported as a cancel by
    // DismissCancelListener. Each path that ends the dialog in code sets it false first so the
    // listener can tell the two apart.
    Map<String, Boolean> cancelMap = new HashMap<>();
    cancelMap.put(user_cancel_key, Boolean.valueOf(true));

    loadingDialog.setOnDismissListener(
        new DismissCancelListener(cancelMap, user_cancel_key, callback));
    try {
      // When not logged in, LoginDialogHandler gets the dialog and the flag so it can finish the
      // flow after the platform login. When already logged in, the server login starts at once.
      if (!supportPlatform.isLoggedIn()) {
        supportPlatform.login(
            activity,
            new LoginDialogHandler(
                activity, supportPlatform, callback, cancelMap, user_cancel_key, loadingDialog));
      } else {
        loginAndBindUser(activity, supportPlatform, callback);
        // loginAndBindUser only starts asynchronous requests, so this dialog closes right away
        // while that method shows its own dialog.
        cancelMap.put(user_cancel_key, Boolean.valueOf(false));
        loadingDialog.dismiss();
      }
    } catch (Throwable t) {
      // Any throwable from starting the login is reported through onError. The flag is cleared
      // before dismissing so the same failure is not also reported as a cancel.
      callback.onError(t);
      cancelMap.put(user_cancel_key, Boolean.valueOf(false));
      loadingDialog.dismiss();
    }
  }

  /**
   * 1.先用第三方平台的token请求登录接口
   * 2.在请求成功中执行ticket接口更新ticket信息
   * 3.保存用户信息并回调登录成功
   */
  @SuppressLint("CheckResult")
  public static void loginAndBindUser(
      Activity activity, ThirdPartyPlatform supportPlatform, LoginListener callback) {
    // A separate dialog from the caller's. The endpoint is picked by platform class:
    // FacebookPlatform uses the Facebook login and every other platform uses the Google login,
    // each with the platform token.
    BlockLoadingDialog loadingDialog = new BlockLoadingDialog(activity);
    loadingDialog.setCancelable(true);
    loadingDialog.show();

    (supportPlatform instanceof FacebookPlatform
            ? ApiServices.getMasterApiService2().loginByFacebook(supportPlatform.getToken())
            : ApiServices.getMasterApiService2().loginByGoogle(supportPlatform.getToken()))
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(
            result -> {
              // The dialog is dismissed before the result is checked, so it closes on both the
              // failure and the success path. The ticket request that follows runs with no dialog.
              loadingDialog.dismiss();
              if (result.getData() == null || result.getData().getUser() == null) {
                MiscUtils.showResToast(StringResources.login_fail);
                callback.onError(new Throwable(result.getErrMsg()));
                return;
              }
              // The second step uses the server token and user id from the first response, not the
              // platform token.
              ApiServices.getMasterApiService2()
                  .requestTicket(result.getData().getToken(), result.getData().getUserId())
                  .observeOn(RxSchedulers.mainScheduler)
                  .subscribe(
                      userResult -> {
                        if (userResult.getData() == null
                            || TextUtils.isEmpty(userResult.getData().getTicket())) {
                          MiscUtils.showResToast(StringResources.login_fail);
                          callback.onError(new Throwable(userResult.getErrMsg()));
                          return;
                        }
                        // The ticket is stored and the user info saved before onSuccess, so
                        // listeners see a complete session. The passport fields are read without a
                        // null check.
                        TicketManager.getInstance()
                            .storeTicket(
                                userResult.getData().getAlgorithm(),
                                userResult.getData().getTicket());
                        UserManager.InstanceHolder.instance.saveLoginInfo(
                            result.getData().getUser().getName(),
                            result.getData().getUser().getAvatar(),
                            result.getData().getToken(),
                            result.getData().getUserId(),
                            userResult.getData().getPassport().getToken(),
                            userResult.getData().getPassport().getSecurity());

                        callback.onSuccess();
                      },
                      e -> {
                        // A failure of the ticket request shows a toast and reports the generic
                        // network message rather than the server's error.
                        MiscUtils.showResToast(StringResources.login_fail);
                        callback.onError(
                            new Throwable(activity.getString(StringResources.network_error_remind)));
                      });
            },
            throwable -> {
              // Transport errors on the first request report the network message and close the
              // dialog. Server-side failures are handled in the success branch above.
              callback.onError(
                  new Throwable(activity.getString(StringResources.network_error_remind)));
              loadingDialog.dismiss();
            });
  }

  public static final Pair<Integer, Integer> getElementSize(
      MvTemplate mvTemplate, float ratio) {
    // With no template, a default size of 1080 by 1920 is returned.
    if (mvTemplate == null) return new Pair<Integer, Integer>(1080, 1920);
    // A ratio of 0 returns the template's own size and also avoids dividing by zero.
    if (ratio == 0) {
      return new Pair<Integer, Integer>(Integer.valueOf(mvTemplate.width),
          Integer.valueOf(mvTemplate.height));
    }
    // Width is doubled and height is derived from it, truncated. For example, width 540 with ratio
    // 0.5625 gives 1080 and (int)(1080 / 0.5625) = 1920.
    int width = mvTemplate.width * 2;
    Integer height = (int) (width / ratio);
    return new Pair<Integer, Integer>(width, height);
  }

  /**
   * The web client id is chosen by AppConfig.isInternational. It is used to request an ID token
   * along with the email scope.
   */
  public static GoogleSignInClient createGoogleSignInClient(Activity activity) {
    String default_web_client_id = null;
    if (AppConfig.isInternational) { // 国外
      default_web_client_id = activity.getString(StringResources.google_auth_client_id_international);
    } else {
      default_web_client_id = activity.getString(StringResources.google_auth_client_id_india);
    }
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(default_web_client_id)
        .requestEmail()
        .build();
    return GoogleSignIn.getClient(activity, options);
  }

  /**
   * Returns at once if the grouped map exists, so the grouping runs only once per template. Later
   * changes to originElementModels are not picked up.
   */
  public static final void fillElementGroups(MvTemplate mvTemplate) {
    if (mvTemplate.getGroupedElements() != null) return;

    mvTemplate.setGroupedElements(new LinkedHashMap<Integer, ArrayList<TextStyle>>());
    mvTemplate.setElementCache(new ArrayList<TextStyle>());
    mvTemplate.setSparseElements(new SparseArray<TextStyle>());

    // nextIndex is the element's position in originElementModels. The overflow check stops a
    // wrapped negative index from being used as a key.
    int nextIndex = 0;
    Iterator iterator = mvTemplate.originElementModels.iterator();
    while (iterator.hasNext()) {
      Object item = iterator.next();
      int index = nextIndex++;
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      TextStyle ti = (TextStyle) item;

      // elements without a group get a unique negative key
      int key = ti.group;
      // Positive groups share one key, while group 0 or below gets a per-index key. For example,
      // index 3 becomes -99997, so each ungrouped element forms its own group.
      if (key <= 0) key = index - 100000;

      // Elements with zero width and height inherit the template size. This changes the origin
      // elements themselves, not copies.
      if (ti.width == 0 && ti.height == 0) {
        ti.width = mvTemplate.width;
        ti.height = mvTemplate.height;
      }

      Map groupedElements = mvTemplate.getGroupedElements();
      if (groupedElements == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      // LinkedHashMap keeps keys in first-seen order, and the second pass depends on that order
      // for pos.
      Object container = groupedElements.get(key);
      if (container == null) {
        container = new ArrayList();
        groupedElements.put(key, container);
      }
      ((ArrayList)container).add(ti);
    }

    Map map = mvTemplate.getGroupedElements();
    if (map == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    // pos counts every group, including those added to the cache, so a sparse key equals the
    // group's position in the map.
    int pos = 0;
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      // prefer the first element of the group with detection set
      Iterator groupIterator = ((Iterable) entry.getValue()).iterator();
      Object selected = null;
      do {
        if (!groupIterator.hasNext())
        {
          selected = null;
          break;
        }
        selected = groupIterator.next();
      } while (!((((TextStyle) selected).detection != 0)));
      TextStyle style = (TextStyle) selected;
      // With no detection element in the group, its first element is used. Each group list has at
      // least one entry, because lists are created only when an element is added.
      if (style == null) {
        Object first = ((ArrayList) entry.getValue()).get(0);
        Intrinsics.checkExpressionValueIsNotNull(first, "entry.value[0]");
        style = (TextStyle) first;
      }
      // Face-change representatives go into the sparse array at their group position, and all
      // others are appended to the cache. For example, groups A (face change), B, C give sparse
      // {0: A} and cache [B, C].
      if (style.isFaceChangeEnabled()) {
        SparseArray sparseArray = mvTemplate.getSparseElements();
        if (sparseArray == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        sparseArray.put(pos, style);
      } else {
        ArrayList arrayList = mvTemplate.getElementCache();
        if (arrayList == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        arrayList.add(style);
      }
      pos++;
    }
  }
}
