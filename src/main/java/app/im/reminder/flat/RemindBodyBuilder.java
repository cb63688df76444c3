package app.im.reminder.flat;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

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
public final class RemindBodyBuilder extends Table {

  /**
   * Fields are added by slot index, not in slot order. Each index must match the layout in the
   * class comment.
   */
  public static int createBody(FlatBufferBuilder builder, long msgId, int typeOffset, int textOffset, int beginOffset, int length) {
    builder.startTable(5);
    builder.addLong(0, msgId, 0L);
    builder.addInt(4, length, 0);
    builder.addInt(3, beginOffset, 0);
    builder.addOffset(2, textOffset, 0);
    builder.addInt(1, typeOffset, 0);
    return builder.endTable();
  }
}
