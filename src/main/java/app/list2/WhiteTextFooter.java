package app.list2;

import android.content.Context;
import android.graphics.Color;

/**
 * Load-more footer that ListFragment adds only when isLoadMoreable is true.
 */
public class WhiteTextFooter extends a.u.a.b.e.c {
  public WhiteTextFooter(Context context) {
    super(context);
    d.setTextColor(Color.WHITE);
  }
}
