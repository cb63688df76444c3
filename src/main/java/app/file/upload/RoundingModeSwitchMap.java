/*
 * A table from each RoundingMode ordinal to a fixed case number from 1 to 8, sized to the enum's
 * constant count at run time. Each entry is filled under its own NoSuchFieldError catch, so a
 * constant missing at run time leaves its slot at 0 without stopping the others. 0 matches none of
 * the case numbers.
 */
package app.file.upload;

import java.math.RoundingMode;

public class RoundingModeSwitchMap {

	  public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

	  static {
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 3;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 4;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 5;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 6;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 7;
	    } catch (NoSuchFieldError ignored) {
	    }
	    try {
	      $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 8;
	    } catch (NoSuchFieldError ignored) {
	    }
	  }

	}
