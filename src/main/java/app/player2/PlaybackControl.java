/*
 * Playback commands: seek to a millisecond position, and stop.
 */
package app.player2;

public interface PlaybackControl {

    void seek(int ms);

    void stop();
}
