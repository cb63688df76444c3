// Stand-in for the vendor media player's extended interface (IJK fork with a native core, not
// served by any registry): a player that releases off the caller's thread and reports its QoS
// summary when done.
package tv.danmaku.ijk.media.player;

import app.player.core.PlayerQosListener;

public interface IKwaiMediaPlayer extends IMediaPlayer {
    void releaseAsync(PlayerQosListener listener);
}
