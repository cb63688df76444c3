/*
 * Retries playback on setSize events. While the network is connected and fewer than five retries
 * have run, it resumes the player; otherwise it releases it. A new data source or an error resets
 * the count to zero.
 */
package app.player.controller;

import app.media.cache.CacheUtils;
import app.player.DataSource;
import app.player.PlayerModule;
import app.player.VideoPlayer;

/**
 * 添加播放失败重试控制器
 */
public class RetryPlayerController extends BasePlayerController {

    public int retryCount = 0;

    @Override
    public void setDataSource(DataSource changeInfo) {
        retryCount = 0;
    }

    @Override
    public void setError(PlayerModule.ModuleMarker error, DataSource dataSource) {
        retryCount = 0;
    }

    @Override
    public void setSize(int clipWidth, int clipHeight) {
        final PlayerModule player = this.player;
        if (player == null) {
            return;
        }
        // For example, with retryCount at 4 and a connection, the count becomes 5 and the player
        // resumes. The next event, at 5, releases the player until something resets the count.
        if (CacheUtils.isConnected() && retryCount < 5) {
            retryCount++;
            ((VideoPlayer) player).resume();
        } else {
            ((VideoPlayer) player).release();
        }
    }
}
