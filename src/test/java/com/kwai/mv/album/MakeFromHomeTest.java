/*
 * Drives the make flow from home, through the template-type router, into the album, editor, crop,
 * trim, shoot and face-capture screens, building each Robolectric activity by hand. follow pops
 * the next intent a screen started, checks its class and builds that screen, so each hop needs the
 * previous screen to have started the expected one next. DevicePhotos answers MediaStore queries
 * under the media authority from the static PHOTOS and VIDEOS lists, which devicePhotos fills and
 * every test shares. Cards and cells sit deep in lists, so clickable, shows and collect find them
 * by walking the view tree.
 */
package com.kwai.mv.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.StringResources;
import app.album.picker.ViewIdRes;
import app.dimens.ViewIds;
import app.home.gallery.GalleryPresenter;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.model2.MvTemplate;
import app.restserver.RestServer;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.activity.ExportResultTest;

import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.edit.image.crop.ImageCropActivity;
import com.kwai.mv.edit.video.crop.VideoCropActivity;
import com.kwai.mv.facedetect.FaceDetectActivity;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.shot.ShotActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * "Use template" on a home card starts the make through the template-type router: a photo template
 * opens the album picker with one photo slot per replaceable asset, whose Next hands the photos
 * picked from the device to the editor (which exports them to the result screen, where Save puts
 * the video in the gallery), whose clip buttons crop a photo or trim a video into its slot, and whose
 * library tab lists the server's material categories; a magic-face template opens the shoot
 * screen, and a face-capture one the camera, whose consent Cancel leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFromHomeTest {

    /**
     * Each test builds screens that read templates, packages and categories from the server, so
     * the server and Wi-Fi are up first.
     */
    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    /** Follows the next screen the activity started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second follow on the same
        // screen sees the start after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the followed screen is live and can start the
        // next hop.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The device's photo library: the photos and videos it holds, as MediaStore lists them. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * These lists are static and read at query time, so files added after the provider is
         * created still show, and earlier tests' entries stay until devicePhotos clears them.
         */
        static final List<File> PHOTOS = new ArrayList<>();
        static final List<File> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            boolean images = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).equals(args[0]);
            List<File> files = images ? PHOTOS : VIDEOS;
            for (int i = 0; i < files.size(); i++) {
                File photo = files.get(i);
                Map<String, Object> row = new HashMap<>();
                // IDs are 1-based list positions, so the first file gets _ID 1 and the second gets
                // 2.
                row.put(MediaStore.Files.FileColumns._ID, i + 1L);
                row.put(MediaStore.Files.FileColumns.DATA, photo.getAbsolutePath());
                row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, photo.getName());
                row.put(MediaStore.Files.FileColumns.SIZE, photo.length());
                // Every row reports 8 by 8, the size of the bitmaps devicePhotos writes; only the
                // duration tells videos (30000) from photos (0).
                row.put(MediaStore.Files.FileColumns.WIDTH, 8);
                row.put(MediaStore.Files.FileColumns.HEIGHT, 8);
                row.put(MediaStore.Files.FileColumns.DURATION, images ? 0 : 30000);
                // The media type column repeats the selection argument as given, a string rather
                // than an int.
                row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, args[0]);
                Object[] values = new Object[projection.length];
                // Columns the row map lacks come out null. For example, a projection of _data then
                // _id gives the first file's absolute path, then 1.
                for (int c = 0; c < projection.length; c++) {
                    values[c] = row.get(projection[c]);
                }
                rows.addRow(values);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A view with this id, shown and clickable, under the root, or null. */
    private static View clickable(View root, int id) {
        // A view matches only when it has the id, is shown and has a click listener, so hidden or
        // inert views with the same id are skipped. The search is depth-first and returns the
        // first match in tree order.
        if (root.getId() == id && root.isShown() && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device holds this many photos, which its photo library lists. */
    public static void devicePhotos(int count) throws Exception {
        // Both lists are cleared first, so devicePhotos(0) leaves no photos and no videos from
        // earlier tests.
        DevicePhotos.PHOTOS.clear();
        DevicePhotos.VIDEOS.clear();
        File dcim = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dcim.mkdirs();
        for (int i = 1; i <= count; i++) {
            File photo = new File(dcim, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each file is a real 8 by 8 JPEG at quality 90, so it has a non-zero length and
                // decodes as an image.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            DevicePhotos.PHOTOS.add(photo);
        }
        // Registers the provider under the media authority, so the app's MediaStore queries reach
        // it.
        Robolectric.buildContentProvider(DevicePhotos.class).create("media");
    }

    /** Follows the crop screen the album opened, crops, and waits for the crop in the slot. */
    static void cropInto(AlbumActivity album, int slot) throws Exception {
        // The one-element array lets the polling lambda keep the crop intent once it sees it.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Waits.waitFor("crop screen not opened", () -> {
            // Each poll pops one started-for-result intent, and one for any other screen is
            // dropped, so only the crop screen's start is kept.
            ShadowActivity.IntentForResult next = shadowOf(album).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && ImageCropActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        ShadowActivity.IntentForResult crop = started[0];
        ImageCropActivity screen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        // Next on the crop screen sets its result, and the idle after it lets any work that Next
        // posts run before the result is read.
        screen.findViewById(app.crop.ViewIds.next_view).performClick();
        ShadowLooper.idleMainLooper();
        // The crop screen's result code and intent are handed to the album as onActivityResult
        // would receive them.
        shadowOf(album).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A slot's path stays empty until a file is placed in it, so a non-empty path means the
        // crop reached the slot.
        Waits.waitFor("crop not in slot " + slot, () -> !album.mAlbumSelectManager.getItems().get(slot).getPath().isEmpty());
    }

    /** In an album opened as a picker: taps the first device photo, crops it and taps Next. */
    public static void pickFirstPhoto(AlbumActivity album) throws Exception {
        View grid = album.findViewById(ViewIdRes.local_image_media_container);
        // The grid fills from the provider's query, so the first cell is clicked only once a photo
        // cell exists.
        Waits.waitFor("device photos listed", () -> !photoCells(grid).isEmpty());
        photoCells(grid).get(0).performClick();
        cropInto(album, 0);
        album.findViewById(ViewIdRes.next_view).performClick();
    }

    /** The library's first card's Use, from the library deep link: the album its router opens. */
    private static AlbumActivity albumFromLibrary() throws Exception {
        // A view intent on the library link, aimed at home, opens home on its library instead of
        // the template gallery.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://com.kwai/library"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().visible().get();
        View library = home.findViewById(ViewIds.template_container);
        // A card may offer a Use button or only a clickable cover, so either counts; Use is
        // preferred when both exist.
        Waits.waitFor("library cards listed", () -> clickable(library, ViewIds.use_view) != null
                || clickable(library, ViewIds.cover_view) != null);
        View use = clickable(library, ViewIds.use_view);
        (use != null ? use : clickable(library, ViewIds.cover_view)).performClick();
        ShadowLooper.idleMainLooper();

        // Home starts the router, and the router starts the album; each follow checks its hop.
        AlbumActivity album = follow(follow(home, BrileDexRouterActivity.class), AlbumActivity.class);
        return album;
    }

    @Test
    public void libraryUseRunsThroughAlbumEditorAndExportToSave() throws Exception {
        // Two device photos, one for each of the template's two slots.
        devicePhotos(2);

        AlbumActivity album = albumFromLibrary();
        View grid = album.findViewById(ViewIdRes.local_image_media_container);
        for (int i = 0; i < 2; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int slot = i;
            // The check runs each round, after the previous pick, so the second click finds both
            // cells present.
            Waits.waitFor("device photos listed", () -> photoCells(grid).size() == 2);
            photoCells(grid).get(i).performClick();
            Waits.waitFor("photo in slot " + i, () -> !album.mAlbumSelectManager.getItems().get(slot).getPath().isEmpty());
        }
        album.findViewById(ViewIdRes.next_view).performClick();

        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(BrileDexActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the picked files' paths, and each must be a real file on disk.
        List<String> paths = edit.getStringArrayListExtra("key_media_paths");
        assertEquals(2, paths.size());
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
        }

        // the editor gets the template's package from the server, exports, and Save (ads off)
        // writes the video to the gallery
        BrileDexActivity editor = Robolectric.buildActivity(BrileDexActivity.class, edit).setup().get();
        // The editor built from the album's intent goes through the shared export helper to the
        // result screen.
        ExportCompletedActivity result = ExportResultTest.exportToResult(editor);
        File video = new File(ExportResultTest.upload(result).getVideoPath());
        result.findViewById(app.ViewIds.save_to_local).performClick();
        String saved = RuntimeEnvironment.getApplication().getString(StringResources.save_success);
        Waits.waitFor("saved toast", () -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // Save puts the video in the public DCIM/Camera folder: exactly one file, with the
        // exported video's length.
        File[] inGallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertNotNull(inGallery);
        assertEquals(1, inGallery.length);
        assertEquals(video.length(), inGallery[0].length());
    }

    /** Whether a shown text view under the root reads the text. */
    private static boolean shows(View root, String text) {
        // contentEquals compares the view's CharSequence by its characters, so styled text still
        // matches plain text.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects every clickable photo_view cell under the root in tree order; unlike clickable, it
     * does not require the cell to be shown.
     */
    public static List<View> photoCells(View root) {
        List<View> cells = new ArrayList<>();
        collect(root, ViewIdRes.photo_view, cells);
        return cells;
    }

    private static void collect(View root, int id, List<View> into) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
    }

    @Test
    public void magicFaceTemplateOpensTheShootScreen() throws Exception {
        // With camera and audio already granted, the shoot screen opens without asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera at id 0 gives the shoot screen a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        GalleryPresenter templates = (GalleryPresenter) gallery.dataSource;
        // Templates come from the server, so the test waits until one of the magic-face type is
        // listed before scrolling to it.
        Waits.waitFor("magic-face template listed", () -> typeIndex(templates.items, "mv_magic_face") >= 0);
        // a swipe to its card
        gallery.scrollToItem(typeIndex(templates.items, "mv_magic_face"));
        ShadowLooper.idleMainLooper();
        // After scrolling, the Use button found first in the gallery's view tree is taken to be
        // that card's.
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();

        // The router reads the template type and starts the shoot screen instead of the album.
        BrileDexRouterActivity router = follow(home, BrileDexRouterActivity.class);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(ShotActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ShotActivity> shot = Robolectric.buildActivity(ShotActivity.class, next).setup();
        // The shoot screen must carry the template the card was for.
        assertEquals("Face Party", shot.get().getTemplate().name);
        // Teardown runs in lifecycle order so the screen can let go of what it opened.
        shot.pause().stop().destroy();
    }

    /**
     * Returns the list position of the first template with this id, or -1 when none has it;
     * callers wait for a result of zero or more before scrolling.
     */
    private static int idIndex(List<MvTemplate> templates, long id) {
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * type.equals puts the known string first, so a template with a null type just does not match.
     */
    private static int typeIndex(List<MvTemplate> templates, String type) {
        for (int i = 0; i < templates.size(); i++) {
            if (type.equals(templates.get(i).templateType)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void zaoTemplateOpensFaceCapture() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        GalleryPresenter templates = (GalleryPresenter) gallery.dataSource;
        // The face-capture template also comes from the server, so it must be listed before its
        // card can be reached.
        Waits.waitFor("face capture template listed", () -> typeIndex(templates.items, "ZAO") >= 0);
        gallery.scrollToItem(typeIndex(templates.items, "ZAO"));
        ShadowLooper.idleMainLooper();
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();

        // For this type the router starts face capture, which must carry the card's template.
        FaceDetectActivity capture = follow(follow(home, BrileDexRouterActivity.class), FaceDetectActivity.class);
        assertEquals("Face Swap", capture.getModel().name);
        // the server's face-capture tips open over the camera; Cancel declines them and leaves
        Waits.waitFor("face capture tips", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Take a selfie for this template"));
        // The tips dialog's cancel button comes from the app's own resources.
        ShadowDialog.getLatestDialog().findViewById(app.R.id.btn_cancel).performClick();
        // Cancel must both dismiss the tips and finish the face-capture screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(capture.isFinishing());
    }

    /** "Use template" on the home gallery's first card, followed to the album it opens. */
    private static AlbumActivity albumFromGallery() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        RecyclerView cards = gallery.recyclerView;
        GalleryPresenter templates = (GalleryPresenter) gallery.dataSource;
        // Waits for the server's templates: the adapter is set, has more than one item, has laid
        // out a card, and template 1003 is listed.
        Waits.waitFor("server templates listed", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 1
                && cards.getChildCount() > 0 && idIndex(templates.items, 1003L) >= 0);
        // a swipe to a two-photo card (the card shown first is the first one not used before,
        // and an earlier start of the app may have used one)
        gallery.scrollToItem(idIndex(templates.items, 1003L));
        ShadowLooper.idleMainLooper();
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();

        // This path also runs home, router, album; the idle after it lets the album finish setting
        // up its slots.
        BrileDexRouterActivity router = follow(home, BrileDexRouterActivity.class);
        AlbumActivity album = follow(router, AlbumActivity.class);
        ShadowLooper.idleMainLooper();
        return album;
    }

    @Test
    public void clipButtonCropsADevicePhotoIntoTheSlot() throws Exception {
        // One device photo is enough for the single slot this test fills.
        devicePhotos(1);
        AlbumActivity album = albumFromLibrary();
        View grid = album.findViewById(ViewIdRes.local_image_media_container);
        Waits.waitFor("device photo listed", () -> !photoCells(grid).isEmpty());
        // The clip button sits beside the photo cell in the same parent, and it must be visible
        // before it is tapped.
        View clip = ((View) photoCells(grid).get(0).getParent()).findViewById(ViewIdRes.clip_view);
        assertEquals(View.VISIBLE, clip.getVisibility());
        clip.performClick();
        cropInto(album, 0);
        String cropped = album.mAlbumSelectManager.getItems().get(0).getPath();
        // The slot must hold a new, non-empty file, not the device photo's own path.
        assertNotEquals(DevicePhotos.PHOTOS.get(0).getPath(), cropped);
        assertTrue(cropped, new File(cropped).length() > 0);
    }

    @Test
    public void clipButtonTrimsADeviceVideoIntoTheSlot() throws Exception {
        // Clears both lists and registers the provider, then adds the video; the provider reads
        // the list at query time, so the video still shows.
        devicePhotos(0);
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The clip only needs a non-empty file at a path the provider lists as a video.
            out.write(new byte[4096]);
        }
        DevicePhotos.VIDEOS.add(video);
        AlbumActivity album = albumFromLibrary();
        album.findViewById(ViewIdRes.local_video_media_tab).performClick();
        View grid = album.findViewById(ViewIdRes.local_video_media_container);
        Waits.waitFor("device video listed", () -> !photoCells(grid).isEmpty());
        ((View) photoCells(grid).get(0).getParent()).findViewById(ViewIdRes.clip_view).performClick();

        // The trim screen must already be started when the clip button returns, so there is no
        // wait here.
        ShadowActivity.IntentForResult trim = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(VideoCropActivity.class.getName(), trim.intent.getComponent().getClassName());
        VideoCropActivity screen = Robolectric.buildActivity(VideoCropActivity.class, trim.intent).setup().visible().get();
        assertFalse("the trim screen closed at once", screen.isFinishing());
        View preview = screen.findViewById(app.crop.api.ViewIds.texture_view);
        View border = screen.findViewById(app.crop.api.ViewIds.border_view);
        // Waits until layout gives the slot's frame a width and the video preview is wider than
        // the frame, so a sideways drag has room to move it.
        Waits.waitFor("video shown under the slot's frame", () -> border.isShown() && border.getWidth() > 0
                && preview.getWidth() > border.getWidth());
        // a drag of the video sideways in the frame, then Next
        View frame = screen.findViewById(app.core.main.edit.crop.R.id.gesture_container);
        long down = SystemClock.uptimeMillis();
        // The drag goes down at x 100, moves to 80 and then 60, and comes up at 60, all at y 100:
        // 40 pixels to the left over 150 ms.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 80, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 60, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 60, 100, 0));
        // One second of main-looper time lets the drag settle before Next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(app.crop.api.ViewIds.next_view).performClick();
        // The result is set only once the trim screen finishes, so it is read after that.
        Waits.waitFor("trimmed", () -> screen.isFinishing());
        shadowOf(album).receiveResult(trim.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Waits.waitFor("trimmed clip in the slot", () -> !album.mAlbumSelectManager.getItems().get(0).getPath().isEmpty());
        String trimmed = album.mAlbumSelectManager.getItems().get(0).getPath();
        // As with the crop, the slot must hold a new, non-empty file, not the source video's path.
        assertNotEquals(video.getPath(), trimmed);
        assertTrue(trimmed, new File(trimmed).length() > 0);
    }

    @Test
    public void galleryUseOpensTheAlbum() throws Exception {
        AlbumActivity album = albumFromGallery();
        // Template 1003 has two replaceable assets, so the album opens with two slots.
        assertEquals(2, album.mAlbumSelectManager.getItems().size());

        album.findViewById(ViewIdRes.next_view).performClick();
        // Next with the slots still empty shows this toast instead of starting the editor.
        assertEquals("Please choose a photo first", ShadowToast.getTextOfLatestToast());

        // the online material library lists the server's picture categories
        album.findViewById(ViewIdRes.net_media_tab).performClick();
        View netMedia = album.findViewById(ViewIdRes.net_media_container);
        // The material library tab fills from the server; both category names must be shown in it.
        Waits.waitFor("library categories", () -> shows(netMedia, "Colours") && shows(netMedia, "Scenes"));
    }
}
