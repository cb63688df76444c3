/*
 * Maps MediaFunction.MediaType ordinals to case numbers 1 to 3 for switch dispatch.
 */
package a.a.a.webbridge.functions;

// Ordinal lookup table for switch statements on MediaType.
public final class MediaTypeMapping {
  /**
   * One slot per MediaType; any type not set below reads as 0.
   */
  public static final int[] $SwitchMap$a$a$a$k3$h$d$a_2 = new int[MediaFunction.MediaType.values().length];

  static {
    $SwitchMap$a$a$a$k3$h$d$a_2[MediaFunction.MediaType.IMAGE.ordinal()] = 1;
    $SwitchMap$a$a$a$k3$h$d$a_2[MediaFunction.MediaType.VIDEO.ordinal()] = 2;
    $SwitchMap$a$a$a$k3$h$d$a_2[MediaFunction.MediaType.APP.ordinal()] = 3;
	}
}
