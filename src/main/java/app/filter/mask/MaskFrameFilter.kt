/*
 * Draws a mask video over each frame the editor SDK passes in, then returns whatever the base
 * class's filterOriginalFrame gives back. filterOriginalFrame finds the mask sub-asset by an id
 * built from maskId and sizes a viewport so the mask covers the frame at its own aspect ratio. It
 * then places that viewport by alignment, sets a blend function from blendMode, draws the texture
 * and turns blending off. The TextureDrawer is made in init and released in releaseFilter, so
 * drawing needs init to have run first.
 */
package app.filter.mask

import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_DST_ALPHA
import android.opengl.GLES20.GL_DST_COLOR
import android.opengl.GLES20.GL_ONE
import android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA
import android.opengl.GLES20.GL_ONE_MINUS_SRC_COLOR
import android.opengl.GLES20.glBlendFuncSeparate
import android.opengl.GLES20.glDisable
import android.opengl.GLES20.glEnable
import android.opengl.GLES20.glViewport
import app.mv.edit.EditConfig
import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2
import com.kwai.video.editorsdk2.ExternalFilterResult
import org.wysaid.common.TextureDrawer

class MaskFrameFilter(val maskParams: EditConfig) : ExternalFilterRequestListenerV2() {

  /**
   * Null until init runs. While it is null, filterOriginalFrame skips the draw but still sets and
   * clears the blend state.
   */
  private var renderer: TextureDrawer? = null;

  override fun filterOriginalFrame(request: ExternalFilterRequest): ExternalFilterResult {
    // Only the first entry of frameData is used for the frame size.
    val frameData = request.frameData[0]
    val animatedSubAssetData: List<ExternalAnimatedSubAssetData> = request.animatedSubAssetData

    // Both blendMode and maskPath must be non-empty, otherwise nothing is drawn for this frame.
    if (!maskParams.blendMode.isNullOrEmpty() && !maskParams.maskPath.isNullOrEmpty()) {
      val videoId = "mask_video_id_${maskParams.maskId}"
      // Elements may be null. The first asset whose id matches wins, and without a match nothing
      // is drawn.
      val maskData = animatedSubAssetData.find { it?.externalAssetId == videoId }
      if (maskData != null) {
        val align: Int = maskParams.maskAlign
        val textureRatio = frameData.textureWidth.toFloat() / frameData.textureHeight
        val subAssetRatio = maskData.textureWidth.toFloat() / maskData.textureHeight
        val width: Int
        val height: Int
        var x = 0
        var y = 0
        var newAlign: Int
        // Scale the mask to cover the frame; an alignment along the fitted axis falls back to centering
        if (textureRatio > subAssetRatio) {
          // A wider frame fixes the width. For a 1920x1080 frame and a square mask, width is 1920
          // and height is 1920, which overflows the frame vertically.
          width = frameData.textureWidth
          height = (width / subAssetRatio).toInt()
          newAlign = if (align == 1 || align == 3) 0 else align
        } else {
          height = frameData.textureHeight
          width = (height * subAssetRatio).toInt()
          newAlign = if (align == 2 || align == 4) 0 else align
        }
        // Alignments 1 and 2 put the viewport at the origin. Alignment 3 pushes it to the far x
        // edge and 4 to the far y edge. For a 1080x1920 frame with a 1920x1920 mask, centering
        // gives x = -420 and y = 0.
        when (newAlign) {
          1,2 -> {x=0;y=0;}
          3 -> {x = frameData.textureWidth - width;y=0;}
          4 -> {x = 0;y = frameData.textureHeight - height;}
          else -> {x = (frameData.textureWidth - width) / 2;y = (frameData.textureHeight - height) / 2;}
        }
        glViewport(x, y, width, height);
        glEnable(GL_BLEND);
        // Multiply scales the source by the destination colour. Screen adds the source to the
        // destination scaled by one minus the source colour. Any other mode composites as
        // premultiplied-alpha over.
        when (maskParams.blendMode) {
          "multiply" -> {
            glBlendFuncSeparate(GL_DST_COLOR, GL_ONE_MINUS_SRC_ALPHA, GL_DST_ALPHA, GL_ONE);
          }
          "screen" -> {
            glBlendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_COLOR, GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
          }
          else -> {
            glBlendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE);
          }
        }
        renderer?.drawTexture(maskData.texture);
        // GL state is shared, so blending is switched off to keep it out of later draws on the
        // same context.
        glDisable(GL_BLEND);
      }

    }
    return super.filterOriginalFrame(request)
  }

  override fun init(params: ExternalFilterInitParams) {
    super.init(params)
    renderer = TextureDrawer.create();
  }

  override fun releaseFilter(params: ExternalFilterReleaseParams) {
    super.releaseFilter(params)
    // The drawer is released but the reference stays set.
    renderer?.release()
  }
}
