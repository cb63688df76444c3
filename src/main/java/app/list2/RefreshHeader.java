package app.list2;

import android.content.Context;
import android.graphics.Color;

public class RefreshHeader extends a.u.a.a.a_2 {
  public RefreshHeader(Context context) {
    super(context);
    // Eight hex digits parse as AARRGGBB, so the first pair is alpha.
    f.setIndicatorColor(Color.parseColor("#CC32548A"));
  }
}
