package app.im.reminder.flat;

import a.m.e.a_2;
import a.m.e.b;

/**
 * RemindBody:
 *
 * long msgId;
 * int type;
 * text (offset);
 * int begin;
 * int length;
 */
@SuppressWarnings("unused")
public final class RemindBodyBuilder extends b {

  /**
   * Fields are added by slot index, not in slot order. Each index must match the layout in the
   * class comment.
   */
  public static int createBody(a_2 builder, long msgId, int typeOffset, int textOffset, int beginOffset, int length) {
    builder.d(5);
    builder.a(0, msgId, 0L);
    builder.a(4, length, 0);
    builder.a(3, beginOffset, 0);
    builder.b(2, textOffset, 0);
    builder.a(1, typeOffset, 0);
    return builder.a();
  }
}
