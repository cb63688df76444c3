/*
 * Base for player controllers that listen to a VideoPlayer and react to its events only while
 * bound to the data that player currently holds. attachPlayer stores the player and adds an inner
 * gate listener to its playerListeners. Each event reaching the gate is dropped unless
 * isTagAttached holds; otherwise it goes to the controller's own method of the same name. The
 * usual order is setTag, then attachPlayer, and later detachListener.
 */
package app.player.controller;

import app.player.DataSource;
import app.player.PlayerModule;
import app.player.VideoPlayer;
import app.player.control.PlayerActions;
import app.player.control.PlayerListener;

public abstract class BasePlayerController implements PlayerListener {

    /**
     * Set by attachPlayer. Every use casts it to VideoPlayer, so any other PlayerModule type
     * throws ClassCastException at those points.
     */
    public PlayerModule player;

    /**
     * This is the one object registered with the player. Keeping it in a field lets detachListener
     * remove the same instance that attachPlayer added.
     */
    public PlayerListener listener = new PlayerListener() {

        @Override
        public void setDataSource(DataSource dataSource) {
            // Every forwarder repeats this check before delegating, so events from a player now
            // showing other data never reach the controller. The check reads tag and player on
            // every event and caches nothing.
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            // The BasePlayerController.this qualifier is needed because here this is the anonymous
            // listener; an unqualified setDataSource call would resolve to this same method and
            // recurse.
            BasePlayerController.this.setDataSource(dataSource);
        }

        @Override
        public void pause() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.pause();
        }

        @Override
        public void onPrepareDone() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onPrepareDone();
        }

        @Override
        public void onComplete() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onComplete();
        }

        @Override
        public void onPause() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onPause();
        }

        @Override
        public void onPrepared() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onPrepared();
        }

        @Override
        public void onStart() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onStart();
        }

        @Override
        public void start() {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.start();
        }

        @Override
        public void setInfo(int what, int extra) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.setInfo(what, extra);
        }

        @Override
        public void setBounds(int x, int y, int width, int height) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.setBounds(x, y, width, height);
        }

        @Override
        public void setSize(int clipWidth, int clipHeight) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.setSize(clipWidth, clipHeight);
        }

        @Override
        public void seekTo(int position) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.seekTo(position);
        }

        @Override
        public void setError(PlayerModule.ModuleMarker error, DataSource dataSource) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.setError(error, dataSource);
        }

        @Override
        public void onDataLoaded(DataSource clip) {
            if (!isTagAttached(BasePlayerController.this)) {
                return;
            }
            BasePlayerController.this.onDataLoaded(clip);
        }
    };

    /**
     * Identifies the data this controller serves. It is compared by reference with the player's
     * data, so an equal but distinct object does not count as attached.
     */
    public Object tag;

    /**
     * A new tag takes effect on the next event, because the gate reads it each time.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Does nothing without a player. The player field is kept, so isTagAttached can still return
     * true, but no further events arrive through the gate.
     */
    public void detachListener() {
        if (player != null) {
            ((VideoPlayer) player).playerListeners.remove(listener);
        }
    }

    /**
     * For example, tag T with player data T gives true. A null tag, a null player, or data that is
     * another object gives false.
     */
    public static boolean isTagAttached(BasePlayerController controller) {
        return controller.tag != null && controller.player != null
            && controller.tag == ((VideoPlayer) controller.player).data;
    }

    /**
     * Any earlier player is not detached here, so call detachListener before switching; otherwise
     * the old player keeps feeding the gate, and the gate then checks against the new player's
     * data.
     */
    public void attachPlayer(PlayerModule player) {
        this.player = player;
        ((VideoPlayer) this.player).playerListeners.add(listener);
    }

    /**
     * These overrides repeat the interface defaults and send each event to PlayerActions.
     * Subclasses override these methods, not the inner listener, which always calls them.
     */
    @Override
    public void start() {
        PlayerActions.start(this);
    }

    @Override
    public void seekTo(int position) {
        PlayerActions.seekTo(this, position);
    }

    @Override
    public void setSize(int clipWidth, int clipHeight) {
        PlayerActions.setSize(this, clipWidth, clipHeight);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        PlayerActions.setBounds(this, x, y, width, height);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        PlayerActions.setDataSource(this, dataSource);
    }

    @Override
    public void setError(PlayerModule.ModuleMarker error, DataSource dataSource) {
        PlayerActions.setError(this, error, dataSource);
    }

    @Override
    public void pause() {
        PlayerActions.pause(this);
    }

    @Override
    public void setInfo(int what, int extra) {
        PlayerActions.setInfo(this, what, extra);
    }

    @Override
    public void onDataLoaded(DataSource clip) {
        PlayerActions.onDataLoaded(this, clip);
    }

    @Override
    public void onPrepareDone() {
        PlayerActions.onPrepareDone(this);
    }

    @Override
    public void onComplete() {
        PlayerActions.onComplete(this);
    }

    @Override
    public void onPause() {
        PlayerActions.onPause(this);
    }

    @Override
    public void onPrepared() {
        PlayerActions.onPrepared(this);
    }

    @Override
    public void onStart() {
        PlayerActions.onStart(this);
    }
}
