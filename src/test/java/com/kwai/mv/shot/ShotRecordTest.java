package com.kwai.mv.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.effect.editor.filter.FilterItem;
import app.effect.editor.filter.FilterListFragment;
import app.effect.editor.filter.FilterManager;
import app.elrerix.download.ModelManager;
import app.home.gallery.GalleryPresenter;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.media.cache.CacheUtils;
import app.res.drawable2.ViewIds;
import app.ui.state.RecordManager;
import app.ui.state.RecordSegment;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.edit.BrileDexV2Activity;
import com.kwai.mv.edit.EditParams;
import com.kwai.mv.home.HomeActivity;
import com.kwai.video.westeros.EffectSession;
import com.kwai.video.westeros.models.EffectCommand;
import com.kwai.video.westeros.models.EffectCommandType;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The shot screen of a served magic-face template, opened from home's gallery through the make
 * router with the camera and microphone granted: each press and release of the shutter records one
 * segment into its temp file, and deleting the last segment keeps the earlier one. Filter is closed
 * to a template that allows no custom filter and applies the app's built-in filter where one is
 * allowed, and a template that needs a face model loads with the server's model.
 * The camera engine is its stand-in in stubs/ (robolectric.properties registers it).
 */
@RunWith(RobolectricTestRunner.class)
public class ShotRecordTest {

    /** The open shot screen; closed after each test, so a failed test leaves no camera open. */
    private ActivityController<ShotActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ShadowDataExtractProcessor.reset();
    }

    private static void pressShutter(Activity activity, long holdMs) {
        activity.findViewById(ViewIds.include_shot_container).performClick();
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        activity.findViewById(ViewIds.include_shot_container).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The loading overlay is gone with no error, and the effect is loaded. */
    private static boolean loaded(ShotActivity activity) {
        return activity.findViewById(ViewIds.include_load_progress_container).getVisibility() == View.GONE
                && activity.findViewById(app.R.id.include_load_error_container).getVisibility() == View.GONE
                && !activity.getController().getShotManager().getCameraKit().getEffectSession().getEffectPath().isEmpty();
    }

    /**
     * Opens the shot screen of a served template as a user does, camera and microphone granted:
     * home's gallery, a swipe to the template's card, Use, the make router; then waits until the
     * template's effect has loaded or its load has failed.
     */
    public static ActivityController<ShotActivity> openFromHome(long templateId) throws Exception {
        HostNetwork.connectWifi();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(app.dimens.ViewIds.gallery_container);
        GalleryPresenter templates = (GalleryPresenter) gallery.dataSource;
        Waits.waitFor("template listed", () -> templates.items.stream().anyMatch(t -> t.id == templateId));
        // a swipe to its card
        gallery.scrollToItem(templates.items.indexOf(templates.items.stream().filter(t -> t.id == templateId).findFirst().get()));
        ShadowLooper.idleMainLooper();
        gallery.getView().findViewById(app.dimens.ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();
        Activity router = Robolectric.buildActivity(BrileDexRouterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ActivityController<ShotActivity> screen =
                Robolectric.buildActivity(ShotActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        ShotActivity activity = screen.get();
        assertEquals(templateId, activity.getTemplate().id);
        // The camera opens on its own thread; the first preview makes it ready.
        Waits.waitFor("camera ready", () -> activity.getController().getShotManager().getCameraReady());
        Waits.waitFor("template neither loaded nor failed", 30_000, () -> loaded(activity)
                || activity.findViewById(app.R.id.include_load_error_container).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Waits for a filter sheet's list: None, the app's built-in filter (its cover unpacked with it),
     * then the server's; and taps the built-in filter's row.
     */
    public static void pickBuiltInFilter(FilterListFragment sheet) throws InterruptedException {
        RecyclerView rows = sheet.getRecyclerView();
        Waits.waitFor("filters listed", () -> rows.getChildCount() == 3);
        List<FilterItem> filters = sheet.getDataStore().getItems();
        assertEquals(Arrays.asList(0L, 4000L, 4001L), filters.stream().map(f -> f.mFilterId).collect(Collectors.toList()));
        assertTrue(new File(filters.get(1).mCoverUrl).isFile());
        View row = rows.getChildAt(1);
        assertEquals("Cool", ((TextView) row.findViewById(app.R.id.tv_label)).getText().toString());
        row.performClick();
    }

    @Test
    public void shutterRecordsSegmentsAndDeleteKeepsTheEarlierOne() throws Exception {
        screen = openFromHome(1011L);
        ShotActivity activity = screen.get();
        RecordManager recorder = activity.getController().getShotManager().getRecordManager();
        List<RecordSegment> segments = recorder.getSegments().getSegments();

        pressShutter(activity, 2000);
        assertEquals(1, segments.size());
        RecordSegment first = segments.get(0);
        assertTrue(new File(first.getFilePath()).length() > 0);
        assertTrue(first.getEndTimeMs() >= 2000);

        pressShutter(activity, 1000);
        assertEquals(2, segments.size());
        assertTrue(new File(segments.get(1).getFilePath()).length() > 0);

        recorder.deleteLastSegment();
        ShadowLooper.idleMainLooper();
        assertEquals(1, segments.size());
        assertEquals(first, segments.get(0));
        assertEquals(first.getEndTimeMs(), recorder.getSegments().getLastEndTime());

        // Deleting the last segment resets the take: the effect hears that recording finished.
        recorder.deleteLastSegment();
        ShadowLooper.idleMainLooper();
        assertTrue(segments.isEmpty());
        assertEquals(EffectCommandType.kRecordingFinish,
                activity.getController().getShotManager().getCameraKit().getEffectSession().getLastCommand().getCommandType());
    }

    /**
     * A template that allows no custom filter: its effect is its own folder (though its music
     * loads too), and Filter only says so.
     */
    @Test
    public void filterStaysClosedWhereTheTemplateAllowsNone() throws Exception {
        screen = openFromHome(8001L);
        ShotActivity activity = screen.get();
        Waits.waitFor("template not loaded", 30_000, () -> loaded(activity));
        assertEquals(CacheUtils.getMvResDir(8001L).getAbsolutePath(),
                activity.getController().getShotManager().getCameraKit().getEffectSession().getEffectPath());
        activity.findViewById(ViewIds.filter_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Filters are off for this template", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FilterFragment"));
    }

    /**
     * Filter on a template that allows a custom filter: picking the built-in filter in the sheet
     * switches the camera's lookup effect to its lookup picture, unpacked from the app's assets.
     */
    @Test
    public void builtInFilterIsListedAndAppliedToTheCamera() throws Exception {
        screen = openFromHome(1011L);
        ShotActivity activity = screen.get();
        activity.findViewById(ViewIds.filter_view).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterFragment");
        pickBuiltInFilter((FilterListFragment) sheet.getChildFragmentManager().findFragmentById(app.R.id.list_container));
        EffectSession effects = activity.getController().getShotManager().getCameraKit().getEffectSession();
        Waits.waitFor("lookup switched", () -> effects.getLastCommand() != null
                && effects.getLastCommand().getCommandType() == EffectCommandType.kSwitchLookupEffect);
        EffectCommand lookup = effects.getLastCommand();
        assertEquals(new File(FilterManager.INSTANCE.getRootDir(), "filter/Cool4000/lookup/cool.png").getAbsolutePath(),
                lookup.getLookupPath());
        assertTrue(new File(lookup.getLookupPath()).isFile());
        assertEquals(8, lookup.getLookupDimension());
    }

    /**
     * A template whose effect needs a face model loads with the server's model; a load that ran
     * before the model list came fails, and Retry then loads it.
     */
    @Test
    public void modelNeedingTemplateLoadsWithTheServersModel() throws Exception {
        screen = openFromHome(8002L);
        ShotActivity activity = screen.get();
        View error = activity.findViewById(app.R.id.include_load_error_container);
        if (error.getVisibility() == View.VISIBLE) {
            activity.findViewById(app.R.id.retry_btn).performClick();
        }
        Waits.waitFor("template not loaded", 30_000, () -> loaded(activity));
        assertTrue(ModelManager.ModelHelper.modelFile("ycnn_landmark").isFile());
    }

    /**
     * The pic-text screen: the shutter takes a still from the camera, Next records it behind the
     * loading overlay (back cancels that), and a recording of the template's length opens the editor.
     */
    @Test
    public void picTextStillIsRecordedBehindTheLoadingOverlayThenEdited() throws Exception {
        screen = openFromHome(8003L);
        ShotActivity activity = screen.get();
        RecordManager recorder = activity.getController().getShotManager().getRecordManager();
        View shutter = activity.findViewById(ViewIds.include_shot_container);

        shutter.performClick();
        ShadowLooper.idleMainLooper();
        // The still is taken: the shutter is dimmed and no longer takes taps.
        assertEquals(0.3f, shutter.getAlpha(), 0.001f);
        assertFalse(shutter.isClickable());

        activity.findViewById(ViewIds.next_view).performClick();
        ShadowLooper.idleMainLooper();
        View overlay = activity.findViewById(ViewIds.include_load_progress_container);
        LottieAnimationView loading = activity.findViewById(ViewIds.load_progress_icon_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TextView progress = activity.findViewById(ViewIds.load_progress_text_view);
        assertTrue(progress.getText().toString().matches("\\d+%"));
        Waits.waitFor("loading animation", () -> loading.getComposition() != null);
        assertTrue(recorder.isRecording());
        assertEquals(1, recorder.getSegments().getSegments().size());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(recorder.isRecording());
        assertTrue(recorder.getSegments().hasNoSegments());
        assertFalse(activity.isFinishing());

        // Other threads move the test clock too, so progress is read loosely.
        activity.findViewById(ViewIds.next_view).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertTrue(Integer.parseInt(progress.getText().toString().replace("%", "")) >= 40);
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, overlay.getVisibility());
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrileDexV2Activity.class.getName(), edit.getComponent().getClassName());
        EditParams params = edit.getParcelableExtra("key_edit_params");
        assertEquals(1, params.getMediaPaths().size());
        assertTrue(new File(params.getMediaPaths().get(0)).length() > 0);
    }
}
