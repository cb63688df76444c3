/*
 * Declares play and stop callbacks, both with no arguments.
 */
package app.musicdialog;

public interface MusicDialogCallback {

    void onPlay();

    void onStop();
}
