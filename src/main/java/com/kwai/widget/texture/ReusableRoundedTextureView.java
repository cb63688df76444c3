package com.kwai.widget.texture;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.widget.mesh.SurfaceHost;

/**
 * The video surface of a card, kept between binds of a recycled card, with its corners rounded:
 * each corner has its own radius (px), applied through the view's outline. As a SurfaceHost it
 * keeps its SurfaceTexture while detached and reuses it when attached again, until release.
 */
public class ReusableRoundedTextureView extends TextureView implements SurfaceHost {
    private final float[] radii = new float[8];
    private SurfaceTexture cachedTexture;

    public ReusableRoundedTextureView(Context context) {
        this(context, null);
    }

    public ReusableRoundedTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReusableRoundedTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float topLeft = radii[0];
                boolean uniform = true;
                for (float radius : radii) {
                    uniform &= radius == topLeft;
                }
                if (uniform) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), topLeft);
                } else {
                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radii, Path.Direction.CW);
                    outline.setConvexPath(path);
                }
            }
        });
        setClipToOutline(true);
    }

    /** Radii of the top-left, top-right, bottom-left and bottom-right corners, in px. */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidateOutline();
    }

    /** Passes the surface events on to listener, caching the texture it is given. */
    @Override
    public void setSurfaceListener(SurfaceTextureListener listener) {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                cachedTexture = texture;
                listener.onSurfaceTextureAvailable(texture, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                listener.onSurfaceTextureSizeChanged(texture, width, height);
            }

            // The cached texture outlives the view's layer; release frees it.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                listener.onSurfaceTextureDestroyed(texture);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                listener.onSurfaceTextureUpdated(texture);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cachedTexture != null && getSurfaceTexture() != cachedTexture) {
            setSurfaceTexture(cachedTexture);
        }
    }

    @Override
    public SurfaceTexture getCachedSurfaceTexture() {
        return cachedTexture;
    }

    @Override
    public void release() {
        if (cachedTexture != null) {
            cachedTexture.release();
            cachedTexture = null;
        }
    }
}
