/*
 * Music dialog callback whose play and stop events do nothing.
 */
package app.editor.preview

import app.musicdialog.MusicDialogCallback

class EmptyListener : MusicDialogCallback {
    override fun onPlay() {}
    override fun onStop() {}
}
