/*
 * Connects a TextureView's surface texture to the player. When the texture becomes available, it
 * wraps it in a Surface and gives that Surface to the VideoPlayer; when the texture is destroyed,
 * it releases that Surface. The texture callback passed to the constructor is not stored.
 */
package app.player.controller;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.player.PlayerModule;
import app.player.VideoPlayer;

import com.kwai.mv.player.controller.PlayTextureCallback;

public class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {

    public final PlayerModule player;

    /**
     * Kept so that destruction releases the same Surface the player was given. It is null before a
     * texture is available and after one is destroyed.
     */
    private Surface surface;

    public SurfaceTextureHandler(PlayTextureCallback textureCallback, PlayerModule player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                          int width, int height) {
        this.surface = new Surface(surfaceTexture);
        ((VideoPlayer) this.player).setSurface(this.surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                            int width, int height) {

    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
