/*
 * Declares a host that accepts a SurfaceTextureListener, returns a cached SurfaceTexture and can
 * be released.
 */
package app.widget.mesh;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public interface SurfaceHost {
    void setSurfaceListener(TextureView.SurfaceTextureListener listener);

    SurfaceTexture getCachedSurfaceTexture();

    void release();
}
