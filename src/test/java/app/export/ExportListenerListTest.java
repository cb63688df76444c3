/*
 * Verifies that ExportListenerList forwards each call to every listener added through
 * getListeners, in call order. Two Recorders log every callback as a string; after start, progress
 * and tip calls, both logs must equal the same three-entry list.
 */
package app.export;

import static org.junit.Assert.assertEquals;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The editor's export session fans every export event out to each listener (progress bar, buttons,
 * watermark, stats) in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportListenerListTest {

    private static class Recorder implements ExportProgressListener {
        /**
         * One string per callback, carrying the progress value or tip text where given, so order
         * and arguments compare as a list.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onStart() { events.add("start"); }
        @Override public void onProgress(ExportTask task, double progress) { events.add("progress " + progress); }
        @Override public void onCancelled(ExportTask task) { events.add("cancelled"); }
        @Override public void onError(ExportTask task) { events.add("error"); }
        @Override public void onExportTip(ExportTask task, String tip) { events.add("tip " + tip); }
        @Override public void onExportMessage(String type, String msg) { events.add("message " + type); }
        @Override public void onFinished(ExportTask task, EditorSdk2.RenderRange[] ranges) { events.add("finished"); }
    }

    @Test
    public void everyListenerHearsEachEventInOrder() throws Exception {
        ExportListenerList list = new ExportListenerList();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Listeners go straight into the list getListeners returns, so the forwarding must read
        // that same list.
        list.getListeners().add(first);
        list.getListeners().add(second);
        // A real ExportTask with an empty project and null as the last argument; it is only passed
        // through to the callbacks.
        ExportTask task = new ExportTask(RuntimeEnvironment.getApplication(), new EditorSdk2.VideoEditorProject(),
                RuntimeEnvironment.getApplication().getCacheDir() + "/out.mp4", null);

        list.onStart();
        list.onProgress(task, 0.5);
        list.onExportTip(task, "cover.jpg");

        assertEquals(java.util.Arrays.asList("start", "progress 0.5", "tip cover.jpg"), first.events);
        // The second recorder must have heard exactly what the first did.
        assertEquals(first.events, second.events);
    }
}
