/*
 * Pull-to-refresh header built on the library's indicator view, with the indicator color set to a
 * fixed ARGB value.
 */
package app.list2;

import android.content.Context;
import android.graphics.Color;

public class RefreshHeader extends com.scwang.smartrefresh.layout.internal.IndicatorRefreshView {
  public RefreshHeader(Context context) {
    super(context);
    indicator.setIndicatorColor(Color.parseColor("#CC32548A"));
  }
}
