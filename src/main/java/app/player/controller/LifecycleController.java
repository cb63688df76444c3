/*
 * Turns the player's pause event into the subclass's onStop and its start event into
 * setPlaying(true), and leaves all other events to the base controller.
 */
package app.player.controller;

/**
 * 播放器生命周期控制器
 */

public abstract class LifecycleController extends BasePlayerController {

    @Override
    public void onPause() {
        this.onStop();
    }

    @Override
    public void onStart() {
        setPlaying(true);
    }

    public abstract void setPlaying(boolean playing);

    public abstract void onStop();
}
