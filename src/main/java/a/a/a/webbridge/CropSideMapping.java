/*
 * Maps CropSide ordinals to fixed case numbers 1 to 4 for switch dispatch.
 */
package a.a.a.webbridge;

import crop.view.CropSide;

// Ordinal lookup table for switch statements on CropSide.
public final class CropSideMapping {
  /**
   * Sized to every CropSide; any constant not assigned below keeps the default 0.
   */
  public static final int[] $SwitchMap$a$a$y$r$c$b = new int[CropSide.values().length];

  static {
    $SwitchMap$a$a$y$r$c$b[CropSide.LEFT1.ordinal()] = 1;
    $SwitchMap$a$a$y$r$c$b[CropSide.LEFT2.ordinal()] = 2;
    $SwitchMap$a$a$y$r$c$b[CropSide.RIGHT1.ordinal()] = 3;
    $SwitchMap$a$a$y$r$c$b[CropSide.RIGHT2.ordinal()] = 4;
  }
}
