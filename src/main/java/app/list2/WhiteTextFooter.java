/*
 * Load-more footer from the library's classic footer, with its title text drawn in white.
 */
package app.list2;

import android.content.Context;
import android.graphics.Color;

public class WhiteTextFooter extends com.scwang.smartrefresh.layout.footer.ClassicsFooter {
  public WhiteTextFooter(Context context) {
    super(context);
    mTitleText.setTextColor(Color.WHITE);
  }
}
