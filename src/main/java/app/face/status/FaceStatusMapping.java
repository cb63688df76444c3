/*
 * Holds two lookup tables that turn FaceStatusHolder.FaceStatus ordinals into switch case numbers.
 * The first covers only not found, too close and too distant, numbered 1 to 3; the second covers
 * nine statuses, numbered 1 to 9. The same status gets different numbers, for example
 * FACE_POSITION_TOO_CLOSE is 2 in the first table and 3 in the second, so each switch must read
 * its own table.
 */
package app.face.status;

import app.face.detect2.FaceStatusHolder;

// Ordinal lookup tables for switch statements on FaceDetectStatus.
public final class FaceStatusMapping {
  /**
   * Statuses not assigned here, such as FACE_COUNT_TOO_MUCH, read as 0.
   */
  public static final int[] $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus = new int[FaceStatusHolder.FaceStatus.values().length];
  /**
   * Final without an initializer, so the static block must assign it exactly once, before its
   * entries are set.
   */
  public static final int[] $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$;

  static {
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus[FaceStatusHolder.FaceStatus.FACE_NOT_FOUND.ordinal()] = 1;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus[FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE.ordinal()] = 2;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus[FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_DISTANTLY.ordinal()] = 3;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$ = new int[FaceStatusHolder.FaceStatus.values().length];
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.FACE_NOT_FOUND.ordinal()] = 1;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.FACE_COUNT_TOO_MUCH.ordinal()] = 2;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE.ordinal()] = 3;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_DISTANTLY.ordinal()] = 4;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.FACE_POSITION_MOVED.ordinal()] = 5;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.REQUIRE_FACE_CENTER.ordinal()] = 6;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.REQUIRE_BLINK.ordinal()] = 7;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.READY_SNAP.ordinal()] = 8;
    $SwitchMap$app$face$detect2$FaceStatusHolder$FaceStatus$[FaceStatusHolder.FaceStatus.SUCCESS.ordinal()] = 9;
  }
}
