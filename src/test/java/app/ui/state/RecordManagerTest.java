/*
 * Drives RecordManager without the native engine: segments are added to the take the way
 * startRecording adds them, and each one's RecordListener is fed progress and completion. With a
 * 5000 ms limit, the first segment reports 1500 ms of progress and completes at 2000. The second
 * starts at 2000, and its 3000 ms of progress brings the take to 5000, which reaches the limit.
 * Deleting that segment puts the end back at 2000.
 */
package app.ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import app.camera.proto.RecordingResult;

import com.kwai.camerasdk.video.VideoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Segmented recording as the camera engine reports it: progress and completion of each segment
 * move the take's timeline, the take stops at its length limit, and deleting drops the last segment.
 * (startRecording itself needs the Daenerys native engine, so segments are added as it adds them.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {

    /**
     * Names the segment seg<count>.mp4 and starts it at the take's current end. A negative finalMs
     * skips completion, leaving the segment with its progress only.
     */
    private static RecordSegment record(RecordManager manager, long progressMs, long finalMs) {
        SegmentTracker take = manager.getSegments();
        RecordSegment segment = new RecordSegment("seg" + take.getSegments().size() + ".mp4",
                take.getLastEndTime(), 0L, false);
        take.getSegments().add(segment);
        // The listener is an inner class, so it is bound both to this manager and to this one
        // segment.
        RecordManager.RecordListener engine = manager.new RecordListener(segment);
        // A 4×4 frame is enough; its pixels are never checked.
        VideoFrame frame = VideoFrame.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 4, 4, 0L);
        engine.onVideoFrame(progressMs, 0L, true, frame);
        // The listener's updates run on the main looper, so it is idled before the take is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (finalMs >= 0) {
            engine.onComplete(0, "", RecordingResult.newBuilder().setDurationMs(finalMs).build());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return segment;
    }

    @Test
    public void segmentsChainOnTheTakeAndTheLimitEndsIt() {
        RecordManager manager = new RecordManager();
        manager.setMaxDurationMs(5000L);
        RecordSegment first = record(manager, 1500L, 2000L);
        // The completed duration of 2000 overrides the 1500 ms of progress as the segment's end.
        assertEquals(2000L, first.getEndTimeMs());
        assertFalse(manager.isDurationLimitReached());

        RecordSegment second = record(manager, 3000L, -1);
        // 2000 (the second segment's start) + 3000 (its progress) = 5000, which equals the limit.
        assertEquals(5000L, manager.getSegments().getLastEndTime());
        assertTrue(second.getLimitReached());
        assertTrue(manager.isDurationLimitReached());
        assertFalse(first.getLimitReached());

        manager.deleteLastSegment();
        // Idles the main looper before the take is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.getSegments().getSegments().contains(second));
        assertTrue(manager.getSegments().getSegments().contains(first));
        assertEquals(2000L, manager.getSegments().getLastEndTime());
        assertFalse(manager.isDurationLimitReached());
    }
}
