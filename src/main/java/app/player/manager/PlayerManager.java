package app.player.manager;

import android.content.Context;

/**
 * Keeps the application context the media players are made with, set once at player start-up.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    private volatile Context context;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
