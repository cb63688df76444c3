/*
 * Chooses the camera preview, picture and display sizes from a viewport config and the supported
 * size lists, all inside the constructor, and leaves the results in public fields. The config is
 * cloned and possibly transposed, then turned into a SizeRequest that picks a supported preview
 * size; a layout built from that size picks a picture size. The request, or a thumbnail request,
 * then scales and crops the preview. The picture is cropped to the preview's aspect and shrunk to
 * fit any video size, and the picture-to-display downscale is derived; matchesAspect and
 * aspectRatioValue are shared with SizeRequest.
 */
package app.camera.preview;

import app.camera.proto.AspectRatio;
import app.camera.support.CameraSize;

public class PreviewSizeCalculator {
  /**
   * A private copy of the caller's config, possibly with transposed sizes and a filled-in aspect
   * ratio.
   */
  public ViewportConfig settings;
  public final CameraSize[] supportedSizes;
  public final CameraSize[] pictureSizes;

  /**
   * The supported preview size found by exact match or calculateOptimalPreviewSize; it also gives
   * the layout its width and height.
   */
  public CameraSize selectedSize;
  /**
   * Factor that shrinks selectedSize just enough to still cover the final request; 1 when
   * selectedSize is not larger in both dimensions.
   */
  public float previewScale = 1.0f;

  public CameraSize previewSize;

  /**
   * pictureSize cropped to previewSize's aspect, then shrunk to fit within the video size when one
   * is set.
   */
  public CameraSize displaySize;
  public float downscale = 1.0f;

  /**
   * Built from the picture size, replaced by the thumbnail size when one is set, and overwritten
   * by calculatePreviewSize with the cropped dimensions when the aspects differ.
   */
  public SizeRequest sizeRequest;

  public PreviewLayout layout;
  public CameraSize pictureSize;

  public PreviewSizeCalculator(ViewportConfig settings,
                               boolean mirror,
                               CameraSize[] supportedSizes, CameraSize[] pictureSizes
  ) {
    // Working on a clone keeps the swaps and defaults below out of the caller's config.
    this.settings = settings.clone();
    if (mirror) {
      // swap width and height of every configured size
      if (this.settings.previewSize != null){
        this.settings.previewSize = new CameraSize(this.settings.previewSize.height, this.settings.previewSize.width);
      }
      if (this.settings.pictureSize != null){
        this.settings.pictureSize = new CameraSize(this.settings.pictureSize.height, this.settings.pictureSize.width);
      }
      if (this.settings.videoSize != null){
        this.settings.videoSize = new CameraSize(this.settings.videoSize.height, this.settings.videoSize.width);
      }
      if (this.settings.thumbnailSize != null){
        this.settings.thumbnailSize = new CameraSize(this.settings.thumbnailSize.height, this.settings.thumbnailSize.width);
      }
    }

    if (this.settings.aspectRatio == null) {
        this.settings.aspectRatio = AspectRatio.kAspectRatioNone;
    }
    // A picture size within 0.1 of 1:1 or 4:3 turns None into 4:3, which then limits which preview
    // sizes count as aspect matches; pictureSize must be non-null here.
    if (AspectRatio.kAspectRatioNone == this.settings.aspectRatio) {
      if (matchesAspect(this.settings.pictureSize, AspectRatio.kAspectRatio1x1)
          || matchesAspect(this.settings.pictureSize, AspectRatio.kAspectRatio4x3)) {
        this.settings.aspectRatio = AspectRatio.kAspectRatio4x3;
      }
    }

    this.supportedSizes = supportedSizes;
    this.pictureSizes = pictureSizes;

    sizeRequest = makeSizeRequest(this.settings.pictureSize);
    CameraSize defPreviewLayoutSize = null;
    // previewSize must be non-null; a ZERO size, or one absent from supportedSizes, falls back to
    // calculateOptimalPreviewSize.
    if (!this.settings.previewSize.equals(CameraSize.ZERO)) {
      for (CameraSize s : supportedSizes) {
        if (s.equals(this.settings.previewSize)) {
          defPreviewLayoutSize = s;
          break;
        }
      }
    }
    if (defPreviewLayoutSize == null) {
      defPreviewLayoutSize = calculateOptimalPreviewSize(sizeRequest, supportedSizes);
    }
    this.selectedSize = defPreviewLayoutSize;

    int vw = 0;
    int vh = 0;
    if (this.settings.videoSize != null) {
      vw = this.settings.videoSize.width;
      vh = this.settings.videoSize.height;
    }

    // The video size, or 0x0 when unset, becomes the layout's minimum, and a positive minimum
    // width enables the first pass of calculatePictureSize.
    layout = new PreviewLayout(
        this.selectedSize.width, this.selectedSize.height,
        vw, vh
    );
    this.pictureSize = calculatePictureSize(this.layout, this.pictureSizes);

    // A positive thumbnail size replaces the request for scaling and cropping only, without an
    // aspect restriction; the preview size already selected stays.
    if (this.settings.thumbnailSize != null && this.settings.thumbnailSize.width > 0 && this.settings.thumbnailSize.height > 0) {
      sizeRequest = new SizeRequest(
          this.settings.thumbnailSize.width, this.settings.thumbnailSize.height,
          this.settings.maxDimension, this.settings.minDimension,
          this.settings.allowUpscale, AspectRatio.kAspectRatioNone
      );
    }

    // previewScale is read before calculatePreviewSize, which may rewrite sizeRequest's width and
    // height.
    previewScale = sizeRequest.getScale(selectedSize);
    previewSize = calculatePreviewSize(sizeRequest, this.selectedSize);

    displaySize = this.layout.fitToAspect(pictureSize, previewSize);

    vw = 0;
    vh = 0;
    if (this.settings.videoSize != null) {
      vw = this.settings.videoSize.width;
      vh = this.settings.videoSize.height;
    }
    // requiredScale is the larger display-to-video ratio per side, e.g. display 3840x2160 with
    // video 1920x1080 gives 2 and becomes 1920x1080; an unset or zero video size leaves it at 1,
    // and the display is never enlarged.
    float requiredScale = 1;
    if (vw > 0) {
      requiredScale = displaySize.width / (float) vw;
    }
    if (vh > 0) {
      requiredScale = Math.max(requiredScale, displaySize.height / (float) vh);
    }

    if (requiredScale > 1) {
      displaySize = new CameraSize((int) (displaySize.width / requiredScale), (int) (displaySize.height / requiredScale));
    }

    downscale = calculateDownscale(pictureSize, displaySize);
  }

  /**
   * Scales modePreview by getScale; if the scaled aspect differs from the request's, it fits the
   * request's aspect inside the scaled size, rounds the cropped side down to a multiple of 4 and
   * writes it into sizeRequest. E.g. request 1280x720 with mode 1440x1080 scales to about
   * 1280x960, narrower than the request, so height becomes 1280*720/1280 = 720.
   */
  private CameraSize calculatePreviewSize(SizeRequest sizeRequest, CameraSize modePreview) {
    CameraSize previewSize;
    float previewScale = sizeRequest.getScale(modePreview);
    float w = modePreview.width * previewScale;
    float h = modePreview.height * previewScale;
    // Cross-multiplying compares the two aspects without dividing; equal aspects just truncate the
    // scaled size.
    if (sizeRequest.width * h != sizeRequest.height * w) {
      if (((double) w / h) > ((double) sizeRequest.width / sizeRequest.height)) {
        sizeRequest.width = ((int) h) * sizeRequest.width / sizeRequest.height;
        sizeRequest.width -= sizeRequest.width % 4;
        sizeRequest.height = (int) h;
      } else {
        sizeRequest.height = ((int) w) * sizeRequest.height / sizeRequest.width;
        sizeRequest.height -= sizeRequest.height % 4;
        sizeRequest.width = (int) w;
      }
      previewSize = new CameraSize(sizeRequest.width, sizeRequest.height);
    } else {
      previewSize = new CameraSize((int) w, (int) h);
    }
    return previewSize;
  }

  /**
   * Three passes, each skipping sizes longer than 4096 on either side: with a positive minimum
   * width, the lowest aspect match (within 0.1 of the layout) meeting the minimum; then the
   * tallest aspect match whose shorter side is at least 480; then the tallest size of any aspect;
   * otherwise 0x0. E.g. layout 1920x1080, minimum 1280x720, pictures 3840x2160, 1920x1080,
   * 1280x720 gives 1280x720, and without a minimum 3840x2160.
   */
  private CameraSize calculatePictureSize(PreviewLayout layout, CameraSize[] supportedPictureSizes) {
    CameraSize defPictureSize = null;
    if (layout.minWidth > 0 && layout.height > 0){
      double rl = 1.0 * layout.width / layout.height;
      for (CameraSize s : supportedPictureSizes) {
        double rw = 1.0 * s.width / s.height;
        if (!(Math.abs(rw - rl) > 0.1) && Math.max(s.height, s.width) <= 4096 && s.width >= layout.minWidth && s.height >= layout.minHeight) {
          if (defPictureSize == null || s.height < defPictureSize.height) {
            defPictureSize = s;
          }
        }
      }
    }

    if (defPictureSize == null) {
      double rl = 1.0 * layout.width / layout.height;
      for (CameraSize s : supportedPictureSizes) {
        double rw = 1.0 * s.width / s.height;
        if (!(Math.abs(rw - rl) > 0.1) && Math.max(s.height, s.width) <= 4096 && Math.min(s.height, s.width) >= 480) {
          if (defPictureSize == null || s.height > defPictureSize.height) {
            defPictureSize = s;
          }
        }
      }
    }
    if (defPictureSize == null) {
      for (CameraSize s : supportedPictureSizes) {
        if (Math.max(s.width, s.height) > 4096) continue;
        if (defPictureSize == null || s.height > defPictureSize.height) {
          defPictureSize = s;
        }
      }
    }
    if (defPictureSize == null) {
      defPictureSize = new CameraSize(0,0);
    }
    return defPictureSize;
  }

  /**
   * Expects a non-null picture size; copies the config's limits, upscale flag and aspect ratio
   * into the request.
   */
  private SizeRequest makeSizeRequest(CameraSize _picture) {
    return new SizeRequest(_picture.width, _picture.height, settings.maxDimension, settings.minDimension, settings.allowUpscale, settings.aspectRatio);
  }

  /**
   * An exact width-and-height match wins at once; otherwise the tallest size within 0.1 of the
   * request's ratio that also matches the configured aspect and stays within a positive maxSize is
   * kept. E.g. a 4000x3000 request with 4:3 accepts 1440x1080 but skips 1920x1080.
   */
  private CameraSize calculateOptimalPreviewSize(SizeRequest sr, CameraSize[] sizes) {
    CameraSize bestFit = null;
    boolean exactMatch = false;

    double targetRatio = 1.0 * sr.width / sr.height;

    int minDiff = Integer.MAX_VALUE;

    for (CameraSize size : sizes) {
      if (size.height == sr.height && size.width == sr.width) {
        bestFit = size;
        exactMatch = true;
        break;
      }
      double ratio = 1.0 * size.width / size.height;
      if (Math.abs(ratio - targetRatio) > 0.1) continue;

      if (matchesAspect(size, sr.aspectRatio)) {
        if (sr.maxSize > 0 && Math.max(size.width, size.height) > sr.maxSize) continue;
        if (bestFit == null || size.height > bestFit.height) {
          bestFit = size;
        }
      }
    }
    // a ratio-matched candidate below the minimum size is dropped
    if (!exactMatch && bestFit != null && (bestFit.width < sr.minSize || bestFit.height < sr.minSize)) {
      bestFit = null;
    }
    // With upscaling allowed, findClosestSize's pick replaces a missing candidate or one smaller
    // than the request in either dimension.
    if (sr.allowUpscale && (bestFit == null || bestFit.width < sr.width || bestFit.height < sr.height)) {
      CameraSize closest = sr.findClosestSize(sr.width, sr.height, sizes, sr.aspectRatio);
      if (closest != null) {
        bestFit = closest;
      }
    }
    // When upscaling still finds nothing, an exactly 16:9 request other than 640 wide returns the
    // size closest to 640x360 of any aspect.
    if (sr.allowUpscale && bestFit == null) {
      if (1.0 * sr.width / sr.height == 16. / 9 && sr.width != 640) {
        CameraSize closest = sr.findClosestSize(640, 360, sizes, AspectRatio.kAspectRatioNone);
        if (closest != null) {
          return closest;
        }
      }
    }

    // Last resort: the size whose height is nearest the request's. On a tie, None keeps the
    // earlier size; otherwise a later one wins if it is not shorter and its ratio is at least as
    // close to the target value. Null results only when sizes is empty.
    if (bestFit == null) {

      for (CameraSize size : sizes) {
        int di = Math.abs(size.height - sr.height);
        if (di > minDiff) {
          continue;
        } else if (di == minDiff) {
          if (AspectRatio.kAspectRatioNone == sr.aspectRatio) continue;
          if (bestFit != null) {
            if (size.height < bestFit.height) continue;
            double defOptAR = 1.0 * bestFit.width / bestFit.height;
            double curOptAR = 1.0 * size.width / size.height;
            if (Math.abs(defOptAR - aspectRatioValue(sr.aspectRatio)) < Math.abs(curOptAR - aspectRatioValue(sr.aspectRatio))) {
              continue;
            }
          }
        }

        minDiff = Math.abs(size.height - sr.height);
        bestFit = size;

      }
    }
    return bestFit;
  }

  /**
   * For a picture larger in both dimensions, takes the larger of the two side ratios so the scaled
   * picture still covers the display, e.g. 3840x2160 onto 1920x1080 gives 0.5; otherwise 1.
   */
  private float calculateDownscale(CameraSize pictureSize, CameraSize displaySize) {
    float downscale = 1.0f;
    if (pictureSize.height > displaySize.height && pictureSize.width > displaySize.width) {
      float rw = 1.0f * pictureSize.height / pictureSize.width;
      float rp = 1.0f * displaySize.height / displaySize.width;
      if (rw > rp) {
        downscale = 1.0f * displaySize.width / pictureSize.width;
      } else {
        downscale = 1.0f * displaySize.height / pictureSize.height;
      }
    }
    return downscale;
  }


  /**
   * None matches every size; other ratios need width/height strictly within 0.1 of
   * aspectRatioValue. 9x16 shares the 16/9 value, so portrait sizes never match it.
   */
  public static boolean matchesAspect(CameraSize size, AspectRatio ratio) {
    double aspect = 1.0 * size.width / size.height;
    double targetAspect = aspectRatioValue(ratio);
    if (AspectRatio.kAspectRatioNone == ratio) return true;
    return Math.abs(aspect - targetAspect) < 0.1;
  }


  /**
   * None, and any ratio not listed, yields 0.
   */
  public static double aspectRatioValue(AspectRatio ratio) {
    if (AspectRatio.kAspectRatio1x1 == ratio) {
      return 1.0;
    } else if (AspectRatio.kAspectRatio4x3 == ratio) {
      return 4.0 / 3.0;
    } else if (AspectRatio.kAspectRatio16x9 == ratio || AspectRatio.kAspectRatio9x16 == ratio) {
      return 16.0 / 9.0;
    }
    return 0;
  }

}
