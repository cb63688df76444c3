/*
 * Covers three device-media paths under Robolectric. An in-memory image table, exposed by a
 * content provider under the media store's authority, feeds RecentImagesProvider, and the test
 * checks which photo rows it keeps and in what order. LocalMusicLoader is checked through the
 * paths recorded by the media scanner shadow. A VideoPlayer prepared against the local RestServer
 * download is checked for the thread on which its cache callbacks reach listeners and the order in
 * which they arrive.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import app.ai.source.RecentImagesProvider;
import app.cache.core.CacheReceipt;
import app.cache.listener.CacheListenerAdapter;
import app.media.player.ClickEventStats;
import app.music.loader.LocalMusicLoader;
import app.player.DataSource;
import app.player.VideoPlayer;
import app.restserver.RestServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Device media: the recent camera photos come from the media store, the local music loader rescans
 * the storage, and the player's cache callbacks reach the listeners on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMediaQueryTest {

    /** The device's media store: image rows in SQLite, queried as the platform provider does. */
    public static class MediaProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts empty; tests insert rows directly through this field.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE images (_data TEXT, datetaken INTEGER, width INTEGER, height INTEGER, _size INTEGER)");
            return true;
        }
        /**
         * Ignores the URI and passes the caller's projection, selection and sort order straight to
         * the images table, so any filtering and ordering comes from what the loader asks for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }
        /**
         * Writes are never needed here, because rows are added only by photo().
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Adds one image row dated ageMillis before now and returns the path stored in _data. The file
     * is created under the app's files directory only when onDisk is set, so a row can point at a
     * path that does not exist.
     */
    private static String photo(MediaProvider store, String path, long ageMillis, long size, boolean onDisk) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        if (onDisk) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        store.db.execSQL("INSERT INTO images VALUES (?, ?, 1080, 1920, ?)",
                new Object[] {file.getPath(), System.currentTimeMillis() - ageMillis, size});
        return file.getPath();
    }

    @Test
    public void recentPhotosAreTheCameraOnesOfTheLastTwoDaysNewestFirst() throws Exception {
        // Registers the provider under the "media" authority used by the platform media store, so
        // the loader's content queries reach this table.
        MediaProvider store = Robolectric.setupContentProvider(MediaProvider.class, "media");
        long hour = 3_600_000L;
        String older = photo(store, "DCIM/Camera/older.jpg", 5 * hour, 2048, true);
        String newest = photo(store, "DCIM/Camera/newest.jpg", hour, 2048, true);
        photo(store, "DCIM/Camera/last_week.jpg", 7 * 24 * hour, 2048, true);
        photo(store, "Pictures/Screenshots/shot.jpg", hour, 2048, true);
        photo(store, "DCIM/Camera/empty.jpg", hour, 0, true);
        photo(store, "DCIM/Camera/deleted.jpg", hour, 2048, false);

        // Of the six rows only two remain. The week-old one, the one outside DCIM/Camera, the
        // zero-byte one and the one with no file are dropped, and the one-hour-old photo comes
        // before the five-hour-old one.
        assertEquals(List.of(newest, older), RecentImagesProvider.INSTANCE.loadPaths());
    }

    @Test
    public void localMusicLoadRescansTheExternalStorage() {
        // Robolectric's media scanner shadow records each path handed to it, which is how the
        // rescan is observed.
        LocalMusicLoader.INSTANCE.call();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }

    @Test
    public void playerCacheCallbacksReachListenersOnTheMainThread() throws Exception {
        VideoPlayer player = new VideoPlayer();
        List<String> calls = new CopyOnWriteArrayList<>();
        player.addCacheListener(new CacheListenerAdapter() {
            @Override public void onStart(CacheReceipt receipt) {
                // Each entry records whether the callback ran on the main looper, then the event
                // name and the receipt key.
                calls.add((Looper.myLooper() == Looper.getMainLooper()) + " start " + receipt.key);
            }
            @Override public void onProgress(CacheReceipt receipt) {
            }
            @Override public void onCompleted(CacheReceipt receipt) {
                calls.add((Looper.myLooper() == Looper.getMainLooper()) + " completed " + receipt.key);
            }
        });
        String url = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        DataSource.Builder source = new DataSource.Builder("1", url);
        // The assertions expect receipt keys equal to the URL, not this cacheKey.
        source.cacheKey = "sample_clip.mp4";
        source.stats = new ClickEventStats();
        try {
            player.prepare(source.build());
            long deadline = System.currentTimeMillis() + 10_000;
            while (!calls.contains("true completed " + url) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                // Idling the main looper between sleeps runs the callbacks posted to it. Without
                // this they never run and the wait times out.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(calls.toString(), calls.contains("true completed " + url));
            // onProgress records nothing, so the list holds only start and completed entries, and
            // start must come first.
            assertEquals("true start " + url, calls.get(0));
            assertTrue(calls.toString(), calls.stream().allMatch(c -> c.startsWith("true ")));
        } finally {
            // Released in finally, so a failed assertion does not leave the player running.
            player.release();
        }
    }
}
