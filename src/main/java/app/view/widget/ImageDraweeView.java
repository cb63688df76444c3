package app.view.widget;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;

public class ImageDraweeView extends com.facebook.drawee.j.e {
  public ImageDraweeView(Context context) {
    super(context);
  }


  /**
   * A null url clears the controller instead of parsing.
   */
  public void setUrl(String url) {
    if (url == null) {
      setController(null);
    } else {
      Uri uri = Uri.parse(url);
      // Zero width and height mean no resize is requested.
      buildController(uri, 0, 0, null);
    }
  }


  public a.j.g0.f.a_2 buildController(
      @NonNull Uri uri, int width, int height, com.facebook.drawee.d.d listener) {
    final a.j.g0.f.a_2 request = buildRequest(uri, width, height);
    final com.facebook.drawee.b.a.b controller = createController(listener, request);
    controller.a();
    throw null;
  }


  public a.j.g0.f.a_2 buildRequest(
      @NonNull Uri uri, int width, int height) {
    a.j.g0.f.b builder = new a.j.g0.f.b();
    // A null uri throws NullPointerException before any builder field is set.
    if (uri == null) {
      throw new NullPointerException();
    }
    builder.a_5 = uri;
    // Resize is set only when both sides are positive; otherwise the builder gets no size.
    if (width > 0 && height > 0) {
      builder.c_3 = new a.j.g0.a.d(width, height);

    }
    return builder.a();
  }


  public com.facebook.drawee.b.a.b createController(
      com.facebook.drawee.d.d<a.j.g0.c.b> listener, a.j.g0.f.a_2 request) {
    throw null;
  }
}
