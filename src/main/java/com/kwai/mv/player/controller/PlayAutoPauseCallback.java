package com.kwai.mv.player.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.player.PlayerModule;
import app.player.VideoPlayer;
import app.player.controller.BasePlayerController;

/**
 * Pauses the shared player while the host activity is paused and starts it again when the activity
 * resumes, for the item that owns the player and only while the subclass says it is active.
 */
public abstract class PlayAutoPauseCallback extends BasePlayerController {

    /** True while the player stands paused by this callback, not by the user. */
    public boolean pausedByLifecycle;

    public abstract FragmentActivity getActivity();

    public abstract boolean isActive();

    public final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            VideoPlayer player = (VideoPlayer) PlayAutoPauseCallback.this.player;
            if (player != null && isTagAttached(PlayAutoPauseCallback.this) && isActive() && player.isPlaying()) {
                pausedByLifecycle = true;
                player.pause();
            }
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            VideoPlayer player = (VideoPlayer) PlayAutoPauseCallback.this.player;
            if (pausedByLifecycle && player != null && isTagAttached(PlayAutoPauseCallback.this) && isActive()) {
                pausedByLifecycle = false;
                player.start();
            }
        }
    };

    @Override
    public void attachPlayer(PlayerModule player) {
        super.attachPlayer(player);
        getActivity().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void detachListener() {
        super.detachListener();
        pausedByLifecycle = false;
        getActivity().getLifecycle().removeObserver(lifecycleObserver);
    }
}
