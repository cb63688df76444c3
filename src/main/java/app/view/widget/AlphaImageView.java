package app.view.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImageView extends AppCompatImageView {
  public float enabledAlpha = 1.0f;
  public float disabledAlpha = 0.4f;

  /**
   * Simple constructor to use when creating a view from code.
   *
   * @param context The Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   */
  public AlphaImageView(Context context) {
    super(context);
  }

  /**
   * Alpha follows the enabled flag; edited alpha fields apply on the next state change.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled ? enabledAlpha : disabledAlpha);
  }

  /**
   * Pressing a clickable view dims it as feedback; a disabled view stays dimmed whatever the press
   * state.
   */
  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (isEnabled()) {
      setAlpha(pressed && isClickable() ? disabledAlpha : enabledAlpha);
    } else {
      setAlpha(disabledAlpha);
    }
  }
}
