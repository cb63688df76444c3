/*
 * A click listener whose onClick does nothing.
 */
package app.view.core;

import android.view.View;

public class ClickListener implements View.OnClickListener {

  @Override
  public void onClick(View view) {
  }
}
