package app.player.control;

import app.player.DataSource;
import app.player.PlayerModule;

/**
 * Events and commands the player sends to its controllers. Controllers branch on the first setInfo
 * argument as an info code.
 */
public interface PlayerListener {

    void setDataSource(DataSource changeInfo);

    void pause();

    void onPrepareDone();

    void onComplete();

    void onPause();

    void onPrepared();


    void onStart();

    void start();


    void setInfo(int buffering_start, int i);

    void setBounds(int x, int y, int width, int height);

    void setSize(int clipWidth, int clipHeight);

    void seekTo(int i);

    void setError(PlayerModule.ModuleMarker error, DataSource playDataSource);

    void onDataLoaded(DataSource clip);
}
