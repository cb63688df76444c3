/*
 * Delivers each frame to every registered sink in insertion order, synchronously on the caller's
 * thread, with all three methods locking the publisher.
 */
package app.camera.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public class MediaFramePublisher {
    public List<MediaFrameSink> sinks = new ArrayList<>();

    public synchronized void addSink(MediaFrameSink sink) {
        // Duplicates are ignored, so a sink receives each published frame at most once.
        if (sinks.contains(sink)) {
            return;
        } else {
            sinks.add(sink);
        }
    }

    public synchronized void publishMediaFrame(MediaFrame mediaFrame) {
        Iterator mediaFrameSinkListIterator = this.sinks.iterator();

        while(mediaFrameSinkListIterator.hasNext()) {
            MediaFrameSink sink = (MediaFrameSink)mediaFrameSinkListIterator.next();
            // The lock is held during onFrame, so a sink that adds or removes sinks from here
            // breaks the iteration; an exception from a sink skips the remaining sinks and reaches
            // the caller.
            sink.onFrame(mediaFrame);
        }

    }

    public synchronized void removeSink(MediaFrameSink sink) {
        if (!this.sinks.contains(sink)) {
            return;
        } else {
            this.sinks.remove(sink);
        }
    }
}
