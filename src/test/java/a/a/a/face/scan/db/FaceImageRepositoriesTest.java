/*
 * Exercises FaceImageRepositories against its database on one background executor, since the
 * database refuses main-thread work. Before each test a real face.jpg is created in the app's
 * files dir, so entries pointing at it survive pruning while entries pointing at missing paths are
 * expected to be dropped.
 */
package a.a.a.face.scan.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.kwai.mv.album.media.face.db.album.AlbumInfo;
import com.kwai.mv.album.media.face.db.image.ImageInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face-scan album store: rescans replace rows, and rows whose files are gone are pruned. */
@RunWith(RobolectricTestRunner.class)
public class FaceImageRepositoriesTest {

    /**
     * One thread for all database work, so submitted calls run in order.
     */
    private final ExecutorService dbThread = Executors.newSingleThreadExecutor();
    private File present;

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        present = new File(app.getFilesDir(), "face.jpg");
        present.createNewFile();
    }

    @After
    public void stop() {
        dbThread.shutdown();
    }

    /** Room refuses the main thread, as the scanner's own worker thread does not. */
    private <T> T onDbThread(Callable<T> work) throws Exception {
        // get() blocks until the work finishes and rethrows its failure wrapped in
        // ExecutionException, so a database error fails the test.
        return dbThread.submit(work).get();
    }

    @Test
    public void aRescannedAlbumReplacesItsRowAndMissingAlbumsArePruned() throws Exception {
        List<AlbumInfo> albums = onDbThread(() -> {
            FaceImageRepositories.Companion.saveAlbum(new AlbumInfo("a", "Album", present.getPath(), 1L));
            // Same id "a" saved twice: the second save, with 2L, must replace the first and leave
            // one row.
            FaceImageRepositories.Companion.saveAlbum(new AlbumInfo("a", "Album", present.getPath(), 2L));
            // Points at a path that does not exist, so loadAlbums is expected to prune it.
            FaceImageRepositories.Companion.saveAlbum(new AlbumInfo("gone", "Gone", "/no/such/dir", 1L));
            FaceImageRepositories.Companion.loadAlbums();
            return FaceImageDbHolderKt.getFaceImageDb().albumDao().getAll();
        });

        assertEquals(List.of(new AlbumInfo("a", "Album", present.getPath(), 2L)), albums);
    }

    @Test
    public void imagesWhoseFilesAreGoneAreDroppedAndOnlyFacesCount() throws Exception {
        List<ImageInfo> images = onDbThread(() -> {
            // Image 3's file is missing; images 1 and 2 share the existing file, but only image 1
            // has the last flag set to true.
            FaceImageRepositories.Companion.saveImages(List.of(
                    new ImageInfo(1L, "a", "face", present.getPath(), 1L, true),
                    new ImageInfo(2L, "a", "no face", present.getPath(), 1L, false),
                    new ImageInfo(3L, "a", "deleted", "/no/such/file.jpg", 1L, true)));
            return FaceImageRepositories.Companion.getImagesByAlbum("a");
        });

        assertEquals(2, images.size());
        assertEquals(1L, images.get(0).getId());
        assertEquals(2L, images.get(1).getId());
        // Expects 1: image 3 was dropped and image 2's flag is false, so only image 1 is counted.
        assertEquals(1, (int) onDbThread(() -> FaceImageRepositories.Companion.countAllImages()));
    }
}
