/*
 * Loads images into a Fresco SimpleDraweeView by URL. setUrl parses the string, buildRequest turns
 * the Uri into an ImageRequest with optional resizing, and createController pairs that request
 * with a listener to make a controller builder.
 */
package app.view.widget;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;

public class ImageDraweeView extends com.facebook.drawee.view.SimpleDraweeView {
  public ImageDraweeView(Context context) {
    super(context);
  }


  /**
   * A null URL clears the controller instead of parsing.
   */
  public void setUrl(String url) {
    if (url == null) {
      setController(null);
    } else {
      Uri uri = Uri.parse(url);
      // Width and height of 0 skip the resize step in buildRequest, so the image keeps its decoded
      // size.
      buildController(uri, 0, 0, null);
    }
  }


  /**
   * Builds the request first, then the controller builder from it, then calls build on that
   * builder.
   */
  public com.facebook.imagepipeline.request.ImageRequest buildController(
      @NonNull Uri uri, int width, int height, com.facebook.drawee.controller.ControllerListener listener) {
    final com.facebook.imagepipeline.request.ImageRequest request = buildRequest(uri, width, height);
    final com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = createController(listener, request);
    controller.build();
    throw null;
  }


  /**
   * The builder is created from the uri before the null check, so the NullPointerException below
   * only covers the case where creation did not already fail.
   */
  public com.facebook.imagepipeline.request.ImageRequest buildRequest(
      @NonNull Uri uri, int width, int height) {
    com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
    if (uri == null) {
      throw new NullPointerException();
    }
    builder.setSource(uri);
    // Resizing needs both sides positive; for example 200×0 leaves the request unresized.
    if (width > 0 && height > 0) {
      builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));

    }
    return builder.build();
  }


  /**
   * Takes the listener and the request that buildController has already built.
   */
  public com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder createController(
      com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, com.facebook.imagepipeline.request.ImageRequest request) {
    throw null;
  }
}
