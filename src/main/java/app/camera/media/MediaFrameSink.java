/*
 * Receives frames from MediaFramePublisher on the publishing thread, under the publisher's lock.
 */
package app.camera.media;

@SuppressWarnings("all")
public interface MediaFrameSink {
    void onFrame(MediaFrame frame);
}
