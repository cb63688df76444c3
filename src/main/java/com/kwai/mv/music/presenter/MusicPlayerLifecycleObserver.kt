/*
 * Pauses and resumes the presenter's media player with the lifecycle owner. On stop it disables
 * the presenter, and if the player is playing it pauses it and sets prepared as a marker. On start
 * it re-enables the presenter and, if that marker is set, restarts playback and clears the marker.
 */
package com.kwai.mv.music.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.music.tabs.MusicPlayerPresenter

class MusicPlayerLifecycleObserver(private val presenter: MusicPlayerPresenter) : DefaultLifecycleObserver{

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        presenter.enabled = true
        // Within this class, prepared is set only after onStop has paused live playback.
        if (presenter.prepared) {
            try {
                presenter.mediaPlayer.start()
            } catch (e: Exception) {
            }
            // This is cleared even when start() threw, so a failed resume is not retried on the
            // next start.
            presenter.prepared = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        presenter.enabled = false
        val player = presenter.mediaPlayer
        // A player that is not playing is left alone, and prepared stays unchanged.
        if (!player.isPlaying) {
            return
        }

        try {
            player.pause()
        } catch (e: Exception) {
        }
        presenter.prepared = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
