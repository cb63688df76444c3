/*
 * Assembles the crop screen's export chain and runs it on a real ExportTask. The emitter and the
 * cancel action share one BooleanRef, the error handler and release action act on the same task,
 * and lastOrError turns the filtered stream into a Single holding the last mapped file. Each test
 * subscribes with a TestObserver and pumps the main looper until a value or error arrives. A track
 * of 200 KB of patterned bytes must come out unchanged at the output path, while a track pointing
 * at an absent file must fail with IllegalStateException and leave no output file.
 */
package app.export.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;

import kotlin.jvm.internal.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The export pipeline the crop screen builds from the app's export pieces (emitter, error handler,
 * cancel and release actions, finished filter, file mapper): it yields the exported file, and a
 * failed export leaves no partial output behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportPipelineTest {
    private Application app;
    private File out;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        out = new File(app.getCacheDir(), "export.mp4");
    }

    private static EditorSdk2.VideoEditorProject project(String assetPath) {
        EditorSdk2.TrackAsset track = new EditorSdk2.TrackAsset();
        track.assetPath = assetPath;
        track.clippedRange = new EditorSdk2.TimeRange();
        // The single track gets a clipped range with duration 2.0.
        track.clippedRange.duration = 2.0;
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.trackAssets = new EditorSdk2.TrackAsset[]{track};
        return project;
    }

    private static Single<File> pipeline(ExportTask task) {
        // Shared between the emitter and the cancel action.
        Ref.BooleanRef finished = new Ref.BooleanRef();
        // Order matters: errors reach the handler before doFinally releases the task, and filter
        // then map keep only events that pass FinishedFilter, mapped to a File; if none passes,
        // lastOrError fails with NoSuchElementException.
        return Observable.create(new ExportEmitter(task, finished))
                .doOnError(new ExportErrorHandler(task))
                .doOnDispose(new ExportCancelAction(finished, task))
                .doFinally(new ExportReleaseAction(task))
                .filter(FinishedFilter.INSTANCE)
                .map(ExportFileMapper.INSTANCE)
                .lastOrError();
    }

    /** Runs the main looper until the export has answered (the task reports on it). */
    private static void awaitTerminal(TestObserver<File> observer) throws InterruptedException {
        // At most 500 rounds of about 10 ms; the counts are checked before each idle so the loop
        // stops as soon as the export answers.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void exportYieldsTheOutputFile() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            // (byte)(i * 7) gives a repeating pattern, e.g. index 1 is 7 and index 37 is 259 cut
            // to 3, so a byte-exact compare catches any change.
            bytes[i] = (byte) (i * 7);
        }
        Files.write(clip.toPath(), bytes);
        ExportTask task = new ExportTask(app, project(clip.getAbsolutePath()), out.getAbsolutePath(),
                new EditorSdk2.ExportOptions());

        TestObserver<File> observer = pipeline(task).test();
        awaitTerminal(observer);

        observer.assertNoErrors();
        // Compared as absolute paths: the mapped file names the requested output.
        assertEquals(out.getAbsolutePath(), observer.values().get(0).getAbsolutePath());
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void failedExportDeletesPartialOutput() throws Exception {
        // An output file is written first so the test can see the failed export remove it.
        Files.write(out.toPath(), new byte[]{1, 2, 3});
        // The track path names a file that is never written, so the export fails.
        ExportTask task = new ExportTask(app, project(new File(app.getCacheDir(), "missing.mp4").getAbsolutePath()),
                out.getAbsolutePath(), new EditorSdk2.ExportOptions());

        TestObserver<File> observer = pipeline(task).test();
        awaitTerminal(observer);

        observer.assertError(IllegalStateException.class);
        assertFalse(out.exists());
        // The task keeps its error after the failure.
        assertTrue(task.getError() != null);
    }
}
