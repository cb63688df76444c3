/*
 * Runs the photo strip of the template edit screen: a horizontal list of template elements and the
 * actions on each one. Tapping an element opens a bottom menu that either reopens the album picker
 * with every photo slot prefilled, or launches the video or image cropper for that element.
 * editConfig is not set by the constructor and must be assigned before any menu action, since both
 * actions read its template info. lastChangedMedia remembers which element the last crop was
 * launched for.
 */
package app.mv.edit;

import app.ApplicationHolder;
import app.AppConfig;
import app.AppContext;
import app.ViewIds;
import app.StringResources;
import app.album.picker.AlbumCallback;
import app.album.picker.AlbumNavigator;
import app.analytics.Analytics;
import app.analytics.PhotoUtils;
import app.cache.factory.UCropImageCropper;
import app.crop.ImageCropper;
import app.crop.api.CropFeature;
import app.crop.ui.CropLauncherImpl;
import app.dialog.BottomMenuDialog2;
import app.dialog.DialogDismissCallback;
import app.model.sticker.ModelFiles;
import app.model.sticker.TextStyle;
import app.profile.album.MiscUtils;
import app.quote.recorder.adapter.TemplateElementAdapter;
import app.res.ThemeFlags;
import app.service.ServiceLocator;
import app.tempcache.TempCacheDir;
import app.util.LayoutDirectionUtils;
import kotlin.Pair;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.album.MediaInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class MvPhotoPresenter {

  public BrileDexActivity activity;
  /**
   * Screen callback, also exposed statically through getCallback.
   */
  public BrileDexView callback;
  public RecyclerView recyclerView;
  public TemplateElementAdapter adapter;
  public EditConfig editConfig;
  public Animator enterAnimator;
  public Animator exitAnimator;
  public ModelFiles lastChangedMedia;

  public MvPhotoPresenter(BrileDexActivity activity, BrileDexView callback) {
    this.activity = activity;
    this.callback = callback;
    recyclerView = activity.findViewById(ViewIds.recycler_view);
    adapter = new TemplateElementAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getApp(), LinearLayoutManager.HORIZONTAL, false));
    // Spacing is in dp and mirrored under right-to-left layout. The first item gets 14.5 of outer
    // space on its leading side, later items get 12 between items, and the last item also gets
    // 14.5 on its trailing side. With three items laid out left to right: item 0 gets left 14.5,
    // item 1 gets left 12, and item 2 gets left 12 and right 14.5. A list with a single item only
    // gets the first item's spacing.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

      public int mOuterSpaceSize = MiscUtils.dpToPx(14.5f);
      public int mItemSpaceSize = MiscUtils.dpToPx(12f);

      @Override
      public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent,
          @androidx.annotation.NonNull RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        if (parent.getChildAdapterPosition(view) == 0) {
          if (LayoutDirectionUtils.isRtl()) {
            outRect.right = mOuterSpaceSize;
            outRect.left = 0;
          } else {
            outRect.left = mOuterSpaceSize;
            outRect.right = 0;
          }
        } else if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
          if (LayoutDirectionUtils.isRtl()) {
            outRect.right = mItemSpaceSize;
            outRect.left = mOuterSpaceSize;
          } else {
            outRect.left = mItemSpaceSize;
            outRect.right = mOuterSpaceSize;
          }
        } else {
          if (LayoutDirectionUtils.isRtl()) {
            outRect.right = mItemSpaceSize;
            outRect.left = 0;
          } else {
            outRect.left = mItemSpaceSize;
            outRect.right = 0;
          }
        }
      }
    });
  }

  public final void showPhotoOptionsDialog(final ModelFiles media, final int index) {
    AppContext.getApp().getResources().getBoolean(ThemeFlags.dialog_bottom_menu_dark);
    // Change photo is always offered; crop is offered only for media whose matting flag is 0.
    List<BottomMenuDialog2.MenuItem> menuItems = new ArrayList<>();
    menuItems.add(new BottomMenuDialog2.MenuItem(StringResources.change_photo, null));
    if (media.mattingFlag == 0) {
      menuItems.add(new BottomMenuDialog2.MenuItem(StringResources.crop, null));
    }
    BottomMenuDialog2.MenuItemSelectListener listener = new BottomMenuDialog2.MenuItemSelectListener() {
      @Override
      public void onMenuItemSelected(BottomMenuDialog2 dialog, int resId) {
        if (resId == StringResources.change_photo) {
          changePhoto(MvPhotoPresenter.this, index);
        } else if (resId == StringResources.crop) {
          // Crop does nothing when the element has no result file on disk.
          if (media.resultFile == null || !media.resultFile.exists()) {
            return;
          }
          // Videos go to the video cropper with the template duration divided by 1000. Images are
          // cropped into a fresh temp PNG at the element's size, which is derived from the
          // template and the photo's aspect ratio.
          if (MiscUtils.isVideoFile(media.resultFile.getAbsolutePath())) {
            ((CropLauncherImpl) ServiceLocator.get(CropFeature.class))
                .launch(activity, media.resultFile.getAbsolutePath(), media.width, media.height,
                    editConfig.templateInfo.duration / 1000d);
          } else {
            Pair<Integer, Integer> elementSize = PhotoUtils.getElementSize(editConfig.templateInfo, media.width / (float) media.height);
            Map<String, Object> params = new androidx.collection.ArrayMap<>();
            params.put("templateId", editConfig.templateInfo.id);
            params.put("position", index);
            Analytics.logEvent("CropPhoto", params);
            ((UCropImageCropper) ServiceLocator.get(ImageCropper.class)).startCrop(activity,
                media.resultFile.getAbsolutePath(), TempCacheDir.createTempPng().getAbsolutePath(),
                media.width, media.height, elementSize.getFirst(), elementSize.getSecond());
          }
          // Only a launched crop records the element; change photo and the early return above
          // leave lastChangedMedia unchanged.
          lastChangedMedia = media;
        }
      }
    };
    BottomMenuDialog2 menuDialog = new BottomMenuDialog2();
    DialogFragment dialogToShow = menuDialog;
    menuDialog.setCancelable(true);
    menuDialog.getItems().addAll(menuItems);
    menuDialog.setMenuListener(listener);
    // Show the dialog
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      Fragment existing = activity.getSupportFragmentManager().findFragmentByTag("PhotoCropOrChangeDialog");
      DialogFragment existingDialog = existing instanceof DialogFragment ? (DialogFragment) existing : null;
      if (existingDialog != null) {
        dialogToShow = existingDialog;
      }
      Dialog shownDialog = dialogToShow.getDialog();
      if ((shownDialog == null || !shownDialog.isShowing()) && !dialogToShow.isAdded()) {
        dialogToShow.show(activity.getSupportFragmentManager(), "PhotoCropOrChangeDialog");
      }
      WeakReference<DialogFragment> dialogRef = new WeakReference<>(dialogToShow);
      ApplicationHolder.application
          .registerActivityLifecycleCallbacks(new DialogDismissCallback(activity, dialogRef));
    }
  }

  public static BrileDexView getCallback(MvPhotoPresenter presenter) {
    return presenter.callback;
  }

  /**
   * 点击图片重新修改图片
   */
  public static void changePhoto(MvPhotoPresenter presenter, int index) {
    // Builds one path per photo slot for the album picker: an empty path for elements that are
    // enabled or not flipped, and the result file otherwise. Position 0 is skipped whenever the
    // adapter has any text element.
    Map<String, Object> params = new androidx.collection.ArrayMap<>();
    params.put("templateId", presenter.editConfig.templateInfo.id);
    params.put("position", index);
    Analytics.logEvent("ChangePhoto", params);
    ArrayList<ModelFiles> currentElements = presenter.adapter.getElements();
    List<String> mediaPaths = new ArrayList<>();
    for (int i = 0; i < currentElements.size(); i++) {
      if (presenter.adapter.getTextElementCount() != 0 && i == 0) {
        continue;
      }
      ModelFiles modelFiles = currentElements.get(i);
      if (modelFiles.enabled || !modelFiles.flipped) {
        mediaPaths.add("");
      } else {
        mediaPaths.add(modelFiles.resultFile.getAbsolutePath());
      }
    }
    // Fewer paths than the template's non-text elements means the adapter and the template
    // disagree. Debug builds throw; other builds report the error to crash reporting and open
    // nothing. picCount, the number of disabled elements, is used only in the message.
    int elementSize = PhotoUtils.countNonTextElements(presenter.editConfig.templateInfo);
    if (mediaPaths.size() < elementSize) {
      int picCount = 0;
      if (!MiscUtils.isEmptyObject(presenter.adapter.elements)) {
        for (ModelFiles modelFiles : presenter.adapter.elements) {
          if (!modelFiles.enabled) {
            picCount++;
          }
        }
      }
      String msg = "The size of media paths is wrong, expect " + elementSize + ", now is " +
          mediaPaths.size() +
          ", ElementAdapter pic count = " + picCount +
          ", templateId = " + presenter.editConfig.templateInfo.id;
      if (AppConfig.debug) {
        throw new IllegalStateException(msg);
      }
      IllegalStateException error = new IllegalStateException(msg);
      try {
        CrashReport.postCatchedException(error);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
      return;
    }
    ArrayList<MediaInfo> selected = new ArrayList<>();
    int photoIndex = 0;
    // The tapped position minus the number of text elements gives the album slot. For example,
    // with one text element, tapping position 2 selects slot 1.
    int currentIndex = index - presenter.adapter.getTextElementCount();
    // Creates one MediaInfo per non-text template element, in order, taking each path from
    // mediaPaths by position.
    for (TextStyle style : PhotoUtils.getNonTextElements(presenter.editConfig.templateInfo)) {
      MediaInfo mediaInfo = new MediaInfo();
      mediaInfo.setPath(mediaPaths.get(photoIndex));
      selected.add(mediaInfo);
      photoIndex++;
    }
    presenter.activity.startActivityForResult(((AlbumNavigator) ServiceLocator.get(AlbumCallback.class))
        .createIntent(presenter.activity, new ArrayList<>(selected), currentIndex, false,
            presenter.editConfig.templateInfo), 2424);
  }

  /**
   * Sets the loaded flag on the first element only when the adapter has text elements, then
   * redraws just that row.
   */
  public void updateFirstItem(boolean enabled) {
    ArrayList<ModelFiles> elementList = adapter.elements;
    if (MiscUtils.isEmptyObject(elementList) || adapter.getTextElementCount() <= 0) {
      return;
    }
    elementList.get(0).loaded = enabled;
    adapter.notifyItemChanged(0);
  }

  /**
   * Posted when element text editing ends, so the edit screen stops following the keyboard.
   */
  public static class EditDismissEvent {
  }

  public class PlaceholderItem {

  }
}
