package camera.render;

import app.camera.proto.LayoutMode;
import app.camera.support.NativeLibLoader;

import com.kwai.camerasdk.render.GlDrawer;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * Helper class to draw VideoFrames with a GlDrawer at the current size and layout.
 */
public class FrameDrawer {

  public LayoutMode scaleMode = LayoutMode.FIX_WIDTH_HEIGHT;

  public int width;
  public int height;

  public GlDrawer drawer;
  /**
   * Returns false only for a null frame. Otherwise it draws at (0, 0) with the current width and
   * height, which stay 0x0 until resize runs.
   */
  public boolean drawFrame(VideoFrame frame) {
    if (frame == null) {
      return false;
    }
    drawer.drawFrame(frame, 0, 0, width, height, false, scaleMode);
    return true;
  }

  public FrameDrawer() {
    width = 0;
    height = 0;
    drawer = new GlDrawer();
  }

  static {
    // Native libraries load when the class initializes, before the first GlDrawer is built.
    NativeLibLoader.loadNativeLibs();
  }
}
